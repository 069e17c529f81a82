/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the place list that plays
 * the AMap search, reverse-geocode and location servers, and the device position. The list is
 * amap/places.tsv on the class path (stubs/data/amap/places.tsv); columns: name, address, city,
 * citycode, adcode, district (the full region path, e.g. 广东省深圳市南山区), lat, lng, type. Lines
 * starting with # are comments. The device position is the Java system property stub.location
 * ("lat,lng"), read at every fix; without it, the first place of the list.
 */
package com.amap.standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public final class Places {

    public static final class Place {
        public final String id, name, address, city, cityCode, adCode, districtPath, type;
        public final double lat, lng;

        Place(String id, String[] c) {
            this.id = id;
            name = c[0];
            address = c[1];
            city = c[2];
            cityCode = c[3];
            adCode = c[4];
            districtPath = c[5];
            lat = Double.parseDouble(c[6]);
            lng = Double.parseDouble(c[7]);
            type = c[8];
        }

        /** The part of the region path before the city; a city that is its own province gives itself. */
        public String province() {
            int at = districtPath.indexOf(city);
            return at > 0 ? districtPath.substring(0, at) : city;
        }

        /** The part of the region path after the city. */
        public String district() {
            int at = districtPath.indexOf(city);
            return at >= 0 ? districtPath.substring(at + city.length()) : districtPath;
        }

        /** Region path and street address, as an address line reads. */
        public String formatAddress() {
            return districtPath + address;
        }

        public double distanceTo(double lat, double lng) {
            return Geo.distance(this.lat, this.lng, lat, lng);
        }
    }

    private static List<Place> places;

    private Places() {
    }

    public static synchronized List<Place> all() {
        if (places == null) {
            List<Place> list = new ArrayList<>();
            InputStream in = Places.class.getClassLoader().getResourceAsStream("amap/places.tsv");
            if (in == null) {
                throw new IllegalStateException("amap/places.tsv is not on the class path");
            }
            try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = r.readLine()) != null) {
                    if (line.trim().isEmpty() || line.startsWith("#")) continue;
                    String[] c = line.split("\t", -1);
                    if (c.length < 9) continue;
                    // The id is the place's number in the list, so it stays the same from run to run.
                    list.add(new Place(String.format(Locale.ROOT, "B0STUB%04d", list.size() + 1), c));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    /** The device position: stub.location if set, else the first place. */
    public static double[] devicePosition() {
        String s = System.getProperty("stub.location");
        if (s != null) {
            String[] p = s.split(",");
            if (p.length == 2) {
                return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
            }
        }
        Place first = all().get(0);
        return new double[]{first.lat, first.lng};
    }

    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestD = Double.MAX_VALUE;
        for (Place p : all()) {
            double d = p.distanceTo(lat, lng);
            if (d < bestD) {
                bestD = d;
                best = p;
            }
        }
        return best;
    }

    /** Strips the administrative suffix, so 珠海 / 珠海市 and 香港 / 香港特别行政区 compare equal. */
    private static String bare(String city) {
        String c = city.trim();
        for (String suffix : new String[]{"特别行政区", "市"}) {
            if (c.endsWith(suffix) && c.length() > suffix.length()) {
                return c.substring(0, c.length() - suffix.length());
            }
        }
        return c;
    }

    /** A city given by name (with or without 市), city code or adcode. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) return true;
        String c = city.trim();
        if (c.equals(p.cityCode) || c.equals(p.adCode)) return true;
        if (c.matches("\\d{6}") && c.endsWith("00") && p.adCode.startsWith(c.substring(0, 4))) return true;
        return bare(c).equals(bare(p.city));
    }

    private static boolean matchesKeyword(Place p, String keyword) {
        if (keyword.isEmpty()) return true;
        String k = keyword.toLowerCase(Locale.ROOT);
        return p.name.toLowerCase(Locale.ROOT).contains(k)
                || p.address.toLowerCase(Locale.ROOT).contains(k)
                || p.districtPath.contains(keyword);
    }

    private static boolean matchesType(Place p, String types) {
        if (types == null || types.trim().isEmpty()) return true;
        for (String t : types.split("\\|")) {
            if (!t.trim().isEmpty() && p.type.contains(t.trim())) return true;
        }
        return false;
    }

    /**
     * Places whose name, address or region holds the keyword (an empty keyword matches all) and whose
     * type holds one of the |-separated types. With cityLimit only places of the city; otherwise the
     * city's places come first. With a centre, only places within radius metres (nearest first when
     * sortByDistance).
     */
    public static List<Place> search(String keyword, String types, String city, boolean cityLimit,
                                     final double[] center, double radius, boolean sortByDistance) {
        String kw = keyword == null ? "" : keyword.trim();
        List<Place> inCity = new ArrayList<>();
        List<Place> others = new ArrayList<>();
        for (Place p : all()) {
            if (!matchesKeyword(p, kw) || !matchesType(p, types)) continue;
            if (center != null && p.distanceTo(center[0], center[1]) > radius) continue;
            if (inCity(p, city)) {
                inCity.add(p);
            } else if (!cityLimit) {
                others.add(p);
            }
        }
        List<Place> out = new ArrayList<>(inCity);
        out.addAll(others);
        if (center != null && sortByDistance) {
            Collections.sort(out, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(a.distanceTo(center[0], center[1]), b.distanceTo(center[0], center[1]));
                }
            });
        }
        return out;
    }
}

/*
 * Stand-in backend (not the real dispatch server, which commands drivers' apps): one driver and the
 * car it drives, as the backend holds them (drivers.tsv), where the car is now, and the position it
 * reports. Positions are kept in the map's coordinates (GCJ-02, as places.tsv and the app hold
 * them); a car's GPS reports them in WGS-84, as NMEA $GPRMC sentences, which the app turns back
 * into map coordinates (GaoUtil.gpsToGao). The datum shift is the published approximation the
 * AMap stand-in uses, run backwards.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

final class Driver {

    /** The host the app's API names; links the backend makes without a request point at it. */
    static final String HOST = "api.ridehail.example";

    /** Metres per second of a car on the road (30 km/h, as the AMap stand-in plans drives). */
    static final double SPEED = 30 / 3.6;

    private static final double EARTH = 6371008.8;
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;

    /** The state the driver belongs to (its orders tell whether it is busy). */
    final State state;
    int id;
    int userId;
    String name;
    String cell;
    String plateNo;
    String brand;
    String model;
    String color;
    int seats;
    int vehicleTypeId;
    int servicePlaceId;
    int franchiseeId;
    String photo;
    /** Where the car is now (map coordinates, degrees). */
    double lat;
    double lng;
    /** Course over ground (degrees from north) and speed (knots) of the last move. */
    double course;
    double knots;
    /** Time of the last position fix, epoch ms. */
    long fixTime = System.currentTimeMillis();
    int ratingSum;
    int ratingCount;
    int todayOrders;

    Driver(State state) {
        this.state = state;
    }

    /** The drivers of drivers.tsv, each at its start place. */
    static List<Driver> loadAll(State s) {
        List<Driver> list = new ArrayList<>();
        for (String[] row : State.table("server/drivers.tsv")) {
            Driver d = new Driver(s);
            d.id = Integer.parseInt(row[0].trim());
            d.userId = Integer.parseInt(row[1].trim());
            d.name = row[2];
            d.cell = row[3];
            d.plateNo = row[4];
            d.brand = row[5];
            d.model = row[6];
            d.color = row[7];
            d.seats = Integer.parseInt(row[8].trim());
            d.vehicleTypeId = Integer.parseInt(row[9].trim());
            d.servicePlaceId = Integer.parseInt(row[10].trim());
            d.franchiseeId = Integer.parseInt(row[11].trim());
            BookingApi.Place start = BookingApi.place(row[12]);
            if (start == null) {
                throw new IllegalStateException("drivers.tsv: no place " + row[12]);
            }
            d.lat = start.lat;
            d.lng = start.lng;
            d.photo = row[13];
            list.add(d);
        }
        return list;
    }

    /** Whether the driver is on an order (accepted it, or carrying its passenger); the caller holds the state's lock. */
    boolean isBusy() {
        for (Order o : state.orders) {
            if (o.driver == this && (o.status == Order.DRIVER_ACCEPT || o.status == Order.DRIVER_AT_PASSENGER)) {
                return true;
            }
        }
        return false;
    }

    /** The driver as the app's Driver bean (servicePlace, status, vehicle with its model and type). */
    JsonObject json() {
        boolean busy = isBusy();
        BookingApi.ServicePlace sp = BookingApi.servicePlace(servicePlaceId);
        double[] gps = toGps(lat, lng);
        return Json.obj(
                "id", id,
                "userId", userId,
                "name", name,
                "cell", cell,
                "driverPhotoPath", "http://" + HOST + "/static/drivers/" + photo,
                "rating", ratingCount == 0 ? 5 : Math.round((float) ratingSum / ratingCount),
                "todayOrderCount", todayOrders,
                "driverType", "专职",
                "description", null,
                "servicePlace", sp == null ? null : sp.json(),
                "franchisee", franchiseeId == 0 ? null : BookingApi.franchiseeJson(state, franchiseeId),
                "status", statusJson(busy),
                "vehicle", Json.obj(
                        "id", id,
                        "available", 1,
                        "plateNo", plateNo,
                        "owner", name,
                        "vehicleModel", Json.obj(
                                "id", id,
                                "brand", brand,
                                "model", model,
                                "color", color,
                                "passengerSize", seats,
                                "trunkSize", seats > 4 ? 3 : 2,
                                "vehicleType", BookingApi.vehicleTypeJson(vehicleTypeId)),
                        "lbsInfo", Json.obj("gprmc", gprmc())),
                "gpsVo", Json.obj(
                        "latitude", gps[0],
                        "longitude", gps[1],
                        "ns", gps[0] >= 0 ? "N" : "S",
                        "we", gps[1] >= 0 ? "E" : "W",
                        "groundRate", knots,
                        "groundCourse", course));
    }

    static JsonObject statusJson(boolean busy) {
        return Json.obj("active", true, "listen", !busy, "onduty", true, "online", true, "service", busy,
                "statusValue", busy ? 2 : 1);
    }

    /**
     * Drives toward (toLat, toLng) at most maxMetres; returns the metres driven. The fix time moves on
     * by the time the move takes at SPEED.
     */
    double moveToward(double toLat, double toLng, double maxMetres) {
        double left = distance(lat, lng, toLat, toLng);
        double step = Math.min(left, maxMetres);
        if (left > 0) {
            course = bearing(lat, lng, toLat, toLng);
            double f = step / left;
            lat = lat + (toLat - lat) * f;
            lng = lng + (toLng - lng) * f;
        }
        knots = step > 0 ? SPEED * 3.6 / 1.852 : 0;
        fixTime += Math.round(step / SPEED * 1000);
        return step;
    }

    /** The car's position as its GPS reports it: an NMEA $GPRMC sentence (UTC, WGS-84). */
    String gprmc() {
        double[] gps = toGps(lat, lng);
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        c.setTimeInMillis(fixTime);
        String body = String.format(java.util.Locale.ROOT, "GPRMC,%02d%02d%02d.00,A,%s,%s,%s,%s,%.1f,%.1f,%02d%02d%02d,,,A",
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
                nmea(Math.abs(gps[0]), 2), gps[0] >= 0 ? "N" : "S",
                nmea(Math.abs(gps[1]), 3), gps[1] >= 0 ? "E" : "W",
                knots, course,
                c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR) % 100);
        int sum = 0;
        for (byte b : body.getBytes(StandardCharsets.US_ASCII)) {
            sum ^= b;
        }
        return "$" + body + String.format("*%02X", sum);
    }

    /** Degrees as NMEA (d)ddmm.mmmm. */
    private static String nmea(double degrees, int degreeDigits) {
        int d = (int) degrees;
        double minutes = (degrees - d) * 60;
        if (Math.round(minutes * 10000) >= 600000) {
            d++;
            minutes = 0;
        }
        return String.format(java.util.Locale.ROOT, "%0" + degreeDigits + "d%07.4f", d, minutes);
    }

    /** Map coordinates (GCJ-02) to GPS (WGS-84): the datum shift, undone by iteration. */
    static double[] toGps(double lat, double lng) {
        double wLat = lat;
        double wLng = lng;
        for (int i = 0; i < 5; i++) {
            double[] g = toMap(wLat, wLng);
            wLat -= g[0] - lat;
            wLng -= g[1] - lng;
        }
        return new double[]{wLat, wLng};
    }

    /** GPS (WGS-84) to map coordinates (GCJ-02); points outside China stay as they are. */
    static double[] toMap(double lat, double lng) {
        if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
            return new double[]{lat, lng};
        }
        double x = lng - 105.0;
        double y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        dLat += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        dLat += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
        dLat += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        dLng += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
        dLng += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
        dLng += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
        dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
        return new double[]{lat + dLat, lng + dLng};
    }

    /** Great-circle distance in metres. */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    /** Initial bearing from 1 to 2, degrees clockwise from north. */
    static double bearing(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lng2 - lng1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }
}

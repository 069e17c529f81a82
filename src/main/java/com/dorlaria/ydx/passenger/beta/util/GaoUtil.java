/*
 * Turns raw GPS readings into AMap coordinates. Strings in degrees-and-minutes form are split and
 * converted to decimal degrees, and CoordinateConverter then shifts them from GPS to the map's
 * coordinate system. getGps and parseGprmcLatLng read two different comma layouts.
 * gprmcLatLngToTraceLocation builds on the GPRMC layout to fill a TraceLocation, taking bearing,
 * time and speed from the same sentence.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.trace.TraceLocation;

import java.util.Locale;

public class GaoUtil {


    /**
     * Parses with getGps first, so the string must hold values tagged by "N" and "E" fields.
     */
    public static LatLng gpsToGao(Context context, String latLng) {
        CoordinateConverter coordinateConverter = new CoordinateConverter(context);
        coordinateConverter.from(CoordinateConverter.CoordType.GPS);
        coordinateConverter.coord(getGps(latLng));
        LatLng desLatLng = coordinateConverter.convert();
        return desLatLng;
    }

    public static LatLng gpsToGao(Context context, LatLng latLng) {
        CoordinateConverter coordinateConverter = new CoordinateConverter(context);
        coordinateConverter.from(CoordinateConverter.CoordType.GPS);
        coordinateConverter.coord(latLng);
        LatLng desLatLng = coordinateConverter.convert();
        return desLatLng;
    }

    /**
     * Scans for the "N" and "E" marker fields and reads the value just before each; for example,
     * "3114.5,N,12130.0,E" takes latitude from 3114.5 and longitude from 12130.0. A null input or
     * a missing marker leaves that coordinate at 0.
     */
    public static LatLng getGps(String gsps) {
        double lat = 0;
        double lon = 0;
        if (gsps != null) {
            String[] gp = gsps.split(",");
            for (int i = 0; i < gp.length; i++) {
                if ("N".equals(gp[i])) {
                    lat = transGps(Double.parseDouble(gp[i - 1]));
                } else if ("E".equals(gp[i])) {
                    lon = transGps(Double.parseDouble(gp[i - 1]));
                }
            }
        }
        return new LatLng(lat, lon);
    }


    /**
     * 转化经纬度
     *
     * @param gpsUtil
     * @return
     */
    public static double transGps(double gpsUtil) {
        // The input is ddmm.mmmm. For example, 3114.5 / 100 = 31.145, which gives 31 whole
        // degrees; the remaining 0.145 * 100 = 14.5 minutes, and 14.5 / 60 = 0.241667, giving
        // 31.241667 before MathUtils.sixDecimal.
        gpsUtil = gpsUtil / 100;
        int tempDu = (int) gpsUtil;
        gpsUtil = (gpsUtil - tempDu) * 100 / 60 + tempDu;
        return MathUtils.sixDecimal(gpsUtil);
    }

    public static Marker addMarker(AMap aMap, LatLng latLng, Bitmap bitmap) {
        return aMap.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory
                .fromBitmap(bitmap)).position(
                latLng));
    }


    /**
     * 将轨迹中的值转化
     * @param dou
     * @return
     */
    public static double handleDegree(String dou) {
        // Same ddmm.mmmm decoding as transGps, but from text: "3114.5" gives 31 degrees plus 14.5
        // / 60. Formatting to ten places with Locale.US keeps a dot as the decimal separator, so
        // the parse back succeeds in any device locale.
        double dfo = Double.parseDouble(dou);
        int degress = ((int)dfo)/100;
        double fen = ((dfo - degress*100)/60.0);
        String str = String.format(Locale.US, "%.10f", degress + fen);
        return Double.parseDouble(str);

    }

    /**
     * Uses the GPRMC field order: 3 is latitude, 4 is N/S, 5 is longitude and 6 is E/W. Any letter
     * other than N or E makes that coordinate negative, and a sentence with fewer than seven
     * fields throws ArrayIndexOutOfBoundsException.
     */
    public static LatLng parseGprmcLatLng(String data) {
        String[] datas = data.split(",");

        int e_or_w = "E".equals(datas[6]) ? 1 : -1;
        int n_or_s = "N".equals(datas[4]) ? 1 : -1;
        double lat = handleDegree(datas[3]);
        double lng = handleDegree(datas[5]);
        return new LatLng(lat * n_or_s, lng * e_or_w);
    }



    /**
     * Reads field 1 as time, 7 as speed, 8 as bearing and 9 as date, using "0" when a field is
     * empty. The position is parsed and converted once for each axis, and the speed in knots is
     * multiplied by 1.852 to give km/h.
     */
    public static TraceLocation gprmcLatLngToTraceLocation(Context context, String gprmcData) {
        String[] data = gprmcData.split(",");
        TraceLocation traceLocation = new TraceLocation();
        traceLocation.setLatitude(MathUtils.sixDecimal(gpsToGao(context, parseGprmcLatLng(gprmcData)).latitude));
        traceLocation.setLongitude(MathUtils.sixDecimal(gpsToGao(context, parseGprmcLatLng(gprmcData)).longitude));
        traceLocation.setBearing(Float.parseFloat(data[8].equals("") ? "0" : data[8]));
        traceLocation.setTime(DateUtils.getTime(data[1].equals("")?"0":data[1],data[9].equals("") ? "0" : data[9]));
        traceLocation.setSpeed((float) (data[7].equals("") ? Float.parseFloat("0") : (Float.parseFloat(data[7]))*1.852));
        return traceLocation;
    }

}

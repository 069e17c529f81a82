/*
 * Helpers for an AMap map. One moves the camera to a point. Two build thick polyline options drawn
 * with a repeating bitmap texture; the two builders differ only in the mipmap image they use. Each
 * builder call returns a fresh PolylineOptions, so callers can add points to one without changing
 * another.
 */
package com.dorlaria.ydx.passenger.beta.util;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.dorlaria.ydx.passenger.beta.R;

public class GaoMapUtil {

    public static void locationNow(AMap aMap, double lat, double lon) {
        // Animates over 500 ms to zoom level 15, centred on the point; with a null callback
        // nothing is notified when the move ends or is cancelled.
        aMap.animateCamera(
                CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 15),
                500,
                null
        );
    }

    public static PolylineOptions GetPolylineOptions() {
        BitmapDescriptor othre = BitmapDescriptorFactory.fromResource(R.mipmap.icon_other);
        PolylineOptions lineOptions = new PolylineOptions();
        // Both builders need setUseTexture(true) below, or the custom texture set here is not used
        // for drawing.
        lineOptions.setCustomTexture(othre);
        lineOptions.setUseTexture(true);
        lineOptions.width(25);
        return lineOptions;
    }

    public static PolylineOptions getPolyineOption() {
        BitmapDescriptor red_texture = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_othered);
        PolylineOptions lineOptionte = new PolylineOptions();
        lineOptionte.setCustomTexture(red_texture);
        lineOptionte.setUseTexture(true);
        lineOptionte.width(25);
        return lineOptionte;
    }

}

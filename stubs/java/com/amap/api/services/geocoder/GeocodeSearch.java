/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: reverse geocoding over
 * the stand-in place list: a point gets the address, city and city code of the nearest place; the
 * answer reaches the listener on the main thread, like the SDK's async call.
 */
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.Geo;
import com.amap.standin.Places;

public class GeocodeSearch {
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        Places.Place place = Places.nearest(p.getLatitude(), p.getLongitude());
        final RegeocodeResult result = new RegeocodeResult(
                new RegeocodeAddress(place.formatAddress(), place.city, place.cityCode));
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}

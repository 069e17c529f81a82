/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: input tips over the
 * stand-in place list: places whose name, address or region holds the keyword, in the query's city
 * (only there when the city limit is set, else that city first). No match is an empty list with
 * code 1000. The answer reaches the listener on the main thread.
 */
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.standin.Geo;
import com.amap.standin.Places;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = new ArrayList<>();
        for (Places.Place p : Places.search(query.getKeyword(), null, query.getCity(), query.getCityLimit(), null, 0, false)) {
            tips.add(new Tip(p.id, p.name, p.districtPath, p.address, new LatLonPoint(p.lat, p.lng)));
        }
        Geo.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}

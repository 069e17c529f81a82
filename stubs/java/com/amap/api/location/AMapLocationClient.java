/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the location device.
 * Started, it hands its listener a fix at the stand-in device position (system property
 * stub.location, else the first place of the place list) on the main thread, then again at each
 * option interval until stopped, or just once in one-fix mode.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;

import com.amap.standin.Geo;
import com.amap.standin.Places;

public class AMapLocationClient {
    private final Handler handler = Geo.main();
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            double[] at = Places.devicePosition();
            Places.Place near = Places.nearest(at[0], at[1]);
            AMapLocation location = new AMapLocation(at[0], at[1], near.formatAddress(), near.city,
                    near.cityCode, near.adCode);
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, option.getInterval());
            }
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(fix);
        handler.post(fix);
    }

    public void stopLocation() {
        handler.removeCallbacks(fix);
    }

    public void onDestroy() {
        handler.removeCallbacks(fix);
        listener = null;
    }
}

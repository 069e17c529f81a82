/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the navi view: a plain
 * FrameLayout (it can stand in a layout) taking the lifecycle calls, the listener and the options.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AMapNaviView extends FrameLayout {
    private AMapNaviViewListener listener;
    private AMapNaviViewOptions options = new AMapNaviViewOptions();

    public AMapNaviView(Context context) {
        super(context);
    }

    public AMapNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        setKeepScreenOn(options.isScreenAlwaysBright());
    }

    public void onPause() {
        setKeepScreenOn(false);
    }

    public void onDestroy() {
        setKeepScreenOn(false);
        listener = null;
    }

    public void setAMapNaviViewListener(AMapNaviViewListener listener) {
        this.listener = listener;
    }

    public void setViewOptions(AMapNaviViewOptions options) {
        this.options = options;
        setKeepScreenOn(options.isScreenAlwaysBright());
    }
}

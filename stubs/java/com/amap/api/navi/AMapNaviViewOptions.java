/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the options of the navi
 * view. Of these only "screen always bright" changes the stand-in view (it keeps the screen on).
 */
package com.amap.api.navi;

/**
 * The setters only store their values and just screenAlwaysBright is read back, so night mode,
 * tilt, menus and route recalculation change nothing here, unlike the SDK's view.
 */
public class AMapNaviViewOptions {
    private boolean settingMenuEnabled;
    private boolean naviNight;
    private boolean reCalculateRouteForYaw;
    private boolean reCalculateRouteForTrafficJam;
    private boolean trafficInfoUpdateEnabled;
    private boolean cameraInfoUpdateEnabled;
    private boolean screenAlwaysBright;
    private boolean trafficBarEnabled;
    private boolean monitorCameraEnabled;
    private boolean layoutVisible = true;
    private int tilt;

    public void setSettingMenuEnabled(boolean enabled) {
        this.settingMenuEnabled = enabled;
    }

    public void setNaviNight(boolean night) {
        this.naviNight = night;
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        this.reCalculateRouteForYaw = enabled;
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        this.reCalculateRouteForTrafficJam = enabled;
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
        this.trafficInfoUpdateEnabled = enabled;
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
        this.cameraInfoUpdateEnabled = enabled;
    }

    public void setScreenAlwaysBright(boolean bright) {
        this.screenAlwaysBright = bright;
    }

    public boolean isScreenAlwaysBright() {
        return screenAlwaysBright;
    }

    public void setTrafficBarEnabled(boolean enabled) {
        this.trafficBarEnabled = enabled;
    }

    public void setMonitorCameraEnabled(boolean enabled) {
        this.monitorCameraEnabled = enabled;
    }

    public void setLayoutVisible(boolean visible) {
        this.layoutVisible = visible;
    }

    public void setTilt(int tilt) {
        this.tilt = tilt;
    }
}

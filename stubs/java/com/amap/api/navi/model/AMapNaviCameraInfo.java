/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a navi report type the
 * app only names in its AMapNaviListener (the stand-in never sends one).
 */
package com.amap.api.navi.model;

public class AMapNaviCameraInfo {
}

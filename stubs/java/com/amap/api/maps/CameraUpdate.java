/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a change of the map
 * camera, worked out against the map when it is applied.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {
    /** The camera after this change, from the map's present camera and view size. */
    abstract CameraPosition apply(AMap map);
}

/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: makes camera changes: a
 * new centre, a new zoom, both, a whole camera, or a view that fits a box (zoom so the box fills
 * the view less the padding on each side, centred on the box). Zoom stays within 3..20; a change
 * that names no centre (null) keeps the centre.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    private static float clampZoom(float zoom) {
        return Math.max(AMap.MIN_ZOOM, Math.min(AMap.MAX_ZOOM, zoom));
    }

    public static CameraUpdate changeLatLng(final LatLng target) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.camera();
                return new CameraPosition(target != null ? target : c.target, c.zoom, c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.camera();
                return new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                CameraPosition c = map.camera();
                return new CameraPosition(target != null ? target : c.target, clampZoom(zoom), c.tilt, c.bearing);
            }
        };
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                return new CameraPosition(position.target, clampZoom(position.zoom), position.tilt, position.bearing);
            }
        };
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(AMap map) {
                double west = AMap.worldX(bounds.southwest.longitude), east = AMap.worldX(bounds.northeast.longitude);
                double north = AMap.worldY(bounds.northeast.latitude), south = AMap.worldY(bounds.southwest.latitude);
                LatLng center = new LatLng(AMap.latitude((north + south) / 2), AMap.longitude((west + east) / 2));
                double width = Math.max(1, map.viewWidth() - 2 * padding);
                double height = Math.max(1, map.viewHeight() - 2 * padding);
                // Pixels the box takes at zoom 0, and the zoom at which it just fits.
                double boxW = (east - west) * map.tileSize(), boxH = (south - north) * map.tileSize();
                double fit = Math.min(boxW > 0 ? width / boxW : Double.MAX_VALUE, boxH > 0 ? height / boxH : Double.MAX_VALUE);
                float zoom = (float) (Math.log(fit) / Math.log(2));
                CameraPosition c = map.camera();
                return new CameraPosition(center, clampZoom(zoom), c.tilt, c.bearing);
            }
        };
    }
}

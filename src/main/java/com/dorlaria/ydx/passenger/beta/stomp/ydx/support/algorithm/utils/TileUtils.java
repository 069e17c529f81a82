/*
 * Converts between latitude/longitude, Mercator pixel coordinates, tile indices and quadtree key
 * strings at a chosen level of detail. The map at a given level is a square 256 << level pixels
 * wide, and tiles are 256 pixels on each side. Latitude is clipped to about ±85.05° so the
 * projection stays finite. latLongToTileXY chains latitude/longitude to pixel to tile, and
 * tileXYToLatLong chains tile to top-left pixel to latitude/longitude.
 */
package com.dorlaria.ydx.passenger.beta.stomp.ydx.support.algorithm.utils;

import com.dorlaria.ydx.passenger.beta.stomp.ydx.support.service.libs.location.model.LatLong;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.support.service.libs.location.model.PixelXY;
import com.dorlaria.ydx.passenger.beta.stomp.ydx.support.service.libs.location.model.TileXY;

public class TileUtils {

    /** 地球半径（米） */
    private static final double EarthRadius = 6378137;
    /**
     * At these latitudes the Mercator y coordinate reaches the top and bottom edges of the square
     * map.
     */
    private static final double MinLatitude = -85.05112878;
    private static final double MaxLatitude = 85.05112878;
    private static final double MinLongitude = -180;
    private static final double MaxLongitude = 180;

    /** * 将范围限制在某两个值之间 */
    private static double clip(double n, double minValue, double maxValue) {
        return Math.min(Math.max(n, minValue), maxValue);
    }

    /** * 确定在指定级别的地图宽度，以像素为单位*/
    public static long mapSize(int levelOfDetail) {
        // Each level doubles the width: level 3 gives 256 << 3 = 2048 pixels.
        return 256L << levelOfDetail;
    }

    /**
     * 计算每个像素代表在地球表面上的距离*/
    public static double groundResolution(double latitude, int levelOfDetail) {
        latitude = clip(latitude, MinLatitude, MaxLatitude);
        // At the equator at level 0, this gives 2π·6378137 / 256 ≈ 156543 metres per pixel, and
        // the value shrinks by cos(latitude) toward the poles.
        return Math.cos(latitude * Math.PI / 180) * 2 * Math.PI * EarthRadius / mapSize(levelOfDetail);
    }

    /**
     * 确定地图比例尺（1:N）给定的分辨率，屏幕DPI的和地球坐标的纬度*/
    public static double mapScale(double latitude, int levelOfDetail, int screenDpi) {
        // Dividing dpi by 0.0254 metres per inch gives screen pixels per metre, so the result is
        // the N in the 1:N scale.
        return groundResolution(latitude, levelOfDetail) * screenDpi / 0.0254;
    }

    /**
     * 转换地理坐标像素坐标*
     *@param ll
     * @param levelOfDetail*
     *@return
     */
    public static PixelXY latLongToPixelXY(LatLong ll, int levelOfDetail) {
        return latLongToPixelXY(ll.latitude, ll.longitude, levelOfDetail);
    }

    /**
     * 转换地理坐标像素坐标
     * *
     * @param latitude*
     * @param longitude*
     * @param levelOfDetail*
     *@return
     */
    private static PixelXY latLongToPixelXY(double latitude, double longitude,int levelOfDetail) {
        latitude = clip(latitude, MinLatitude, MaxLatitude);
        longitude = clip(longitude, MinLongitude, MaxLongitude);
        // A fraction from 0 at the west edge to 1 at the east edge, so longitude 0 maps to 0.5.
        double x = (longitude + 180) / 360;
        double sinLatitude = Math.sin(latitude * Math.PI / 180);
        // The Mercator y fraction: the equator gives 0.5, and northern latitudes give smaller
        // values because pixel y grows downward.
        double y = 0.5 - Math.log((1 + sinLatitude) / (1 - sinLatitude)) / (4 * Math.PI);

        long mapSize = mapSize(levelOfDetail);
        // Adding 0.5 before the int cast rounds to the nearest pixel. For (0, 0) at level 1, x =
        // 0.5 · 512 + 0.5 = 256.5, which becomes pixel 256.
        int pixelX = (int) clip(x * mapSize + 0.5, 0, mapSize - 1);
        int pixelY = (int) clip(y * mapSize + 0.5, 0, mapSize - 1);
        return new PixelXY(pixelX, pixelY);
    }

    /**
     * 将像素坐标to地理坐标*
     * @param xy
     * @param levelOfDetail*
     * @return*/
    public static LatLong pixelXYToLatLong(PixelXY xy, int levelOfDetail) {
        return pixelXYToLatLong(xy.pixelX, xy.pixelY, levelOfDetail);
    }

    /**
     * 将像素坐标到地理坐标*
     * @param pixelX*
     * @param pixelY*
     * @param levelOfDetail*
     * @return*/
    public static LatLong pixelXYToLatLong(int pixelX, int pixelY,
                                           int levelOfDetail) {
        double mapSize = mapSize(levelOfDetail);
        // Both values are centred on zero, with y positive toward the north, which the inverse
        // formula below expects.
        double x = (clip(pixelX, 0, mapSize - 1) / mapSize) - 0.5;
        double y = 0.5 - (clip(pixelY, 0, mapSize - 1) / mapSize);

        // This is the inverse of the Mercator y. A pixelY of mapSize/2 gives y = 0, then atan(1) =
        // π/4, and latitude = 90 − 90 = 0.
        double latitude = 90 - 360 * Math.atan(Math.exp(-y * 2 * Math.PI)) / Math.PI;
        double longitude = 360 * x;
        return new LatLong(longitude, latitude);
    }

    /**
     * 转换像素区域 */
    public static TileXY pixelXYToTileXY(PixelXY xy) {
        return pixelXYToTileXY(xy.pixelX, xy.pixelY);
    }

    /**
     * 转换像素区域*
     * @param pixelX*
     * @param pixelY * @return*/
    private static TileXY pixelXYToTileXY(int pixelX, int pixelY) {
        // Integer division floors non-negative pixels, so pixel 300 falls in tile 1.
        int tileX = pixelX / 256;
        int tileY = pixelY / 256;
        return new TileXY(tileX, tileY);
    }

    /**
     * 方块像素坐标左上角的像素坐标*
     * @param xy
     *@return
     */
    public static PixelXY tileXYToPixelXY(TileXY xy) {
        return tileXYToPixelXY(xy.tileX, xy.tileY);
    }

    /**
     * 方块像素坐标像素的左上角的坐标
     * *
     * @param tileX
     * @param tileY
     *@return
     */
    private static PixelXY tileXYToPixelXY(int tileX, int tileY) {
        // The result is the tile's top-left pixel, not its centre.
        return new PixelXY(tileX * 256, tileY * 256);
    }

    /** *将TileXY转成String-Key */
    public static String tileXYToQuadKey(TileXY xy, int levelOfDetail) {
        return tileXYToQuadKey(xy.tileX, xy.tileY, levelOfDetail);
    }

    /**
     * 方块转成String-Key（四叉树）*
     * @param tileX*
     * @param tileY*
     * @param levelOfDetail*
     *@return
     */
    private static String tileXYToQuadKey(int tileX, int tileY,int levelOfDetail) {
        StringBuilder quadKey = new StringBuilder();
        // Each level adds one digit, from the highest bit down, with digit = xBit + 2·yBit. For
        // tile (3, 5) at level 3 this gives '2', then '1', then '3', so the key is "213".
        for (int i = levelOfDetail; i > 0; i--) {
            char digit = '0';
            int mask = 1 << (i - 1);
            if ((tileX & mask) != 0) {
                digit++;
            }
            if ((tileY & mask) != 0) {
                digit++;
                digit++;
            }
            quadKey.append(digit);
        }
        return quadKey.toString();
    }

    /**
     * 转换紧键区域*
     * @param quadKey
     *@return
     */
    public static TileXY quadKeyToTileXY(String quadKey) {
        int tileX = 0;
        int tileY = 0;
        // An empty key yields tile (0, 0) at level 0.
        int levelOfDetail = quadKey.length(); // 从长string-key计算缩放等级
        for (int i = levelOfDetail; i > 0; i--) {
            int mask = 1 << (i - 1);
            // The first character carries the highest bit, which reverses the encoding above, so
            // "213" decodes back to (3, 5).
            switch (quadKey.charAt(levelOfDetail - i)) {
                case '0':
                    break;
                case '1':
                    tileX |= mask;
                    break;

                case '2':
                    tileY |= mask;
                    break;

                case '3':
                    tileX |= mask;
                    tileY |= mask;
                    break;

                default:
                    // Any character other than '0' to '3' aborts the whole decode.
                    throw new RuntimeException("Invalid QuadKey digit sequence.");
            }
        }
        // This is the only conversion here that stores the level in the TileXY.
        return new TileXY(tileX, tileY,levelOfDetail);
    }

    /**

     获取tile，由经纬度
     *

     @param ll
     *            经纬度
     *
     @param levelOfDetail
     *            放大等级
     *
     @return TileXY
     */
    public static TileXY latLongToTileXY(LatLong ll, int levelOfDetail) {
        return pixelXYToTileXY(latLongToPixelXY(ll, levelOfDetail));
    }

    /**

     根据tile坐标获取经纬度
     *

     @param xy
     *            TileXY
     *
     @param levelOfDetail
     *            放大等级
     *
     @return 经纬度LatLong
     */
    public static LatLong tileXYToLatLong(TileXY xy, int levelOfDetail) {
        // The returned point is the tile's north-west corner, because tileXYToPixelXY returns the
        // top-left pixel.
        return pixelXYToLatLong(tileXYToPixelXY(xy), levelOfDetail);
    }
}

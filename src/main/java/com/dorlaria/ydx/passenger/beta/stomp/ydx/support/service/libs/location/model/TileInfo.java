/*
 * Serializable record describing one map tile: its quadKey, the two corners of a square around its
 * center, plus its center point and detail level, all as public mutable fields.
 */
package com.dorlaria.ydx.passenger.beta.stomp.ydx.support.service.libs.location.model;

import java.io.Serializable;

/**
 * 每一个瓦片的信息
 */

public class TileInfo implements Serializable{

    /**
     * 当前瓦片的中心经纬度
     */
    public LatLong centerPoint;

    /**
     * Mercator 投影的精度
     *  总瓦片数为 256x2^levelOfDetail x 256x2^LevelOfDetail
     */
    public int levelOfDetail;

    /**
     * 瓦片编码
     */
    public String quadKey;

    /**
     * 以当前瓦片的中心点算起，以latLngDiff为边长的正方形 的左上角点的经纬度
     */
    public LatLong startPoint;

    /**
     * 以当前瓦片的中心点算起，以latLngDiff为边长的正方形 的右下角点的经纬度
     */
    public LatLong endPoint;

    public TileInfo() {
        super();
    }

    /**
     * Sets only the key and the two corners; centerPoint stays null and levelOfDetail stays zero
     * until assigned directly.
     */
    public TileInfo(String quadKey, LatLong startPoint, LatLong endPoint) {
        super();
        this.quadKey = quadKey;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }

}

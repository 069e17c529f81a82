/*
 * Serializable record of a tile's integer grid position, with an optional detail level and title;
 * each constructor fills a different subset of the public fields.
 */
package com.dorlaria.ydx.passenger.beta.stomp.ydx.support.service.libs.location.model;

import java.io.Serializable;

/**
 * 瓦片坐标
 */

public class TileXY implements Serializable {

    public int tileX;
    public int tileY;

    public int levelOfDetail;

    public String title;

    public TileXY() {
        super();
    }

    /**
     * Fields a constructor does not take keep Java defaults, so levelOfDetail is 0 and title is
     * null here.
     */
    public TileXY(int tileX, int tileY) {
        super();
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public TileXY(String title, int tileX, int tileY) {
        super();
        this.title = title;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public TileXY(int tileX, int tileY, int levelOfDetail) {
        super();
        this.tileX = tileX;
        this.tileY = tileY;
        this.levelOfDetail = levelOfDetail;
    }

}

/*
 * Serializable value holder for an integer pixel position; the no-argument constructor leaves both
 * public coordinates at zero.
 */
package com.dorlaria.ydx.passenger.beta.stomp.ydx.support.service.libs.location.model;

import java.io.Serializable;

/**
 * 像素坐标
 */

public class PixelXY implements Serializable {

    public int pixelX;
    public int pixelY;

    public PixelXY() {
        super();
    }

    public PixelXY(int pixelX, int pixelY) {
        super();
        this.pixelX = pixelX;
        this.pixelY = pixelY;
    }

}

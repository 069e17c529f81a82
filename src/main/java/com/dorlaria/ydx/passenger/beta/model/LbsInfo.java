/*
 * Serializable wrapper around one raw GPRMC sentence, so it can be embedded in other serialized
 * objects.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

/**
 * 车辆定位信息（GPRMC 语句）
 */
public class LbsInfo implements Serializable {

    private String gprmc;

    public String getGprmc() {
        return gprmc;
    }
}

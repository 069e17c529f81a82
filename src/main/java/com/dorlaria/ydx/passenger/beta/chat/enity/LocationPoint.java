/*
 * Sugar ORM record for one location fix (latitude, longitude, bearing, timestamp, speed) tied to
 * an order number, with plain getters and setters. It also implements Serializable, so it can
 * travel through Java serialization.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

import com.orm.SugarRecord;

import java.io.Serializable;

public class LocationPoint extends SugarRecord implements Serializable {

    /**
     * Read and written through getOnNumber and setOnNumber; the stored field keeps the name
     * onderNumber.
     */
    private String onderNumber;

    private double mLatitude; // 纬度
    private double mLongitude; // 经度
    private float mBearing; // 方向
    private long mTime; // 时间戳
    private float mSpeed; // 速度

    public String getOnNumber() {
        return onderNumber;
    }

    public void setOnNumber(String onderNumber) {
        this.onderNumber = onderNumber;
    }

    public double getmLatitude() {
        return mLatitude;
    }

    public void setmLatitude(double mLatitude) {
        this.mLatitude = mLatitude;
    }

    public double getmLongitude() {
        return mLongitude;
    }

    public void setmLongitude(double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public float getmBearing() {
        return mBearing;
    }

    public void setmBearing(float mBearing) {
        this.mBearing = mBearing;
    }

    public long getmTime() {
        return mTime;
    }

    public void setmTime(long mTime) {
        this.mTime = mTime;
    }

    public float getmSpeed() {
        return mSpeed;
    }

    public void setmSpeed(float mSpeed) {
        this.mSpeed = mSpeed;
    }

}

/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a location fix: the
 * position plus the address, city, city code and adcode of the place the stand-in place list has
 * nearest to it; error code 0 means a good fix.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String address;
    private final String city;
    private final String cityCode;
    private final String adCode;

    AMapLocation(double latitude, double longitude, String address, String city, String cityCode, String adCode) {
        super("lbs");
        setLatitude(latitude);
        setLongitude(longitude);
        setTime(System.currentTimeMillis());
        this.errorCode = 0;
        this.address = address;
        this.city = city;
        this.cityCode = cityCode;
        this.adCode = adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}

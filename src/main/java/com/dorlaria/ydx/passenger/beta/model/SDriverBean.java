/*
 * An online driver with identity fields, plate number, a raw GPRMC location, two status objects
 * and route figures. The walking and arrival fields are the only mutable ones. compareTo reads
 * suggestionWalk, walkTime and driverArriveTime, so write them for every entry before sorting a
 * list. The distance fields are stored but take no part in ordering.
 */
package com.dorlaria.ydx.passenger.beta.model;

import android.support.annotation.NonNull;

import com.dorlaria.ydx.passenger.beta.model.socket.DriverBean;

/**
 * 在线司机（含位置和状态）。步行和预抵的时间、距离在本地算路后写入。
 */
public class SDriverBean implements Comparable<SDriverBean> {

    /**
     * The fields are protected, so subclasses can read them directly without the getters.
     */
    protected int userId;
    protected int driverId;
    protected String sid;
    protected String photoPath;
    protected String first_name;
    protected String last_name;
    protected String shortName;
    protected String address;
    protected String plateNo;
    /**
     * Keeps the position as raw GPRMC text inside LbsInfo.
     */
    protected LbsInfo lbsInfo;
    protected Status status;
    /**
     * A second status object typed from the socket model's DriverBean, kept next to the plain
     * Status field.
     */
    protected DriverBean.UserStatusModelBean userStatusModel;
    /**
     * Defaults to false, so until it is set, compareTo treats every entry as a non-walking driver.
     */
    protected boolean suggestionWalk;
    protected double walkDistance;
    /**
     * An int compared with >= in compareTo. walkDistance is not used for ordering.
     */
    protected int walkTime;
    protected double driverArrivedDistance;
    /**
     * An int compared with > in compareTo. driverArrivedDistance is not used for ordering.
     */
    protected int driverArriveTime;

    public int getUserId() {
        return userId;
    }

    public int getDriverId() {
        return driverId;
    }

    public String getSid() {
        return sid;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getShortName() {
        return shortName;
    }

    public String getAddress() {
        return address;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public LbsInfo getLbsInfo() {
        return lbsInfo;
    }

    public Status getStatus() {
        return status;
    }

    public DriverBean.UserStatusModelBean getUserStatusModel() {
        return userStatusModel;
    }

    public boolean isSuggestionWalk() {
        return suggestionWalk;
    }

    public void setSuggestionWalk(boolean suggestionWalk) {
        this.suggestionWalk = suggestionWalk;
    }

    public double getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(double walkDistance) {
        this.walkDistance = walkDistance;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    public double getDriverArrivedDistance() {
        return driverArrivedDistance;
    }

    public void setDriverArrivedDistance(double driverArrivedDistance) {
        this.driverArrivedDistance = driverArrivedDistance;
    }

    public int getDriverArriveTime() {
        return driverArriveTime;
    }

    public void setDriverArriveTime(int driverArriveTime) {
        this.driverArriveTime = driverArriveTime;
    }

    /**
     * 与 Driver 相同：建议步行的排在前面，其中走路时间短的在前；其余按预抵时间排序。
     */
    @Override
    public int compareTo(@NonNull SDriverBean driver) {
        // Returns only 1 or -1, never 0. When the other driver suggests walking, this one goes
        // after it unless this one also suggests walking with a strictly shorter walk time. Walk
        // times 3 vs 5 give -1, 5 vs 3 give 1, and 4 vs 4 give 1.
        if (driver.isSuggestionWalk()) {
            return !isSuggestionWalk() || getWalkTime() >= driver.getWalkTime() ? 1 : -1;
        }
        // When the other driver does not suggest walking, a walking driver here goes first.
        // Between two non-walking drivers, this one goes after only if its arrival time is larger:
        // 8 vs 5 gives 1, 5 vs 8 gives -1, and 6 vs 6 gives -1.
        return !isSuggestionWalk() && getDriverArriveTime() > driver.getDriverArriveTime() ? 1 : -1;
    }
}

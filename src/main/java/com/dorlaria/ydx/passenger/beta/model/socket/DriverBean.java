package com.dorlaria.ydx.passenger.beta.model.socket;

import android.support.annotation.NonNull;

import com.dorlaria.ydx.passenger.beta.model.LbsInfo;
import com.dorlaria.ydx.passenger.beta.model.Status;

/**
 * 指派页面展示的司机
 */
public class DriverBean implements Comparable<DriverBean> {

    private int userId;
    private int driverId;
    private String sid;
    private String photoPath;
    private String first_name;
    private String last_name;
    private String shortName;
    private String address;
    private String plateNo;
    private LbsInfo lbsInfo;
    private Status status;
    private UserStatusModelBean userStatusModel;
    private boolean suggestionWalk;
    private double walkDistance;
    private int walkTime;
    private double driverArrivedDistance;
    private int driverArriveTime;
    /**
     * 乘客的选择：1 步行到服务点，0 等车
     */
    private int choiceWalk;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDriverId() {
        return driverId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public void setLbsInfo(LbsInfo lbsInfo) {
        this.lbsInfo = lbsInfo;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public UserStatusModelBean getUserStatusModel() {
        return userStatusModel;
    }

    public void setUserStatusModel(UserStatusModelBean userStatusModel) {
        this.userStatusModel = userStatusModel;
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

    public int getChoiceWalk() {
        return choiceWalk;
    }

    public void setChoiceWalk(int choiceWalk) {
        this.choiceWalk = choiceWalk;
    }

    /**
     * 与 Driver 相同：建议步行的排在前面，其中走路时间短的在前；其余按预抵时间排序。
     */
    @Override
    public int compareTo(@NonNull DriverBean driver) {
        if (driver.isSuggestionWalk()) {
            return !isSuggestionWalk() || getWalkTime() >= driver.getWalkTime() ? 1 : -1;
        }
        return !isSuggestionWalk() && getDriverArriveTime() > driver.getDriverArriveTime() ? 1 : -1;
    }

    /**
     * 司机状态：是否上班、是否听单
     */
    public static class UserStatusModelBean {

        private boolean onduty;
        private boolean listen;

        public boolean isOnduty() {
            return onduty;
        }

        public boolean isListen() {
            return listen;
        }
    }
}

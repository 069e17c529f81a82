/*
 * Stores the signed-in passenger's profile and login flag in one SugarRecord table through plain
 * accessors, with no validation or other logic.
 */
package com.dorlaria.ydx.passenger.beta.chat.enity;

import com.orm.SugarRecord;

/**
 * 当前登录的乘客信息（SugarRecord 表 USER_INFO_BEAN）
 */
public class UserInfoBean extends SugarRecord {

    private boolean login;
    private String token;
    /**
     * Kept as a String here, while DiverMsg keeps userId as an int.
     */
    private String userId;
    private String firstName;
    private String lastName;
    private String cell;
    private String photoPath;
    private String genderName;
    /**
     * genderCode and genderName are stored separately, and nothing in this class keeps them
     * consistent.
     */
    private int genderCode;
    /**
     * dob is a raw long; this class does no date handling or unit conversion.
     */
    private long dob;
    /**
     * dispatcherId and servicePlaceId are kept as plain strings without checks.
     */
    private String dispatcherId;
    private String servicePlaceId;

    /**
     * Sugar builds instances through this no-argument constructor when it loads rows.
     */
    public UserInfoBean() {
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * Setting login to false leaves the token and profile fields as they are until they are
     * overwritten.
     */
    public void setLogin(boolean login) {
        this.login = login;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getGenderName() {
        return genderName;
    }

    public void setGenderName(String genderName) {
        this.genderName = genderName;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public void setGenderCode(int genderCode) {
        this.genderCode = genderCode;
    }

    public long getDob() {
        return dob;
    }

    public void setDob(long dob) {
        this.dob = dob;
    }

    public String getDispatcherId() {
        return dispatcherId;
    }

    public void setDispatcherId(String dispatcherId) {
        this.dispatcherId = dispatcherId;
    }

    public String getServicePlaceId() {
        return servicePlaceId;
    }

    public void setServicePlaceId(String servicePlaceId) {
        this.servicePlaceId = servicePlaceId;
    }
}

/*
 * Writable form of SDriverBean: it adds setters that assign the parent's fields directly, a
 * choiceWalk value the passenger picks, and a nested status type with two read-only flags.
 */
package com.dorlaria.ydx.passenger.beta.model.socket;

import com.dorlaria.ydx.passenger.beta.model.LbsInfo;
import com.dorlaria.ydx.passenger.beta.model.SDriverBean;
import com.dorlaria.ydx.passenger.beta.model.Status;

/**
 * 指派页面展示的司机：与接口返回的 SDriverBean 同形，另有乘客的选择
 */
public class DriverBean extends SDriverBean {

    /**
     * 乘客的选择：1 步行到服务点，0 等车
     */
    private int choiceWalk;

    /**
     * Assigns the inherited field directly, so these setters need SDriverBean's fields to stay
     * visible to subclasses.
     */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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

    public void setUserStatusModel(UserStatusModelBean userStatusModel) {
        this.userStatusModel = userStatusModel;
    }

    /**
     * Plain int that is 0 until set, which is the same as its wait-for-the-car value, so an unset
     * choice reads as waiting.
     */
    public int getChoiceWalk() {
        return choiceWalk;
    }

    public void setChoiceWalk(int choiceWalk) {
        this.choiceWalk = choiceWalk;
    }

    /**
     * 司机状态：是否上班、是否听单
     */
    public static class UserStatusModelBean {

        /**
         * Both flags default to false and have no setters, so nothing in this class changes them.
         */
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

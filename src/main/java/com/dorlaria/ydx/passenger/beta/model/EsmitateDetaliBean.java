/*
 * Holds the breakdown of a fare estimate. It has surcharges such as highway, night and reservation
 * fees; distance, time and congestion amounts, each paired with its fee; the minimum fee; mileage
 * and hours included or exceeded; long-distance extras; and the estimated total. The nested
 * CharterBean carries a charter package: its price, the kilometres and hours it includes, the
 * per-kilometre and per-hour rates beyond them, and its own long-distance values. No method adds
 * or checks anything, so total is whatever value was set and is not computed from the parts.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

public class EsmitateDetaliBean implements Serializable {
    //过路费
    private double highwayFee;
    //夜间服务费
    private double nightFee;
    //预约
    private double reservation;
    //满座预约
    private double reservationFull;
    /**
     * beyondMileage : 超公里
     * beyondHours : 超小时
     */
    private double beyondMileage;
    /**
     * Each beyond quantity has its own fee field next to it, and setting beyondHours does not
     * update beyondHoursFee, so a caller that changes one must set the other itself.
     */
    private double beyondHours;
    private double beyondMileageFee;//金额
    private double beyondHoursFee;//金额
    /**
     * Charter pricing for the estimate; it stays null unless setCharter is called, so read it with
     * a null check.
     */
    private CharterBean charter;

    private double minFee; // 起步金额
    private double distance; // 距离（公里）
    private double distanceFee; // 距离计费
    /**
     * Units differ across fields: jamsTime is an int in seconds while time is a double in hours,
     * so convert before comparing them, e.g. 1800 s of jams is 0.5 h.
     */
    private int jamsTime; // 拥堵耗时（秒）
    private double jamsTimeFee;// 拥堵耗时计费
    /**
     * The outer longDistance and longDistanceFee are separate from the same-named CharterBean
     * fields; neither copy is written from the other.
     */
    private double longDistance; // 长途费，新增公里数（公里）
    private double longDistanceFee; // 长途费用，超过距离的超公里费用
    private double includeMileage; // 包含里程
    /**
     * The field and its accessors are spelled includHours, getIncludHours and setIncludHours, so
     * code or mappings must use that spelling.
     */
    private double includHours; // 免费时间数量
    private double time; // 耗时（小时）
    private double timeFee; // 耗时费用
    /**
     * Set directly by the caller; nothing here checks that it equals the sum of the fee fields.
     */
    private double total; // 车费预估

    public double getNightFee() {
        return nightFee;
    }

    public void setNightFee(double nightFee) {
        this.nightFee = nightFee;
    }


    public double getHighwayFee() {
        return highwayFee;
    }

    public void setHighwayFee(double highwayFee) {
        this.highwayFee = highwayFee;
    }


    public double getReservation() {
        return reservation;
    }

    public void setReservation(double reservation) {
        this.reservation = reservation;
    }

    public double getReservationFull() {
        return reservationFull;
    }

    public void setReservationFull(double reservationFull) {
        this.reservationFull = reservationFull;
    }

    public double getBeyondMileage() {
        return beyondMileage;
    }

    public void setBeyondMileage(double beyondMileage) {
        this.beyondMileage = beyondMileage;
    }

    public double getBeyondHours() {
        return beyondHours;
    }

    public void setBeyondHours(double beyondHours) {
        this.beyondHours = beyondHours;
    }

    public double getBeyondMileageFee() {
        return beyondMileageFee;
    }

    public void setBeyondMileageFee(double beyondMileageFee) {
        this.beyondMileageFee = beyondMileageFee;
    }

    public double getBeyondHoursFee() {
        return beyondHoursFee;
    }

    public void setBeyondHoursFee(double beyondHoursFee) {
        this.beyondHoursFee = beyondHoursFee;
    }

    public double getMinFee() {
        return minFee;
    }

    public void setMinFee(double minFee) {
        this.minFee = minFee;
    }


    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistanceFee() {
        return distanceFee;
    }

    public void setDistanceFee(double distanceFee) {
        this.distanceFee = distanceFee;
    }

    public int getJamsTime() {
        return jamsTime;
    }

    public void setJamsTime(int jamsTime) {
        this.jamsTime = jamsTime;
    }

    public double getJamsTimeFee() {
        return jamsTimeFee;
    }

    public void setJamsTimeFee(double jamsTimeFee) {
        this.jamsTimeFee = jamsTimeFee;
    }

    public double getLongDistance() {
        return longDistance;
    }

    public void setLongDistance(double longDistance) {
        this.longDistance = longDistance;
    }

    public double getLongDistanceFee() {
        return longDistanceFee;
    }

    public void setLongDistanceFee(double longDistanceFee) {
        this.longDistanceFee = longDistanceFee;
    }

    public double getIncludeMileage() {
        return includeMileage;
    }

    public void setIncludeMileage(double includeMileage) {
        this.includeMileage = includeMileage;
    }

    public double getIncludHours() {
        return includHours;
    }

    public void setIncludHours(double includHours) {
        this.includHours = includHours;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double time) {
        this.time = time;
    }

    public double getTimeFee() {
        return timeFee;
    }

    public void setTimeFee(double timeFee) {
        this.timeFee = timeFee;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public CharterBean getCharter() {
        return charter;
    }

    public void setCharter(CharterBean charter) {
        this.charter = charter;
    }

    public static class CharterBean implements Serializable {

        /**
         * The snake_case field names carry into the accessors, e.g. getCharter_km_included and
         * getExtra_per_km.
         */
        private double charter_km_included;//包含公里数
        private double extra_per_km;//超过包含公里数后每公里计费
        private double charter_hour_included;//包含时间数
        private double extra_per_hour;//超过包含时间数后每小时计费
        /**
         * charter_price is held as a double, like every amount in this class, and no rounding is
         * applied to it.
         */
        private double charter_price;//包车费
        private double longDistance;
        private double longDistanceFee;

        public double getCharter_price() {
            return charter_price;
        }

        public void setCharter_price(double charter_price) {
            this.charter_price = charter_price;
        }

        public double getCharter_km_included() {
            return charter_km_included;
        }

        public void setCharter_km_included(double charter_km_included) {
            this.charter_km_included = charter_km_included;
        }

        public double getCharter_hour_included() {
            return charter_hour_included;
        }

        public void setCharter_hour_included(double charter_hour_included) {
            this.charter_hour_included = charter_hour_included;
        }

        public double getExtra_per_km() {
            return extra_per_km;
        }

        public void setExtra_per_km(double extra_per_km) {
            this.extra_per_km = extra_per_km;
        }

        public double getExtra_per_hour() {
            return extra_per_hour;
        }

        public void setExtra_per_hour(double extra_per_hour) {
            this.extra_per_hour = extra_per_hour;
        }

        public double getLongDistance() {
            return longDistance;
        }

        public void setLongDistance(double longDistance) {
            this.longDistance = longDistance;
        }

        public double getLongDistanceFee() {
            return longDistanceFee;
        }

        public void setLongDistanceFee(double longDistanceFee) {
            this.longDistanceFee = longDistanceFee;
        }
    }
}

/*
 * Holds a fare-estimate pricing rule: scalar rates, minimum fees and extras for day and night, a
 * name, and three lists of time-windowed price entries. Every member is a plain field with a
 * matching getter and setter. The object only stores what is set on it and computes nothing.
 * Getters return the stored values and list references as they are. The three nested classes
 * declare the same six fields (id, priceRulesId, startTime, endTime, price and forWorkDay) and
 * differ only in which list of the outer object holds them. Doubles default to 0.0, and the name
 * and the lists stay null until a setter runs.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.util.List;

public class EstimateBean {

    private double nightPriceExtra;
    private double longDistance;
    private double dayMinFee;
    private double flagFallPrice;
    private String name;
    /**
     * dayTime and nightTime are doubles like the rates, so any value placed here keeps its
     * fractional part. Nothing in this class checks their range or their order relative to each
     * other.
     */
    private double dayTime;
    private double nightTime;
    private double minMileage;
    private double minHours;
    private double otherFee;
    private double nightMinFee;
    /**
     * The scalar rates are doubles, so a value such as 2.5 keeps its fraction, and this class
     * applies no rounding.
     */
    private double mileagePrice;
    private double jamsPrice;
    private double timePrice;
    private double longMileagePriceExtra;
    private double nightLongMileagePriceExtra;
    private double reservationFee;
    /**
     * The three lists start null, so a caller that reads one before its setter has run gets null
     * rather than an empty list.
     */
    private List<MileagesBean> mileages;
    private List<TimesBean> times;
    private List<JamsBean> jams;

    public double getNightPriceExtra() {
        return nightPriceExtra;
    }

    public void setNightPriceExtra(double nightPriceExtra) {
        this.nightPriceExtra = nightPriceExtra;
    }

    public double getLongDistance() {
        return longDistance;
    }

    public void setLongDistance(double longDistance) {
        this.longDistance = longDistance;
    }

    /**
     * Takes a double. With the int overload further down, a call with a double or float argument
     * lands here, while an int argument picks the other one.
     */
    public void setDayMinFee(double dayMinFee) {
        this.dayMinFee = dayMinFee;
    }

    public double getFlagFallPrice() {
        return flagFallPrice;
    }

    public void setFlagFallPrice(double flagFallPrice) {
        this.flagFallPrice = flagFallPrice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getDayTime() {
        return dayTime;
    }

    public void setDayTime(double dayTime) {
        this.dayTime = dayTime;
    }

    public double getNightTime() {
        return nightTime;
    }

    public void setNightTime(double nightTime) {
        this.nightTime = nightTime;
    }

    public double getMinMileage() {
        return minMileage;
    }

    public void setMinMileage(double minMileage) {
        this.minMileage = minMileage;
    }

    public double getMinHours() {
        return minHours;
    }

    public void setMinHours(double minHours) {
        this.minHours = minHours;
    }

    public double getOtherFee() {
        return otherFee;
    }

    public void setOtherFee(double otherFee) {
        this.otherFee = otherFee;
    }

    /**
     * Returns whatever was stored last, whichever of the two setDayMinFee overloads stored it.
     */
    public double getDayMinFee() {
        return dayMinFee;
    }

    /**
     * Overloads the double setter for int arguments. Java picks this one for an int value, and the
     * assignment widens it into the double field. So setDayMinFee(12) stores 12.0, the same result
     * as setDayMinFee(12.0).
     */
    public void setDayMinFee(int dayMinFee) {
        this.dayMinFee = dayMinFee;
    }

    public double getNightMinFee() {
        return nightMinFee;
    }

    public void setNightMinFee(double nightMinFee) {
        this.nightMinFee = nightMinFee;
    }

    public double getMileagePrice() {
        return mileagePrice;
    }

    public void setMileagePrice(double mileagePrice) {
        this.mileagePrice = mileagePrice;
    }

    public double getJamsPrice() {
        return jamsPrice;
    }

    public void setJamsPrice(double jamsPrice) {
        this.jamsPrice = jamsPrice;
    }

    public double getTimePrice() {
        return timePrice;
    }

    public void setTimePrice(double timePrice) {
        this.timePrice = timePrice;
    }

    public double getLongMileagePriceExtra() {
        return longMileagePriceExtra;
    }

    public void setLongMileagePriceExtra(double longMileagePriceExtra) {
        this.longMileagePriceExtra = longMileagePriceExtra;
    }

    public double getNightLongMileagePriceExtra() {
        return nightLongMileagePriceExtra;
    }

    public void setNightLongMileagePriceExtra(double nightLongMileagePriceExtra) {
        this.nightLongMileagePriceExtra = nightLongMileagePriceExtra;
    }

    public double getReservationFee() {
        return reservationFee;
    }

    public void setReservationFee(double reservationFee) {
        this.reservationFee = reservationFee;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object. It
     * is null until setMileages runs.
     */
    public List<MileagesBean> getMileages() {
        return mileages;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list are seen
     * here.
     */
    public void setMileages(List<MileagesBean> mileages) {
        this.mileages = mileages;
    }

    public List<TimesBean> getTimes() {
        return times;
    }

    public void setTimes(List<TimesBean> times) {
        this.times = times;
    }

    public List<JamsBean> getJams() {
        return jams;
    }

    public void setJams(List<JamsBean> jams) {
        this.jams = jams;
    }

    /**
     * One entry of the mileages list. startTime and endTime are plain ints, and nothing checks
     * that start precedes end. forWorkDay is an int rather than a boolean, so any value a caller
     * sets is kept as is.
     */
    public static class MileagesBean {

        private int id;
        private int priceRulesId;
        private int startTime;
        private int endTime;
        private double price;
        private int forWorkDay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPriceRulesId() {
            return priceRulesId;
        }

        public void setPriceRulesId(int priceRulesId) {
            this.priceRulesId = priceRulesId;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getForWorkDay() {
            return forWorkDay;
        }

        public void setForWorkDay(int forWorkDay) {
            this.forWorkDay = forWorkDay;
        }
    }

    /**
     * Has the same six fields as MileagesBean and is held in the times list. The two classes share
     * no common type, so code handling both must treat them separately.
     */
    public static class TimesBean {

        private int id;
        private int priceRulesId;
        private int startTime;
        private int endTime;
        private double price;
        private int forWorkDay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPriceRulesId() {
            return priceRulesId;
        }

        public void setPriceRulesId(int priceRulesId) {
            this.priceRulesId = priceRulesId;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getForWorkDay() {
            return forWorkDay;
        }

        public void setForWorkDay(int forWorkDay) {
            this.forWorkDay = forWorkDay;
        }
    }

    /**
     * Has the same six fields again, for the jams list. Like the other two it only stores values,
     * with price as a double and the rest as ints.
     */
    public static class JamsBean {

        private int id;
        private int priceRulesId;
        private int startTime;
        private int endTime;
        private double price;
        private int forWorkDay;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getPriceRulesId() {
            return priceRulesId;
        }

        public void setPriceRulesId(int priceRulesId) {
            this.priceRulesId = priceRulesId;
        }

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getForWorkDay() {
            return forWorkDay;
        }

        public void setForWorkDay(int forWorkDay) {
            this.forWorkDay = forWorkDay;
        }
    }
}

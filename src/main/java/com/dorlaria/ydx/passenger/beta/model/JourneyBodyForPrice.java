/*
 * Bundles the inputs of a price request for one journey: time, distance, order type, charter
 * settings and an optional airport block. The outer class has only the implicit no-arg constructor
 * and plain accessors, so every field starts at 0 or null until set. The airport stays null unless
 * a caller supplies an AirportBean.
 */
package com.dorlaria.ydx.passenger.beta.model;

public class JourneyBodyForPrice {

    private int time;
    private AirportBean airport;
    /**
     * charterCount is a String while charterType is an int, so the count travels as text and no
     * numeric check is made here.
     */
    private String charterCount;
    private int charterType;
    private int distance;
    private int orderType;

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public AirportBean getAirport() {
        return airport;
    }

    public void setAirport(AirportBean airport) {
        this.airport = airport;
    }

    public String getCharterCount() {
        return charterCount;
    }

    public void setCharterCount(String charterCount) {
        this.charterCount = charterCount;
    }

    public int getCharterType() {
        return charterType;
    }

    public void setCharterType(int charterType) {
        this.charterType = charterType;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public static class AirportBean {

        private int airportId=0;
        private int pricingRegion=0;
        private int type=1;

        /**
         * This is the only constructor of AirportBean, so every instance is built with all three
         * values. These assignments always replace the field initializers' 0, 0 and 1.
         */
        public AirportBean(int airportId, int pricingRegion,int type){
            this.airportId = airportId;
            this.pricingRegion = pricingRegion;
            this.type = type;
        }

        public int getAirportId() {
            return airportId;
        }

        public void setAirportId(int airportId) {
            this.airportId = airportId;
        }

        public int getPricingRegion() {
            return pricingRegion;
        }

        public void setPricingRegion(int pricingRegion) {
            this.pricingRegion = pricingRegion;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

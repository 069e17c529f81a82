/*
 * Groups the parameters of a journey price: an optional airport section, charter count and type,
 * distance and order type, all set through setters. Unlike the other price models it does not
 * implement Serializable.
 */
package com.dorlaria.ydx.passenger.beta.model.order;

public class JourneyPrice {

    /**
     * Stays null until setAirport is called, so readers must check it before use.
     */
    private AirportBean airport;
    /**
     * charterCount, charterType and orderType default to 0 when never set.
     */
    private int charterCount;
    private int charterType;
    /**
     * A float here, while VehicleTypeSec's journey distance is a double.
     */
    private float distance;
    private int orderType;

    public AirportBean getAirport() {
        return airport;
    }

    public void setAirport(AirportBean airport) {
        this.airport = airport;
    }

    public float getDistance() {
        return distance;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getCharterType() {
        return charterType;
    }

    public void setCharterType(int charterType) {
        this.charterType = charterType;
    }

    public int getCharterCount() {
        return charterCount;
    }

    public void setCharterCount(int charterCount) {
        this.charterCount = charterCount;
    }

    /**
     * Airport part of the price parameters, created only through its three-argument constructor.
     */
    public static class AirportBean {
        /**
         * The constructor assigns all three fields after the initializers run, so the listed
         * defaults never survive construction; for example new AirportBean(5, 2, 0) ends with type
         * 0, not the default 1.
         */
        public AirportBean(int airportId, int pricingRegion, int type){
            this.airportId = airportId;
            this.pricingRegion = pricingRegion;
            this.type = type;
        }
        /**
         * airportId : 0
         * pricingRegion : 0
         * type : 1
         */
        private int airportId = 0;
        private int pricingRegion = 0;
        private int type = 1;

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

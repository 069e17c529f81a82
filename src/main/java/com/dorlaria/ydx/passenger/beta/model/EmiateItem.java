/*
 * Gathers the inputs of one trip: city, departure time, start and end coordinates and place names,
 * price-code, promotion-code and service-place ids, vehicle type, and a list of journey entries.
 * Each JourneyListBean adds an order type, a distance, a charter count and type, and an
 * AirportBean with an airport id, pricing region and type. Like the other beans, it is a
 * serializable holder whose accessors store and return values as given, and no field is checked or
 * derived from another.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;
import java.util.List;

public class EmiateItem implements Serializable {

    /**
     * cityId and vehicleTypeId are strings here, while AirPlane keeps its cityId as an int, so
     * moving a value between them needs a conversion.
     */
    private String cityId;
    /**
     * Departure time is kept as a long and stored exactly as the caller passes it.
     */
    private long departTime;
    /**
     * Coordinates are ints, as in AirPlane; the start and end pairs are independent fields, and
     * nothing checks that both are filled.
     */
    private int endLatitude;
    private int endLongitude;
    private String endPlace;
    private int priceCodeId;
    private int promotionCodeId;
    private int servicePlaceId;
    private int startLatitude;
    private int startLongitude;
    private String startPlace;
    private String vehicleTypeId;
    /**
     * The getter hands back the same list object the setter received, not a copy, so a change made
     * through either reference shows in both; the field is null until set.
     */
    private List<JourneyListBean> journeyList;

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public long getDepartTime() {
        return departTime;
    }

    public void setDepartTime(long departTime) {
        this.departTime = departTime;
    }

    public int getEndLatitude() {
        return endLatitude;
    }

    public void setEndLatitude(int endLatitude) {
        this.endLatitude = endLatitude;
    }

    public int getEndLongitude() {
        return endLongitude;
    }

    public void setEndLongitude(int endLongitude) {
        this.endLongitude = endLongitude;
    }

    public String getEndPlace() {
        return endPlace;
    }

    public void setEndPlace(String endPlace) {
        this.endPlace = endPlace;
    }

    public int getPriceCodeId() {
        return priceCodeId;
    }

    public void setPriceCodeId(int priceCodeId) {
        this.priceCodeId = priceCodeId;
    }

    public int getPromotionCodeId() {
        return promotionCodeId;
    }

    public void setPromotionCodeId(int promotionCodeId) {
        this.promotionCodeId = promotionCodeId;
    }

    public int getServicePlaceId() {
        return servicePlaceId;
    }

    public void setServicePlaceId(int servicePlaceId) {
        this.servicePlaceId = servicePlaceId;
    }

    public int getStartLatitude() {
        return startLatitude;
    }

    public void setStartLatitude(int startLatitude) {
        this.startLatitude = startLatitude;
    }

    public int getStartLongitude() {
        return startLongitude;
    }

    public void setStartLongitude(int startLongitude) {
        this.startLongitude = startLongitude;
    }

    public String getStartPlace() {
        return startPlace;
    }

    public void setStartPlace(String startPlace) {
        this.startPlace = startPlace;
    }

    public String getVehicleTypeId() {
        return vehicleTypeId;
    }

    public void setVehicleTypeId(String vehicleTypeId) {
        this.vehicleTypeId = vehicleTypeId;
    }

    public List<JourneyListBean> getJourneyList() {
        return journeyList;
    }

    public void setJourneyList(List<JourneyListBean> journeyList) {
        this.journeyList = journeyList;
    }

    public static class JourneyListBean implements Serializable {

        private AirportBean airport;
        /**
         * charterCount and charterType are plain ints; nothing in this class links them to
         * orderType or distance.
         */
        private int charterCount;
        private int charterType;
        private int distance;
        private int orderType;

        public AirportBean getAirport() {
            return airport;
        }

        public void setAirport(AirportBean airport) {
            this.airport = airport;
        }

        public int getCharterCount() {
            return charterCount;
        }

        public void setCharterCount(int charterCount) {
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

        /**
         * Has the same three fields as AirPlane's airportId, pricingRegion and type, so one
         * AirPlane can fill one AirportBean field by field.
         */
        public static class AirportBean implements Serializable {

            private int airportId;
            private int pricingRegion;
            private int type;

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
}

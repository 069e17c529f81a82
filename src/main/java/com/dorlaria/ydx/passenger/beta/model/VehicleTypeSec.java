/*
 * Holds a nested price listing: an order type plus a list of journeys, each with a distance and a
 * list of price entries, one per vehicle type. All three levels are plain mutable data with
 * getters and setters and no logic, so callers fill and read them directly. Every level implements
 * Serializable because serializing the outer object also serializes its lists and their elements.
 * A non-serializable element or list implementation anywhere in the tree would make serialization
 * fail with NotSerializableException.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;
import java.util.List;

public class VehicleTypeSec implements Serializable {

    /**
     * Starts at 0 until set; no range is checked here.
     */
    private int orderType;
    /**
     * Null until a setter assigns it, so readers must check for null before iterating; the setter
     * stores the caller's list reference rather than a copy.
     */
    private List<JourneyPriceListBean> journeyPriceList;

    public int getOrderType() {
        return orderType;
    }
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public List<JourneyPriceListBean> getJourneyPriceList() {
        return journeyPriceList;
    }
    public void setJourneyPriceList(List<JourneyPriceListBean> journeyPriceList) {
        this.journeyPriceList = journeyPriceList;
    }

    /**
     * One journey entry, pairing a distance with the list of per-vehicle-type price entries.
     */
    public static class JourneyPriceListBean implements Serializable{

        /**
         * A double here, while JourneyPrice keeps its distance as a float, so putting this value
         * into JourneyPrice needs an explicit cast and can lose precision.
         */
        private double distance;
        private List<PricesByVehicleTypeBean> pricesByVehicleType;

        public double getDistance() {
            return distance;
        }
        public void setDistance(double distance) {
            this.distance = distance;
        }

        public List<PricesByVehicleTypeBean> getPricesByVehicleType() {
            return pricesByVehicleType;
        }
        public void setPricesByVehicleType(List<PricesByVehicleTypeBean> pricesByVehicleType) {
            this.pricesByVehicleType = pricesByVehicleType;
        }

        /**
         * One vehicle type's price entry; its amounts mix int and double fields, so expressions
         * combining them are promoted to double arithmetic.
         */
        public static class PricesByVehicleTypeBean implements Serializable{

            private String typeId;
            private String typeNo;
            private String typeName;
            /**
             * oriPrices and proPrices hold whole numbers only, unlike the double fields prices and
             * mileagePrice below.
             */
            private int oriPrices;
            private int proPrices;
            /**
             * These three fields are typed Object, so readers must check or cast the runtime type,
             * and any value stored here must itself be Serializable or serializing this entry
             * fails.
             */
            private Object charterTypeNo;
            private Object charterTypeName;
            /**
             * charter_price is a double while charter_km_included and the two extra_per_ rates are
             * ints.
             */
            private double charter_price;
            private int charter_km_included;
            private Object charter_hour_included;
            private int extra_per_km;
            private int extra_per_hour;
            private double prices;
            private double mileagePrice;//里程费

            /**
             * Defaults to 0 when unset; no allowed values are enforced here.
             */
            private int priceType;

            public int getPriceType() {
                return priceType;
            }
            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }

            public double getMileagePrice() {
                return mileagePrice;
            }
            public void setMileagePrice(double mileagePrice) {
                this.mileagePrice = mileagePrice;
            }

            public String getTypeId() {
                return typeId;
            }
            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getTypeNo() {
                return typeNo;
            }
            public void setTypeNo(String typeNo) {
                this.typeNo = typeNo;
            }

            public String getTypeName() {
                return typeName;
            }
            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public int getOriPrices() {
                return oriPrices;
            }
            public void setOriPrices(int oriPrices) {
                this.oriPrices = oriPrices;
            }

            public int getProPrices() {
                return proPrices;
            }
            public void setProPrices(int proPrices) {
                this.proPrices = proPrices;
            }

            public Object getCharterTypeNo() {
                return charterTypeNo;
            }
            public void setCharterTypeNo(Object charterTypeNo) {
                this.charterTypeNo = charterTypeNo;
            }

            public Object getCharterTypeName() {
                return charterTypeName;
            }
            public void setCharterTypeName(Object charterTypeName) {
                this.charterTypeName = charterTypeName;
            }

            public double getCharter_price() {
                return charter_price;
            }
            public void setCharter_price(double charter_price) {
                this.charter_price = charter_price;
            }

            public int getCharter_km_included() {
                return charter_km_included;
            }
            public void setCharter_km_included(int charter_km_included) {
                this.charter_km_included = charter_km_included;
            }

            public Object getCharter_hour_included() {
                return charter_hour_included;
            }
            public void setCharter_hour_included(Object charter_hour_included) {
                this.charter_hour_included = charter_hour_included;
            }

            public int getExtra_per_km() {
                return extra_per_km;
            }
            public void setExtra_per_km(int extra_per_km) {
                this.extra_per_km = extra_per_km;
            }

            public int getExtra_per_hour() {
                return extra_per_hour;
            }
            public void setExtra_per_hour(int extra_per_hour) {
                this.extra_per_hour = extra_per_hour;
            }

            public double getPrices() {
                return prices;
            }
            public void setPrices(double prices) {
                this.prices = prices;
            }
        }
    }
}

/*
 * Serializable pricing context for a passenger: an id, price code and promotion code ids, and a
 * city district that carries its own id.
 */
package com.dorlaria.ydx.passenger.beta.model;

import java.io.Serializable;

/**
 * 乘客的计价相关信息，id 为服务点 id
 */
public class UserImportantInfo implements Serializable {

    private int id;
    /**
     * Primitive ints, so a missing code reads as 0.
     */
    private int priceCodeId;
    private int promotionCodeId;
    /**
     * Null unless set, and getCityDistrict().getId() throws when it is absent.
     */
    private CityDistrictBean cityDistrict;

    public int getId() {
        return id;
    }

    public int getPriceCodeId() {
        return priceCodeId;
    }

    public int getPromotionCodeId() {
        return promotionCodeId;
    }

    public CityDistrictBean getCityDistrict() {
        return cityDistrict;
    }

    public static class CityDistrictBean implements Serializable {

        private int id;

        public int getId() {
            return id;
        }
    }
}

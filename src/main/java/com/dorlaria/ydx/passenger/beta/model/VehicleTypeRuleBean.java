/*
 * Id, type number and name are all strings here, unlike the ints in VehicleType. Matching the two
 * needs parsing or string comparison.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 可查询计价规则的车型
 */
public class VehicleTypeRuleBean {

    private String id;
    private String typeNo;
    private String typeName;

    public String getId() {
        return id;
    }

    public String getTypeNo() {
        return typeNo;
    }

    public String getTypeName() {
        return typeName;
    }
}

/*
 * Driver lookup result: a phone number, a user entity with last and first name, and a vehicle
 * entity with a plate number, each kept as a separate nested object.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 按用户 id 查询到的司机信息
 */
public class DriverInfo {

    private String cell;
    /**
     * Either nested object may be null. A call such as getVehicleEntity().getPlateNo() throws when
     * the vehicle entity is absent.
     */
    private UserEntityBean userEntity;
    private VehicleEntityBean vehicleEntity;

    public String getCell() {
        return cell;
    }

    public UserEntityBean getUserEntity() {
        return userEntity;
    }

    public VehicleEntityBean getVehicleEntity() {
        return vehicleEntity;
    }

    public static class UserEntityBean {

        private String lastName;
        private String firstName;

        public String getLastName() {
            return lastName;
        }

        public String getFirstName() {
            return firstName;
        }
    }

    public static class VehicleEntityBean {

        private String plateNo;

        public String getPlateNo() {
            return plateNo;
        }
    }
}

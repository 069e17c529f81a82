/*
 * Passenger profile: id, names, phone number, photo path, date of birth, gender and dispatcher.
 * Gender and dispatcher are nested objects that mirror the data, and the dispatcher links on to a
 * ServicePlace from the order package.
 */
package com.dorlaria.ydx.passenger.beta.model;

import com.dorlaria.ydx.passenger.beta.model.order.ServicePlace;

/**
 * 乘客信息
 */
public class UserInfo {

    private int id;
    private String firstName;
    private String lastName;
    private String cell;
    private String photoPath;
    /**
     * A primitive long, so it reads as 0 when the data has no date of birth.
     */
    private long dob;
    /**
     * Either nested object may be null, so chains such as getDispatcher().getServicePlace() need
     * null checks at each step.
     */
    private GenderBean gender;
    private DispatcherBean dispatcher;

    public int getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getCell() {
        return cell;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public long getDob() {
        return dob;
    }

    public GenderBean getGender() {
        return gender;
    }

    public DispatcherBean getDispatcher() {
        return dispatcher;
    }

    public static class GenderBean {

        /**
         * Gender is kept both as display text and as an int code.
         */
        private String genderName;
        private int genderCode;

        public String getGenderName() {
            return genderName;
        }

        public int getGenderCode() {
            return genderCode;
        }
    }

    public static class DispatcherBean {

        private int id;
        /**
         * Null unless set. ServicePlace is defined in the order package.
         */
        private ServicePlace servicePlace;

        public int getId() {
            return id;
        }

        public ServicePlace getServicePlace() {
            return servicePlace;
        }
    }
}

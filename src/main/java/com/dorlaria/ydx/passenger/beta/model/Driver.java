/*
 * Describes one driver offered to a passenger: contact and licence data, the vehicle, and the walk
 * and pickup estimates used to rank drivers. As a MultiItemEntity it reports a single view type to
 * the multi-item list adapter of the BaseRecyclerViewAdapterHelper library. As a Comparable it
 * lets a list of drivers be sorted, and compareTo hands every comparison to orderByTime. The
 * nested VehicleBean and VehicleModelBean carry the car and its model; VehicleBean masks the plate
 * number in its normal getter and gives the raw value through a second getter. All these classes
 * are Serializable, so any non-null field object must be serializable too.
 */
package com.dorlaria.ydx.passenger.beta.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dorlaria.ydx.passenger.beta.model.order.ServicePlace;

import java.io.Serializable;

public class Driver implements MultiItemEntity, Serializable, Comparable<Driver> {

    /**
     * View type returned by getItemType; every Driver reports this same value, 0.
     */
    public static final int DRIVER = 0;

    /**
     * Starts at 1 rather than the int default 0, so a driver built without calling setChoiceWalk
     * reports 1.
     */
    private int choiceWalk = 1;
    private boolean suggestionWalk;//是否推荐走路
    /**
     * Walk estimates are set from outside; orderByTime reads walkTime together with
     * suggestionWalk, but never walkDistance.
     */
    private double walkDistance;
    private int walkTime;

    /**
     * Pickup estimates: orderByTime compares driverArriveTime when the other driver does not
     * suggest walking, while driverArrivedDistance plays no part in ordering.
     */
    private double driverArrivedDistance;
    private int driverArriveTime;


    private String cell;
    private String description;
    private String driverLicenseNo;
    private String driverLicenseOff;
    private String driverLicenseOn;
    private String driverType;
    private Franchisee franchisee;
    /**
     * Because the field name itself starts with get, its accessors are getGetDriverLicenseDate and
     * setGetDriverLicenseDate, and a tool that maps fields by accessor name sees the property as
     * getDriverLicenseDate.
     */
    private String getDriverLicenseDate;
    private int id;
    private String name;
    private int rating;
    private String driverPhotoPath;
    private ServicePlace servicePlace;
    private Status status;
    private int todayOrderCount;
    private int userId;
    /**
     * Vehicle data for this driver; it is null until setVehicle is called, so callers reaching the
     * plate or model through it need a null check.
     */
    private VehicleBean vehicle;
    private GpsVo gpsVo;


    public int getChoiceWalk() {
        return choiceWalk;
    }

    public void setChoiceWalk(int choiceWalk) {
        this.choiceWalk = choiceWalk;
    }

    public boolean isSuggestionWalk() {
        return suggestionWalk;
    }

    public void setSuggestionWalk(boolean suggestionWalk) {
        this.suggestionWalk = suggestionWalk;
    }

    public double getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(double walkDistance) {
        this.walkDistance = walkDistance;
    }

    public int getWalkTime() {
        return walkTime;
    }

    public void setWalkTime(int walkTime) {
        this.walkTime = walkTime;
    }

    public double getDriverArrivedDistance() {
        return driverArrivedDistance;
    }

    public void setDriverArrivedDistance(double driverArrivedDistance) {
        this.driverArrivedDistance = driverArrivedDistance;
    }

    public int getDriverArriveTime() {
        return driverArriveTime;
    }

    public void setDriverArriveTime(int driverArriveTime) {
        this.driverArriveTime = driverArriveTime;
    }

    public String getCell() {
        return cell;
    }

    public void setCell(String cell) {
        this.cell = cell;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getDriverLicenseOff() {
        return driverLicenseOff;
    }

    public void setDriverLicenseOff(String driverLicenseOff) {
        this.driverLicenseOff = driverLicenseOff;
    }

    public String getDriverLicenseOn() {
        return driverLicenseOn;
    }

    public void setDriverLicenseOn(String driverLicenseOn) {
        this.driverLicenseOn = driverLicenseOn;
    }

    public String getDriverType() {
        return driverType;
    }

    public void setDriverType(String driverType) {
        this.driverType = driverType;
    }

    public Franchisee getFranchisee() {
        return franchisee;
    }

    public void setFranchisee(Franchisee franchisee) {
        this.franchisee = franchisee;
    }

    public String getGetDriverLicenseDate() {
        return getDriverLicenseDate;
    }

    public void setGetDriverLicenseDate(String getDriverLicenseDate) {
        this.getDriverLicenseDate = getDriverLicenseDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        this.rating = rating;
    }

    public ServicePlace getServicePlace() {
        return servicePlace;
    }

    public void setServicePlace(ServicePlace servicePlace) {
        this.servicePlace = servicePlace;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public int getTodayOrderCount() {
        return todayOrderCount;
    }

    public void setTodayOrderCount(int todayOrderCount) {
        this.todayOrderCount = todayOrderCount;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public VehicleBean getVehicle() {
        return vehicle;
    }

    public void setVehicle(VehicleBean vehicle) {
        this.vehicle = vehicle;
    }

    @Override
    public int getItemType() {
        // Always 0 (DRIVER), so the adapter treats every driver as the same item type.
        return DRIVER;
    }

    @Override
    public int compareTo(@NonNull Driver driver) {
        // Ordering depends only on suggestionWalk, walkTime and driverArriveTime of the two
        // drivers, and the result is only ever 1 or -1.
        return orderByTime(driver);
    }


    /**
     * desc: 走路时间少的排在前面
     */

    private int orderByTime(@NonNull Driver driver) {
        // 对方推荐走路时，只有本方也推荐走路且走路时间更短才排在前面
        if (driver.isSuggestionWalk()) {
            int walkTime = driver.getWalkTime();
            // This driver goes first (-1) only if it also suggests walking and has a strictly
            // shorter walk. Example: walk times of 5 here and 8 there give -1; 8 and 5 give 1; 5
            // and 5 give 1. If this driver does not suggest walking, the result is 1 whatever the
            // times.
            return !isSuggestionWalk() || getWalkTime() >= walkTime ? 1 : -1;
        }
        // 本方不推荐走路且到达时间大于对方到达时间时排在后面
        int arriveTime = driver.getDriverArriveTime();
        // This line is reached only when the other driver does not suggest walking. If this driver
        // suggests walking, the result is -1 at once. Otherwise the arrive times decide: 300 here
        // against 200 there gives 1, while 200 against 300, or 200 against 200, gives -1.
        return !isSuggestionWalk() && getDriverArriveTime() > arriveTime ? 1 : -1;
    }

    public String getDriverPhotoPath() {
        return driverPhotoPath;
    }

    public void setDriverPhotoPath(String driverPhotoPath) {
        this.driverPhotoPath = driverPhotoPath;
    }

    /**
     * 车辆信息
     */
    public static class VehicleBean implements Serializable {

        /**
         * Availability is kept as an int; no value of it is interpreted inside this class.
         */
        private int available;
        private String description;
        private String engineId;
        private int id;
        private String owner;
        private String plateNo;
        private String registerDate;
        private VehicleModelBean vehicleModel;
        private String vin;
        /**
         * Location data attached to the vehicle, separate from the driver's own gpsVo field.
         */
        private LbsInfo lbsInfo;

        public LbsInfo getLbsInfo() {
            return lbsInfo;
        }

        public void setLbsInfo(LbsInfo lbsInfo) {
            this.lbsInfo = lbsInfo;
        }


        public int getAvailable() {
            return available;
        }

        public void setAvailable(int available) {
            this.available = available;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getEngineId() {
            return engineId;
        }

        public void setEngineId(String engineId) {
            this.engineId = engineId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOwner() {
            return owner;
        }

        public void setOwner(String owner) {
            this.owner = owner;
        }

        /**
         * Returns the masked plate from filterPlateNo and never returns null: a null or empty
         * plate comes back as an empty string.
         */
        public String getPlateNo() {
            return filterPlateNo(plateNo);
        }

        /**
         * Returns the stored plate unmasked and unchanged, including null when none was set; use
         * this where the full number is needed.
         */
        public String getPlateNoSec() {
            return plateNo;
        }

        // 车牌号中间部分打码显示
        private String filterPlateNo(String plateNo) {
            if (TextUtils.isEmpty(plateNo)) return "";
            // Plates shorter than 7 characters are returned unmasked, e.g. "AB123" stays "AB123",
            // while longer ones keep their tail, so "ABCDEFGH" becomes "ABCXXFGH".
            if (plateNo.length() >= 7) {
                // The first three characters are kept, indexes 3 and 4 become "XX", and
                // the rest is kept. Example: "ABCDEFG" gives "ABCXXFG", still 7 characters.
                return plateNo.substring(0, 3) + "XX" + plateNo.substring(5);
            } else
                return plateNo;
        }

        public void setPlateNo(String plateNo) {
            this.plateNo = plateNo;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public VehicleModelBean getVehicleModel() {
            return vehicleModel;
        }

        public void setVehicleModel(VehicleModelBean vehicleModel) {
            this.vehicleModel = vehicleModel;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        /**
         * Brand, colour, size and type of the vehicle model; passengerSize and trunkSize are plain
         * ints with no limits applied here.
         */
        public static class VehicleModelBean implements Serializable {

            private String brand;
            private String color;
            private String description;
            private int id;
            private String model;
            private int passengerSize;
            private int trunkSize;
            private VehicleType vehicleType;

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getModel() {
                return model;
            }

            public void setModel(String model) {
                this.model = model;
            }

            public int getPassengerSize() {
                return passengerSize;
            }

            public void setPassengerSize(int passengerSize) {
                this.passengerSize = passengerSize;
            }

            public int getTrunkSize() {
                return trunkSize;
            }

            public void setTrunkSize(int trunkSize) {
                this.trunkSize = trunkSize;
            }

            public VehicleType getVehicleType() {
                return vehicleType;
            }

            public void setVehicleType(VehicleType vehicleType) {
                this.vehicleType = vehicleType;
            }
        }
    }


    public GpsVo getGpsVo() {
        return gpsVo;
    }

    public void setGpsVo(GpsVo gpsVo) {
        this.gpsVo = gpsVo;
    }

    private int compare(int first, int second) {
        return first == second ? -1 : second - first;
    }
}

/*
 * Full detail of one order: identifiers and timing, prices, driver and passenger, vehicle type,
 * payment method, applied voucher, journey segments, rating and a mileage-based fare breakdown.
 * Every field is read through a getter, and there are no setters. Nested bean classes mirror the
 * nested objects of the data. The rating and fare classes implement Serializable, while
 * OrderDetail, StatusBean and JourneyListBean do not.
 */
package com.dorlaria.ydx.passenger.beta.model;

import com.dorlaria.ydx.passenger.beta.model.order.Journey;
import com.dorlaria.ydx.passenger.beta.model.order.Passenger;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情。坐标为乘以 1000000 后的整数；scheduledTime 为空或 "0" 时是实时单。
 */
public class OrderDetail {

    /**
     * Order number string, the same kind of key LastOrder carries in its orderNo.
     */
    private String orderNo;
    /**
     * A wrapper object rather than a plain int, so reading the code through
     * getStatus().getOrderStatusNo() throws when status is null.
     */
    private StatusBean status;
    /**
     * A primitive int, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
    private int paymentStatus;
    private int priceType;
    /**
     * Compare it as text rather than parsing it: "0".equals(value) handles null, while
     * Long.parseLong throws on null or empty input.
     */
    private String scheduledTime;
    /**
     * Primitive longs, so an absent createTime or departTime reads as 0 rather than null.
     */
    private long createTime;
    private long departTime;
    /**
     * Three separate doubles that this class never combines. Each one defaults to 0.0 when absent.
     */
    private double orderPrice;
    private double realPrice;
    private double extraCharge;
    /**
     * False by default, so chat stays off unless the data sets it.
     */
    private boolean enableChats;
    private Driver driver;
    private Passenger passenger;
    /**
     * Shares the Serializable VehicleType class, and it is null unless set.
     */
    private VehicleType vehicleType;
    /**
     * Shares the Payment class, whose method number can be changed through its setter after
     * filling.
     */
    private Payment paymentMethod;
    /**
     * Borrows the voucher list item type, so a voucher on an order has the same fields as one in a
     * VouchersByStatus page. It is null unless set.
     */
    private VouchersByStatus.DataListBean voucherEntity;
    /**
     * LastOrder holds a list of the same element type, so code that reads journeys can serve both
     * classes. The list itself may be null or empty.
     */
    private List<JourneyListBean> journeyList;
    /**
     * Serializable together with its tags, so a rating can be handed on as one object.
     */
    private RatingByorderBean ratingByorder;
    /**
     * Null unless set. When present, it carries both the summary fees and the per-segment
     * breakdown.
     */
    private MileagePriceVoBean mileagePriceVo;

    public String getOrderNo() {
        return orderNo;
    }

    public StatusBean getStatus() {
        return status;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public int getPriceType() {
        return priceType;
    }

    public String getScheduledTime() {
        return scheduledTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getDepartTime() {
        return departTime;
    }

    public double getOrderPrice() {
        return orderPrice;
    }

    public double getRealPrice() {
        return realPrice;
    }

    public double getExtraCharge() {
        return extraCharge;
    }

    public boolean isEnableChats() {
        return enableChats;
    }

    public Driver getDriver() {
        return driver;
    }

    public Passenger getPassenger() {
        return passenger;
    }

    public VehicleType getVehicleType() {
        return vehicleType;
    }

    public Payment getPaymentMethod() {
        return paymentMethod;
    }

    public VouchersByStatus.DataListBean getVoucherEntity() {
        return voucherEntity;
    }

    public List<JourneyListBean> getJourneyList() {
        return journeyList;
    }

    public RatingByorderBean getRatingByorder() {
        return ratingByorder;
    }

    public MileagePriceVoBean getMileagePriceVo() {
        return mileagePriceVo;
    }

    /**
     * 订单状态
     */
    public static class StatusBean {

        /**
         * The only field of the status object. Its values are plain ints with no mapping defined
         * in this class.
         */
        private int orderStatusNo;

        public int getOrderStatusNo() {
            return orderStatusNo;
        }
    }

    /**
     * 行程轨迹点
     */
    public static class TraceBean {
    }

    /**
     * 一段行程
     */
    public static class JourneyListBean {

        /**
         * Departure and destination types come from Journey, so the place fields are defined
         * there.
         */
        private Journey.DepartureBean departure;
        private Journey.DestinationBean destination;
        private OrderTypeBean orderType;
        /**
         * Primitive ints, so waitingTime, airportId and airportServiceType each read as 0 when the
         * segment does not carry them.
         */
        private int waitingTime;
        private int airportId;
        private int airportServiceType;
        /**
         * A string that is null when absent. It is not converted to a number.
         */
        private String flightNo;

        public Journey.DepartureBean getDeparture() {
            return departure;
        }

        public Journey.DestinationBean getDestination() {
            return destination;
        }

        public OrderTypeBean getOrderType() {
            return orderType;
        }

        public int getWaitingTime() {
            return waitingTime;
        }

        public int getAirportId() {
            return airportId;
        }

        public int getAirportServiceType() {
            return airportServiceType;
        }

        public String getFlightNo() {
            return flightNo;
        }

        /**
         * 行程类型
         */
        public static class OrderTypeBean {

            /**
             * Two separate ints are kept for the type. Code that checks the type should read one
             * of them consistently.
             */
            private int id;
            private int orderTypeNo;

            public int getId() {
                return id;
            }

            public int getOrderTypeNo() {
                return orderTypeNo;
            }
        }
    }

    /**
     * 乘客对本单的评价
     */
    public static class RatingByorderBean implements Serializable {

        /**
         * The overall star value is an int, and the tag list holds per-label detail that may be
         * null or empty.
         */
        private int star;
        private List<TagsBean> tags;

        public int getStar() {
            return star;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public static class TagsBean implements Serializable {

            private int id;
            private String tagName;
            /**
             * Each tag carries its own tagValue and tagStar, separate from the rating's overall
             * star.
             */
            private int tagValue;
            private int tagStar;

            public int getId() {
                return id;
            }

            public String getTagName() {
                return tagName;
            }

            public int getTagValue() {
                return tagValue;
            }

            public int getTagStar() {
                return tagStar;
            }
        }
    }

    /**
     * 车费明细（里程计价）
     */
    public static class MileagePriceVoBean implements Serializable {

        /**
         * Stored as received, and nothing in this class derives it from the other fees.
         */
        private double totalFee;
        /**
         * The minimum fee, hours and mileage sit beside the over-limit fields, and the class
         * applies no threshold logic itself.
         */
        private double minFee;
        private double minHours;
        private double minMileage;
        private double mileagePrice;
        private double timePrice;
        /**
         * Each over-limit amount is paired with its own fee, as in overMileage with
         * overMileageFee, overTime with overTimeFee, and overLongDistance with
         * overLongDistanceFee.
         */
        private double overMileage;
        private double overMileageFee;
        private double overTime;
        private double overTimeFee;
        private double overLongDistance;
        private double overLongDistanceFee;
        /**
         * Highway, bridge, extra, other and night fees and capPrice are independent doubles, each
         * 0.0 when absent.
         */
        private double highwayFee;
        private double bridgeFee;
        private double extraFee;
        private double otherFee;
        private double nightFee;
        private double capPrice;
        /**
         * Null unless set, so check it before reading the segment lists.
         */
        private MileageSegmentBean mileageSegment;

        public double getTotalFee() {
            return totalFee;
        }

        public double getMinFee() {
            return minFee;
        }

        public double getMinHours() {
            return minHours;
        }

        public double getMinMileage() {
            return minMileage;
        }

        public double getMileagePrice() {
            return mileagePrice;
        }

        public double getTimePrice() {
            return timePrice;
        }

        public double getOverMileage() {
            return overMileage;
        }

        public double getOverMileageFee() {
            return overMileageFee;
        }

        public double getOverTime() {
            return overTime;
        }

        public double getOverTimeFee() {
            return overTimeFee;
        }

        public double getOverLongDistance() {
            return overLongDistance;
        }

        public double getOverLongDistanceFee() {
            return overLongDistanceFee;
        }

        public double getHighwayFee() {
            return highwayFee;
        }

        public double getBridgeFee() {
            return bridgeFee;
        }

        public double getExtraFee() {
            return extraFee;
        }

        public double getOtherFee() {
            return otherFee;
        }

        public double getNightFee() {
            return nightFee;
        }

        public double getCapPrice() {
            return capPrice;
        }

        public MileageSegmentBean getMileageSegment() {
            return mileageSegment;
        }

        /**
         * 分时段的里程费、时长费和低速费
         */
        public static class MileageSegmentBean implements Serializable {

            /**
             * baseFee sits apart from the three totals, and none of the totals is computed here.
             */
            private double baseFee;
            private double totalMileage;
            private double totalMileageFee;
            /**
             * The mileage, time and jam lists share one shape: each entry has int start and end
             * bounds plus an amount with its fee. A total amount and a total fee sit beside each
             * list.
             */
            private List<MileageListBean> mileageList;
            private double totalTime;
            private double totalTimeFee;
            private List<TimeListBean> timeList;
            private double totalJams;
            private double totalJamsFee;
            private List<JamsListBean> jamsList;

            public double getBaseFee() {
                return baseFee;
            }

            public double getTotalMileage() {
                return totalMileage;
            }

            public double getTotalMileageFee() {
                return totalMileageFee;
            }

            public List<MileageListBean> getMileageList() {
                return mileageList;
            }

            public double getTotalTime() {
                return totalTime;
            }

            public double getTotalTimeFee() {
                return totalTimeFee;
            }

            public List<TimeListBean> getTimeList() {
                return timeList;
            }

            public double getTotalJams() {
                return totalJams;
            }

            public double getTotalJamsFee() {
                return totalJamsFee;
            }

            public List<JamsListBean> getJamsList() {
                return jamsList;
            }

            public static class MileageListBean implements Serializable {

                /**
                 * Int bounds of this entry's time window. Time and jam entries use the same pair.
                 */
                private int startTime;
                private int endTime;
                private double mileage;
                private double mileageFee;

                public int getStartTime() {
                    return startTime;
                }

                public int getEndTime() {
                    return endTime;
                }

                public double getMileage() {
                    return mileage;
                }

                public double getMileageFee() {
                    return mileageFee;
                }
            }

            public static class TimeListBean implements Serializable {

                private int startTime;
                private int endTime;
                private double time;
                private double timeFee;

                public int getStartTime() {
                    return startTime;
                }

                public int getEndTime() {
                    return endTime;
                }

                public double getTime() {
                    return time;
                }

                public double getTimeFee() {
                    return timeFee;
                }
            }

            public static class JamsListBean implements Serializable {

                private int startTime;
                private int endTime;
                private double jams;
                private double jamsFee;

                public int getStartTime() {
                    return startTime;
                }

                public int getEndTime() {
                    return endTime;
                }

                public double getJams() {
                    return jams;
                }

                public double getJamsFee() {
                    return jamsFee;
                }
            }
        }
    }
}

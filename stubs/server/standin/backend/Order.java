/*
 * Stand-in backend (not the real dispatch server): one ride order as the backend keeps it, and the
 * two shapes the app reads it in: the nested detail (LastOrder / OrderDetail: status, journeyList,
 * driver, passenger...) and the flat row (SchecdulBean: orderStatusId, orderPrice...).
 * Coordinates are kept as the app sends them: degrees times 1e6.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class Order {

    /** Order statuses (ParmConstant.ORDER_*). */
    static final int CREATED = 1;
    static final int DRIVER_ACCEPT = 2;
    static final int DRIVER_REFUSE = 3;
    static final int DRIVER_AT_PASSENGER = 4;
    static final int ARRIVED = 5;
    static final int VERIFIED = 6;
    static final int COMPLETE = 7;
    static final int EVALUATED = 8;
    static final int REFUND = 9;
    static final int CANCELED = 10;

    static final String[] STATUS_NAMES = {"", "已创建", "司机已接单", "司机已拒绝", "司机已到达", "已到达目的地",
            "车辆校验结束", "已完成", "已评价", "已退款", "已取消"};

    /** One leg of the trip. */
    static final class Journey {
        String departAddress;
        double departLat;
        double departLng;
        String destAddress;
        double destLat;
        double destLng;
        /** km, as the app sends it */
        double distance;
        double orderPrice;
        int orderTypeNo = 1;
        int waitingTime;
        String description;
        JsonObject airport;
    }

    long id;
    String orderNo;
    long userId;
    long createTime;
    long scheduledTime;
    long departTime;
    int status = CREATED;
    /** 1 paid; 0 unpaid; for a ride booked for someone else, -2 unpaid (the booker pays) or -1 unpaid (the rider pays). */
    int paymentStatus;
    int paymentMethodId = 2;
    int priceType;
    int vehicleTypeId;
    int servicePlaceId;
    double orderPrice;
    double realPrice;
    String description;
    JsonObject passenger;
    final List<Journey> journeys = new ArrayList<>();
    /** The voucher that paid the whole fare (pay/notpay), as VouchersByStatus.DataListBean; null if none. */
    JsonObject voucherEntity;
    /** Booking and trip (BookingApi, TripApi): the driver on the order, tolls, the fare breakdown, the rating. */
    Driver driver;
    double extraCharge;
    JsonObject mileagePriceVo;
    JsonObject ratingByorder;
    final TripApi.Trip trip = new TripApi.Trip();

    boolean isScheduled() {
        return scheduledTime > 0;
    }

    boolean isCancelable() {
        return status == CREATED || status == DRIVER_ACCEPT || status == DRIVER_AT_PASSENGER;
    }

    /** Unpaid once the ride has reached its end and nobody has paid yet (a voucher that covered the fare leaves nothing to pay). */
    boolean isUnpaid() {
        return paymentStatus <= 0 && voucherEntity == null && status >= ARRIVED && status <= EVALUATED;
    }

    JsonObject detailJson() {
        JsonArray legs = new JsonArray();
        for (Journey j : journeys) {
            legs.add(Json.obj(
                    "departure", Json.obj("address", j.departAddress, "lat", j.departLat, "lng", j.departLng),
                    "destination", Json.obj("address", j.destAddress, "lat", j.destLat, "lng", j.destLng),
                    "distance", j.distance,
                    "orderPrice", j.orderPrice,
                    "orderType", Json.obj("id", j.orderTypeNo, "orderTypeNo", j.orderTypeNo),
                    "waitingTime", j.waitingTime,
                    "description", j.description,
                    "airport", j.airport,
                    "airportId", j.airport == null ? null : j.airport.get("airportId"),
                    "airportServiceType", j.airport == null ? null : j.airport.get("airportServiceType"),
                    "flightNo", j.airport == null ? null : j.airport.get("flightNo")));
        }
        return Json.obj(
                "id", id,
                "orderNo", orderNo,
                "createTime", createTime,
                // an order for now has no scheduled time (null, as the app's detail screens read it)
                "scheduledTime", isScheduled() ? scheduledTime : null,
                "departTime", departTime,
                "status", Json.obj("orderStatusNo", status, "name", STATUS_NAMES[status]),
                "paymentStatus", paymentStatus,
                "paymentMethodId", paymentMethodId,
                "priceType", priceType,
                "orderPrice", orderPrice,
                "realPrice", realPrice,
                "vehicleTypeId", vehicleTypeId,
                "servicePlaceId", servicePlaceId,
                "orderCreatorId", userId,
                "description", description,
                "passenger", passenger,
                "voucherEntity", voucherEntity,
                "driver", driver == null ? null : driver.json(),
                "vehicleType", BookingApi.vehicleTypeJson(vehicleTypeId),
                "paymentMethod", BookingApi.paymentJson(paymentMethodId),
                "extraCharge", extraCharge,
                "enableChats", driver != null && status >= DRIVER_ACCEPT && status <= VERIFIED,
                "mileagePriceVo", mileagePriceVo,
                "ratingByorder", ratingByorder,
                "journeyList", legs);
    }

    /** Status names of the order list rows (as OrderListActivity names a status it is told of). */
    static final String[] LIST_STATUS_NAMES = {"", "已创建", "司机已接单", "司机拒单", "已接乘客", "已到达",
            "已司机确认费用", "已完成", "已乘客评价", "已退款", "已取消"};

    /**
     * The order as one row of a paged list (OrderList.DataListBean / UnStartScheduledOrder):
     * orderEntity, orderStatusName, vehicleTypeName and journeyEntityList (coordinates as ints).
     */
    JsonObject listRowJson(String vehicleTypeName) {
        JsonArray legs = new JsonArray();
        int n = 0;
        for (Journey j : journeys) {
            JsonObject a = j.airport == null ? new JsonObject() : j.airport;
            legs.add(Json.obj(
                    "id", id * 10 + (++n),
                    "orderId", id,
                    "orderTypeId", j.orderTypeNo,
                    "airportId", a.get("airportId"),
                    "airportServiceType", a.get("airportServiceType"),
                    "airportServiceTime", a.has("airportServiceTime") ? a.get("airportServiceTime") : Json.value(0),
                    "flightNo", a.get("flightNo"),
                    "startPlace", j.departAddress,
                    "startLongitude", Math.round(j.departLng),
                    "startLatitude", Math.round(j.departLat),
                    "endPlace", j.destAddress,
                    "endLongitude", Math.round(j.destLng),
                    "endLatitude", Math.round(j.destLat),
                    "waitingTime", j.waitingTime,
                    "distance", j.distance,
                    "orderPrice", j.orderPrice,
                    "description", j.description));
        }
        long passengerId = passenger != null && passenger.has("id") && passenger.get("id").isJsonPrimitive()
                ? passenger.get("id").getAsLong() : 0;
        JsonObject entity = Json.obj(
                "id", id,
                "orderNo", orderNo,
                "createTime", createTime,
                "scheduledTime", scheduledTime,
                "departTime", departTime,
                "orderPrice", orderPrice,
                "realPrice", realPrice,
                "extraCharge", extraCharge,
                "orderStatusId", status,
                "servicePlaceId", servicePlaceId,
                "paymentMethodId", paymentMethodId,
                "driverId", driver == null ? 0 : driver.id,
                "orderCreatorId", userId,
                "passengerId", passengerId,
                "vehicleTypeId", vehicleTypeId,
                "description", description,
                "paymentStatus", paymentStatus);
        return Json.obj(
                "orderEntity", entity,
                "orderStatusName", LIST_STATUS_NAMES[status],
                "vehicleTypeName", vehicleTypeName,
                "journeyEntityList", legs);
    }

    JsonObject rowJson() {
        return Json.obj(
                "id", id,
                "orderNo", orderNo,
                "createTime", createTime,
                "scheduledTime", scheduledTime,
                "departTime", departTime,
                "orderPrice", orderPrice,
                "realPrice", realPrice,
                "orderStatusId", status,
                "servicePlaceId", servicePlaceId,
                "paymentMethodId", paymentMethodId,
                "orderCreatorId", userId,
                "vehicleTypeId", vehicleTypeId,
                "description", description,
                "paymentStatus", paymentStatus,
                "priceType", priceType);
    }
}

/*
 * Stand-in backend (not the real dispatch server): the trip. Order details, where the car is and
 * the track it drove, the cars around a point, voice uploads and chat with the driver (/app/chats), rating tags and ratings,
 * the one-tap alarm; and the driver's side, which a run or test plays through State: accept
 * (2002), positions along the straight way to the passenger and on to the destination (1301),
 * start (1304), arrival (1230 for a taxi, 2003 otherwise), fare confirmed (2004), "no driver"
 * (2010, which only the old socket reads; over STOMP the app waits out its own timer), messages
 * to the passenger. Events go to the passenger's /queue/<uid>, chat to /queue/chats-<uid>, chat
 * receipts (9999 sent, 1111 failed, data = the message id the app put in the receipt header) to
 * /user/topic/chats. The car moves at 30 km/h of simulated time; the trip's fare follows the
 * distance it drove and the time that took.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class TripApi {

    /** Longest move of the car between two reported positions (metres). */
    static final double STEP = 400;

    /** How far from a point of the map the cars around it are (metres). */
    static final double NEARBY = 10000;

    private TripApi() {
    }

    /** What the backend keeps of an order's dispatch and trip. */
    static final class Trip {
        /** The city code the app booked in (fare rules). */
        String city;
        int findDriver = 2;
        /** The driver the passenger picked (manual path), 0 = none. */
        int chosenDriverId;
        /** Fix times of the car at the start and at the arrival (epoch ms, simulated). */
        long startedAt;
        long arrivedAt;
        /** Metres driven with the passenger. */
        double metres;
        /** Positions since the start ($GPRMC) and their fix times. */
        final List<String> track = new ArrayList<>();
        final List<Long> trackTimes = new ArrayList<>();
        /** What the passenger sent the driver (text, or the address of a voice message). */
        final List<String> toDriver = new ArrayList<>();
    }

    static void register(Routes r) {
        State s = r.state;

        r.add("GET", "passenger/order/v2/getOrderInfoByNo", req -> {
            State.User u = r.caller(req);
            JsonObject detail;
            synchronized (s) {
                Order o = s.order(req.param("orderNo"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                detail = o.detailJson();
            }
            return Routes.withETag(req, Json.envelope(Json.OK, "成功", detail));
        });
        r.add("POST", "passenger/order/getOrderInfoByNo", req -> {
            State.User u = r.caller(req);
            synchronized (s) {
                Order o = s.order(req.param("orderNo"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                return Json.ok(o.detailJson());
            }
        });

        r.add("POST", "location/getVehicleLastLacationByPlateNo", req -> {
            r.caller(req);
            String plate = req.param("plateNo");
            synchronized (s) {
                for (Driver d : s.drivers) {
                    if (d.plateNo.equals(plate)) {
                        return Json.ok(Json.obj("gprmc", d.gprmc()));
                    }
                }
            }
            return Json.ok(null);
        });
        // The cars around a point of the home map (the older home screen, MainActivity): plate,
        // driver state and where the car's GPS puts it (WGS-84). A guest sees them too.
        r.add("POST", "location/getAnyVehicle", req -> {
            JsonObject p = req.params();
            double lat = Json.num(p, "latitude", 0);
            double lng = Json.num(p, "longitude", 0);
            JsonArray cars = new JsonArray();
            synchronized (s) {
                for (Driver d : s.drivers) {
                    if (Driver.distance(lat, lng, d.lat, d.lng) <= NEARBY) {
                        double[] gps = Driver.toGps(d.lat, d.lng);
                        cars.add(Json.obj(
                                "userId", d.userId,
                                "plateNo", d.plateNo,
                                "userStatusModel", Driver.statusJson(d.isBusy()),
                                "location", Json.obj("latitude", gps[0], "longitude", gps[1])));
                    }
                }
            }
            return Json.ok(cars);
        });
        // A car tapped on the map: its driver, found by the driver's user id (the car's userId above).
        r.add("POST", "driverapp/driver/getDriverInfoByUserId", req -> {
            int id = Json.integer(req.params(), "id", 0);
            synchronized (s) {
                for (Driver d : s.drivers) {
                    if (d.userId == id) {
                        return Json.ok(Json.obj("cell", d.cell,
                                "userEntity", Json.obj("lastName", d.name.substring(0, 1), "firstName", d.name.substring(1)),
                                "vehicleEntity", Json.obj("plateNo", d.plateNo)));
                    }
                }
            }
            return Json.refused("司机不存在");
        });
        r.add("POST", "location/getLocationByOrderNo", req -> {
            State.User u = r.caller(req);
            synchronized (s) {
                Order o = s.order(req.param("orderNo"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                return Json.ok(track(o, 0));
            }
        });
        r.add("GET", "basedata/v2/getTrack", req -> {
            State.User u = r.caller(req);
            JsonArray points;
            synchronized (s) {
                Order o = s.order(req.param("orderNo"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                String from = req.param("startTime");
                points = track(o, from == null || from.isEmpty() ? 0 : (long) Double.parseDouble(from));
            }
            return Routes.withETag(req, Json.envelope(Json.OK, "成功", points));
        });

        r.add("POST", "basedata/uploadAudio", req -> {
            r.caller(req);
            HttpRequest.Part file = req.parts().get("file");
            if (file == null || file.data.length == 0) {
                return Json.refused("语音文件为空");
            }
            String type = file.contentType == null || file.contentType.contains("*") ? "audio/wav" : file.contentType;
            synchronized (s) {
                return Json.ok(HomeApi.base(req) + s.saveUpload("audio", file.fileName, type, file.data));
            }
        });

        r.add("POST", "passenger/getRatingTags", req -> {
            JsonObject tags = new JsonObject();
            for (int star = 1; star <= 5; star++) {
                JsonArray list = new JsonArray();
                for (String[] row : State.table("server/rating_tags.tsv")) {
                    if (Integer.parseInt(row[1].trim()) == star) {
                        list.add(tag(row));
                    }
                }
                tags.add("ratingTags" + star, list);
            }
            return Json.ok(tags);
        });
        r.add("POST", "passenger/ratingDriver", req -> {
            State.User u = r.caller(req);
            JsonObject p = req.params();
            int star = Json.integer(p, "star", 0);
            if (star < 1 || star > 5) {
                return Json.refused("请选择评价星级");
            }
            synchronized (s) {
                Order o = s.order(Json.str(p, "orderId"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                if (o.driver == null || o.status < Order.ARRIVED || o.status == Order.REFUND || o.status == Order.CANCELED) {
                    return Json.refused("行程结束后才能评价");
                }
                if (o.ratingByorder != null) {
                    return Json.refused("该订单已评价");
                }
                JsonArray tags = new JsonArray();
                JsonElement ids = p.get("tags");
                if (ids != null && ids.isJsonArray()) {
                    for (JsonElement id : ids.getAsJsonArray()) {
                        for (String[] row : State.table("server/rating_tags.tsv")) {
                            if (row[0].trim().equals(id.getAsString().trim())) {
                                tags.add(tag(row));
                            }
                        }
                    }
                }
                o.ratingByorder = Json.obj("star", star, "tags", tags);
                o.driver.ratingSum += star;
                o.driver.ratingCount++;
            }
            return Json.ok(true);
        });

        // The one-tap alarm works logged out as well (the SOS screen opens from home).
        r.add("POST", "basedata/psgAlarm", req -> {
            State.User u;
            try {
                u = r.caller(req);
            } catch (Routes.Refused notLoggedIn) {
                u = null;
            }
            JsonObject p = req.params();
            String at = Json.str(p, "address");
            String text = String.format("%1$tF %1$tT 乘客%2$s在%3$s（%4$s,%5$s）报警%6$s",
                    System.currentTimeMillis(), u == null ? "（未登录）" : u.cell, at == null ? "未知地点" : at,
                    Json.str(p, "latitude"), Json.str(p, "longitude"),
                    Json.str(p, "orderNo") == null ? "" : "，订单" + Json.str(p, "orderNo"));
            synchronized (s) {
                s.alarms.add(text);
            }
            return Json.ok("报警信息已发送至平台");
        });

        s.broker.onSend("/app/chats", (from, destination, body, headers) -> {
            JsonObject p = BookingApi.paramsOf(body);
            String failure = null;
            synchronized (s) {
                Order o = p == null ? null : s.order(Json.str(p, "orderNo"));
                if (o == null || o.userId != from.userId) {
                    failure = "订单不存在";
                } else if (o.driver == null) {
                    failure = "司机尚未接单";
                } else if (o.status == Order.CANCELED || o.status >= Order.COMPLETE) {
                    failure = "行程已结束";
                } else {
                    o.trip.toDriver.add(Json.str(p, "message"));
                }
            }
            publish(s, from.userId, "/user/topic/chats", Json.obj(
                    "code", failure == null ? 9999 : 1111,
                    "data", headers.get("receipt"),
                    "message", failure == null ? "发送成功" : failure));
        });
    }

    static JsonObject tag(String[] row) {
        return Json.obj("id", Integer.parseInt(row[0].trim()), "tagName", row[2],
                "tagValue", Integer.parseInt(row[3].trim()), "tagStar", Integer.parseInt(row[1].trim()));
    }

    /** The trip's positions from a time on (LocationByOrderNoBean). */
    static JsonArray track(Order o, long from) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < o.trip.track.size(); i++) {
            if (o.trip.trackTimes.get(i) >= from) {
                list.add(Json.obj("gprmc", o.trip.track.get(i)));
            }
        }
        return list;
    }

    static void publish(State s, long userId, String destination, JsonObject body) {
        if (s.broker != null) {
            s.broker.publishToUser(userId, destination, Json.GSON.toJson(body));
        }
    }

    // ---------------------------------------------------------------- the driver's side

    private static Order need(State s, String orderNo) {
        Order o = s.order(orderNo);
        if (o == null) {
            throw new IllegalArgumentException("no order " + orderNo);
        }
        return o;
    }

    private static Order needStatus(State s, String orderNo, int... statuses) {
        Order o = need(s, orderNo);
        for (int st : statuses) {
            if (o.status == st) {
                return o;
            }
        }
        throw new IllegalStateException("order " + orderNo + " is " + Order.STATUS_NAMES[o.status]);
    }

    /** Where the driver is headed: the passenger until the start, then the destination (degrees). */
    private static double[] goal(Order o) {
        Order.Journey j = o.journeys.get(0);
        if (o.status == Order.DRIVER_ACCEPT) {
            return new double[]{j.departLat / 1e6, j.departLng / 1e6};
        }
        Order.Journey last = o.journeys.get(o.journeys.size() - 1);
        if (last.destLat == 0 && last.destLng == 0) {
            return new double[]{j.departLat / 1e6, j.departLng / 1e6};
        }
        return new double[]{last.destLat / 1e6, last.destLng / 1e6};
    }

    private static boolean isTaxi(Order o) {
        return o.journeys.get(0).orderTypeNo == 4;
    }

    /** A driver takes the order (the given one, else the one the passenger picked, else the nearest free car of its type). */
    static int accept(State s, String orderNo, int driverId) {
        JsonObject event;
        long uid;
        Driver d;
        synchronized (s) {
            Order o = needStatus(s, orderNo, Order.CREATED);
            int wanted = driverId != 0 ? driverId : o.trip.chosenDriverId;
            d = wanted != 0 ? BookingApi.driverOf(s, wanted) : nearestFree(s, o);
            if (d == null) {
                throw new IllegalStateException(wanted != 0 ? "no driver " + wanted : "no free driver");
            }
            if (d.isBusy()) {
                throw new IllegalStateException("driver " + d.id + " is on another order");
            }
            o.driver = d;
            o.status = Order.DRIVER_ACCEPT;
            d.fixTime = Math.max(d.fixTime, System.currentTimeMillis());
            d.todayOrders++;
            Order.Journey j = o.journeys.get(0);
            BookingApi.ServicePlace sp = BookingApi.servicePlace(d.servicePlaceId);
            event = Json.obj("code", 2002, "message", "司机已接单", "data", Json.obj(
                    "id", String.valueOf(d.id),
                    "orderNo", o.orderNo,
                    "firstName", d.name,
                    "lastName", "",
                    "cell", d.cell,
                    "photoPath", "http://" + Driver.HOST + "/static/drivers/" + d.photo,
                    "plateNo", d.plateNo,
                    "brand", d.brand,
                    "model", d.model,
                    "color", d.color,
                    "departLat", j.departLat / 1e6,
                    "departLng", j.departLng / 1e6,
                    "departAddress", j.departAddress,
                    "servicePlaceLatitude", sp == null ? 0 : Math.round(sp.place.lat * 1e6),
                    "servicePlaceLongitude", sp == null ? 0 : Math.round(sp.place.lng * 1e6),
                    "walkToService", false));
            uid = o.userId;
        }
        publish(s, uid, "/queue/" + uid, event);
        return d.id;
    }

    private static Driver nearestFree(State s, Order o) {
        Order.Journey j = o.journeys.get(0);
        Driver best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Driver d : s.drivers) {
                if (d.isBusy() || pass == 0 && d.vehicleTypeId != o.vehicleTypeId) {
                    continue;
                }
                double m = Driver.distance(d.lat, d.lng, j.departLat / 1e6, j.departLng / 1e6);
                if (m < bestDistance) {
                    best = d;
                    bestDistance = m;
                }
            }
        }
        return best;
    }

    /** Dispatch finds nobody for the order: 2010 (NoDriver) to the passenger; the order stays open. */
    static void noDriver(State s, String orderNo) {
        JsonObject event;
        long uid;
        synchronized (s) {
            Order o = needStatus(s, orderNo, Order.CREATED);
            event = Json.obj("code", 2010, "message", "暂无司机接单", "data", Json.obj("orderNo", o.orderNo));
            uid = o.userId;
        }
        publish(s, uid, "/queue/" + uid, event);
    }

    /** The car moves one step (at most STEP metres) toward its goal and reports it (1301); true once there. */
    static boolean driveStep(State s, String orderNo) {
        JsonObject event;
        long uid;
        boolean there;
        synchronized (s) {
            Order o = needStatus(s, orderNo, Order.DRIVER_ACCEPT, Order.DRIVER_AT_PASSENGER);
            Driver d = o.driver;
            double[] goal = goal(o);
            d.fixTime = Math.max(d.fixTime, System.currentTimeMillis());
            move(o, d, goal, STEP);
            there = Driver.distance(d.lat, d.lng, goal[0], goal[1]) < 1;
            double[] gps = Driver.toGps(d.lat, d.lng);
            event = Json.obj("code", 1301, "message", "司机位置", "data", Json.obj(
                    "orderNo", o.orderNo,
                    "gprmc", d.gprmc(),
                    "latitude", Math.round(gps[0] * 1e6),
                    "longitude", Math.round(gps[1] * 1e6)));
            uid = o.userId;
        }
        publish(s, uid, "/queue/" + uid, event);
        return there;
    }

    /** Moves the car, and records the move on the trip once the passenger is aboard. */
    private static void move(Order o, Driver d, double[] goal, double metres) {
        double moved = d.moveToward(goal[0], goal[1], metres);
        if (o.status == Order.DRIVER_AT_PASSENGER) {
            o.trip.metres += moved;
            o.trip.track.add(d.gprmc());
            o.trip.trackTimes.add(d.fixTime);
        }
    }

    /** Drives step by step to the goal, reporting each position; returns how many were sent. */
    static int driveToGoal(State s, String orderNo) {
        int n = 1;
        while (!driveStep(s, orderNo)) {
            n++;
        }
        return n;
    }

    /** The passenger is aboard and the trip starts (1304); a car not yet at the passenger is put there. */
    static void startTrip(State s, String orderNo) {
        JsonObject event;
        long uid;
        synchronized (s) {
            Order o = needStatus(s, orderNo, Order.DRIVER_ACCEPT);
            Driver d = o.driver;
            double[] pickup = goal(o);
            d.lat = pickup[0];
            d.lng = pickup[1];
            d.knots = 0;
            d.fixTime = Math.max(d.fixTime, System.currentTimeMillis());
            o.status = Order.DRIVER_AT_PASSENGER;
            o.trip.startedAt = d.fixTime;
            o.trip.track.add(d.gprmc());
            o.trip.trackTimes.add(d.fixTime);
            event = Json.obj("code", 1304, "message", "行程开始", "data", Json.obj("orderNo", o.orderNo));
            uid = o.userId;
        }
        publish(s, uid, "/queue/" + uid, event);
    }

    /**
     * The car reaches the destination (the rest of the way is driven without reports): status 5,
     * 1230 for a taxi, else 2003. An order with a fare by estimate (price type 1) is priced from the
     * trip now; a per-kilometre one when the driver confirms the fare; a taxi's fare is its meter's.
     */
    static void arrive(State s, String orderNo) {
        JsonObject event;
        long uid;
        synchronized (s) {
            Order o = needStatus(s, orderNo, Order.DRIVER_AT_PASSENGER);
            Driver d = o.driver;
            double[] goal = goal(o);
            d.fixTime = Math.max(d.fixTime, System.currentTimeMillis());
            while (Driver.distance(d.lat, d.lng, goal[0], goal[1]) >= 1) {
                move(o, d, goal, STEP);
            }
            d.knots = 0;
            o.status = Order.ARRIVED;
            o.trip.arrivedAt = d.fixTime;
            if (!isTaxi(o) && o.priceType != 2) {
                settle(o, 0);
            }
            event = Json.obj("code", isTaxi(o) ? 1230 : 2003, "message", "已到达目的地",
                    "data", Json.obj("orderNo", o.orderNo));
            uid = o.userId;
        }
        publish(s, uid, "/queue/" + uid, event);
    }

    /** The driver confirms the fare of the arrived trip, with the tolls paid on the way (2004). */
    static void confirmFee(State s, String orderNo, double highwayFee) {
        JsonObject event;
        long uid;
        synchronized (s) {
            Order o = needStatus(s, orderNo, Order.ARRIVED);
            if (!isTaxi(o)) {
                settle(o, highwayFee);
            }
            o.extraCharge = BookingApi.money(highwayFee);
            o.status = Order.VERIFIED;
            event = Json.obj("code", 2004, "message", "司机已确认费用", "data", Json.obj("orderNo", o.orderNo));
            uid = o.userId;
        }
        publish(s, uid, "/queue/" + uid, event);
    }

    /** Prices the trip by its rule from the distance driven and the time it took (MileagePriceVo). */
    private static void settle(Order o, double highwayFee) {
        double km = o.trip.metres / 1000;
        double minutes = (o.trip.arrivedAt - o.trip.startedAt) / 60000.0;
        int orderType = o.journeys.get(0).orderTypeNo;
        int[] charter = BookingApi.charterOf(orderType);
        if (charter != null) {
            BookingApi.CharterRule r = BookingApi.charterRule(charter[0], charter[1], o.trip.city, o.vehicleTypeId);
            if (r == null) {
                return;
            }
            double total = BookingApi.charterFare(r, km, minutes);
            double overKm = r.priceType == 2 ? 0 : Math.max(0, km - r.kmIncluded);
            double overMinutes = r.priceType == 2 ? 0 : Math.max(0, minutes - r.hours * 60);
            o.orderPrice = total;
            o.mileagePriceVo = Json.obj(
                    "totalFee", BookingApi.money(total + highwayFee),
                    "minFee", r.priceType == 2 ? 0 : r.price,
                    "minHours", r.priceType == 2 ? 0 : r.hours * 60,
                    "minMileage", r.priceType == 2 ? 0 : r.kmIncluded,
                    "mileagePrice", r.priceType == 2 ? r.mileagePrice : r.extraPerKm,
                    "timePrice", BookingApi.money(r.extraPerHour / 60.0),
                    "overMileage", Math.round(overKm * 1000),
                    "overMileageFee", BookingApi.money(overKm * r.extraPerKm),
                    "overTime", BookingApi.round(overMinutes),
                    "overTimeFee", BookingApi.money(overMinutes / 60 * r.extraPerHour),
                    "overLongDistance", 0, "overLongDistanceFee", 0,
                    "highwayFee", highwayFee, "bridgeFee", 0, "extraFee", 0, "otherFee", 0, "nightFee", 0,
                    "capPrice", 0,
                    "mileageSegment", r.priceType == 2 ? segment(0, km, total, minutes, 0) : null);
            return;
        }
        BookingApi.Rule r = BookingApi.rule(orderType, o.trip.city, o.vehicleTypeId);
        if (r == null || r.priceType == 3) {
            return;
        }
        BookingApi.Fare f = BookingApi.fare(r, km, minutes, BookingApi.isNight(o.trip.startedAt), o.isScheduled());
        o.orderPrice = f.total;
        o.mileagePriceVo = Json.obj(
                "totalFee", BookingApi.money(f.total + highwayFee),
                "minFee", r.flagFall,
                "minHours", r.minMinutes,
                "minMileage", r.minMileage,
                "mileagePrice", r.mileagePrice,
                "timePrice", r.timePrice,
                "overMileage", Math.round(f.beyondKm * 1000),
                "overMileageFee", f.beyondKmFee,
                "overTime", f.beyondMinutes,
                "overTimeFee", f.beyondMinutesFee,
                "overLongDistance", Math.round(f.longKm * 1000),
                "overLongDistanceFee", f.longFee,
                "highwayFee", highwayFee, "bridgeFee", 0, "extraFee", f.reservation, "otherFee", f.other,
                "nightFee", f.nightFee, "capPrice", 0,
                "mileageSegment", segment(r.flagFall, km, f.beyondKmFee, minutes, f.beyondMinutesFee));
    }

    /** Mileage, time and low-speed parts of a fare (one band each: the whole day). */
    private static JsonObject segment(double baseFee, double km, double mileageFee, double minutes, double timeFee) {
        JsonArray mileage = new JsonArray();
        mileage.add(Json.obj("startTime", 0, "endTime", 24, "mileage", BookingApi.round(km), "mileageFee", mileageFee));
        JsonArray time = new JsonArray();
        time.add(Json.obj("startTime", 0, "endTime", 24, "time", BookingApi.round(minutes), "timeFee", timeFee));
        return Json.obj("baseFee", baseFee,
                "totalMileage", Math.round(km * 1000), "totalMileageFee", mileageFee, "mileageList", mileage,
                "totalTime", BookingApi.round(minutes), "totalTimeFee", timeFee, "timeList", time,
                "totalJams", 0, "totalJamsFee", 0, "jamsList", new JsonArray());
    }

    /** The driver writes to the passenger (text, or the address of a voice message). */
    static void driverSays(State s, String orderNo, String message, boolean audio) {
        JsonObject event;
        long uid;
        synchronized (s) {
            Order o = need(s, orderNo);
            if (o.driver == null) {
                throw new IllegalStateException("order " + orderNo + " has no driver");
            }
            event = Json.obj("data", Json.GSON.toJson(Json.obj("audio", audio, "message", message, "orderNo", o.orderNo)));
            uid = o.userId;
        }
        publish(s, uid, "/queue/chats-" + uid, event);
    }
}

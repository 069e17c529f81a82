/*
 * Stand-in backend (not the real dispatch server): booking. Fare estimates and fare rules computed
 * from the trip's distance and duration and the rules held in stubs/data/server (fare_rules.tsv,
 * charter_rules.tsv), vehicle types, airports and their terminals (places of
 * stubs/data/amap/places.tsv), the flight table, service places, franchisees and their drivers,
 * payment methods, the passengers an account books for, and the orders themselves: over STOMP
 * (/app/need/<uid> creates or re-sends one, /app/cancel/<uid> cancels it) and over REST (the manual
 * driver choice: createSpecialOrder, tryAgain, assignOrderToDriver; the unstarted scheduled orders).
 * Nothing here dispatches by itself: a run or test plays the driver through State (see TripApi).
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads the places, vehicle types, fare and charter rules, terminals, service places, franchisees
 * and payment methods from tab-separated tables into static lists, once. It registers REST routes
 * and two STOMP send handlers that read those lists together with the shared State. Prices come
 * from rule() or charterRule(), which take the city's row and fall back to the "*" row, and from
 * fare(), which adds the flag fall, the charges beyond the included km and minutes, the
 * long-distance and night extras, the reservation fee and other fees, then rounds the sum to
 * cents. Orders are built by fromStomp (the /app/need body, whose non-empty token becomes the
 * order number) or fromSOrder (the REST shape); both go through newOrder, which appends to
 * State.orders, and both count the booked-for passenger in savedPassengers. The manual-driver
 * routes set trip.chosenDriverId only when the driver, found by id or user id, is not busy, and
 * /app/cancel marks a cancelable order of the sender CANCELED.
 */
final class BookingApi {

    private BookingApi() {
    }

    // ---------------------------------------------------------------- data the backend holds

    /** A place of stubs/data/amap/places.tsv (map coordinates). */
    static final class Place {
        String name;
        String address;
        String city;
        String cityCode;
        double lat;
        double lng;
        String type;
    }

    static final class VehicleType {
        int id;
        String typeName;
        int typeNo;
        int available;
    }

    /** A row of fare_rules.tsv. */
    static final class Rule {
        int orderType;
        String city;
        int vehicleTypeId;
        int priceType;
        double flagFall;
        double minMileage;
        double minMinutes;
        double mileagePrice;
        double timePrice;
        double longDistance;
        double longExtra;
        double nightExtra;
        double reservationFee;
        double otherFee;
    }

    /** A row of charter_rules.tsv. */
    static final class CharterRule {
        int charterType;
        int hours;
        String city;
        int vehicleTypeId;
        int priceType;
        double price;
        int kmIncluded;
        int extraPerKm;
        int extraPerHour;
        double mileagePrice;
    }

    /** A fare worked out by a rule for a distance and a duration. */
    static final class Fare {
        double km;
        double minutes;
        double minFee;
        double beyondKm;
        double beyondKmFee;
        double beyondMinutes;
        double beyondMinutesFee;
        double longKm;
        double longFee;
        double nightFee;
        double reservation;
        double other;
        double total;
    }

    /** An airport terminal the service covers (airports.tsv + its place). */
    static final class Terminal {
        int id;
        String airportNo;
        int pricingRegion;
        Place place;
        /** The airport (the 飞机场 place whose name begins the terminal's) and the rest of the name. */
        String airportName;
        String terminalName;
    }

    /** A flight of the flight table. */
    static final class Flight {
        String flightNo;
        /** "daily" or yyyy-MM-dd. */
        String days;
        String fromCity;
        String airport;
        String terminal;
        String departs;
        String lands;
        /** A flight a run added: its take-off and landing (epoch ms), else 0. */
        long departsAt;
        long landsAt;
    }

    static final class ServicePlace {
        int id;
        String shortName;
        String fullName;
        Place place;
        int available;

        /** As the app's ServicePlace bean (coordinates times 1e6). */
        JsonObject json() {
            return Json.obj("id", id, "fullName", fullName,
                    "latitude", Math.round(place.lat * 1e6), "longitude", Math.round(place.lng * 1e6));
        }
    }

    /** A passenger an account booked a ride for (PassengerListBean). */
    static final class SavedPassenger {
        int id;
        String cell;
        String lastName;
        String firstName;
        int ridingTimes;
    }

    static final List<Place> PLACES = loadPlaces();
    static final List<VehicleType> VEHICLE_TYPES = loadVehicleTypes();
    static final List<Rule> RULES = loadRules();
    static final List<CharterRule> CHARTER_RULES = loadCharterRules();
    static final List<Terminal> TERMINALS = loadTerminals();
    static final List<ServicePlace> SERVICE_PLACES = loadServicePlaces();
    static final List<String[]> FRANCHISEES = State.table("server/franchisees.tsv");
    static final List<String[]> PAYMENTS = State.table("server/payments.tsv");

    /** Order types of a chartered car, and the (charterType, hours) each one books. */
    static int[] charterOf(int orderType) {
        switch (orderType) {
            case 7:
                return new int[]{2, 2};
            case 11:
                return new int[]{2, 3};
            case 3:
                return new int[]{0, 4};
            case 6:
                return new int[]{1, 8};
            default:
                return null;
        }
    }

    static Place place(String name) {
        for (Place p : PLACES) {
            if (p.name.equals(name)) {
                return p;
            }
        }
        return null;
    }

    static VehicleType vehicleType(int id) {
        for (VehicleType t : VEHICLE_TYPES) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    static String vehicleTypeName(int id) {
        VehicleType t = vehicleType(id);
        return t == null ? "" : t.typeName;
    }

    /** The vehicle type as the app's VehicleType bean, or null. */
    static JsonObject vehicleTypeJson(int id) {
        VehicleType t = vehicleType(id);
        return t == null ? null : Json.obj("id", t.id, "typeName", t.typeName, "typeNo", t.typeNo,
                "available", t.available, "carTypeImg", 0);
    }

    /** The payment method (by its number) as the app's Payment bean, or null. */
    static JsonObject paymentJson(int methodNo) {
        for (String[] row : PAYMENTS) {
            if (Integer.parseInt(row[1].trim()) == methodNo) {
                return Json.obj("id", Integer.parseInt(row[0].trim()), "methodNo", methodNo, "methodName", row[2],
                        "available", Integer.parseInt(row[3].trim()));
            }
        }
        return null;
    }

    static ServicePlace servicePlace(int id) {
        for (ServicePlace sp : SERVICE_PLACES) {
            if (sp.id == id) {
                return sp;
            }
        }
        return null;
    }

    /** A franchisee as the app's Franchisee bean; listenningDriverCount counts its free drivers. */
    static JsonObject franchiseeJson(State s, int id) {
        for (String[] row : FRANCHISEES) {
            if (Integer.parseInt(row[0].trim()) != id) {
                continue;
            }
            int listening = 0;
            for (Driver d : s.drivers) {
                if (d.franchiseeId == id && !d.isBusy()) {
                    listening++;
                }
            }
            return Json.obj("id", id, "orgName", row[1], "available", Integer.parseInt(row[2].trim()),
                    "listenningDriverCount", listening,
                    "contactPerson", Json.obj("user", Json.obj("userStatus", Driver.statusJson(false))));
        }
        return null;
    }

    /** The fare rule for an order type, city and vehicle type: the city's row, else the "*" row. */
    static Rule rule(int orderType, String city, int vehicleTypeId) {
        Rule any = null;
        for (Rule r : RULES) {
            if (r.orderType != orderType || r.vehicleTypeId != vehicleTypeId) {
                continue;
            }
            if (r.city.equals(city)) {
                return r;
            }
            if (r.city.equals("*")) {
                any = r;
            }
        }
        return any;
    }

    static CharterRule charterRule(int charterType, int hours, String city, int vehicleTypeId) {
        CharterRule any = null;
        for (CharterRule r : CHARTER_RULES) {
            if (r.charterType != charterType || r.vehicleTypeId != vehicleTypeId
                    || (charterType == 2 && r.hours != hours)) {
                continue;
            }
            if (r.city.equals(city)) {
                return r;
            }
            if (r.city.equals("*")) {
                any = r;
            }
        }
        return any;
    }

    /** Minutes a drive of km takes on the road (the speed the AMap stand-in plans with). */
    static double minutesFor(double km) {
        return km * 1000 / Driver.SPEED / 60;
    }

    /** Whether a ride starting at this time pays the night extra (23:00 to 05:00). */
    static boolean isNight(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h >= 23 || h < 5;
    }

    static Fare fare(Rule r, double km, double minutes, boolean night, boolean reserved) {
        Fare f = new Fare();
        f.km = round(km);
        f.minutes = round(minutes);
        f.minFee = r.flagFall;
        f.beyondKm = round(Math.max(0, km - r.minMileage));
        f.beyondKmFee = money(f.beyondKm * r.mileagePrice);
        f.beyondMinutes = round(Math.max(0, minutes - r.minMinutes));
        f.beyondMinutesFee = money(f.beyondMinutes * r.timePrice);
        f.longKm = round(Math.max(0, km - r.longDistance));
        f.longFee = money(f.longKm * r.longExtra);
        f.nightFee = night ? money(km * r.nightExtra) : 0;
        f.reservation = reserved ? r.reservationFee : 0;
        f.other = r.otherFee;
        f.total = money(f.minFee + f.beyondKmFee + f.beyondMinutesFee + f.longFee + f.nightFee + f.reservation + f.other);
        return f;
    }

    /** What a charter costs for the km driven and minutes taken. */
    static double charterFare(CharterRule r, double km, double minutes) {
        if (r.priceType == 2) {
            return money(r.mileagePrice * km);
        }
        return money(r.price + r.extraPerKm * Math.max(0, km - r.kmIncluded)
                + r.extraPerHour * Math.max(0, minutes / 60 - r.hours));
    }

    static double money(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    // ---------------------------------------------------------------- the REST paths and STOMP

    static void register(Routes r) {
        State s = r.state;

        r.add("POST", "passenger/getEstimateFee", req -> Json.ok(estimate(req.params())));
        r.add("POST", "passenger/getEstimateFeeDetalis", req -> Json.ok(estimateDetail(req.params())));
        r.add("POST", "passenger/queryPriceRule", req -> Json.ok(priceRule(req.params())));
        r.add("POST", "passenger/getUsableVehicleList", req -> {
            JsonArray list = new JsonArray();
            for (VehicleType t : VEHICLE_TYPES) {
                boolean priced = false;
                for (Rule rule : RULES) {
                    priced |= rule.vehicleTypeId == t.id && rule.priceType != 3;
                }
                if (priced && t.available == 1) {
                    list.add(Json.obj("id", String.valueOf(t.id), "typeNo", String.valueOf(t.typeNo), "typeName", t.typeName));
                }
            }
            return Json.ok(list);
        });

        r.add("POST", "basedata/airport/getAirPortList", req -> {
            String city = req.param("cityNo");
            JsonArray list = new JsonArray();
            for (Terminal t : TERMINALS) {
                if (city == null || city.isEmpty() || city.equals(t.place.cityCode)) {
                    list.add(Json.obj("id", t.id, "airportName", t.place.name, "address", t.place.address,
                            "airportNo", t.airportNo, "latitude", Math.round(t.place.lat * 1e6),
                            "longitude", Math.round(t.place.lng * 1e6), "available", 1));
                }
            }
            return Json.ok(list.size() == 0 ? null : list);
        });
        r.add("POST", "ydxapp/getAirplaneInfo", req -> Json.ok(flight(s, req.param("flightNo"), req.param("flightdate"))));

        r.add("POST", "basedata/payment/getPaymentMethodList", req -> {
            JsonArray list = new JsonArray();
            for (String[] row : PAYMENTS) {
                list.add(paymentJson(Integer.parseInt(row[1].trim())));
            }
            return Json.ok(list);
        });

        r.add("POST", "dispatcherapp/dpr/getServicePlaceList", req -> {
            JsonArray list = new JsonArray();
            for (ServicePlace sp : SERVICE_PLACES) {
                list.add(Json.obj("id", sp.id, "shortName", sp.shortName, "fullName", sp.fullName,
                        "available", sp.available, "latitude", Math.round(sp.place.lat * 1e6),
                        "longitude", Math.round(sp.place.lng * 1e6)));
            }
            return Json.ok(list);
        });
        r.add("POST", "ydxapp/driver/getDriverListByServicePlace", req -> {
            r.caller(req);
            int place = Json.integer(req.params(), "servicePlaceId", 0);
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (Driver d : s.drivers) {
                    if (d.servicePlaceId == place) {
                        list.add(d.json());
                    }
                }
            }
            return Json.ok(list);
        });
        r.add("POST", "ydxapp/franchisee/getFranchiseeList", req -> {
            r.caller(req);
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (String[] row : FRANCHISEES) {
                    list.add(franchiseeJson(s, Integer.parseInt(row[0].trim())));
                }
            }
            return Json.ok(list);
        });

        r.add("POST", "passenger/getPassengerList", req -> {
            State.User u = r.caller(req);
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (SavedPassenger p : s.savedPassengers.getOrDefault(u.id, new ArrayList<>())) {
                    State.User account = s.userByCell(p.cell);
                    list.add(Json.obj("id", p.id, "cell", p.cell, "lastName", p.lastName, "firstName", p.firstName,
                            "ridingTimes", p.ridingTimes, "rating", null,
                            "userId", account == null ? null : account.id, "promotionCodeId", null));
                }
            }
            return Json.ok(list);
        });
        r.add("POST", "passenger/deletePassengerList", req -> {
            State.User u = r.caller(req);
            JsonElement ids = req.params().get("ids");
            if (ids == null || !ids.isJsonArray()) {
                return Json.refused("请选择要删除的乘车人");
            }
            synchronized (s) {
                List<SavedPassenger> list = s.savedPassengers.getOrDefault(u.id, new ArrayList<>());
                for (JsonElement id : ids.getAsJsonArray()) {
                    list.removeIf(p -> p.id == id.getAsInt());
                }
            }
            return Json.ok(true);
        });

        r.add("POST", "passenger/order/passengerScheduledOrder", req -> {
            State.User u = r.caller(req);
            JsonArray list = new JsonArray();
            synchronized (s) {
                for (Order o : s.ordersOf(u.id)) {
                    if (o.isScheduled() && (o.status == Order.CREATED || o.status == Order.DRIVER_ACCEPT)) {
                        list.add(o.listRowJson(vehicleTypeName(o.vehicleTypeId)));
                    }
                }
            }
            return Json.ok(list);
        });

        // The manual choice of a driver: the order goes to the driver the passenger picked; when
        // that driver is not free the order still stands and the answer is "no driver" (59).
        r.add("POST", "passenger/order/createSpecialOrder", req -> {
            State.User u = r.caller(req);
            JsonObject p = req.params();
            synchronized (s) {
                Order o = fromSOrder(s, u, p);
                Driver d = driverOf(s, Json.integer(p, "driverId", Json.integer(objOf(p, "orderParams"), "driverId", 0)));
                if (d == null || d.isBusy()) {
                    return HttpResponse.json(Json.envelope(59, "所选司机暂不能接单", o.orderNo));
                }
                o.trip.chosenDriverId = d.id;
                return Json.ok(o.orderNo);
            }
        });
        r.add("POST", "passenger/order/tryAgain", req -> {
            State.User u = r.caller(req);
            JsonObject p = req.params();
            synchronized (s) {
                Order o = s.order(Json.str(p, "orderNo"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                if (o.status != Order.CREATED) {
                    return Json.refused("订单已" + Order.STATUS_NAMES[o.status]);
                }
                o.trip.findDriver = Json.integer(p, "findDriver", o.trip.findDriver);
                Driver d = driverOf(s, Json.integer(p, "driverId", 0));
                if (d == null || d.isBusy()) {
                    return HttpResponse.json(Json.envelope(59, "所选司机暂不能接单", o.orderNo));
                }
                o.trip.chosenDriverId = d.id;
                return Json.ok(o.orderNo);
            }
        });
        r.add("POST", "dispatcherapp/order/assignOrderToDriver", req -> {
            State.User u = r.caller(req);
            JsonObject p = req.params();
            synchronized (s) {
                Order o = s.order(Json.str(p, "orderNo"));
                if (o == null || o.userId != u.id) {
                    return HttpResponse.json(Json.envelope(Json.OK, "订单不存在", false));
                }
                Driver d = driverOf(s, Json.integer(p, "driverId", 0));
                if (o.status != Order.CREATED) {
                    return HttpResponse.json(Json.envelope(Json.OK, "订单已" + Order.STATUS_NAMES[o.status], false));
                }
                if (d == null || d.isBusy()) {
                    return HttpResponse.json(Json.envelope(Json.OK, "该司机暂不能接单", false));
                }
                o.trip.chosenDriverId = d.id;
                return Json.ok(true);
            }
        });

        s.broker.onSend("/app/need/", (from, destination, body, headers) -> {
            JsonObject p = paramsOf(body);
            if (!destination.equals("/app/need/" + from.userId) || p == null) {
                return;
            }
            synchronized (s) {
                State.User u = s.users.get(from.userId);
                Order o = s.order(Json.str(p, "token"));
                if (u == null || (o != null && o.userId != u.id)) {
                    return;
                }
                if (o == null) {
                    fromStomp(s, u, p);
                } else if (o.status == Order.CREATED) {
                    // asked again ("再试试"): the same order is dispatched again
                    o.trip.findDriver = Json.integer(p, "findDriver", o.trip.findDriver);
                    o.priceType = Json.integer(p, "priceType", o.priceType);
                }
            }
        });
        s.broker.onSend("/app/cancel/", (from, destination, body, headers) -> {
            JsonObject p = paramsOf(body);
            if (!destination.equals("/app/cancel/" + from.userId) || p == null) {
                return;
            }
            synchronized (s) {
                Order o = s.order(Json.str(p, "token"));
                if (o != null && o.userId == from.userId && o.isCancelable()) {
                    o.status = Order.CANCELED;
                }
            }
        });
    }

    /** The "params" of a STOMP body {params, protocol}, or null. */
    static JsonObject paramsOf(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? objOf(e.getAsJsonObject(), "params") : null;
        } catch (RuntimeException notJson) {
            return null;
        }
    }

    /** The object under key (empty when absent or not an object). */
    static JsonObject objOf(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** A driver by its id or its user id (the app sends either), or null. */
    static Driver driverOf(State s, int id) {
        for (Driver d : s.drivers) {
            if (d.id == id || d.userId == id) {
                return d;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- orders

    /** A new order from what /app/need sent (the app's token is its order number). */
    static Order fromStomp(State s, State.User u, JsonObject p) {
        Order o = newOrder(s, u, Json.str(p, "token"));
        long now = System.currentTimeMillis();
        o.createTime = (long) Json.num(p, "createTime", now);
        o.departTime = (long) Json.num(p, "departTime", now);
        o.scheduledTime = (long) Json.num(p, "scheduledTime", 0);
        o.priceType = Json.integer(p, "priceType", 1);
        o.description = Json.str(p, "description");
        o.trip.city = o.description;
        o.trip.findDriver = Json.integer(p, "findDriver", 2);
        o.orderPrice = Json.num(p, "orderPrice", 0);
        o.paymentStatus = Json.integer(p, "paymentStatus", 0);
        o.paymentMethodId = Json.integer(p, "paymentMethodId", 2);
        o.vehicleTypeId = Json.integer(p, "vehicleTypeId", 0);
        o.servicePlaceId = Json.integer(p, "servicePlaceId", 0);
        o.passenger = passengerOf(p);
        JsonElement legs = p.get("journeyList");
        if (legs != null && legs.isJsonArray()) {
            for (JsonElement e : legs.getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                JsonObject from = objOf(l, "departure");
                JsonObject to = objOf(l, "destination");
                Order.Journey j = new Order.Journey();
                j.departAddress = Json.str(from, "address");
                j.departLat = Json.num(from, "lat", 0);
                j.departLng = Json.num(from, "lng", 0);
                j.destAddress = Json.str(to, "address");
                j.destLat = Json.num(to, "lat", 0);
                j.destLng = Json.num(to, "lng", 0);
                j.distance = Json.num(l, "distance", 0);
                j.orderPrice = Json.num(l, "orderPrice", 0);
                j.orderTypeNo = Json.integer(l, "orderTypeNo", 1);
                j.waitingTime = Json.integer(l, "waitingTime", 0);
                j.description = Json.str(l, "description");
                j.airport = objOf(l, "airport").size() == 0 ? null : objOf(l, "airport");
                o.journeys.add(j);
            }
        }
        savePassenger(s, u, o.passenger);
        return o;
    }

    /**
     * A special-car ride from one place to another in the first vehicle type, at the estimated fare, now
     * (scheduledTime 0) or at the time booked, for the account or for a passenger (Passenger, else null),
     * as the app sends it over /app/need.
     */
    static Order book(State s, State.User u, Place from, Place to, long scheduledTime, JsonObject passenger) {
        long now = System.currentTimeMillis();
        long depart = scheduledTime > 0 ? scheduledTime : now;
        int type = VEHICLE_TYPES.get(0).id;
        double metres = Math.round(Driver.distance(from.lat, from.lng, to.lat, to.lng));
        Rule r = rule(1, from.cityCode, type);
        double price = fare(r, metres / 1000, minutesFor(metres / 1000), isNight(depart), scheduledTime > 0).total;
        JsonObject leg = Json.obj(
                "departure", Json.obj("address", from.name, "lat", Math.round(from.lat * 1e6), "lng", Math.round(from.lng * 1e6)),
                "destination", Json.obj("address", to.name, "lat", Math.round(to.lat * 1e6), "lng", Math.round(to.lng * 1e6)),
                "distance", metres, "orderPrice", price, "orderTypeNo", 1);
        JsonArray legs = new JsonArray();
        legs.add(leg);
        return fromStomp(s, u, Json.obj("createTime", now, "departTime", depart, "scheduledTime", scheduledTime,
                "priceType", r.priceType, "description", from.cityCode, "orderPrice", price, "vehicleTypeId", type,
                "passenger", passenger, "journeyList", legs));
    }

    /** A new order from the REST shape of SOrder (journeylist, orderParams, orderTotalPrice...). */
    static Order fromSOrder(State s, State.User u, JsonObject p) {
        JsonObject op = objOf(p, "orderParams");
        Order o = newOrder(s, u, null);
        long now = System.currentTimeMillis();
        o.createTime = (long) Json.num(op, "createTime", now);
        o.departTime = (long) Json.num(op, "departTime", now);
        o.scheduledTime = (long) Json.num(op, "scheduledTime", 0);
        o.priceType = Json.integer(p, "priceType", 1);
        o.description = Json.str(op, "description");
        o.trip.city = o.description;
        o.trip.findDriver = Json.integer(p, "findDriver", 2);
        o.orderPrice = Json.num(p, "orderTotalPrice", 0);
        o.paymentMethodId = Json.integer(op, "paymentMethodId", 2);
        o.paymentStatus = Json.integer(op, "paymentStatus", 0);
        o.vehicleTypeId = Json.integer(op, "vehicleTypeId", 0);
        o.servicePlaceId = Json.integer(op, "servicePlaceId", 0);
        o.passenger = passengerOf(p);
        JsonElement legs = p.get("journeylist");
        if (legs != null && legs.isJsonArray()) {
            for (JsonElement e : legs.getAsJsonArray()) {
                JsonObject l = e.getAsJsonObject();
                Order.Journey j = new Order.Journey();
                j.departAddress = Json.str(l, "startPlace");
                j.departLat = Json.num(l, "startLatitude", 0);
                j.departLng = Json.num(l, "startLongitude", 0);
                j.destAddress = Json.str(l, "endPlace");
                j.destLat = Json.num(l, "endLatitude", 0);
                j.destLng = Json.num(l, "endLongitude", 0);
                j.distance = Json.num(l, "distance", 0);
                j.orderPrice = Json.num(l, "orderPrice", 0);
                j.orderTypeNo = Json.integer(l, "orderTypeId", 1);
                j.waitingTime = Json.integer(l, "waitingTime", 0);
                j.description = Json.str(l, "description");
                j.airport = objOf(l, "airport").size() == 0 ? null : objOf(l, "airport");
                o.journeys.add(j);
            }
        }
        savePassenger(s, u, o.passenger);
        return o;
    }

    private static Order newOrder(State s, State.User u, String orderNo) {
        Order o = new Order();
        o.id = s.orders.size() + 1;
        o.orderNo = orderNo != null && !orderNo.isEmpty() ? orderNo
                : String.format("YDX%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", System.currentTimeMillis(), o.id % 10000);
        o.userId = u.id;
        s.orders.add(o);
        return o;
    }

    private static JsonObject passengerOf(JsonObject p) {
        JsonObject passenger = objOf(p, "passenger");
        return passenger.size() == 0 ? null : passenger;
    }

    /** Remembers whom the account booked for (one entry per cell; rides counted). */
    private static void savePassenger(State s, State.User u, JsonObject passenger) {
        String cell = passenger == null ? null : Json.str(passenger, "cell");
        if (cell == null || cell.isEmpty()) {
            return;
        }
        List<SavedPassenger> list = s.savedPassengers.computeIfAbsent(u.id, k -> new ArrayList<>());
        SavedPassenger saved = null;
        for (SavedPassenger p : list) {
            if (p.cell.equals(cell)) {
                saved = p;
            }
        }
        if (saved == null) {
            saved = new SavedPassenger();
            saved.id = ++s.savedPassengerCount;
            saved.cell = cell;
            list.add(saved);
        }
        saved.lastName = Json.str(passenger, "lastName");
        saved.firstName = Json.str(passenger, "firstName");
        saved.ridingTimes++;
    }

    // ---------------------------------------------------------------- estimates and rules

    /** passenger/getEstimateFee: prices of every vehicle type for each leg (VehicleTypeSec), or null. */
    static JsonObject estimate(JsonObject p) {
        String city = Json.str(p, "cityId");
        long depart = (long) Json.num(p, "departTime", System.currentTimeMillis());
        boolean reserved = depart - System.currentTimeMillis() > 10 * 60 * 1000L;
        JsonArray legs = new JsonArray();
        int orderType = 1;
        JsonElement list = p.get("journeyList");
        if (list == null || !list.isJsonArray()) {
            return null;
        }
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject leg = e.getAsJsonObject();
            orderType = Json.integer(leg, "orderType", 1);
            JsonArray prices = new JsonArray();
            // the app sends the leg's driving distance in km (its route's metres / 1000)
            double metres = Json.num(leg, "distance", 0) * 1000;
            if (charterOf(orderType) != null) {
                int charterType = Json.integer(leg, "charterType", 2);
                int hours = charterType == 0 ? 4 : charterType == 1 ? 8 : Json.integer(leg, "charterCount", 2);
                for (VehicleType t : VEHICLE_TYPES) {
                    CharterRule r = charterRule(charterType, hours, city, t.id);
                    if (r != null) {
                        double price = r.priceType == 2 ? r.mileagePrice : r.price;
                        prices.add(Json.obj("typeId", String.valueOf(t.id), "typeNo", String.valueOf(t.typeNo),
                                "typeName", t.typeName, "priceType", r.priceType,
                                "oriPrices", Math.round(price), "proPrices", Math.round(price), "prices", price,
                                "mileagePrice", r.mileagePrice,
                                "charterTypeNo", charterType,
                                "charterTypeName", charterType == 0 ? "半日包租" : charterType == 1 ? "全日包租" : hours + "小时包车",
                                "charter_price", r.price, "charter_km_included", r.kmIncluded,
                                "charter_hour_included", r.hours, "extra_per_km", r.extraPerKm,
                                "extra_per_hour", r.extraPerHour));
                    }
                }
            } else {
                if (metres <= 0) {
                    metres = straight(p);
                }
                double km = metres / 1000;
                for (VehicleType t : VEHICLE_TYPES) {
                    Rule r = rule(orderType, city, t.id);
                    if (r == null) {
                        continue;
                    }
                    Fare f = fare(r, km, minutesFor(km), isNight(depart), reserved);
                    prices.add(Json.obj("typeId", String.valueOf(t.id), "typeNo", String.valueOf(t.typeNo),
                            "typeName", t.typeName, "priceType", r.priceType,
                            "oriPrices", Math.round(f.total), "proPrices", Math.round(f.total), "prices", f.total,
                            "mileagePrice", r.mileagePrice, "charterTypeNo", null, "charterTypeName", null,
                            "charter_price", 0, "charter_km_included", 0, "charter_hour_included", null,
                            "extra_per_km", 0, "extra_per_hour", 0));
                }
            }
            if (prices.size() == 0) {
                return null;
            }
            legs.add(Json.obj("distance", metres, "pricesByVehicleType", prices));
        }
        return legs.size() == 0 ? null : Json.obj("orderType", orderType, "journeyPriceList", legs);
    }

    /** Metres between the request's start and end (coordinates times 1e6), 0 without an end. */
    private static double straight(JsonObject p) {
        double sLat = Json.num(p, "startLatitude", 0) / 1e6;
        double sLng = Json.num(p, "startLongitude", 0) / 1e6;
        double eLat = Json.num(p, "endLatitude", 0) / 1e6;
        double eLng = Json.num(p, "endLongitude", 0) / 1e6;
        if (eLat == 0 && eLng == 0 || sLat == 0 && sLng == 0) {
            return 0;
        }
        return Math.round(Driver.distance(sLat, sLng, eLat, eLng));
    }

    /** passenger/getEstimateFeeDetalis: the breakdown for one vehicle type (EsmitateDetaliBean), or null. */
    static JsonObject estimateDetail(JsonObject p) {
        String city = Json.str(p, "cityId");
        int vehicleTypeId = Json.integer(p, "vehicleTypeId", 0);
        long depart = (long) Json.num(p, "departTime", System.currentTimeMillis());
        JsonElement list = p.get("journeyList");
        JsonObject leg = list != null && list.isJsonArray() && list.getAsJsonArray().size() > 0
                ? list.getAsJsonArray().get(0).getAsJsonObject() : new JsonObject();
        int orderType = Json.integer(leg, "orderType", 1);
        double metres = Json.num(leg, "distance", 0);
        if (metres <= 0) {
            metres = straight(p);
        }
        double km = metres / 1000;
        int[] charter = charterOf(orderType);
        if (charter != null) {
            int charterType = leg.has("charterType") ? Json.integer(leg, "charterType", charter[0]) : charter[0];
            int hours = charterType == 2 ? Json.integer(leg, "charterCount", charter[1]) : charter[1];
            CharterRule r = charterRule(charterType, hours, city, vehicleTypeId);
            if (r == null) {
                return null;
            }
            double total = r.priceType == 2 ? money(r.mileagePrice * km) : r.price;
            return Json.obj("charter", Json.obj("charter_price", r.price, "charter_km_included", r.kmIncluded,
                    "charter_hour_included", r.hours * 60, "extra_per_km", r.extraPerKm, "extra_per_hour", r.extraPerHour,
                    "longDistance", 0, "longDistanceFee", 0),
                    "minFee", 0, "distance", round(km), "distanceFee", r.priceType == 2 ? total : 0,
                    "time", round(minutesFor(km)), "timeFee", 0, "includeMileage", r.kmIncluded,
                    "includHours", r.hours * 60, "highwayFee", 0, "nightFee", 0, "reservation", 0,
                    "reservationFull", 0, "beyondMileage", 0, "beyondHours", 0, "beyondMileageFee", 0,
                    "beyondHoursFee", 0, "jamsTime", 0, "jamsTimeFee", 0, "longDistance", 0, "longDistanceFee", 0,
                    "total", total);
        }
        Rule r = rule(orderType, city, vehicleTypeId);
        if (r == null || r.priceType == 3) {
            return null;
        }
        boolean reserved = depart - System.currentTimeMillis() > 10 * 60 * 1000L;
        Fare f = fare(r, km, minutesFor(km), isNight(depart), reserved);
        // a flag fall that includes nothing charges the whole way (里程费, 时长费); a package, what lies beyond it
        boolean flat = r.minMileage <= 0 && r.minMinutes <= 0;
        return Json.obj("charter", null,
                "minFee", f.minFee, "includeMileage", r.minMileage, "includHours", r.minMinutes,
                "distance", flat ? f.beyondKm : 0, "distanceFee", flat ? f.beyondKmFee : 0,
                "time", flat ? f.beyondMinutes : 0, "timeFee", flat ? f.beyondMinutesFee : 0,
                "beyondMileage", flat ? 0 : f.beyondKm, "beyondMileageFee", flat ? 0 : f.beyondKmFee,
                "beyondHours", flat ? 0 : f.beyondMinutes, "beyondHoursFee", flat ? 0 : f.beyondMinutesFee,
                "longDistance", f.longKm, "longDistanceFee", f.longFee,
                "jamsTime", 0, "jamsTimeFee", 0, "nightFee", f.nightFee, "highwayFee", 0,
                "reservation", f.reservation, "reservationFull", 0, "total", f.total);
    }

    /** passenger/queryPriceRule: the rule of a city, order type and vehicle type (EstimateBean), or null. */
    static JsonObject priceRule(JsonObject p) {
        String city = Json.str(p, "cityCode");
        int orderType = Json.integer(p, "orderType", 1);
        int vehicleTypeId = Json.integer(p, "vehicleId", 0);
        Rule r = rule(orderType < 0 ? 1 : orderType, city, vehicleTypeId);
        if (r == null || r.priceType == 3) {
            return null;
        }
        boolean flat = r.minMileage <= 0 && r.minMinutes <= 0;
        return Json.obj(
                "name", vehicleTypeName(vehicleTypeId),
                "flagFallPrice", flat ? r.flagFall : 0,
                "dayMinFee", r.flagFall,
                "nightMinFee", r.flagFall,
                "minMileage", r.minMileage,
                "minHours", r.minMinutes,
                "mileagePrice", r.mileagePrice,
                "timePrice", r.timePrice,
                "jamsPrice", 0,
                "longDistance", r.longDistance,
                "longMileagePriceExtra", r.longExtra,
                "nightLongMileagePriceExtra", r.longExtra + r.nightExtra,
                "nightPriceExtra", r.nightExtra,
                "dayTime", 5,
                "nightTime", 23,
                "reservationFee", r.reservationFee,
                "otherFee", r.otherFee,
                "mileages", null,
                "times", null,
                "jams", null);
    }

    // ---------------------------------------------------------------- flights

    /**
     * ydxapp/getAirplaneInfo: the flight taking off on the day asked (AirPlane), or null for a flight
     * the table does not hold. An airport the service does not cover answers ids of -1.
     */
    static JsonObject flight(State s, String flightNo, String date) {
        if (flightNo == null) {
            return null;
        }
        long day = date == null ? System.currentTimeMillis() : (long) Double.parseDouble(date);
        Calendar asked = Calendar.getInstance();
        asked.setTimeInMillis(day);
        String askedDate = String.format("%1$tY-%1$tm-%1$td", asked);
        Flight found = null;
        long lands = 0;
        synchronized (s) {
            for (Flight f : s.flights) {
                if (!f.flightNo.equalsIgnoreCase(flightNo.trim())) {
                    continue;
                }
                if (f.landsAt > 0) {
                    Calendar c = Calendar.getInstance();
                    c.setTimeInMillis(f.departsAt);
                    if (String.format("%1$tY-%1$tm-%1$td", c).equals(askedDate)) {
                        found = f;
                        lands = f.landsAt;
                        break;
                    }
                } else if (f.days.equals("daily") || f.days.equals(askedDate)) {
                    found = f;
                    lands = at(asked, f.lands);
                    if (lands < at(asked, f.departs)) {
                        lands += 24 * 3600 * 1000L;
                    }
                    break;
                }
            }
        }
        if (found == null) {
            return null;
        }
        Terminal t = null;
        for (Terminal x : TERMINALS) {
            if (x.place.name.equals(found.airport + found.terminal)) {
                t = x;
            }
        }
        long departs = found.landsAt > 0 ? found.departsAt : at(asked, found.departs);
        Calendar landing = Calendar.getInstance();
        landing.setTimeInMillis(lands);
        return Json.obj(
                "type", 1,
                "pricingRegion", t == null ? -1 : t.pricingRegion,
                "airportId", t == null ? -1 : t.id,
                "airPortName", found.airport,
                "dstCity", t == null ? null : t.place.city,
                "dstAirportTerminal", found.terminal,
                "longitude", t == null ? 0 : Math.round(t.place.lng * 1e6),
                "latitude", t == null ? 0 : Math.round(t.place.lat * 1e6),
                "arrDate", String.format("%1$tY-%1$tm-%1$td", landing),
                "arrTime", String.format("%1$tH:%1$tM", landing),
                "startTimeZone", departs,
                "arrTimeZone", lands,
                "cityId", t == null ? -1 : Integer.parseInt(t.place.cityCode));
    }

    /** The time "HH:mm" on the day of c, epoch ms. */
    private static long at(Calendar c, String time) {
        Calendar d = (Calendar) c.clone();
        String[] hm = time.split(":");
        d.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0].trim()));
        d.set(Calendar.MINUTE, Integer.parseInt(hm[1].trim()));
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    // ---------------------------------------------------------------- loading

    private static List<Place> loadPlaces() {
        List<Place> list = new ArrayList<>();
        for (String[] row : State.table("amap/places.tsv")) {
            Place p = new Place();
            p.name = row[0];
            p.address = row[1];
            p.city = row[2];
            p.cityCode = row[3];
            p.lat = Double.parseDouble(row[6].trim());
            p.lng = Double.parseDouble(row[7].trim());
            p.type = row.length > 8 ? row[8] : "";
            list.add(p);
        }
        return list;
    }

    private static List<VehicleType> loadVehicleTypes() {
        List<VehicleType> list = new ArrayList<>();
        for (String[] row : State.table("server/vehicle_types.tsv")) {
            VehicleType t = new VehicleType();
            t.id = Integer.parseInt(row[0].trim());
            t.typeName = row[1];
            t.typeNo = Integer.parseInt(row[2].trim());
            t.available = Integer.parseInt(row[3].trim());
            list.add(t);
        }
        return list;
    }

    private static List<Rule> loadRules() {
        List<Rule> list = new ArrayList<>();
        for (String[] row : State.table("server/fare_rules.tsv")) {
            Rule r = new Rule();
            r.orderType = Integer.parseInt(row[0].trim());
            r.city = row[1].trim();
            r.vehicleTypeId = Integer.parseInt(row[2].trim());
            r.priceType = Integer.parseInt(row[3].trim());
            r.flagFall = Double.parseDouble(row[4]);
            r.minMileage = Double.parseDouble(row[5]);
            r.minMinutes = Double.parseDouble(row[6]);
            r.mileagePrice = Double.parseDouble(row[7]);
            r.timePrice = Double.parseDouble(row[8]);
            r.longDistance = Double.parseDouble(row[9]);
            r.longExtra = Double.parseDouble(row[10]);
            r.nightExtra = Double.parseDouble(row[11]);
            r.reservationFee = Double.parseDouble(row[12]);
            r.otherFee = Double.parseDouble(row[13]);
            list.add(r);
        }
        return list;
    }

    private static List<CharterRule> loadCharterRules() {
        List<CharterRule> list = new ArrayList<>();
        for (String[] row : State.table("server/charter_rules.tsv")) {
            CharterRule r = new CharterRule();
            r.charterType = Integer.parseInt(row[0].trim());
            r.hours = Integer.parseInt(row[1].trim());
            r.city = row[2].trim();
            r.vehicleTypeId = Integer.parseInt(row[3].trim());
            r.priceType = Integer.parseInt(row[4].trim());
            r.price = Double.parseDouble(row[5]);
            r.kmIncluded = Integer.parseInt(row[6].trim());
            r.extraPerKm = Integer.parseInt(row[7].trim());
            r.extraPerHour = Integer.parseInt(row[8].trim());
            r.mileagePrice = Double.parseDouble(row[9]);
            list.add(r);
        }
        return list;
    }

    private static List<Terminal> loadTerminals() {
        List<Terminal> list = new ArrayList<>();
        for (String[] row : State.table("server/airports.tsv")) {
            Terminal t = new Terminal();
            t.id = Integer.parseInt(row[0].trim());
            t.airportNo = row[1];
            t.place = place(row[2]);
            t.pricingRegion = Integer.parseInt(row[3].trim());
            if (t.place == null) {
                throw new IllegalStateException("airports.tsv: no place " + row[2]);
            }
            t.airportName = t.place.name;
            t.terminalName = "";
            for (Place p : PLACES) {
                if (p.type.endsWith("飞机场") && t.place.name.startsWith(p.name) && !t.place.name.equals(p.name)) {
                    t.airportName = p.name;
                    t.terminalName = t.place.name.substring(p.name.length());
                }
            }
            list.add(t);
        }
        return list;
    }

    private static List<ServicePlace> loadServicePlaces() {
        List<ServicePlace> list = new ArrayList<>();
        for (String[] row : State.table("server/service_places.tsv")) {
            ServicePlace sp = new ServicePlace();
            sp.id = Integer.parseInt(row[0].trim());
            sp.shortName = row[1];
            sp.fullName = row[2];
            sp.place = place(row[3]);
            sp.available = Integer.parseInt(row[4].trim());
            if (sp.place == null) {
                throw new IllegalStateException("service_places.tsv: no place " + row[3]);
            }
            list.add(sp);
        }
        return list;
    }

    static List<Flight> loadFlights() {
        List<Flight> list = new ArrayList<>();
        for (String[] row : State.table("server/flights.tsv")) {
            Flight f = new Flight();
            f.flightNo = row[0].trim();
            f.days = row[1].trim();
            f.fromCity = row[2];
            f.airport = row[3];
            f.terminal = row[4];
            f.departs = row[5].trim();
            f.lands = row[6].trim();
            list.add(f);
        }
        return list;
    }
}

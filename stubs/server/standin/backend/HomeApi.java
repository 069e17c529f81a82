/*
 * Stand-in backend (not the real dispatch server): what the app reads on start and on its home
 * screen. Page ads (images served from stubs/data/server/static), system parameters, per-user
 * preferences, vouchers by status, the last unfinished order and unpaid orders, order cancel.
 * The V2 GET paths answer with an ETag and 304 when the app's If-None-Match still matches.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

final class HomeApi {

    private HomeApi() {
    }

    static void register(Routes r) {
        State s = r.state;

        r.add("GET", "ydxapp/ads/v2/getPageAds",
                req -> Routes.withETag(req, Json.envelope(Json.OK, "成功", ads(s, req, req.param("app"), req.param("pageID")))));
        r.add("POST", "ydxapp/ads/getPageAds", req -> Json.ok(ads(s, req, req.param("app"), req.param("pageID"))));

        r.add("GET", "driverapp/v2/getParameterList",
                req -> Routes.withETag(req, Json.envelope(Json.OK, "成功", parameters(s))));
        r.add("POST", "driverapp/getParameterList", req -> Json.ok(parameters(s)));

        r.add("GET", "passenger/v2/getPreferencesByName",
                req -> Routes.withETag(req, Json.envelope(Json.OK, "成功", preference(s, r.caller(req), req.param("name")))));
        r.add("POST", "ydxapp/getPreferencesByName", req -> Json.ok(preference(s, r.caller(req), req.param("name"))));

        r.add("POST", "passenger/setPreference", req -> {
            State.User u = r.caller(req);
            String name = req.param("name");
            String value = req.param("value");
            if (name == null || name.isEmpty()) {
                return Json.refused("缺少参数名称");
            }
            synchronized (s) {
                if (value == null) {
                    u.preferences.remove(name);
                } else {
                    u.preferences.put(name, value);
                }
            }
            return Json.ok(value == null ? "" : value);
        });

        r.add("POST", "passenger/voucher/getVouchersByStatus", req -> {
            State.User u = r.caller(req);
            int status = Json.integer(req.params(), "voucherStatus", 0);
            int page = Math.max(1, Json.integer(req.params(), "page", 1));
            int size = Math.max(1, Json.integer(req.params(), "pageSize", 20));
            List<State.Voucher> all = s.vouchersOf(u.id, status);
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * size; i < all.size() && i < page * size; i++) {
                list.add(voucher(all.get(i), status));
            }
            return Json.ok(Json.obj("count", all.size(), "hasNext", page * size < all.size(), "dataList", list));
        });

        r.add("GET", "passenger/order/v2/theLastOrderInfoNotScheduledOrder",
                req -> Routes.withETag(req, Json.envelope(Json.OK, "成功", lastOrder(s, r.caller(req), false))));
        r.add("POST", "passenger/order/theLastOrderInfo", req -> Json.ok(lastOrder(s, r.caller(req), true)));

        r.add("GET", "passenger/v2/getUnpaidOrders",
                req -> Routes.withETag(req, Json.envelope(Json.OK, "成功", unpaid(s, r.caller(req)))));
        r.add("POST", "passenger/getUnpaidOrders", req -> Json.ok(unpaid(s, r.caller(req))));

        r.add("POST", "passenger/order/cancelOrder", req -> {
            State.User u = r.caller(req);
            synchronized (s) {
                Order o = s.order(req.param("orderNo"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                if (o.status == Order.CANCELED) {
                    return Json.ok(true);
                }
                if (!o.isCancelable()) {
                    return Json.refused("行程已开始，无法取消订单");
                }
                o.status = Order.CANCELED;
                return Json.ok(true);
            }
        });
    }

    /** "https://host" the request came to, so image and page links point back at this server. */
    static String base(HttpRequest req) {
        String host = req.header("host");
        if (host == null || host.isEmpty()) {
            host = "api.ridehail.example";
        }
        return (req.secure ? "https://" : "http://") + host;
    }

    static JsonObject ads(State s, HttpRequest req, String app, String pageId) {
        JsonArray list = new JsonArray();
        for (State.Ad ad : s.adsOf(app, pageId)) {
            list.add(Json.obj(
                    "name", ad.name,
                    "imageUrl", base(req) + "/static/ads/" + ad.image,
                    "linkUrl", ad.link.replace("{host}", base(req))));
        }
        return Json.obj("ads", list);
    }

    static JsonArray parameters(State s) {
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (Map.Entry<String, String> p : s.parameters.entrySet()) {
                list.add(Json.obj("parametername", p.getKey(), "parametervalue", p.getValue()));
            }
        }
        return list;
    }

    /** The preference as UserSetParamter, or null when the user never set it. */
    static JsonElement preference(State s, State.User u, String name) {
        synchronized (s) {
            String value = name == null ? null : u.preferences.get(name);
            return value == null ? null : Json.obj("userId", u.id, "name", name, "value", value);
        }
    }

    static JsonObject voucher(State.Voucher v, int status) {
        return Json.obj(
                "id", v.id,
                "name", v.name,
                "voucherType", v.voucherType,
                "value", v.value,
                "discount", v.discount,
                "minPrice", v.minPrice,
                "validFrom", v.validFrom,
                "validTo", v.validTo,
                "voucherStatus", status,
                "usedOrderNo", v.usedOrderNo,
                "imageUrl", null);
    }

    /** The newest order that is not a scheduled one (or the newest of all), as LastOrder. */
    static JsonElement lastOrder(State s, State.User u, boolean withScheduled) {
        synchronized (s) {
            for (Order o : s.ordersOf(u.id)) {
                if (withScheduled || !o.isScheduled()) {
                    return o.detailJson();
                }
            }
            return null;
        }
    }

    static JsonArray unpaid(State s, State.User u) {
        JsonArray list = new JsonArray();
        synchronized (s) {
            for (Order o : s.ordersOf(u.id)) {
                if (o.isUnpaid()) {
                    list.add(o.rowJson());
                }
            }
        }
        return list;
    }
}

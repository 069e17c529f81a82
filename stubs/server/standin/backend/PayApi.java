/*
 * Stand-in backend (not the real dispatch server): wallet, vouchers and paying for a trip.
 * Wallet balance, voucher count and the vouchers usable for an order, a voucher gift claimed by
 * scanning a dispatcher's QR code, a voucher got by redemption code, pay/notpay (a voucher that
 * covers the whole fare ends the order), and the billing paths: ydx/alipay, ydx/wxpay, ydx/wallpay
 * take no money and answer that the order is still unpaid; checkOrderPayResult reports the order's
 * paid state: settled by a voucher through pay/notpay, or paid, which only test code sets.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

final class PayApi {

    /** A voucher gift QR code a dispatcher has shown (GiftBean). */
    static final class Gift {
        final int dispatcherUserId;
        final String guid;
        final int voucherId;
        final long timestamp;
        /** Users who have claimed it (each passenger once). */
        final Set<Long> claimedBy = new LinkedHashSet<>();

        Gift(int dispatcherUserId, String guid, int voucherId, long timestamp) {
            this.dispatcherUserId = dispatcherUserId;
            this.guid = guid;
            this.voucherId = voucherId;
            this.timestamp = timestamp;
        }
    }

    /** Envelope code the app treats as "no data" and shows the message of (HandleApiSubscriber.emptyData). */
    static final int EMPTY = 1;
    /** Payment method 免单 (ParmConstant.PAYMENT_FREE): nothing charged. */
    static final int PAYMENT_FREE = 5;

    private PayApi() {
    }

    static void register(Routes r) {
        State s = r.state;

        r.add("POST", "passenger/getWalletBalance", req -> {
            State.User u = r.caller(req);
            synchronized (s) {
                return Json.ok(Json.obj(
                        "id", u.id,
                        "userId", u.id,
                        "balance", balance(s, u),
                        "canTransfer", "0",
                        "isFrozen", "0"));
            }
        });

        r.add("POST", "passenger/voucher/getVoucherCountByStatus", req -> {
            State.User u = r.caller(req);
            int status = Json.integer(req.params(), "voucherStatus", 0);
            return Json.ok(s.vouchersOf(u.id, status).size());
        });

        // Unused vouchers that have not run out; every voucher serves every order type.
        r.add("POST", "passenger/voucher/getVouchersForOrder", req -> {
            State.User u = r.caller(req);
            List<JsonObject> list = new java.util.ArrayList<>();
            for (State.Voucher v : s.vouchersOf(u.id, 0)) {
                list.add(HomeApi.voucher(v, 0));
            }
            return Json.ok(Json.arr(list));
        });

        // A passenger scanned a dispatcher's gift QR code (CardSelectActivity).
        r.add("POST", "passenger/voucher/getVoucherGift", req -> {
            State.User u = r.caller(req);
            synchronized (s) {
                Gift g = s.gifts.get(req.param("guid"));
                if (g == null
                        || g.dispatcherUserId != Json.integer(req.params(), "dispatcherUserId", -1)
                        || g.voucherId != Json.integer(req.params(), "voucherId", -1)
                        || g.timestamp != (long) Json.num(req.params(), "timestamp", -1)) {
                    return empty("二维码无效，请让工作人员重新出示");
                }
                String passenger = req.param("passengerUserId");
                if (passenger != null && !passenger.equals(String.valueOf(u.id))) {
                    return empty("二维码无效，请让工作人员重新出示");
                }
                if (g.claimedBy.contains(u.id)) {
                    return empty("您已领取过该优惠券");
                }
                List<State.Voucher> given = s.giveVouchers(u, "gift:" + g.voucherId);
                if (given.isEmpty()) {
                    return empty("该优惠券已停止发放");
                }
                g.claimedBy.add(u.id);
                return Json.ok(HomeApi.voucher(given.get(0), 0));
            }
        });

        // A redemption code typed in TakeCardActivity; each account redeems a code once.
        r.add("POST", "passenger/voucher/getVoucherByCode", req -> {
            State.User u = r.caller(req);
            String code = req.param("code");
            code = code == null ? "" : code.trim().toUpperCase(java.util.Locale.ROOT);
            synchronized (s) {
                if (code.isEmpty() || !hasTemplate(s, "code:" + code)) {
                    return empty("兑换码无效");
                }
                String key = u.id + " " + code;
                if (s.redeemedCodes.contains(key)) {
                    return empty("该兑换码已兑换过");
                }
                List<State.Voucher> given = s.giveVouchers(u, "code:" + code);
                s.redeemedCodes.add(key);
                return Json.ok(HomeApi.voucher(given.get(0), 0));
            }
        });

        // The chosen voucher covers the whole fare: nothing is charged and the order is done.
        r.add("POST", "pay/notpay", req -> {
            String refused = noPay(s, r.caller(req), orderNo(req), req.param("voucherId"));
            return refused == null ? Json.ok("优惠券已抵扣全部车费") : empty(refused);
        });

        r.add("POST", "ydx/alipay", req -> unpaid(s, r.caller(req), req, "支付宝支付未完成，订单仍未支付"));
        r.add("POST", "ydx/wxpay", req -> unpaid(s, r.caller(req), req, "微信支付未完成，订单仍未支付"));
        r.add("POST", "ydx/wallpay", req -> {
            State.User u = r.caller(req);
            synchronized (s) {
                if (payable(s, u, orderNo(req)) != null && balance(s, u) < Json.num(req.params(), "payMoney", 0)) {
                    return empty("钱包余额不足");
                }
            }
            return unpaid(s, u, req, "钱包支付未完成，订单仍未支付");
        });

        r.add("POST", "passenger/order/checkOrderPayResult", req -> {
            State.User u = r.caller(req);
            synchronized (s) {
                Order o = s.order(req.param("orderNo"));
                if (o == null || o.userId != u.id) {
                    return Json.refused("订单不存在");
                }
                return Json.ok(Json.obj(
                        "paymentMethodId", o.paymentMethodId,
                        "paymentStatus", o.paymentStatus,
                        "realPrice", o.realPrice));
            }
        });
    }

    /**
     * Settles the account's arrived order with a voucher that covers the whole fare: the voucher is
     * used, nothing is charged, and the order is complete and settled (so the app stops asking for
     * payment). Returns why it was refused, or null.
     */
    static String noPay(State s, State.User u, String orderNo, String voucherId) {
        synchronized (s) {
            Order o = payable(s, u, orderNo);
            if (o == null) {
                return reason(s, u, orderNo);
            }
            State.Voucher v = voucherOf(s, u, voucherId);
            if (v == null) {
                return "优惠券不可用";
            }
            double fare = o.orderPrice + o.extraCharge;
            if (fare < v.minPrice) {
                return "未满足该优惠券的使用条件";
            }
            double due = v.voucherType == 2 ? fare * v.discount : fare - v.value;
            if (due > 0.005) {
                return "优惠券不足以抵扣全部车费，请选择支付方式";
            }
            v.usedOrderNo = o.orderNo;
            v.usedTime = System.currentTimeMillis();
            o.voucherEntity = HomeApi.voucher(v, 1);
            o.realPrice = 0;
            o.paymentMethodId = PAYMENT_FREE;
            o.paymentStatus = 1;
            o.status = Order.COMPLETE;
            return null;
        }
    }

    /**
     * A billing path: checks the order and the voucher as the real path would, then takes no
     * money and answers that the order is still unpaid.
     */
    private static HttpResponse unpaid(State s, State.User u, HttpRequest req, String msg) {
        synchronized (s) {
            if (payable(s, u, orderNo(req)) == null) {
                return empty(reason(s, u, orderNo(req)));
            }
            String voucherId = req.param("voucherId");
            if (voucherId != null && !"-1".equals(voucherId) && voucherOf(s, u, voucherId) == null) {
                return empty("优惠券不可用");
            }
            return empty(msg);
        }
    }

    /** The caller's order with this number when it is waiting to be paid, else null. */
    private static Order payable(State s, State.User u, String orderNo) {
        Order o = s.order(orderNo);
        return o != null && o.userId == u.id && o.isUnpaid() ? o : null;
    }

    private static String reason(State s, State.User u, String orderNo) {
        Order o = s.order(orderNo);
        if (o == null || o.userId != u.id) {
            return "订单不存在";
        }
        if (o.voucherEntity != null) {
            return "优惠券已抵扣全部车费，无需支付";
        }
        if (o.paymentStatus > 0) {
            return "订单已支付";
        }
        return o.status == Order.CANCELED ? "订单已取消" : "行程尚未结束，暂不能支付";
    }

    /** The order a pay request names by out_trade_no or orderNo. */
    private static String orderNo(HttpRequest req) {
        String no = req.param("out_trade_no");
        return no == null || no.isEmpty() ? req.param("orderNo") : no;
    }

    /** The caller's voucher with this id when it is unused and has not run out, else null. */
    private static State.Voucher voucherOf(State s, State.User u, String id) {
        if (id == null) {
            return null;
        }
        for (State.Voucher v : s.vouchersOf(u.id, 0)) {
            if (String.valueOf(v.id).equals(id.trim())) {
                return v;
            }
        }
        return null;
    }

    private static boolean hasTemplate(State s, String event) {
        for (State.VoucherTemplate t : s.voucherTemplates) {
            if (t.event.equals(event)) {
                return true;
            }
        }
        return false;
    }

    /** Wallet balance of an account; its first look-up takes the account's row of wallets.tsv, else 0. */
    static double balance(State s, State.User u) {
        synchronized (s) {
            Double b = s.wallets.get(u.id);
            if (b == null) {
                b = 0.0;
                for (String[] row : State.table("server/wallets.tsv")) {
                    if (row[0].equals(u.cell)) {
                        b = Double.parseDouble(row[1]);
                    }
                }
                s.wallets.put(u.id, b);
            }
            return b;
        }
    }

    /** A dispatcher shows a gift QR code for the voucher gift voucherId; returns its text (GiftBean). */
    static String newGift(State s, int dispatcherUserId, int voucherId) {
        synchronized (s) {
            if (!hasTemplate(s, "gift:" + voucherId)) {
                throw new IllegalArgumentException("no voucher gift " + voucherId + " in vouchers.tsv");
            }
            Gift g = new Gift(dispatcherUserId, UUID.randomUUID().toString().toUpperCase(java.util.Locale.ROOT),
                    voucherId, System.currentTimeMillis());
            s.gifts.put(g.guid, g);
            return Json.GSON.toJson(Json.obj(
                    "dispatcher_user_id", g.dispatcherUserId,
                    "GUID", g.guid,
                    "voucher_id", g.voucherId,
                    "timestamp", g.timestamp));
        }
    }

    private static HttpResponse empty(String msg) {
        return HttpResponse.json(Json.envelope(EMPTY, msg, null));
    }
}

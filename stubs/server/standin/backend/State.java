/*
 * Stand-in backend (not the real dispatch server): all of its in-memory state (accounts, tokens,
 * the SMS outbox, WeChat authorisations, uploads, preferences, vouchers, ads, system parameters,
 * orders) and the Java API a test or a run uses to play the other side: the phone that receives an
 * SMS, the WeChat app, another device logging in, a token running out, the driver of an order
 * (accept, drive, start, arrive, confirm the fare, chat).
 * Seed data (ads, parameters, accounts, voucher gifts) is read from stubs/data/server on the class path.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class State {

    /** A passenger account. */
    static final class User {
        final long id;
        String cell;
        String password;
        String openId;
        String firstName;
        String lastName;
        /** 1 男, 0 女, null not given. */
        Integer genderCode;
        /** Date of birth, epoch ms; 0 = not given. */
        long dob;
        String photoPath;
        final Map<String, String> preferences = new LinkedHashMap<>();
        /** The one token this account is logged in with, or null. */
        String token;

        User(long id) {
            this.id = id;
        }
    }

    enum TokenState { LIVE, EXPIRED, LOGGED_OUT, REPLACED }

    static final class Token {
        final String value;
        final long userId;
        TokenState state = TokenState.LIVE;

        Token(String value, long userId) {
            this.value = value;
            this.userId = userId;
        }
    }

    /** One SMS as the phone receives it. */
    public static final class Sms {
        public final long time;
        public final String cell;
        public final String text;
        /** The verification code it carries, or null. */
        public final String code;
        final String business;
        boolean used;

        Sms(long time, String cell, String text, String code, String business) {
            this.time = time;
            this.cell = cell;
            this.text = text;
            this.code = code;
            this.business = business;
        }
    }

    static final class WeChatAccount {
        final String openId;
        final String nickname;

        WeChatAccount(String openId, String nickname) {
            this.openId = openId;
            this.nickname = nickname;
        }
    }

    static final class Upload {
        final String contentType;
        final byte[] data;

        Upload(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** A voucher template (what an event hands out) read from vouchers.tsv. */
    static final class VoucherTemplate {
        String event;
        String name;
        int voucherType;
        double value;
        double discount;
        double minPrice;
        int validDays;
    }

    /** A voucher a user holds. */
    static final class Voucher {
        long id;
        long userId;
        String name;
        /** 1 cash (value off), 2 discount (price times discount). */
        int voucherType;
        double value;
        double discount;
        double minPrice;
        long validFrom;
        long validTo;
        String usedOrderNo;
        long usedTime;
    }

    /** An ad slot entry read from ads.tsv. */
    static final class Ad {
        String app;
        String pageId;
        String name;
        String image;
        String link;
    }

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    private final SecureRandom random = new SecureRandom();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<String, Token> tokens = new LinkedHashMap<>();
    final Map<String, List<Sms>> outbox = new LinkedHashMap<>();
    final Map<String, WeChatAccount> weChatCodes = new LinkedHashMap<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final List<VoucherTemplate> voucherTemplates = new ArrayList<>();
    final List<Voucher> vouchers = new ArrayList<>();
    final List<Ad> ads = new ArrayList<>();
    final Map<String, String> parameters = new LinkedHashMap<>();
    final List<Order> orders = new ArrayList<>();
    private long nextUserId = 10001;
    private long nextVoucherId = 1;
    private int uploadCount;
    StompBroker broker;

    State() {
        for (String[] row : table("server/parameters.tsv")) {
            parameters.put(row[0], row[1]);
        }
        for (String[] row : table("server/ads.tsv")) {
            Ad ad = new Ad();
            ad.app = row[0];
            ad.pageId = row[1];
            ad.name = row[2];
            ad.image = row[3];
            ad.link = row.length > 4 ? row[4] : "";
            ads.add(ad);
        }
        for (String[] row : table("server/vouchers.tsv")) {
            VoucherTemplate t = new VoucherTemplate();
            t.event = row[0];
            t.name = row[1];
            t.voucherType = Integer.parseInt(row[2]);
            t.value = Double.parseDouble(row[3]);
            t.discount = Double.parseDouble(row[4]);
            t.minPrice = Double.parseDouble(row[5]);
            t.validDays = Integer.parseInt(row[6]);
            voucherTemplates.add(t);
        }
        for (String[] row : table("server/users.tsv")) {
            User u = createUser(row[0]);
            u.password = row[1].isEmpty() ? null : row[1];
            u.lastName = row.length > 2 && !row[2].isEmpty() ? row[2] : null;
            u.firstName = row.length > 3 && !row[3].isEmpty() ? row[3] : null;
            u.genderCode = row.length > 4 && !row[4].isEmpty() ? Integer.valueOf(row[4]) : null;
            if (row.length > 5 && !row[5].isEmpty()) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(Integer.parseInt(row[5]), Calendar.JANUARY, 1);
                u.dob = c.getTimeInMillis();
            }
            giveVouchers(u, "register");
        }
    }

    // ---------------------------------------------------------------- the other side's Java API

    /** The verification code in the last SMS sent to cell, as the phone shows it (null if none). */
    public synchronized String lastSmsCode(String cell) {
        List<Sms> list = outbox.get(cell);
        if (list == null) {
            return null;
        }
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).code != null) {
                return list.get(i).code;
            }
        }
        return null;
    }

    /** The text of the last SMS sent to cell (null if none). */
    public synchronized String lastSms(String cell) {
        List<Sms> list = outbox.get(cell);
        return list == null || list.isEmpty() ? null : list.get(list.size() - 1).text;
    }

    /** Every SMS sent to cell, oldest first. */
    public synchronized List<Sms> smsTo(String cell) {
        List<Sms> list = outbox.get(cell);
        return list == null ? Collections.<Sms>emptyList() : new ArrayList<>(list);
    }

    /**
     * Plays the WeChat app: the user of WeChat account openId agrees to log in, and WeChat hands the
     * app this one-time code (a run puts it in the SendAuth.Resp it sends to wxapi/WXEntryActivity).
     */
    public synchronized String weChatAuthCode(String openId, String nickname) {
        String code = "wx" + hex(12);
        weChatCodes.put(code, new WeChatAccount(openId, nickname));
        return code;
    }

    /** Adds an account (for a test that wants its own); returns its user id. */
    public synchronized long addUser(String cell, String password) {
        User u = createUser(cell);
        u.password = password;
        giveVouchers(u, "register");
        return u.id;
    }

    /** User id of the account with this cell, or 0. */
    public synchronized long userIdOf(String cell) {
        User u = userByCell(cell);
        return u == null ? 0 : u.id;
    }

    /** The token the account is logged in with now (null when logged out). */
    public synchronized String tokenOf(String cell) {
        User u = userByCell(cell);
        return u == null ? null : u.token;
    }

    /**
     * The account's login runs out (as after a long time): its token is refused with HTTP 401 on
     * POST, so the app logs in again with the stored password.
     */
    public synchronized void expireLogin(String cell) {
        User u = userByCell(cell);
        if (u != null && u.token != null) {
            tokens.get(u.token).state = TokenState.EXPIRED;
        }
    }

    /**
     * Another device logs in to the account: the account gets a new token, the old one is refused
     * (code 999) and the app's open STOMP sessions are told 1006. Returns the new token.
     */
    public synchronized String loginElsewhere(String cell) {
        User u = userByCell(cell);
        return u == null ? null : issueToken(u);
    }

    /** The value the account's app set for a preference (passenger/setPreference), or null. */
    public synchronized String preference(String cell, String name) {
        User u = userByCell(cell);
        return u == null ? null : u.preferences.get(name);
    }

    /** Whether the app of this account has subscribed to a STOMP destination (to wait for it). */
    public synchronized boolean isSubscribed(String cell, String destination) {
        User u = userByCell(cell);
        return u != null && broker != null && broker.isSubscribed(u.id, destination);
    }

    // ------------------------------------------- wallet, vouchers by QR or code, posts, app release, logs

    /** Wallet balances (yuan) by user id; an account's first look-up takes its row of wallets.tsv, else 0. */
    final Map<Long, Double> wallets = new LinkedHashMap<>();
    /** Voucher gift QR codes that dispatchers have shown, by GUID. */
    final Map<String, PayApi.Gift> gifts = new LinkedHashMap<>();
    /** Redemption codes used, as "userId code". */
    final List<String> redeemedCodes = new ArrayList<>();
    /** The articles of the data host's posts feed (posts.tsv). */
    final List<MiscApi.Post> posts = MiscApi.loadPosts();
    /** The release the update hosts publish (update/passengerBetaVersion.xml). */
    MiscApi.Release release = MiscApi.Release.initial();
    /** Paths (in uploads) of the files sent to file/upload, oldest first. */
    final List<String> logs = new ArrayList<>();

    /** Sets the account's wallet balance in yuan (as a top-up at the counter would). */
    public synchronized void setWalletBalance(String cell, double yuan) {
        User u = userByCell(cell);
        if (u == null) {
            throw new IllegalArgumentException("no account " + cell);
        }
        wallets.put(u.id, yuan);
    }

    /** The account's wallet balance in yuan. */
    public synchronized double walletBalance(String cell) {
        User u = userByCell(cell);
        if (u == null) {
            throw new IllegalArgumentException("no account " + cell);
        }
        return PayApi.balance(this, u);
    }

    /**
     * Plays a dispatcher who shows a passenger a voucher gift QR code: returns the text the code
     * holds (GiftBean JSON), which a run hands to the app as the scan result. voucherId names the
     * gift in vouchers.tsv (event "gift:voucherId").
     */
    public synchronized String voucherGiftQr(int dispatcherUserId, int voucherId) {
        return PayApi.newGift(this, dispatcherUserId, voucherId);
    }

    /**
     * The operator hands the account the vouchers of an event of vouchers.tsv ("register", "gift:1",
     * "code:HALFOFF"...), valid for the event's days from validFrom (epoch ms; long enough ago and they
     * have run out); returns their ids.
     */
    public synchronized List<Long> giveVouchers(String cell, String event, long validFrom) {
        List<Long> ids = new ArrayList<>();
        for (Voucher v : giveVouchers(userByCell(cell), event)) {
            v.validTo += validFrom - v.validFrom;
            v.validFrom = validFrom;
            ids.add(v.id);
        }
        return ids;
    }

    /**
     * The account settles its arrived order with a voucher that covers the whole fare, as its app
     * does over pay/notpay (on another device, or in an earlier run); returns why it was refused, or null.
     */
    public synchronized String payWithVoucher(String orderNo, long voucherId) {
        Order o = order(orderNo);
        return PayApi.noPay(this, o == null ? null : users.get(o.userId), orderNo, String.valueOf(voucherId));
    }

    /** Publishes a release on the update hosts; the app compares versionCode with its own. */
    public synchronized void publishAppVersion(int versionCode, String versionName, boolean forced) {
        release = new MiscApi.Release(versionCode, versionName, forced);
    }

    /** The texts of the log files the app uploaded (file/upload), oldest first. */
    public synchronized List<String> uploadedLogs() {
        List<String> texts = new ArrayList<>();
        for (String path : logs) {
            texts.add(new String(uploads.get(path).data, StandardCharsets.UTF_8));
        }
        return texts;
    }

    // ------------------------------------------- booking and the trip: playing the driver (BookingApi, TripApi, Driver)

    /** The drivers and their cars (drivers.tsv), and where each one is now. */
    final List<Driver> drivers = Driver.loadAll(this);
    /** The flight table (flights.tsv) and the flights a run added. */
    final List<BookingApi.Flight> flights = BookingApi.loadFlights();
    /** The passengers each account booked rides for, by user id. */
    final Map<Long, List<BookingApi.SavedPassenger>> savedPassengers = new LinkedHashMap<>();
    int savedPassengerCount;
    /** The one-tap alarms raised (basedata/psgAlarm), oldest first. */
    final List<String> alarms = new ArrayList<>();

    /**
     * The account books a special-car ride from one place of places.tsv to another (by name), now
     * (scheduledTime 0) or for a time (epoch ms), as its app would over /app/need; returns the order number.
     */
    public synchronized String book(String cell, String from, String to, long scheduledTime) {
        User u = userByCell(cell);
        if (u == null) {
            throw new IllegalArgumentException("no account " + cell);
        }
        return BookingApi.book(this, u, BookingApi.place(from), BookingApi.place(to), scheduledTime, null).orderNo;
    }

    /**
     * The account books an immediate special-car ride for another passenger (last name, cell) from one place of
     * places.tsv to another, as its app does over /app/need; the passenger is saved to the account's list.
     * Returns the order number.
     */
    public synchronized String bookFor(String cell, String from, String to, String passengerName, String passengerCell) {
        User u = userByCell(cell);
        if (u == null) {
            throw new IllegalArgumentException("no account " + cell);
        }
        JsonObject passenger = Json.obj("lastName", passengerName, "cell", passengerCell, "paymentStatus", "-2");
        return BookingApi.book(this, u, BookingApi.place(from), BookingApi.place(to), 0, passenger).orderNo;
    }

    /** The number of the account's newest order (null if it has none). */
    public synchronized String lastOrderNo(String cell) {
        User u = userByCell(cell);
        List<Order> list = u == null ? Collections.<Order>emptyList() : ordersOf(u.id);
        return list.isEmpty() ? null : list.get(0).orderNo;
    }

    /**
     * The account books an immediate special-car ride from one place of amap/places.tsv to another,
     * as its app does over /app/need (on another device, or in an earlier run); returns the order number.
     */
    public synchronized String bookRide(String cell, String from, String to) {
        return book(cell, from, to, 0);
    }

    /** The order's status (1 created, 2 driver accepted, 4 on the way, 5 arrived, 6 fare confirmed, 7 paid, 10 cancelled...), -1 if unknown. */
    public synchronized int orderStatus(String orderNo) {
        Order o = order(orderNo);
        return o == null ? -1 : o.status;
    }

    /** The order as the app reads its detail (OrderDetail: journeyList with orderType and airport, passenger...), null if unknown. */
    public synchronized JsonObject orderDetail(String orderNo) {
        Order o = order(orderNo);
        return o == null ? null : o.detailJson();
    }

    /** The nearest free car of the order's vehicle type (else any free car) takes the order (2002); returns the driver id. */
    public int acceptOrder(String orderNo) {
        return TripApi.accept(this, orderNo, 0);
    }

    /** The given driver (id or user id) takes the order (2002); returns the driver id. */
    public int acceptOrder(String orderNo, int driverId) {
        return TripApi.accept(this, orderNo, driverId);
    }

    /** Dispatch finds no driver (2010; the STOMP app waits out its own timer); the order stays open. */
    public void noDriver(String orderNo) {
        TripApi.noDriver(this, orderNo);
    }

    /** The car moves one step (at most 400 m) toward the passenger or, after the start, the destination, and reports it (1301); true once there. */
    public boolean driveStep(String orderNo) {
        return TripApi.driveStep(this, orderNo);
    }

    /** The car drives on to its goal, reporting each step (1301); returns how many positions it sent. */
    public int driveToGoal(String orderNo) {
        return TripApi.driveToGoal(this, orderNo);
    }

    /** The passenger gets in and the trip starts (1304). */
    public void startTrip(String orderNo) {
        TripApi.startTrip(this, orderNo);
    }

    /** The car reaches the destination (1230 for a taxi, else 2003). */
    public void arrive(String orderNo) {
        TripApi.arrive(this, orderNo);
    }

    /** The driver confirms the fare of the arrived trip, with the tolls paid on the way (2004). */
    public void confirmFee(String orderNo, double highwayFee) {
        TripApi.confirmFee(this, orderNo, highwayFee);
    }

    /** The driver writes to the passenger. */
    public void driverSays(String orderNo, String text) {
        TripApi.driverSays(this, orderNo, text, false);
    }

    /** The driver sends the passenger a voice message (the file is served back from /upload/audio/). */
    public void driverSaysAudio(String orderNo, byte[] audio, String fileName) {
        String path;
        synchronized (this) {
            path = saveUpload("audio", fileName, "audio/wav", audio);
        }
        TripApi.driverSays(this, orderNo, "https://" + Driver.HOST + path, true);
    }

    /** What the passenger sent the driver of the order (texts, or addresses of voice messages), oldest first. */
    public synchronized List<String> chatsToDriver(String orderNo) {
        Order o = order(orderNo);
        return o == null ? Collections.<String>emptyList() : new ArrayList<>(o.trip.toDriver);
    }

    /** Where the order's car is (map coordinates: lat, lng), null without a driver. */
    public synchronized double[] carPosition(String orderNo) {
        Order o = order(orderNo);
        return o == null || o.driver == null ? null : new double[]{o.driver.lat, o.driver.lng};
    }

    /** The one-tap alarms raised, oldest first. */
    public synchronized List<String> alarms() {
        return new ArrayList<>(alarms);
    }

    /** Adds a flight to an airport terminal (e.g. "深圳宝安国际机场", "T3航站楼") taking off and landing at the times given (epoch ms). */
    public synchronized void addFlight(String flightNo, String airport, String terminal, long departsAt, long landsAt) {
        BookingApi.Flight f = new BookingApi.Flight();
        f.flightNo = flightNo;
        f.days = "";
        f.airport = airport;
        f.terminal = terminal;
        f.departsAt = departsAt;
        f.landsAt = landsAt;
        flights.add(0, f);
    }

    // ---------------------------------------------------------------- for the handlers

    synchronized User userByCell(String cell) {
        if (cell == null) {
            return null;
        }
        for (User u : users.values()) {
            if (cell.equals(u.cell)) {
                return u;
            }
        }
        return null;
    }

    synchronized User userByOpenId(String openId) {
        for (User u : users.values()) {
            if (openId.equals(u.openId)) {
                return u;
            }
        }
        return null;
    }

    synchronized User createUser(String cell) {
        User u = new User(nextUserId++);
        u.cell = cell;
        users.put(u.id, u);
        return u;
    }

    synchronized void removeUser(User u) {
        users.remove(u.id);
        if (u.token != null) {
            tokens.get(u.token).state = TokenState.LOGGED_OUT;
        }
    }

    /** Looks a token up (null when never issued). */
    synchronized Token token(String value) {
        return value == null ? null : tokens.get(value);
    }

    /**
     * Logs the account in: a new token replaces the one it had. Open STOMP sessions on a live old
     * token are told that the account logged in elsewhere (1006).
     */
    synchronized String issueToken(User u) {
        String old = u.token;
        String value = hex(16);
        tokens.put(value, new Token(value, u.id));
        u.token = value;
        if (old != null) {
            Token t = tokens.get(old);
            if (t.state == TokenState.LIVE || t.state == TokenState.EXPIRED) {
                boolean wasLive = t.state == TokenState.LIVE;
                t.state = TokenState.REPLACED;
                // a login that ran out and is renewed is the same device: only a live login is "elsewhere"
                if (broker != null && wasLive) {
                    for (StompBroker.Session s : broker.sessionsWithToken(old)) {
                        broker.publishToUser(s.userId, "/user/topic/chats",
                                Json.obj("code", 1006, "data", "", "message", "您的账号已在其他设备登录").toString());
                    }
                }
            }
        }
        return value;
    }

    synchronized void logout(User u) {
        if (u.token != null) {
            tokens.get(u.token).state = TokenState.LOGGED_OUT;
            u.token = null;
        }
    }

    /** Sends a verification code by SMS and returns it. */
    synchronized String sendCode(String cell, String business) {
        String code = String.format("%06d", random.nextInt(1000000));
        sms(cell, "验证码：" + code + "，" + (CODE_LIFETIME_MS / 60000) + "分钟内有效，请勿泄露给他人。", code, business);
        return code;
    }

    synchronized void sms(String cell, String text, String code, String business) {
        outbox.computeIfAbsent(cell, k -> new ArrayList<>()).add(new Sms(System.currentTimeMillis(), cell, text, code, business));
    }

    /**
     * Checks a code the user typed against the codes sent to cell for one of the businesses, and
     * uses it up when it matches.
     */
    synchronized boolean useCode(String cell, String code, String... businesses) {
        List<Sms> list = outbox.get(cell);
        if (list == null || code == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (int i = list.size() - 1; i >= 0; i--) {
            Sms s = list.get(i);
            if (s.code == null || s.used || now - s.time > CODE_LIFETIME_MS || !code.trim().equals(s.code)) {
                continue;
            }
            for (String b : businesses) {
                if (b.equals(s.business)) {
                    s.used = true;
                    return true;
                }
            }
        }
        return false;
    }

    synchronized WeChatAccount takeWeChatCode(String code) {
        return code == null ? null : weChatCodes.remove(code);
    }

    synchronized String saveUpload(String folder, String fileName, String contentType, byte[] data) {
        String ext = ".png";
        if (fileName != null && fileName.lastIndexOf('.') > 0) {
            ext = fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
        }
        String path = "/upload/" + folder + "/" + System.currentTimeMillis() + "-" + (++uploadCount) + ext;
        uploads.put(path.substring(1), new Upload(contentType, data));
        return path;
    }

    /** Hands the user the vouchers an event gives (e.g. "register"). */
    synchronized List<Voucher> giveVouchers(User u, String event) {
        List<Voucher> given = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (VoucherTemplate t : voucherTemplates) {
            if (!t.event.equals(event)) {
                continue;
            }
            Voucher v = new Voucher();
            v.id = nextVoucherId++;
            v.userId = u.id;
            v.name = t.name;
            v.voucherType = t.voucherType;
            v.value = t.value;
            v.discount = t.discount;
            v.minPrice = t.minPrice;
            v.validFrom = now;
            v.validTo = now + t.validDays * 24L * 3600 * 1000;
            vouchers.add(v);
            given.add(v);
        }
        return given;
    }

    /** 0 unused and valid, 1 used, 2 expired. */
    static int voucherStatus(Voucher v, long now) {
        if (v.usedOrderNo != null) {
            return 1;
        }
        return now > v.validTo ? 2 : 0;
    }

    synchronized List<Voucher> vouchersOf(long userId, int status) {
        long now = System.currentTimeMillis();
        List<Voucher> list = new ArrayList<>();
        for (Voucher v : vouchers) {
            if (v.userId == userId && voucherStatus(v, now) == status) {
                list.add(v);
            }
        }
        return list;
    }

    synchronized List<Ad> adsOf(String app, String pageId) {
        List<Ad> list = new ArrayList<>();
        for (Ad ad : ads) {
            if (ad.app.equalsIgnoreCase(app == null ? "" : app) && ad.pageId.equalsIgnoreCase(pageId == null ? "" : pageId)) {
                list.add(ad);
            }
        }
        return list;
    }

    synchronized Order order(String orderNo) {
        for (Order o : orders) {
            if (o.orderNo.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    /** A user's orders, newest first. */
    synchronized List<Order> ordersOf(long userId) {
        List<Order> list = new ArrayList<>();
        for (int i = orders.size() - 1; i >= 0; i--) {
            if (orders.get(i).userId == userId) {
                list.add(orders.get(i));
            }
        }
        return list;
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xFF));
        }
        return sb.toString();
    }

    /** Rows of a tab-separated data file on the class path ('#' lines are comments). */
    static List<String[]> table(String resource) {
        List<String[]> rows = new ArrayList<>();
        InputStream in = State.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            return rows;
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                rows.add(line.split("\t", -1));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return rows;
    }
}

/*
 * Stand-in backend (not the real dispatch server): account paths. SMS codes (passenger/getVCode),
 * password / SMS / WeChat login, registration, binding a phone to a WeChat account, user info and
 * its edits, avatar upload, password change and recovery, logout. Accounts, tokens and the SMS
 * outbox live in State; a phone "receives" its SMS through State.lastSmsCode / lastSms.
 */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Calendar;

/**
 * Registers the account routes on Routes: each is a lambda that reads the request's parameters,
 * checks and changes the shared State, and answers through Json.ok or Json.refused. getVCode
 * issues a code for a cell and a business code. The login, registration, phone-binding and
 * password routes each consume one through State.useCode and accept only their own business codes:
 * binding takes 0 or 6, a password change 4 or 5. Most edits to a user's fields happen inside
 * synchronized (s), the lock these routes share on State. A WeChat login with no account behind it
 * creates one whose cell is the openId. Binding a phone that already has an account moves the
 * openId to that account and removes the WeChat-only one.
 */
final class AccountApi {

    /** Business codes the app sends with getVCode (ParmConstant.BUSINESS_*). */
    static final String BIND_CHECK = "0";
    static final String REGISTER = "1";
    static final String SMS_LOGIN = "2";
    static final String FIND_PWD = "3";
    static final String MODIFY_PWD = "4";
    static final String RESET_PWD = "5";
    static final String BIND_PHONE = "6";

    private AccountApi() {
    }

    static void register(Routes r) {
        State s = r.state;

        r.add("POST", "passenger/getVCode", req -> {
            String cell = req.param("cell");
            String business = req.param("business");
            if (!isCell(cell)) {
                return Json.refused("请输入正确的手机号");
            }
            if (business == null) {
                business = BIND_CHECK;
            }
            boolean known = s.userByCell(cell) != null;
            if (REGISTER.equals(business) && known) {
                return Json.refused("该手机号已注册，请直接登录");
            }
            if ((SMS_LOGIN.equals(business) || FIND_PWD.equals(business) || MODIFY_PWD.equals(business)
                    || RESET_PWD.equals(business)) && !known) {
                return Json.refused("该手机号尚未注册");
            }
            s.sendCode(cell, business);
            return Json.ok("验证码已发送至" + masked(cell));
        });

        r.add("POST", "passenger/login", req -> {
            String cell = req.param("cell");
            String password = req.param("password");
            State.User u = s.userByCell(cell);
            if (u == null || password == null || password.isEmpty()) {
                return Json.refused("账号或密码错误");
            }
            synchronized (s) {
                if (u.password == null) {
                    return Json.refused("该账号未设置密码，请使用验证码登录");
                }
                if (!u.password.equals(password)) {
                    return Json.refused("账号或密码错误");
                }
                return Json.ok(Json.obj("token", s.issueToken(u)));
            }
        });

        r.add("POST", "passenger/loginsms", req -> {
            String cell = req.param("cell");
            State.User u = s.userByCell(cell);
            if (u == null) {
                return Json.refused("该手机号尚未注册");
            }
            if (!s.useCode(cell, req.param("vcode"), SMS_LOGIN)) {
                return Json.refused("验证码错误或已过期");
            }
            return Json.ok(Json.obj("token", s.issueToken(u)));
        });

        r.add("POST", "passenger/regNew", req -> {
            String cell = req.param("cell");
            if (!isCell(cell)) {
                return Json.refused("请输入正确的手机号");
            }
            synchronized (s) {
                if (s.userByCell(cell) != null) {
                    return Json.refused("该手机号已注册，请直接登录");
                }
                if (!s.useCode(cell, req.param("vcode"), REGISTER)) {
                    return Json.refused("验证码错误或已过期");
                }
                State.User u = s.createUser(cell);
                s.giveVouchers(u, "register");
                // the new account is logged in at once: the answer is its token
                return Json.ok(s.issueToken(u));
            }
        });

        // WeChat login: the code WeChat handed the app names a WeChat account; its first login makes
        // an account whose cell is the WeChat id (longer than 11, so the app asks to bind a phone).
        Routes.Route wxLogin = req -> {
            State.WeChatAccount wx = s.takeWeChatCode(req.param("code"));
            if (wx == null) {
                return Json.refused("微信授权已失效，请重新授权");
            }
            synchronized (s) {
                State.User u = s.userByOpenId(wx.openId);
                if (u == null) {
                    u = s.createUser(wx.openId);
                    u.openId = wx.openId;
                    u.firstName = wx.nickname;
                    s.giveVouchers(u, "register");
                }
                return Json.ok(Json.obj("token", s.issueToken(u)));
            }
        };
        r.add("POST", "passenger/wxlogin", wxLogin);
        r.add("GET", "passenger/wxlogin", wxLogin);

        // Bind a phone to the WeChat account logged in. A phone that already has an account takes
        // the WeChat login over, and the WeChat-only account goes away.
        r.add("POST", "passenger/wxbiangding", req -> {
            State.User u = r.caller(req);
            String cell = req.param("cell");
            if (!isCell(cell)) {
                return Json.refused("请输入正确的手机号");
            }
            synchronized (s) {
                if (!s.useCode(cell, req.param("vcode"), BIND_CHECK, BIND_PHONE)) {
                    return Json.refused("验证码错误或已过期");
                }
                State.User owner = s.userByCell(cell);
                if (owner == null || owner == u) {
                    u.cell = cell;
                    return Json.ok(Json.obj("token", u.token));
                }
                if (owner.openId != null && u.openId != null && !owner.openId.equals(u.openId)) {
                    return Json.refused("该手机号已绑定其他微信账号");
                }
                if (u.openId != null) {
                    owner.openId = u.openId;
                    if (owner.firstName == null) {
                        owner.firstName = u.firstName;
                    }
                    s.removeUser(u);
                }
                return Json.ok(Json.obj("token", s.issueToken(owner)));
            }
        });

        r.add("GET", "passenger/v2/getUserInfo",
                req -> Routes.withETag(req, Json.envelope(Json.OK, "成功", userInfo(s, r.caller(req)))));
        r.add("POST", "passenger/getUserInfo", req -> Json.ok(userInfo(s, r.caller(req))));

        r.add("POST", "passenger/updateUserInfo", req -> {
            State.User u = r.caller(req);
            JsonObject p = req.params();
            synchronized (s) {
                if (p.has("lastName")) {
                    u.lastName = Json.str(p, "lastName");
                }
                if (p.has("firstName")) {
                    u.firstName = Json.str(p, "firstName");
                }
                if (p.has("gender")) {
                    u.genderCode = Json.integer(p, "gender", 1) == 0 ? 0 : 1;
                }
                if (p.has("age")) {
                    int age = Json.integer(p, "age", 0);
                    if (age <= 0 || age > 150) {
                        return Json.refused("年龄不正确");
                    }
                    Calendar c = Calendar.getInstance();
                    c.add(Calendar.YEAR, -age);
                    c.add(Calendar.DAY_OF_YEAR, -1);
                    u.dob = c.getTimeInMillis();
                }
            }
            return Json.ok(true);
        });

        r.add("POST", "ydxapp/user/updatePhotoNew", req -> {
            State.User u = r.caller(req);
            HttpRequest.Part file = req.parts().get("file");
            if (file == null || file.data.length == 0) {
                return Json.refused("请选择头像图片");
            }
            String type = file.contentType == null || file.contentType.contains("*") ? "image/png" : file.contentType;
            synchronized (s) {
                u.photoPath = s.saveUpload("head", file.fileName, type, file.data);
                return Json.ok(u.photoPath);
            }
        });

        r.add("POST", "passenger/updatePassword", req -> {
            String cell = req.param("cell");
            String password = req.param("password");
            State.User u = s.userByCell(cell);
            if (u == null) {
                return Json.refused("该手机号尚未注册");
            }
            if (password == null || password.length() < 6) {
                return Json.refused("密码至少6位");
            }
            if (!s.useCode(cell, req.param("vcode"), MODIFY_PWD, RESET_PWD)) {
                return Json.refused("验证码错误或已过期");
            }
            synchronized (s) {
                u.password = password;
            }
            return Json.ok(true);
        });

        // Recovery by SMS: a new password is made and sent to the phone.
        r.add("POST", "ydxapp/user/findPassword", req -> {
            String cell = req.param("cell");
            State.User u = s.userByCell(cell);
            if (u == null) {
                return Json.refused("该手机号尚未注册");
            }
            if (!s.useCode(cell, req.param("vcode"), FIND_PWD)) {
                return Json.refused("验证码错误或已过期");
            }
            synchronized (s) {
                u.password = s.hex(3);
                s.sms(cell, "您的登录密码已重置为：" + u.password + "，请登录后及时修改。", null, null);
            }
            return Json.ok("新密码已通过短信发送至" + masked(cell));
        });

        r.add("POST", "passenger/logout", req -> {
            State.User u = r.caller(req);
            s.logout(u);
            return Json.ok(true);
        });
    }

    static JsonObject userInfo(State s, State.User u) {
        synchronized (s) {
            JsonObject gender = u.genderCode == null ? null
                    : Json.obj("genderCode", u.genderCode, "genderName", u.genderCode == 0 ? "女" : "男");
            return Json.obj(
                    "id", u.id,
                    "cell", u.cell,
                    "firstName", u.firstName,
                    "lastName", u.lastName,
                    "photoPath", u.photoPath,
                    "gender", gender,
                    "dob", u.dob,
                    "dispatcher", null);
        }
    }

    static boolean isCell(String cell) {
        return cell != null && cell.matches("1\\d{10}");
    }

    static String masked(String cell) {
        return cell.length() == 11 ? cell.substring(0, 3) + "****" + cell.substring(7) : cell;
    }
}

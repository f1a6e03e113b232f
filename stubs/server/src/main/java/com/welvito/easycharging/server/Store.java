/*
 * Holds the server's state in maps and lists built from the seed JSON and answers each endpoint
 * through handlers registered by path in two tables: open ones run with or without a user, authed
 * ones get the 401 lost-session reply when the token maps to no user. api is synchronized and
 * first settles charges whose battery is full, taking the fee from the balance and adding a record
 * and a trade. Charges are priced minute by minute from the station's time-of-day periods, and SMS
 * codes gate registration, password reset and manual refunds by decrypting the payload with the
 * code.
 */
package com.welvito.easycharging.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The server's state in memory and the work of each endpoint. Replies use the envelope the app's
 * NetworkResultUtil reads: {"result": ...} on success, {"error": "..."} on failure,
 * {"code": 1, "data": ...} for the newer screens, and {"code": "401", "error": LOST_SESSION} when
 * a call that needs a user has no valid token (NetworkCallback's lost-session case).
 */
public class Store {

    static final String LOST_SESSION = "未登录或登录过期，请登录后重试!";
    private static final double BATTERY_KWH = 60;
    private static final long SMS_VALID_MS = 5 * 60 * 1000;
    private static final int CHARGING = 150002;
    private static final int CHARGE_ENDED = 150003;

    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong(1000);
    private final JSONObject seed;
    private final List<JSONObject> stations = new ArrayList<>();
    private final Map<String, JSONObject> stationsByOid = new HashMap<>();
    private final Map<String, JSONObject> chargersByCode = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, JSONObject> smsTokens = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final List<JSONObject> charges = new ArrayList<>();
    private final Map<String, List<JSONObject>> comments = new HashMap<>();
    private final Map<String, JSONObject> payOrders = new HashMap<>();
    private final Map<String, StoredObject> objects = new HashMap<>();

    static class User {
        JSONObject info = new JSONObject();
        double balance;
        int scoreBalance;
        List<JSONObject> vehicles = new ArrayList<>();
        Set<String> favourites = new LinkedHashSet<>();
        List<JSONObject> trades = new ArrayList<>();
        List<JSONObject> records = new ArrayList<>();
        List<JSONObject> invoices = new ArrayList<>();
        List<JSONObject> coupons = new ArrayList<>();
        List<JSONObject> cards = new ArrayList<>();
        List<JSONObject> scoreRecords = new ArrayList<>();
        JSONObject member;
    }

    public static class StoredObject {
        public final byte[] data;
        public final String type;
        public final String etag;

        StoredObject(byte[] data, String type) {
            this.data = data;
            this.type = type;
            this.etag = Crypto.md5(new String(data, StandardCharsets.ISO_8859_1));
        }
    }

    interface Handler {
        JSONObject handle(JSONObject p, User u, String base);
    }

    private final Map<String, Handler> open = new HashMap<>();
    private final Map<String, Handler> authed = new HashMap<>();

    public Store(JSONObject seed) {
        this.seed = seed;
        for (Object o : seed.getJSONArray("stations")) {
            JSONObject s = (JSONObject) o;
            stations.add(s);
            stationsByOid.put(s.getString("oid"), s);
            for (Object c : s.getJSONArray("chargers")) {
                JSONObject charger = (JSONObject) c;
                charger.put("stationOid", s.getString("oid"));
                chargersByCode.put(charger.getString("qrCode"), charger);
            }
        }
        // Optional accounts: the profile fields as the app reads them, the password as the app
        // stores it (MD5), the balance, earlier trade records, coupons and charging cards.
        JSONArray seededUsers = seed.getJSONArray("users");
        for (int i = 0; seededUsers != null && i < seededUsers.size(); i++) {
            User user = new User();
            user.info.putAll(seededUsers.getJSONObject(i));
            user.balance = user.info.getDoubleValue("balance");
            user.info.remove("balance");
            JSONArray trades = (JSONArray) user.info.remove("trades");
            for (int j = 0; trades != null && j < trades.size(); j++) {
                user.trades.add(trades.getJSONObject(j));
            }
            JSONArray coupons = (JSONArray) user.info.remove("coupons");
            for (int j = 0; coupons != null && j < coupons.size(); j++) {
                user.coupons.add(coupons.getJSONObject(j));
            }
            JSONArray cards = (JSONArray) user.info.remove("cards");
            for (int j = 0; cards != null && j < cards.size(); j++) {
                user.cards.add(cards.getJSONObject(j));
            }
            users.put(user.info.getString("loginName"), user);
        }
        routes();
    }

    // ------------------------------------------------------------------ routing

    private void routes() {
        open.put("/api/captcha/graph", this::graphCaptcha);
        open.put("/api/sms/register", (p, u, b) -> sendSms(p, "register", null));
        open.put("/api/sms/reset", (p, u, b) -> sendSms(p, "reset", null));
        authed.put("/api/sms/refund", (p, u, b) -> sendSms(p, "refund", u));
        authed.put("/api/sms/bind", (p, u, b) -> sendSms(p, "bind", u));
        authed.put("/api/sms/check", this::checkSms);
        open.put("/api/user/register", this::register);
        open.put("/api/user/login", this::login);
        authed.put("/api/user/logout", this::logout);
        open.put("/api/user/resetPassword", this::resetPassword);
        authed.put("/api/user/modifyPassword", this::modifyPassword);
        authed.put("/api/user/modifyInfo", this::modifyInfo);
        open.put("/api/user/checkUsernameExist", this::checkUsername);
        open.put("/api/user/bindPhoneNumber", this::bindPhone);

        open.put("/api/station/list", this::stationList);
        open.put("/api/station/deviceList", this::deviceList);
        open.put("/api/station/quickNavigation", this::quickNavigation);
        open.put("/api/station/comment/list", this::commentList);
        authed.put("/api/station/comment/add", this::addComment);
        authed.put("/api/collection/state", (p, u, b) -> ok(u.favourites.contains(p.getString("stationID"))));
        authed.put("/api/collection/add", this::addCollection);
        authed.put("/api/collection/cancel", this::cancelCollection);
        authed.put("/api/collection/list", this::collectionList);
        open.put("/api/notice/consultAlert", (p, u, b) -> ok(seed.getJSONArray("notices")));
        authed.put("/api/voice/handle", this::voice);

        authed.put("/api/charge/balanceChecking", this::balanceChecking);
        authed.put("/api/charge/start", this::startCharge);
        authed.put("/api/charge/list", this::chargeList);
        authed.put("/api/charge/detail", this::chargeDetail);
        authed.put("/api/charge/stopWired", this::stopWired);
        authed.put("/api/charge/stopWireless", this::stopWireless);
        authed.put("/api/charge/recordList", this::recordList);

        authed.put("/api/account/money", (p, u, b) -> ok(money(u.balance)));
        authed.put("/api/account/payType", this::payType);
        authed.put("/api/account/updatePayType", this::updatePayType);
        authed.put("/api/alipay/agreement", this::alipayAgreement);
        authed.put("/api/alipay/sign", this::alipaySign);
        authed.put("/api/alipay/unsign", this::alipayUnsign);
        authed.put("/api/pay/alipay/order", (p, u, b) -> rechargeOrder(p, u, b, 2));
        authed.put("/api/pay/wxpay/order", (p, u, b) -> rechargeOrder(p, u, b, 3));
        authed.put("/api/pay/digitalRmb/call", (p, u, b) -> rechargeOrder(p, u, b, 11));
        authed.put("/api/refund/new", this::newRefund);
        authed.put("/api/refund/cancel", this::cancelRefund);
        authed.put("/api/refund/bankcardInfo", this::bankcardInfo);
        authed.put("/api/bank/subBranchList", this::subBranchList);
        authed.put("/api/refund/artificial", this::artificialRefund);
        authed.put("/api/refund/detailList", this::refundDetailList);
        authed.put("/api/trade/list", this::tradeList);

        authed.put("/api/vehicle/list", (p, u, b) -> ok(page(u.vehicles, p.getIntValue("start"), p.getIntValue("length"))));
        authed.put("/api/vehicle/add", this::addVehicle);
        authed.put("/api/vehicle/update", this::updateVehicle);
        authed.put("/api/vehicle/delete", this::deleteVehicle);

        authed.put("/api/invoice/list", this::invoiceTrades);
        open.put("/api/invoice/postage", (p, u, b) -> ok(money(seed.getDoubleValue("invoicePostage"))));
        authed.put("/api/invoice/add", this::addInvoice);
        authed.put("/api/invoice/history", (p, u, b) -> ok(page(u.invoices, p.getIntValue("start"), p.getIntValue("length"))));
        authed.put("/api/invoice/tradeRecords", this::invoiceTradeList);

        open.put("/api/index/pictures", (p, u, b) -> data(seed.getJSONObject("index")));
        authed.put("/api/promotion/list", this::promotionList);
        authed.put("/api/coupon/list", this::couponList);
        authed.put("/api/card/list", (p, u, b) -> data(u.cards));
        // A refunded card leaves the account's list.
        authed.put("/api/card/refund", (p, u, b) -> u.cards.removeIf(c -> c.getString("recordId").equals(p.getString("recordId")))
                ? ok("申请退款成功") : err("未找到该充电卡"));
        authed.put("/api/score/couponList", this::scoreCouponList);
        authed.put("/api/score/redeem", this::scoreRedeem);
        authed.put("/api/score/recordList", this::scoreRecordList);
        authed.put("/api/member/info", this::memberInfo);
        open.put("/api/member/list", (p, u, b) -> data(seed.getJSONArray("members")));
        authed.put("/api/member/alipay/order", (p, u, b) -> memberOrder(p, u, b, 2));
        authed.put("/api/member/wxpay/order", (p, u, b) -> memberOrder(p, u, b, 3));
        authed.put("/api/member/digitalRmb/order", (p, u, b) -> memberOrder(p, u, b, 11));
        authed.put("/api/member/unorder", this::unorderMember);
    }

    public synchronized JSONObject api(String path, JSONObject params, String token, String base) {
        settleFinishedCharges();
        User user = token == null ? null : users.get(sessions.get(token));
        Handler h = open.get(path);
        if (h != null) {
            return h.handle(params, user, base);
        }
        h = authed.get(path);
        if (h == null) {
            return err("接口不存在: " + path);
        }
        if (user == null) {
            JSONObject lost = new JSONObject();
            lost.put("code", "401");
            lost.put("error", LOST_SESSION);
            return lost;
        }
        return h.handle(params, user, base);
    }

    // ------------------------------------------------------------------ envelope

    static JSONObject ok(Object result) {
        JSONObject o = new JSONObject();
        o.put("result", result);
        return o;
    }

    static JSONObject ok(Object result, String msg) {
        JSONObject o = ok(result);
        o.put("msg", msg);
        return o;
    }

    static JSONObject err(Object error) {
        JSONObject o = new JSONObject();
        o.put("error", error);
        return o;
    }

    static JSONObject data(Object data) {
        JSONObject o = new JSONObject();
        o.put("code", 1);
        o.put("msg", "");
        o.put("data", data);
        return o;
    }

    static JSONObject failCode(String msg) {
        JSONObject o = new JSONObject();
        o.put("code", 0);
        o.put("msg", msg);
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private String nextId(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + seq.incrementAndGet();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    private static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static List<JSONObject> page(List<JSONObject> all, int start, int length) {
        if (length <= 0) {
            length = all.size();
        }
        int from = Math.min(Math.max(start, 0), all.size());
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + length)));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> copy = new ArrayList<>(list);
        java.util.Collections.reverse(copy);
        return copy;
    }

    private static Double number(Object o) {
        if (o == null || String.valueOf(o).isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(String.valueOf(o));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in kilometres. */
    static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371.0088;
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    private JSONObject account(User u, String token) {
        JSONObject a = new JSONObject();
        a.putAll(u.info);
        a.remove("password");
        a.put("balance", money(u.balance));
        if (token != null) {
            a.put("userToken", token);
        }
        return a;
    }

    private String newSession(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.info.getString("loginName"));
        return token;
    }

    private void dropSessions(User u) {
        sessions.values().removeIf(name -> name.equals(u.info.getString("loginName")));
    }

    // ------------------------------------------------------------------ accounts

    private JSONObject graphCaptcha(JSONObject p, User u, String base) {
        Captcha c = new Captcha(4);
        String token = UUID.randomUUID().toString().replace("-", "");
        captchas.put(token, c.text);
        JSONObject r = new JSONObject();
        r.put("image", c.image);
        r.put("token", token);
        return ok(r);
    }

    private JSONObject sendSms(JSONObject p, String purpose, User u) {
        String phone = p.getString("phone");
        // Binding a phone to the signed-in account asks for no graphic captcha.
        if (!purpose.equals("bind")) {
            String expected = captchas.remove(p.getString("token"));
            if (expected == null) {
                return err("图形验证码已失效，请重新获取");
            }
            if (!expected.equals(p.getString("captcha"))) {
                return err("图形验证码错误");
            }
        }
        if (empty(phone) || !phone.matches("1\\d{10}")) {
            return err("请输入正确格式的手机号");
        }
        if (purpose.equals("register") && users.containsKey(phone)) {
            return err("该手机号已注册");
        }
        if (purpose.equals("reset") && !users.containsKey(phone)) {
            return err("该手机号未注册");
        }
        if (purpose.equals("refund") && !phone.equals(u.info.getString("phoneNumber"))) {
            return err("请使用账号绑定的手机号");
        }
        if (purpose.equals("bind") && boundElsewhere(phone, u)) {
            return err("该手机号已被其他账号绑定");
        }
        // The phone-binding screen takes a 4-digit code.
        String code = purpose.equals("bind") ? String.format("%04d", random.nextInt(10000)) : String.format("%06d", random.nextInt(1000000));
        String token = UUID.randomUUID().toString().replace("-", "");
        JSONObject sms = new JSONObject();
        sms.put("phone", phone);
        sms.put("code", code);
        sms.put("purpose", purpose);
        if (u != null) {
            sms.put("loginName", u.info.getString("loginName"));
        }
        sms.put("expires", System.currentTimeMillis() + SMS_VALID_MS);
        smsTokens.put(token, sms);
        lastSms.put(phone, code);
        System.out.println("[SMS] to " + phone + " (" + purpose + "): verification code " + code);
        JSONObject r = new JSONObject();
        r.put("token", token);
        return ok(r, "验证码已发送");
    }

    /** Finds the SMS code behind a token and decrypts the payload with it; null when either fails. */
    private JSONObject smsPayload(JSONObject p, String purpose, JSONObject[] smsOut) {
        JSONObject sms = smsTokens.get(p.getString("token"));
        if (sms == null || !purpose.equals(sms.getString("purpose")) || sms.getLongValue("expires") < System.currentTimeMillis()) {
            return null;
        }
        String plain = Crypto.decryptData(p.getString("encryptedData"), sms.getString("code"));
        if (plain == null) {
            return null;
        }
        JSONObject payload = JSON.parseObject(plain);
        if (!sms.getString("code").equals(payload.getString("smsCode"))) {
            return null;
        }
        smsOut[0] = sms;
        return payload;
    }

    private JSONObject register(JSONObject p, User u, String base) {
        JSONObject[] sms = new JSONObject[1];
        JSONObject payload = smsPayload(p, "register", sms);
        if (payload == null) {
            return err("验证码错误或已过期");
        }
        String phone = sms[0].getString("phone");
        if (users.containsKey(phone)) {
            return err("该手机号已注册");
        }
        smsTokens.remove(p.getString("token"));
        User user = new User();
        user.info.put("loginName", phone);
        user.info.put("phoneNumber", phone);
        user.info.put("password", payload.getString("password"));
        user.info.put("nickName", "用户" + phone.substring(phone.length() - 4));
        user.info.put("name", "");
        user.info.put("identityCardNumber", "");
        user.info.put("pictureName", "");
        user.info.put("registerTime", now());
        user.info.put("userType", "0");
        user.info.put("payType", 1);
        user.info.put("alipayWithholding", 0);
        user.info.put("clientType", payload.getString("clientType"));
        users.put(phone, user);
        return ok(account(user, newSession(user)), "注册成功");
    }

    private JSONObject login(JSONObject p, User u, String base) {
        User user = users.get(p.getString("loginName"));
        if (user == null) {
            return err("用户名或密码错误");
        }
        String stored = user.info.getString("password");
        if (!stored.equals(Crypto.decryptData(p.getString("password"), stored))) {
            return err("用户名或密码错误");
        }
        return ok(account(user, newSession(user)));
    }

    private JSONObject logout(JSONObject p, User u, String base) {
        sessions.values().remove(u.info.getString("loginName"));
        return ok("退出成功");
    }

    private JSONObject resetPassword(JSONObject p, User u, String base) {
        JSONObject[] sms = new JSONObject[1];
        JSONObject payload = smsPayload(p, "reset", sms);
        if (payload == null) {
            return err("验证码错误或已过期");
        }
        User user = users.get(sms[0].getString("phone"));
        smsTokens.remove(p.getString("token"));
        user.info.put("password", payload.getString("password"));
        dropSessions(user);
        return ok("密码重置成功", "密码重置成功，请重新登录");
    }

    private JSONObject modifyPassword(JSONObject p, User u, String base) {
        String stored = u.info.getString("password");
        String plain = Crypto.decryptData(p.getString("encryptedData"), stored);
        JSONObject payload = plain == null ? null : JSON.parseObject(plain);
        if (payload == null || !stored.equals(payload.getString("oldPwd"))) {
            return err("原密码错误");
        }
        u.info.put("password", payload.getString("password"));
        dropSessions(u);
        return ok("修改密码成功");
    }

    private JSONObject modifyInfo(JSONObject p, User u, String base) {
        for (String key : new String[]{"name", "nickName", "pictureName"}) {
            if (p.containsKey(key)) {
                u.info.put(key, p.getString(key));
            }
        }
        return ok(account(u, null));
    }

    private JSONObject checkUsername(JSONObject p, User u, String base) {
        return ok(users.containsKey(p.getString("phoneNumber")) ? "driverExist" : "driverNotExist");
    }

    /** Checks a phone-binding SMS code; a match lets bindPhone bind that phone to the same account. */
    private JSONObject checkSms(JSONObject p, User u, String base) {
        JSONObject sms = smsTokens.get(p.getString("token"));
        if (sms == null || !"bind".equals(sms.getString("purpose")) || sms.getLongValue("expires") < System.currentTimeMillis()
                || !sms.getString("loginName").equals(u.info.getString("loginName"))
                || !sms.getString("phone").equals(p.getString("phone")) || !sms.getString("code").equals(p.getString("smsCode"))) {
            return err("验证码错误或已过期");
        }
        sms.put("verified", true);
        return ok("验证成功");
    }

    private boolean boundElsewhere(String phone, User u) {
        for (User other : users.values()) {
            if (other != u && phone.equals(other.info.getString("phoneNumber"))) {
                return true;
            }
        }
        return false;
    }

    private JSONObject bindPhone(JSONObject p, User u, String base) {
        if (u == null) {
            return err("未找到需要绑定的账号");
        }
        String phone = p.getString("phoneNumber");
        if (empty(phone) || !phone.matches("1\\d{10}")) {
            return err("请输入正确格式的手机号");
        }
        if (boundElsewhere(phone, u)) {
            return err("该手机号已被其他账号绑定");
        }
        // Only a phone whose SMS code this account has just checked.
        if (!smsTokens.values().removeIf(s -> s.getBooleanValue("verified") && phone.equals(s.getString("phone"))
                && u.info.getString("loginName").equals(s.getString("loginName")))) {
            return err("请先验证手机号");
        }
        u.info.put("phoneNumber", phone);
        return ok(account(u, null));
    }

    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized String captchaText(String token) {
        return captchas.get(token);
    }

    // ------------------------------------------------------------------ stations

    private static int minutes(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    /** The price period in force at the given minute of the day. */
    private static int periodIndex(JSONObject station, int minuteOfDay) {
        JSONArray prices = station.getJSONArray("prices");
        for (int i = 0; i < prices.size(); i++) {
            JSONObject period = prices.getJSONObject(i);
            if (minuteOfDay >= minutes(period.getString("start")) && minuteOfDay < minutes(period.getString("end"))) {
                return i;
            }
        }
        return 0;
    }

    private static int minuteOfDay(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        return c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
    }

    private static JSONObject priceAt(JSONObject station, long ms) {
        return station.getJSONArray("prices").getJSONObject(periodIndex(station, minuteOfDay(ms)));
    }

    private static double totalPrice(JSONObject period) {
        return round2(period.getDoubleValue("electricPrice") + period.getDoubleValue("servicePrice"));
    }

    private static boolean free(JSONObject charger) {
        return charger.getIntValue("managementState") == 0 && charger.getIntValue("workState") == 0;
    }

    /** A station as the app's ChargeStationResult reads it; distance when a position is known. */
    private JSONObject stationView(JSONObject s, Double lat, Double lng) {
        JSONObject v = new JSONObject();
        for (String key : new String[]{"oid", "name", "location", "district", "city", "phone", "businessHours",
                "parkingFee", "facility", "discount", "pictureUrl", "dataSource", "owner"}) {
            v.put(key, s.get(key));
        }
        v.put("stationID", s.getString("oid"));
        v.put("stationName", s.getString("name"));
        v.put("phoneNumber", s.getString("phone"));
        v.put("posX", s.getDoubleValue("posX"));
        v.put("posY", s.getDoubleValue("posY"));
        v.put("longitude", s.getDoubleValue("posX"));
        v.put("latitude", s.getDoubleValue("posY"));
        JSONArray prices = s.getJSONArray("prices");
        // 1: one price all day; 2: prices by time of day (the detail page then offers the periods).
        v.put("chargeTemplateType", prices.size() > 1 ? 2 : 1);
        int index = periodIndex(s, minuteOfDay(System.currentTimeMillis()));
        JSONObject cur = prices.getJSONObject(index);
        v.put("ele_Currt_Price", cur.getDoubleValue("electricPrice"));
        v.put("srv_Currt_Price", cur.getDoubleValue("servicePrice"));
        v.put("current_TotalPrice", totalPrice(cur));
        v.put("ele_Currt_StartTime", cur.getString("start"));
        v.put("ele_Currt_EndTime", cur.getString("end"));
        v.put("electric_Price", cur.getDoubleValue("electricPrice"));
        v.put("service_Price", cur.getDoubleValue("servicePrice"));
        v.put("total_Price", totalPrice(cur));
        v.put("startTime", cur.getString("start"));
        v.put("endTime", cur.getString("end"));
        v.put("discountShowType", 0);
        // The station rows always show the next period; with one price that period is the next
        // one too (same start and price), and timeType 0 says there is no other period.
        JSONObject next = prices.getJSONObject((index + 1) % prices.size());
        v.put("timeType", prices.size() > 1 ? 1 : 0);
        v.put("next_Price", totalPrice(next));
        v.put("next_ele_StartTime", next.getString("start"));
        int dc = 0, dcFree = 0, ac = 0, acFree = 0;
        for (Object o : s.getJSONArray("chargers")) {
            JSONObject c = (JSONObject) o;
            if (c.getIntValue("electricalType") == 2) {
                dc++;
                dcFree += free(c) ? 1 : 0;
            } else {
                ac++;
                acFree += free(c) ? 1 : 0;
            }
        }
        v.put("dcTotalNum", dc);
        v.put("dcTotalFreeNum", dcFree);
        v.put("acTotalNum", ac);
        v.put("acTotalFreeNum", acFree);
        if (lat != null && lng != null) {
            double d = round2(distanceKm(lat, lng, s.getDoubleValue("posY"), s.getDoubleValue("posX")));
            v.put("distance", d);
        }
        return v;
    }

    /** Stations filtered by keyword and scope (km), sorted by distance (1) or current price (2). */
    private List<JSONObject> findStations(JSONObject p) {
        Double lat = number(p.get("posY")), lng = number(p.get("posX")), scope = number(p.get("scope"));
        String keyWord = p.getString("keyWord");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : stations) {
            if (!empty(keyWord) && !(s.getString("name") + s.getString("location") + s.getString("district")).contains(keyWord)) {
                continue;
            }
            JSONObject v = stationView(s, lat, lng);
            if (scope != null && v.containsKey("distance") && v.getDoubleValue("distance") > scope) {
                continue;
            }
            list.add(v);
        }
        Comparator<JSONObject> byDistance = Comparator.comparingDouble(v -> v.getDoubleValue("distance"));
        if ("2".equals(p.getString("sortType"))) {
            list.sort(Comparator.<JSONObject>comparingDouble(v -> v.getDoubleValue("current_TotalPrice")).thenComparing(byDistance));
        } else {
            list.sort(byDistance);
        }
        return list;
    }

    private JSONObject stationList(JSONObject p, User u, String base) {
        int count = p.containsKey("end") ? p.getIntValue("end") : 10;
        return ok(page(findStations(p), p.getIntValue("begin"), count));
    }

    private JSONObject deviceList(JSONObject p, User u, String base) {
        JSONObject s = stationsByOid.get(p.getString("stationOID"));
        if (s == null) {
            return err("电站不存在");
        }
        JSONArray devices = new JSONArray();
        for (Object o : s.getJSONArray("chargers")) {
            JSONObject c = (JSONObject) o;
            JSONObject d = new JSONObject();
            d.put("connectorName", c.getString("connectorName"));
            d.put("qrCode", c.getString("qrCode"));
            d.put("power", c.getIntValue("power"));
            d.put("electricalType", c.getIntValue("electricalType"));
            d.put("chargeType", c.getString("chargeType"));
            d.put("managementState", c.getIntValue("managementState"));
            d.put("workState", c.getIntValue("workState"));
            JSONObject session = sessionOnCharger(c);
            d.put("soc", session == null ? 0 : progress(session, System.currentTimeMillis()).getIntValue("soc"));
            devices.add(d);
        }
        JSONObject r = new JSONObject();
        r.put("deviceList", devices);
        return ok(r);
    }

    private JSONObject quickNavigation(JSONObject p, User u, String base) {
        if (number(p.get("posY")) == null || number(p.get("posX")) == null) {
            return err("获取当前位置失败");
        }
        List<JSONObject> list = findStations(p);
        for (JSONObject v : list) {
            if (v.getIntValue("dcTotalFreeNum") + v.getIntValue("acTotalFreeNum") > 0) {
                return ok(v);
            }
        }
        return list.isEmpty() ? err("附近没有充电站") : ok(list.get(0));
    }

    private JSONObject commentList(JSONObject p, User u, String base) {
        List<JSONObject> list = newestFirst(comments.getOrDefault(p.getString("stationID"), new ArrayList<>()));
        return ok(page(list, p.getIntValue("start"), p.getIntValue("length")));
    }

    private JSONObject addComment(JSONObject p, User u, String base) {
        String oid = p.getString("charge_Station");
        if (!stationsByOid.containsKey(oid)) {
            return err("电站不存在");
        }
        if (empty(p.getString("comment_Content"))) {
            return err("请输入评论内容");
        }
        JSONObject c = new JSONObject();
        c.put("autoID", nextId("C"));
        c.put("commentContent", p.getString("comment_Content"));
        c.put("commentTime", now());
        c.put("name", u.info.getString("nickName"));
        c.put("pictureName", u.info.getString("pictureName"));
        c.put("replyPerson", "");
        c.put("replyContent", "");
        comments.computeIfAbsent(oid, k -> new ArrayList<>()).add(c);
        return ok("评论成功");
    }

    private JSONObject addCollection(JSONObject p, User u, String base) {
        String oid = p.getString("stationID");
        if (!stationsByOid.containsKey(oid)) {
            return err("电站不存在");
        }
        u.favourites.add(oid);
        return ok("收藏成功");
    }

    private JSONObject cancelCollection(JSONObject p, User u, String base) {
        u.favourites.remove(p.getString("stationID"));
        return ok("已取消收藏");
    }

    private JSONObject collectionList(JSONObject p, User u, String base) {
        Double lat = number(p.get("posY")), lng = number(p.get("posX"));
        List<JSONObject> list = new ArrayList<>();
        for (String oid : u.favourites) {
            list.add(stationView(stationsByOid.get(oid), lat, lng));
        }
        return ok(page(list, p.getIntValue("start"), p.getIntValue("length")));
    }

    // ------------------------------------------------------------------ voice

    private String describe(JSONObject v, int index) {
        StringBuilder sb = new StringBuilder();
        if (index > 0) {
            sb.append("第").append(index).append("个，");
        }
        sb.append(v.getString("name"));
        if (v.containsKey("distance")) {
            sb.append("，距离您").append(v.getDoubleValue("distance")).append("公里");
        }
        sb.append("，快充空闲").append(v.getIntValue("dcTotalFreeNum")).append("个，慢充空闲")
                .append(v.getIntValue("acTotalFreeNum")).append("个，当前电价")
                .append(v.getDoubleValue("current_TotalPrice")).append("元每度。");
        return sb.toString();
    }

    private JSONObject voiceReply(int showType, String message, List<JSONObject> list) {
        JSONObject r = new JSONObject();
        r.put("showType", showType);
        r.put("voiceMessage", message);
        JSONArray details = new JSONArray();
        for (int i = 0; i < list.size(); i++) {
            details.add(describe(list.get(i), list.size() > 1 ? i + 1 : 0));
        }
        r.put("detailMessage", details);
        r.put("list", list);
        return ok(r);
    }

    /**
     * Plain keyword rules over the stored stations: a station named in the text (or the nearest /
     * cheapest one) gives showType 2, or 4 with "导航"; "附近" / "充电站" / "充电桩" give the list
     * (showType 1); "余额" / "电价" / greetings give a spoken answer (showType 3). From the list
     * screen (detailFlag 1) only a single station or an answer is given.
     */
    private JSONObject voice(JSONObject p, User u, String base) {
        String text = p.getString("voiceDesc") == null ? "" : p.getString("voiceDesc").replaceAll("[，。？！,.?!\\s]", "");
        boolean fromList = "1".equals(p.getString("detailFlag"));
        boolean navigate = text.contains("导航") || text.contains("带我去") || text.contains("怎么走");
        List<JSONObject> all = findStations(p);
        String words = text.replaceAll("导航|带我去|怎么走|附近|最近|便宜|充电站|充电桩|查看|详情|我要|我想|去|到|的|找|一下|有没有|哪里|在", "");
        List<JSONObject> named = new ArrayList<>();
        for (JSONObject v : all) {
            String core = v.getString("name").replace("充电站", "");
            if (text.contains(core) || (words.length() >= 2 && (v.getString("name") + v.getString("location")).contains(words))) {
                named.add(v);
            }
        }
        JSONObject chosen = null;
        if (named.size() == 1 || (!named.isEmpty() && (navigate || fromList))) {
            chosen = named.get(0);
        } else if (!all.isEmpty() && (text.contains("最近") || (navigate && named.isEmpty()))) {
            chosen = all.get(0);
        } else if (!all.isEmpty() && (text.contains("最便宜") || text.contains("便宜"))) {
            chosen = all.stream().min(Comparator.comparingDouble(v -> v.getDoubleValue("current_TotalPrice"))).get();
        }
        if (chosen != null) {
            List<JSONObject> one = new ArrayList<>();
            one.add(chosen);
            if (navigate && !fromList) {
                return voiceReply(4, "正在为您导航到" + chosen.getString("name"), one);
            }
            return voiceReply(2, describe(chosen, 0), one);
        }
        if (!fromList && named.size() > 1) {
            return voiceReply(1, "为您找到" + named.size() + "个充电站，请说出序号查看详情", named);
        }
        if (!fromList && (text.contains("附近") || text.contains("充电站") || text.contains("充电桩") || text.contains("找"))) {
            if (all.isEmpty()) {
                return voiceReply(3, "附近" + (p.containsKey("scope") ? p.getString("scope") + "公里" : "") + "内没有找到充电站", new ArrayList<>());
            }
            List<JSONObject> list = page(all, p.getIntValue("begin"), p.containsKey("end") ? p.getIntValue("end") : 10);
            return voiceReply(1, "为您找到" + list.size() + "个充电站，请说出序号查看详情", list);
        }
        if (text.contains("余额")) {
            return voiceReply(3, "您的账户余额为" + money(u.balance) + "元", new ArrayList<>());
        }
        if ((text.contains("电价") || text.contains("多少钱")) && !all.isEmpty()) {
            JSONObject v = all.get(0);
            return voiceReply(3, v.getString("name") + "当前电价" + v.getDoubleValue("current_TotalPrice") + "元每度", new ArrayList<>());
        }
        if (text.contains("你好") || text.contains("你是谁")) {
            return voiceReply(3, "你好，我是小蓝，可以帮您找充电站、查电价和导航", new ArrayList<>());
        }
        return voiceReply(3, "抱歉，我没有听懂，您可以说：附近的充电站", new ArrayList<>());
    }

    // ------------------------------------------------------------------ charging

    private JSONObject sessionOnCharger(JSONObject charger) {
        for (JSONObject s : charges) {
            if (s.getString("qrCode").equals(charger.getString("qrCode"))) {
                return s;
            }
        }
        return null;
    }

    private List<JSONObject> sessionsOf(User u) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : charges) {
            if (s.getString("loginName").equals(u.info.getString("loginName"))) {
                list.add(s);
            }
        }
        return list;
    }

    private JSONObject balanceChecking(JSONObject p, User u, String base) {
        JSONObject r = new JSONObject();
        r.put("flag", u.balance > 0);
        r.put("balance", round2(u.balance));
        return ok(r);
    }

    private JSONObject startCharge(JSONObject p, User u, String base) {
        JSONObject charger = chargersByCode.get(p.getString("qrCode"));
        if (charger == null) {
            return err("未找到该充电桩，请扫描正确的二维码");
        }
        if (!sessionsOf(u).isEmpty()) {
            return err("您有正在进行的充电订单");
        }
        if (charger.getIntValue("managementState") != 0) {
            return err("充电桩离线，暂不可用");
        }
        if (charger.getIntValue("workState") != 0) {
            return err(charger.getIntValue("workState") == 1 ? "充电桩正在使用中" : "充电桩故障，暂不可用");
        }
        JSONObject vehicle = null;
        for (JSONObject v : u.vehicles) {
            if (v.getString("vehicleId").equals(p.getString("carOid"))) {
                vehicle = v;
            }
        }
        boolean wireless = "0x0".equals(charger.getString("chargeType"));
        if (wireless && vehicle == null) {
            return err("无线充电请先选择车辆");
        }
        JSONObject station = stationsByOid.get(charger.getString("stationOid"));
        JSONObject s = new JSONObject();
        s.put("orderNo", nextId("CD"));
        s.put("logTransID", nextId("T"));
        s.put("chargeType", charger.getString("chargeType"));
        s.put("qrCode", charger.getString("qrCode"));
        s.put("pileOID", charger.getString("qrCode"));
        s.put("gunIndex", "1");
        s.put("carOID", vehicle == null ? "" : vehicle.getString("vehicleId"));
        s.put("licencePlate", vehicle == null ? "" : vehicle.getString("license"));
        s.put("stationOid", station.getString("oid"));
        s.put("stationName", station.getString("name"));
        s.put("chargeStation", station.getString("name"));
        s.put("chargePileName", charger.getString("connectorName"));
        s.put("electricalType", charger.getIntValue("electricalType"));
        s.put("power", charger.getIntValue("power"));
        s.put("beginSoc", 20 + random.nextInt(31));
        s.put("startMs", System.currentTimeMillis());
        s.put("beginTime", now());
        s.put("loginName", u.info.getString("loginName"));
        charges.add(s);
        charger.put("workState", 1);
        return ok("启动充电命令发送成功");
    }

    /** The state of a charge at a time: energy, fees (from the station's price at each minute), soc. */
    private JSONObject progress(JSONObject s, long at) {
        long start = s.getLongValue("startMs");
        double power = s.getDoubleValue("power");
        int beginSoc = s.getIntValue("beginSoc");
        double maxEnergy = (100 - beginSoc) / 100.0 * BATTERY_KWH;
        long fullAt = start + (long) (maxEnergy / power * 3600_000L);
        long end = Math.min(at, fullAt);
        JSONObject station = stationsByOid.get(s.getString("stationOid"));
        double energy = 0, ele = 0, srv = 0;
        for (long t = start; t < end; t += 60_000L) {
            double kwh = power * (Math.min(end, t + 60_000L) - t) / 3600_000.0;
            JSONObject period = priceAt(station, t);
            energy += kwh;
            ele += kwh * period.getDoubleValue("electricPrice");
            srv += kwh * period.getDoubleValue("servicePrice");
        }
        long seconds = (end - start) / 1000;
        JSONObject d = new JSONObject();
        d.putAll(s);
        d.remove("loginName");
        d.put("workState", at < fullAt ? CHARGING : CHARGE_ENDED);
        d.put("soc", Math.min(100, beginSoc + (int) (energy / BATTERY_KWH * 100)));
        d.put("chargingPower", round2(energy));
        d.put("electricity", round2(energy));
        d.put("electricFee", round2(ele));
        d.put("serviceFee", round2(srv));
        d.put("chargingFee", round2(ele) + round2(srv));
        d.put("chargingTime", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
        long remaining = Math.max(0, (fullAt - at) / 60_000L);
        d.put("chargingFullTime", at < fullAt ? "约" + (remaining + 1) + "分钟" : "");
        float vol = s.getIntValue("electricalType") == 2 ? 400f : 220f;
        d.put("vol", at < fullAt ? vol : 0f);
        d.put("cur", at < fullAt ? round2(power * 1000 / vol) : 0f);
        d.put("price", totalPrice(priceAt(station, Math.max(start, end - 1))));
        d.put("endMs", end);
        return d;
    }

    /** Ends a charge: the fee is taken from the balance, and a trade and a charge record are kept. */
    private void settle(JSONObject s, long at, boolean artificial) {
        JSONObject d = progress(s, at);
        charges.remove(s);
        JSONObject charger = chargersByCode.get(s.getString("qrCode"));
        charger.put("workState", 0);
        User u = users.get(s.getString("loginName"));
        double total = d.getDoubleValue("chargingFee");
        u.balance = round2(u.balance - total);
        long seconds = (d.getLongValue("endMs") - s.getLongValue("startMs")) / 1000;
        JSONObject record = new JSONObject();
        record.put("recordID", s.getString("orderNo"));
        record.put("orderNo", s.getString("orderNo"));
        record.put("chargeStation", s.getString("stationName"));
        record.put("stationName", s.getString("stationName"));
        record.put("chargePileName", s.getString("chargePileName"));
        record.put("beginTime", s.getString("beginTime"));
        record.put("endTime", time(d.getLongValue("endMs")));
        record.put("chargeDuration", seconds / 3600 + "小时" + seconds / 60 % 60 + "分" + seconds % 60 + "秒");
        record.put("electricity", d.getDoubleValue("electricity"));
        record.put("electric_Fee", d.getDoubleValue("electricFee"));
        record.put("service_Fee", d.getDoubleValue("serviceFee"));
        record.put("totalAmount", total);
        record.put("discountShowType", 0);
        record.put("discountSrvFee", d.getDoubleValue("serviceFee"));
        record.put("discountTotalAmount", total);
        record.put("beginSoc", s.getIntValue("beginSoc"));
        record.put("endSoc", d.getIntValue("soc"));
        record.put("licencePlate", s.getString("licencePlate"));
        record.put("logTransID", s.getString("logTransID"));
        record.put("workState", CHARGE_ENDED);
        record.put("artificialFlag", artificial);
        record.put("startMs", s.getLongValue("startMs"));
        u.records.add(record);
        JSONObject trade = trade(u, 1, 1, total, 1);
        trade.put("recordID", s.getString("orderNo"));
        trade.put("orderNo", s.getString("orderNo"));
        trade.put("stationName", s.getString("stationName"));
    }

    private void settleFinishedCharges() {
        long now = System.currentTimeMillis();
        for (JSONObject s : new ArrayList<>(charges)) {
            if (progress(s, now).getIntValue("workState") != CHARGING) {
                settle(s, now, false);
            }
        }
    }

    private JSONObject chargeList(JSONObject p, User u, String base) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : sessionsOf(u)) {
            list.add(progress(s, System.currentTimeMillis()));
        }
        return ok(list);
    }

    private JSONObject findSession(User u, JSONObject p) {
        for (JSONObject s : sessionsOf(u)) {
            if (s.getString("chargeType").equals(p.getString("chargeType"))
                    && ("0x0".equals(p.getString("chargeType"))
                    ? s.getString("carOID").equals(p.getString("carOid"))
                    : s.getString("logTransID").equals(p.getString("logTransID")))) {
                return s;
            }
        }
        return null;
    }

    private JSONObject chargeDetail(JSONObject p, User u, String base) {
        JSONObject s = findSession(u, p);
        if (s != null) {
            return ok(progress(s, System.currentTimeMillis()));
        }
        // An ended charge answers with its record, so the screen sees that it is over.
        String id = p.getString("logTransID");
        for (JSONObject r : u.records) {
            if (id != null && id.equals(r.getString("logTransID"))) {
                return ok(r);
            }
        }
        JSONObject ended = new JSONObject();
        ended.put("workState", CHARGE_ENDED);
        return ok(ended);
    }

    private JSONObject stopWired(JSONObject p, User u, String base) {
        for (JSONObject s : sessionsOf(u)) {
            if ("0x1".equals(s.getString("chargeType")) && s.getString("logTransID").equals(p.getString("transactionID"))) {
                settle(s, System.currentTimeMillis(), true);
                return ok("停止充电命令发送成功");
            }
        }
        return err("未找到正在进行的充电订单");
    }

    private JSONObject stopWireless(JSONObject p, User u, String base) {
        for (JSONObject s : sessionsOf(u)) {
            if ("0x0".equals(s.getString("chargeType"))) {
                settle(s, System.currentTimeMillis(), true);
                return ok("停止充电命令发送成功");
            }
        }
        return err("未找到正在进行的充电订单");
    }

    private JSONObject recordList(JSONObject p, User u, String base) {
        int year = p.getIntValue("year"), month = p.getIntValue("month");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : newestFirst(u.records)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(r.getLongValue("startMs"));
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                list.add(r);
            }
        }
        return ok(page(list, p.getIntValue("start"), p.getIntValue("length")));
    }

    // ------------------------------------------------------------------ money

    /** A trade record: tradeType 1 charge / 2 top-up / 3 refund; tradeStatus 0 waiting, 1 done, 2 failed. */
    private JSONObject trade(User u, int tradeType, int tradeStatus, double amount, int payType) {
        JSONObject t = new JSONObject();
        String id = nextId("R");
        t.put("recordID", id);
        t.put("orderNo", id);
        t.put("tradeType", tradeType);
        t.put("tradeStatus", tradeStatus);
        t.put("tradeAmt", money(amount));
        t.put("payType", payType);
        t.put("tradeTime", now());
        t.put("stationName", "");
        t.put("operateState", "");
        u.trades.add(t);
        return t;
    }

    private JSONObject payType(JSONObject p, User u, String base) {
        JSONObject r = new JSONObject();
        r.put("payType", u.info.getIntValue("payType"));
        r.put("scoreBalance", u.scoreBalance);
        return ok(r);
    }

    private JSONObject updatePayType(JSONObject p, User u, String base) {
        int type = p.getIntValue("payType");
        if (type != 1 && type != 2) {
            return err("支付方式不正确");
        }
        if (type == 2 && u.info.getIntValue("alipayWithholding") != 1) {
            return err("请先开通支付宝免密支付");
        }
        u.info.put("payType", type);
        return ok("设置成功");
    }

    private JSONObject alipayAgreement(JSONObject p, User u, String base) {
        if (u.info.getIntValue("alipayWithholding") != 1) {
            // An agreement exists only once Alipay has signed it; the app reads an empty result
            // as none.
            return ok("");
        }
        JSONObject r = new JSONObject();
        r.put("agreementNo", u.info.getString("agreementNo"));
        r.put("alipayWithholding", u.info.getIntValue("alipayWithholding"));
        return ok(r);
    }

    /** Builds the signing request for Alipay; the agreement stays pending (2) until Alipay signs it. */
    private JSONObject alipaySign(JSONObject p, User u, String base) {
        String no = nextId("AG");
        u.info.put("agreementNo", no);
        u.info.put("alipayWithholding", 2);
        String params = "external_agreement_no=" + no + "&personal_product_code=GENERAL_WITHHOLDING_P"
                + "&sign_scene=INDUSTRY|NEW_ENERGY&external_logon_id=" + u.info.getString("loginName");
        JSONObject r = new JSONObject();
        r.put("signParameter", URLEncoder.encode(params, StandardCharsets.UTF_8));
        return ok(r);
    }

    private JSONObject alipayUnsign(JSONObject p, User u, String base) {
        u.info.remove("agreementNo");
        u.info.put("alipayWithholding", 0);
        u.info.put("payType", 1);
        return ok("解约成功");
    }

    private JSONObject payOrder(User u, double fee, int payType, String subject) {
        JSONObject order = new JSONObject();
        order.put("orderNo", nextId(payType == 2 ? "ALI" : payType == 3 ? "WX" : "DR"));
        order.put("orderFee", money(fee));
        order.put("payType", payType);
        order.put("subject", subject);
        order.put("state", "unpaid");
        order.put("loginName", u.info.getString("loginName"));
        payOrders.put(order.getString("orderNo"), order);
        return order;
    }

    /** The payment request for the provider's SDK or page; the order itself stays unpaid here. */
    private Object payRequest(JSONObject order, String base) {
        int payType = order.getIntValue("payType");
        String no = order.getString("orderNo");
        if (payType == 2) {
            JSONObject biz = new JSONObject();
            biz.put("out_trade_no", no);
            biz.put("total_amount", order.getString("orderFee"));
            biz.put("subject", order.getString("subject"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            return "method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                    + URLEncoder.encode(now(), StandardCharsets.UTF_8)
                    + "&biz_content=" + URLEncoder.encode(biz.toJSONString(), StandardCharsets.UTF_8);
        }
        if (payType == 3) {
            JSONObject wx = new JSONObject();
            wx.put("appid", "YOUR_WX_APP_ID");
            wx.put("partnerid", "");
            wx.put("prepayid", no);
            wx.put("package", "Sign=WXPay");
            wx.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("sign", "");
            return wx.toJSONString();
        }
        return base + "/pay/digitalRmb?orderNo=" + no;
    }

    private JSONObject rechargeOrder(JSONObject p, User u, String base, int payType) {
        Double fee = number(p.get("orderFee"));
        if (fee == null || fee <= 0) {
            return err("请输入正确的充值金额");
        }
        JSONObject order = payOrder(u, fee, payType, "账户充值");
        JSONObject t = trade(u, 2, 0, fee, payType);
        t.put("orderNo", order.getString("orderNo"));
        return ok(payRequest(order, base));
    }

    public synchronized String payPage(String orderNo) {
        JSONObject order = orderNo == null ? null : payOrders.get(orderNo);
        if (order == null) {
            return "<html><body><p>订单不存在</p></body></html>";
        }
        return "<html><head><meta charset=\"utf-8\"></head><body><h3>数字人民币支付</h3><p>订单号："
                + order.getString("orderNo") + "</p><p>金额：" + order.getString("orderFee")
                + "元</p><p>状态：待支付</p></body></html>";
    }

    private JSONObject refundError(String msg, boolean jump) {
        JSONObject e = new JSONObject();
        e.put("msg", msg);
        e.put("jumpFlag", jump);
        return err(e.toJSONString());
    }

    private JSONObject newRefund(JSONObject p, User u, String base) {
        Double amount = number(p.get("refundAmt"));
        if (u.balance <= 0) {
            return refundError("账户余额不足，无可退金额", false);
        }
        if (amount == null || Math.abs(amount - u.balance) > 0.001) {
            return refundError("退款金额与账户余额不一致", false);
        }
        if (!sessionsOf(u).isEmpty()) {
            return refundError("充电中不能申请退款", false);
        }
        for (JSONObject t : u.trades) {
            if (t.getIntValue("tradeType") == 3 && t.getIntValue("tradeStatus") == 2 && empty(t.getString("operateState"))) {
                return refundError("您有一笔退款未能原路退回，请先在交易记录中申请人工退款", true);
            }
        }
        u.balance = 0;
        JSONObject t = trade(u, 3, 0, amount, 1);
        t.put("refundFee", amount);
        return ok("退款申请已提交，金额" + money(amount) + "元，预计1-3个工作日退回原支付账户");
    }

    private JSONObject findTrade(User u, String id) {
        for (JSONObject t : u.trades) {
            if (t.getString("recordID").equals(id)) {
                return t;
            }
        }
        return null;
    }

    private JSONObject cancelRefund(JSONObject p, User u, String base) {
        JSONObject t = findTrade(u, p.getString("refundID"));
        if (t == null || t.getIntValue("tradeType") != 3) {
            return err("退款记录不存在");
        }
        if (t.getIntValue("tradeStatus") != 0) {
            return err("该退款已处理，不能取消");
        }
        t.put("tradeStatus", 3);
        t.put("operateState", "已取消");
        u.balance = round2(u.balance + Double.parseDouble(t.getString("tradeAmt")));
        return ok("取消退款成功");
    }

    private JSONObject bankcardInfo(JSONObject p, User u, String base) {
        String plain = Crypto.decryptData(p.getString("encryptedData"), u.info.getString("loginName"));
        if (plain == null) {
            return err("数据格式错误");
        }
        String card = JSON.parseObject(plain).getString("cardNumber");
        if (empty(card) || !card.matches("\\d{12,19}")) {
            return err("请输入正确的银行卡号");
        }
        for (Object o : seed.getJSONArray("banks")) {
            JSONObject bank = (JSONObject) o;
            if (card.startsWith(bank.getString("prefix"))) {
                JSONObject r = new JSONObject();
                r.put("bank", bank.getString("bank"));
                r.put("bankCode", bank.getString("bankCode"));
                r.put("bankcard", card);
                return ok(r);
            }
        }
        return err("无法识别该银行卡，请核对卡号");
    }

    private JSONObject subBranchList(JSONObject p, User u, String base) {
        String bankCode = p.getString("bankCode"), keyWord = p.getString("subBranchKey");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : seed.getJSONArray("branches")) {
            JSONObject b = (JSONObject) o;
            if ((empty(bankCode) || bankCode.equals(b.getString("bankCode")))
                    && (empty(keyWord) || b.getString("lName").contains(keyWord))) {
                list.add(b);
            }
        }
        return ok(list);
    }

    private JSONObject artificialRefund(JSONObject p, User u, String base) {
        JSONObject[] sms = new JSONObject[1];
        JSONObject payload = smsPayload(p, "refund", sms);
        if (payload == null) {
            return err("验证码错误或已过期");
        }
        for (String key : new String[]{"cardNumber", "cardholder", "bank", "branch"}) {
            if (empty(payload.getString(key))) {
                return err("请完整填写退款信息");
            }
        }
        Double amount = number(payload.get("refundAmount"));
        JSONObject failed = findTrade(u, payload.getString("failedRefundId"));
        if (failed != null && failed.getIntValue("tradeType") == 3 && failed.getIntValue("tradeStatus") == 2) {
            amount = Double.parseDouble(failed.getString("tradeAmt"));
            failed.put("operateState", "已申请人工退款");
        } else {
            if (amount == null || amount <= 0 || amount > u.balance + 0.001) {
                return err("退款金额不正确");
            }
            u.balance = round2(u.balance - amount);
        }
        smsTokens.remove(p.getString("token"));
        JSONObject t = trade(u, 3, 0, amount, 4);
        t.put("refundFee", amount);
        t.put("operateState", "人工退款");
        t.put("bank", payload.getString("bank"));
        t.put("branch", payload.getString("branch"));
        t.put("bankcard", payload.getString("cardNumber"));
        return ok("人工退款申请已提交，金额" + money(amount) + "元，预计3-5个工作日到账");
    }

    /** The refund's movements back to the paying channel: here the one refund record itself. */
    private JSONObject refundDetailList(JSONObject p, User u, String base) {
        JSONObject t = findTrade(u, p.getString("refundID"));
        if (t == null || t.getIntValue("tradeType") != 3) {
            return err("退款记录不存在");
        }
        JSONObject d = new JSONObject();
        d.put("payType", t.getIntValue("payType"));
        d.put("refundFee", t.getDoubleValue("refundFee"));
        d.put("tradeNo", t.getString("orderNo"));
        d.put("createDate", t.getString("tradeTime"));
        d.put("refundStatus", t.getIntValue("tradeStatus"));
        List<JSONObject> list = new ArrayList<>();
        list.add(d);
        return ok(list);
    }

    private JSONObject tradeList(JSONObject p, User u, String base) {
        return ok(page(newestFirst(u.trades), p.getIntValue("start"), p.getIntValue("length")));
    }

    // ------------------------------------------------------------------ vehicles

    private JSONObject car(JSONObject p) {
        Object car = p.get("car");
        if (car instanceof JSONObject) {
            return (JSONObject) car;
        }
        return car == null ? null : JSON.parseObject(String.valueOf(car));
    }

    private JSONObject findVehicle(User u, String id) {
        for (JSONObject v : u.vehicles) {
            if (v.getString("vehicleId").equals(id)) {
                return v;
            }
        }
        return null;
    }

    private JSONObject putVehicle(JSONObject v, JSONObject car) {
        for (String key : new String[]{"license", "color", "manufacturer", "model", "vehicleImage", "registrationType"}) {
            if (car.containsKey(key)) {
                v.put(key, car.getString(key) == null ? "" : car.getString(key));
            }
        }
        v.put("licencePlate", v.getString("license"));
        return v;
    }

    private String plateTaken(User u, JSONObject car, JSONObject self) {
        String license = car.getString("license");
        if (empty(license)) {
            return "请输入车牌号";
        }
        for (JSONObject v : u.vehicles) {
            if (v != self && license.equals(v.getString("license"))) {
                return "该车牌已添加";
            }
        }
        return null;
    }

    private JSONObject addVehicle(JSONObject p, User u, String base) {
        JSONObject car = car(p);
        if (car == null) {
            return err("车辆信息不完整");
        }
        String taken = plateTaken(u, car, null);
        if (taken != null) {
            return err(taken);
        }
        JSONObject v = new JSONObject();
        String id = nextId("V");
        v.put("vehicleId", id);
        v.put("oid", id);
        v.put("vehicleImage", "");
        putVehicle(v, car);
        u.vehicles.add(v);
        return ok("添加成功");
    }

    private JSONObject updateVehicle(JSONObject p, User u, String base) {
        JSONObject car = car(p);
        JSONObject v = car == null ? null : findVehicle(u, car.getString("vehicleId"));
        if (v == null) {
            return err("车辆不存在");
        }
        String taken = plateTaken(u, car, v);
        if (taken != null) {
            return err(taken);
        }
        putVehicle(v, car);
        return ok("修改成功");
    }

    private JSONObject deleteVehicle(JSONObject p, User u, String base) {
        JSONObject v = findVehicle(u, p.getString("vehicleId"));
        if (v == null) {
            return err("车辆不存在");
        }
        for (JSONObject s : sessionsOf(u)) {
            if (s.getString("carOID").equals(v.getString("vehicleId"))) {
                return err("该车辆正在充电，不能删除");
            }
        }
        u.vehicles.remove(v);
        return ok("删除成功");
    }

    // ------------------------------------------------------------------ invoices

    private boolean invoiced(User u, String recordID) {
        for (JSONObject inv : u.invoices) {
            if (inv.getJSONArray("tradeRecordIDList").contains(recordID) && inv.getIntValue("status") != 2) {
                return true;
            }
        }
        return false;
    }

    private JSONObject invoiceTrades(JSONObject p, User u, String base) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject t : newestFirst(u.trades)) {
            if (t.getIntValue("tradeType") == 1 && t.getIntValue("tradeStatus") == 1
                    && Double.parseDouble(t.getString("tradeAmt")) > 0 && !invoiced(u, t.getString("recordID"))) {
                list.add(t);
            }
        }
        return ok(page(list, p.getIntValue("start"), p.getIntValue("length")));
    }

    private JSONObject addInvoice(JSONObject p, User u, String base) {
        String ids = p.getString("tradeRecordIDs");
        if (empty(ids)) {
            return err("请选择开票的交易记录");
        }
        for (String key : new String[]{"title", "taxID", "receiver", "phone", "address"}) {
            if (empty(p.getString(key))) {
                return err("请完整填写发票信息");
            }
        }
        double total = 0;
        JSONArray idList = new JSONArray();
        for (String id : ids.split(",")) {
            JSONObject t = findTrade(u, id);
            if (t == null || t.getIntValue("tradeType") != 1 || invoiced(u, id)) {
                return err("交易记录不可开票: " + id);
            }
            total += Double.parseDouble(t.getString("tradeAmt"));
            idList.add(id);
        }
        JSONObject inv = new JSONObject();
        String id = nextId("I");
        inv.put("recordID", id);
        inv.put("status", 0);
        inv.put("rejectionReason", "");
        for (String key : new String[]{"title", "content", "taxID", "regAddress", "officeTel", "bank", "bankAccount",
                "receiver", "address", "phone", "invoiceType", "evidenceMateria"}) {
            inv.put(key, p.getString(key) == null ? "" : p.getString(key));
        }
        inv.put("price", money(total));
        inv.put("applytime", now());
        inv.put("tradeRecordIDs", ids);
        inv.put("tradeRecordIDList", idList);
        u.invoices.add(0, inv);
        return ok("生成发票成功");
    }

    private JSONObject invoiceTradeList(JSONObject p, User u, String base) {
        for (JSONObject inv : u.invoices) {
            if (inv.getString("recordID").equals(p.getString("invoiceID"))) {
                List<JSONObject> list = new ArrayList<>();
                for (Object id : inv.getJSONArray("tradeRecordIDList")) {
                    list.add(findTrade(u, String.valueOf(id)));
                }
                return ok(list);
            }
        }
        return err("发票不存在");
    }

    // ------------------------------------------------------------------ newer screens

    private JSONObject promotionList(JSONObject p, User u, String base) {
        List<JSONObject> all = seed.getJSONArray("promotions").toJavaList(JSONObject.class);
        JSONObject r = new JSONObject();
        r.put("code", 1);
        r.put("iTotalRecords", all.size());
        r.put("aaData", page(all, p.getIntValue("iDisplayStart"), p.getIntValue("iDisplayLength")));
        return r;
    }

    private JSONObject couponList(JSONObject p, User u, String base) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : u.coupons) {
            if (!p.containsKey("status") || p.getString("status").equals(c.getString("status"))) {
                list.add(c);
            }
        }
        JSONObject r = new JSONObject();
        r.put("code", 1);
        r.put("aaData", list);
        return r;
    }

    private JSONObject scoreCouponList(JSONObject p, User u, String base) {
        JSONObject d = new JSONObject();
        d.put("result", seed.getJSONArray("scoreCoupons"));
        return data(d);
    }

    private JSONObject scoreRedeem(JSONObject p, User u, String base) {
        Object raw = p.get("couponList");
        JSONArray wanted = raw instanceof JSONArray ? (JSONArray) raw : JSON.parseArray(String.valueOf(raw));
        int cost = 0;
        List<JSONObject[]> picks = new ArrayList<>();
        for (Object o : wanted) {
            JSONObject w = (JSONObject) o;
            JSONObject coupon = null;
            for (Object c : seed.getJSONArray("scoreCoupons")) {
                if (((JSONObject) c).getString("couponId").equals(w.getString("couponId"))) {
                    coupon = (JSONObject) c;
                }
            }
            if (coupon == null) {
                return err("优惠券不存在");
            }
            cost += coupon.getIntValue("score") * Math.max(1, w.getIntValue("couponNumber"));
            picks.add(new JSONObject[]{coupon, w});
        }
        if (cost > u.scoreBalance) {
            return err("积分不足");
        }
        u.scoreBalance -= cost;
        for (JSONObject[] pick : picks) {
            for (int i = 0; i < Math.max(1, pick[1].getIntValue("couponNumber")); i++) {
                JSONObject c = new JSONObject();
                c.putAll(pick[0]);
                c.put("status", "1");
                c.put("couponNumber", nextId("Q"));
                c.put("qrCode", c.getString("couponNumber"));
                u.coupons.add(c);
            }
            JSONObject rec = new JSONObject();
            rec.put("couponName", pick[0].getString("couponName"));
            rec.put("couponType", pick[0].getIntValue("couponType"));
            rec.put("tradeScore", pick[0].getIntValue("score") * Math.max(1, pick[1].getIntValue("couponNumber")));
            rec.put("insertTime", now());
            u.scoreRecords.add(0, rec);
        }
        return ok("兑换成功");
    }

    private JSONObject scoreRecordList(JSONObject p, User u, String base) {
        int offset = p.getIntValue("offset"), limit = p.getIntValue("limit");
        JSONObject r = new JSONObject();
        List<JSONObject> list = page(u.scoreRecords, offset, limit);
        r.put("result", list);
        r.put("offset", offset);
        r.put("total", u.scoreRecords.size());
        r.put("size", list.size());
        return ok(r);
    }

    private JSONObject memberInfo(JSONObject p, User u, String base) {
        if (u.member != null && u.member.getLongValue("expiresMs") < System.currentTimeMillis()) {
            u.member = null;
        }
        if (u.member == null) {
            JSONObject none = new JSONObject();
            none.put("memberState", 0);
            none.put("loginName", u.info.getString("loginName"));
            return data(none);
        }
        return data(u.member);
    }

    private JSONObject memberOrder(JSONObject p, User u, String base, int payType) {
        JSONObject level = null;
        for (Object o : seed.getJSONArray("members")) {
            if (((JSONObject) o).getString("memberId").equals(p.getString("memberId"))) {
                level = (JSONObject) o;
            }
        }
        int number = p.getIntValue("number");
        if (level == null || number <= 0) {
            return err("请选择会员类型和月数");
        }
        if (u.member != null) {
            return err("您已是会员");
        }
        double fee = level.getDoubleValue("memberPrice") * number;
        JSONObject order = payOrder(u, fee, payType, level.getString("memberName"));
        order.put("memberId", level.getString("memberId"));
        order.put("number", number);
        return ok(payRequest(order, base));
    }

    private JSONObject unorderMember(JSONObject p, User u, String base) {
        if (u.member == null) {
            return failCode("您还不是会员");
        }
        u.member = null;
        return ok("退订会员成功");
    }

    // ------------------------------------------------------------------ object storage

    public synchronized String putObject(String path, byte[] data, String type) {
        StoredObject o = new StoredObject(data, type);
        objects.put(path, o);
        return o.etag;
    }

    public synchronized StoredObject getObject(String path) {
        return objects.get(path);
    }

    public synchronized void deleteObject(String path) {
        objects.remove(path);
    }
}

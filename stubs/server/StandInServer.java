// Stand-in for the app's backend (GUIDE section 5): the /api/... calls of ref/api.md over the in-memory Store,
// plus the OSS object PUT/DELETE/GET and served pictures/pages. Start: StandInServer.start(0) in tests, main() on 18080.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static server.Store.*;

public class StandInServer {
    // Result codes (ref/api.md section 3; 14/15/16 as in app.Constants).
    static final int OK = 1, REFUSED = 2, NOT_LOGGED_IN = 3, BAD_PARAM = 4, NOT_FOUND = 5, WRONG_CODE = 23, NO_PASSWORD = 64,
            AUTH = 14, PAYED = 15, OVERTIME = 16, UNPAID = 120, CODE_USED = 122, NO_TICKET = 106, NO_SEAT = 130;
    static final Set<String> ANON = new HashSet<>(Arrays.asList("/api/code/phone/send", "/api/code/email/send",
            "/api/code/phone/verify", "/api/code/email/verify", "/api/account/register/phone", "/api/account/register/email",
            "/api/account/login/phone", "/api/account/login/email", "/api/account/login/smscode", "/api/account/login/code/email",
            "/api/account/login/third", "/api/account/password/retrieve/phone", "/api/account/password/retrieve/email",
            "/api/account/password/phone/update", "/api/account/password/email/update", "/api/account/logout",
            "/api/account/profile/detail", "/api/course/type/list", "/api/trainclassify/list", "/api/trainclassify/all/list",
            "/api/traincourse/coursesList", "/api/traincourse/course/details", "/api/traincourse/course/details_v2",
            "/api/audition/list", "/api/audition/detail", "/api/audition/update/viewcount", "/api/teacher/user/list",
            "/api/honour/list", "/api/traincourse/teacher/list", "/api/common/version/check", "/api/common/feedback"));
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private Store store;

    public static StandInServer start(int port) {
        MOCK_LOG.setLevel(Level.WARNING);
        final StandInServer s = new StandInServer();
        s.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return s.handle(request);
            }
        });
        try {
            s.server.start(InetAddress.getByName("127.0.0.1"), port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        s.store = new Store(s.url());
        return s;
    }

    public static void main(String[] args) {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("Stand-in backend listening on " + s.url() + " (seeded logins 13800000001 / 13800000002, password 123456)");
    }

    public String url() {
        return "http://127.0.0.1:" + server.getPort();
    }

    public Store store() {
        return store;
    }

    public void shutdown() {
        try {
            server.shutdown();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private MockResponse handle(RecordedRequest r) {
        String path = r.getPath().replaceFirst("\\?.*", "");
        byte[] body = r.getBody().readByteArray();
        synchronized (store) {
            if (!path.startsWith("/api/")) return raw(r.getMethod(), path, body);
            JsonObject reply;
            try {
                Map<String, String> p = params(body);
                String token = empty(p.get("token")) ? r.getHeader("token") : p.get("token");
                Integer accountId = token == null ? null : store.tokens.get(token);
                JsonObject acc = accountId == null ? null : store.find("accounts", "id", accountId);
                reply = acc == null && !ANON.contains(path) ? fail(NOT_LOGGED_IN) : api(path, p, acc, token);
            } catch (Exception e) {
                reply = fail(BAD_PARAM);
                System.out.println("[stand-in] " + path + ": " + e);
            }
            return new MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(GSON.toJson(reply));
        }
    }

    static JsonObject reply(int code, Object data) {
        return obj("resultCode", code, "resultText", code == OK ? "success" : "error " + code, "data", data);
    }

    static JsonObject ok(Object data) {
        return reply(OK, data);
    }

    static JsonObject fail(int code) {
        return reply(code, null);
    }

    private JsonObject api(String path, Map<String, String> p, JsonObject acc, String token) throws Exception {
        final Store st = store;
        final int me = acc == null ? 0 : i(acc, "userProfileId");
        final long now = now();
        JsonObject pr = st.profile(me);
        List<JsonObject> list = new ArrayList<>();
        switch (path) {
            // ---- A: codes, registration, login, passwords ----
            case "/api/code/phone/send":
            case "/api/code/email/send":
            case "/api/account/password/retrieve/phone":
            case "/api/account/password/retrieve/email": {
                String key = path.contains("phone") ? "phone" : "email", target = p.get(key);
                if (empty(target) || path.contains("retrieve") && st.find("accounts", key, target) == null) return fail(REFUSED);
                st.newCode(target);
                return ok(null);
            }
            case "/api/code/phone/verify":
            case "/api/code/email/verify": {
                String key = path.contains("phone") ? "phone" : "email";
                return st.codeOk(p.get(key), p.get("code")) ? ok(null) : fail(WRONG_CODE);
            }
            case "/api/account/register/phone":
            case "/api/account/register/email": {
                boolean phone = path.endsWith("phone");
                String key = phone ? "phone" : "email", target = p.get(key);
                String code = p.get(phone ? "smsCode" : "verifyCode");
                if (!st.codeOk(target, code)) return fail(st.codeExpired(target, code) ? 7 : WRONG_CODE);
                if (st.find("accounts", key, target) != null) return fail(REFUSED);
                return ok(st.login(st.newAccount(key, target, p.get("password"))));
            }
            case "/api/account/login/phone":
            case "/api/account/login/email": {
                String key = path.endsWith("phone") ? "phone" : "email";
                JsonObject a = st.find("accounts", key, p.get(key));
                if (a == null) return fail(7);
                if (b(a, "passwordValidated")) return fail(NO_PASSWORD);
                if (!Objects.equals(s(a, "password"), p.get("password"))) return fail(REFUSED);
                return ok(st.login(a));
            }
            case "/api/account/login/smscode":
            case "/api/account/login/code/email": {
                String key = path.endsWith("smscode") ? "phone" : "email", target = p.get(key);
                if (!st.codeOk(target, p.get("code"))) return fail(REFUSED);
                JsonObject a = st.find("accounts", key, target);
                return ok(st.login(a != null ? a : st.newAccount(key, target, null)));
            }
            case "/api/account/login/third": {
                if (empty(p.get("openId"))) return fail(BAD_PARAM);
                JsonObject a = null;
                for (JsonObject x : st.where("accounts", "openId", p.get("openId"))) if (Objects.equals(s(x, "sourceType"), p.get("sourceType"))) a = x;
                if (a == null) {
                    a = st.newAccount("openId", p.get("openId"), null);
                    a.addProperty("sourceType", p.get("sourceType"));
                }
                return ok(st.login(a));
            }
            case "/api/account/password/phone/update":
            case "/api/account/password/email/update": {
                String key = path.contains("phone") ? "phone" : "email", target = p.get(key);
                if (!st.codeOk(target, p.get("code"))) return fail(st.codeExpired(target, p.get("code")) ? 7 : WRONG_CODE);
                JsonObject a = st.find("accounts", key, target);
                if (a == null) return fail(7);
                a.addProperty("password", p.get("password"));
                a.addProperty("passwordValidated", false);
                return ok(null);
            }
            case "/api/account/phone/bind":
            case "/api/account/email/bind": {
                String key = path.contains("phone") ? "phone" : "email", target = p.get(key);
                if (!st.codeOk(target, p.get("code"))) return fail(WRONG_CODE);
                JsonObject other = st.find("accounts", key, target);
                if (other != null && other != acc) return fail(54);
                acc.addProperty(key, target);
                pr.addProperty(key, target);
                return ok(null);
            }
            case "/api/account/password/update":
                if (!b(acc, "passwordValidated") && !Objects.equals(s(acc, "password"), p.get("oldPassword"))) return fail(7);
                acc.addProperty("password", p.get("newPassword"));
                acc.addProperty("passwordValidated", false);
                return ok(st.loginData(acc, token));
            case "/api/account/logout":
                st.tokens.remove(token);
                return ok(null);

            // ---- B: profile ----
            case "/api/account/profile/detail": {
                JsonObject x = st.profile(num(p, "userProfileId", me));
                return x == null ? fail(NOT_FOUND) : ok(x);
            }
            case "/api/account/detail":
                return ok(st.loginData(acc, token));
            case "/api/account/profile/update":
                for (String k : new String[]{"name", "identityCard", "weixin", "qq", "graduationSchool", "skills"}) if (p.containsKey(k)) pr.addProperty(k, p.get(k));
                for (String k : new String[]{"gender", "degree", "placeType"}) if (p.containsKey(k)) pr.addProperty(k, Integer.parseInt(p.get(k)));
                return ok(pr);
            case "/api/account/profile/update/avatar": {
                if (!st.objects.containsKey(String.valueOf(p.get("objectKey")))) return fail(44);
                pr.add("avatar", obj("url", st.base + "/" + p.get("objectKey")));
                return ok(pr.get("avatar"));
            }
            case "/api/course/type/list":
                return ok(st.t("skills"));

            // ---- C: certification ----
            case "/api/identification/list": {
                for (JsonObject x : st.where("identifications", "userProfileId", me)) {
                    JsonObject y = x.deepCopy();
                    y.add("userProfile", obj("name", s(pr, "name"), "identityCard", s(pr, "identityCard")));
                    list.add(y);
                }
                return ok(list);
            }
            case "/api/identification/realname/add":
            case "/api/identification/realschool/add": {
                final int type = path.contains("realname") ? 1 : 2;
                JsonObject keys = new JsonObject();
                for (String k : p.keySet()) if (k.endsWith("ObjectKey")) keys.addProperty(k, p.get(k));
                st.t("identifications").removeIf(x -> i(x, "userProfileId") == me && i(x, "type") == type);
                st.t("identifications").add(obj("id", st.id(), "userProfileId", me, "type", type, "status", 1, "result", "", "objectKeys", keys));
                return ok(null);
            }

            // ---- D: classifies, courses, collections ----
            case "/api/trainclassify/list":
            case "/api/trainclassify/all/list":
                return ok(st.t("classifies"));
            case "/api/trainclassify/update/interests":
                pr.addProperty("classifyIds", p.get("classifyIds"));
                return ok(null);
            case "/api/traincourse/coursesList": {
                String ct = p.get("courseType"), pt = p.get("priceType");
                for (JsonObject c : st.where("courses", "classifyId", p.get("classifyId"))) {
                    boolean free = d(c.getAsJsonObject("price"), "current") <= 0, ended = !empty(s(c, "endTime")) && l(c, "endTime") < now;
                    // courseType: 3 or none all, 2 the free ones, 0 the ended ones.
                    if ((empty(ct) || "3".equals(ct) || "2".equals(ct) && free || "0".equals(ct) && ended) && (empty(pt) || "0".equals(pt) == free)) list.add(st.course(c, me));
                }
                return ok(page(list, p, 20));
            }
            case "/api/traincourse/course/details":
            case "/api/traincourse/course/details_v2": {
                JsonObject c = st.find("courses", "id", p.containsKey("courseId") ? p.get("courseId") : p.get("chapterId"));
                return c == null ? fail(NOT_FOUND) : ok(st.course(c, me));
            }
            case "/api/collect/add":
                if (st.find("courses", "id", p.get("courseId")) == null) return fail(NOT_FOUND);
                st.collect(me, num(p, "courseId", 0), num(p, "type", 0));
                return ok(null);
            case "/api/collect/list":
                for (JsonObject x : st.where("collections", "userProfileId", me)) {
                    if (s(x, "type").equals(p.get("type"))) list.add(st.course(st.find("courses", "id", i(x, "courseId")), me));
                }
                return ok(page(list, p, 20));
            case "/api/payment/sync": {
                JsonObject o = null;
                for (JsonObject x : st.where("orders", "userProfileId", me)) {
                    JsonObject pd = x.getAsJsonObject("product");
                    if (i(x, "status") == 2 && s(pd, "dataType").equals(p.get("productDataType")) && s(pd, "dataId").equals(p.get("productDataId"))) o = x;
                }
                if (o == null) return fail(UNPAID);
                st.complete(o, 0);
                return ok(null);
            }

            // ---- E: orders and payment ----
            case "/api/order/generate": {
                if ("4".equals(p.get("productDataType"))) {
                    JsonObject a = st.find("auditions", "id", p.get("productDataId"));
                    int child = num(p, "childUserProfileId", 0), id = i(a, "id");
                    if (st.relation(me, child) == null) return fail(BAD_PARAM);
                    if (i(a, "status") != 1 || st.tickets(6, id).size() >= i(a, "maxAttenderCount") || st.ticketOf(child, 6, id) != null) return fail(NO_SEAT);
                    JsonObject product = obj("dataType", 4, "dataId", id, "extra", "{\"childUserProfileId\":" + child + "}", "description", s(a, "name"),
                            "image", obj("url", a.getAsJsonArray("coverUrlList").get(0)), "price", obj("current", d(a, "price"), "original", d(a, "price")));
                    return ok(st.newOrder(me, s(a, "name"), d(a, "price"), product, p.get("zone"), p.get("phone")));
                }
                JsonObject c = st.find("courses", "id", p.get("productDataId"));
                if (!"3".equals(p.get("productDataType")) || c == null) return fail(NOT_FOUND);
                if (st.ticketOf(me, 1, i(c, "id")) != null) return fail(PAYED);
                if (b(c, "realNameRequired") && !b(pr, "realName")) return fail(AUTH);
                JsonObject price = c.getAsJsonObject("price");
                double amount = Math.round(d(price, "current") * (st.vipActive(acc) ? d(c, "vipDiscount") : 1) * 100) / 100.0;
                JsonObject product = obj("dataType", 3, "dataId", i(c, "id"), "extra", null, "description", empty(p.get("description")) ? s(c, "name") : p.get("description"),
                        "image", c.get("coverUrl"), "price", obj("current", amount, "original", d(price, "original")));
                return ok(st.newOrder(me, s(c, "name"), amount, product, p.get("zone"), p.get("phone")));
            }
            case "/api/payment/param": {
                JsonObject o = st.order(p.get("orderNo"), me);
                if (o == null) return fail(NOT_FOUND);
                if (i(o, "status") == 2) return fail(PAYED);
                if (l(o, "payExpireTime") < now) return fail(OVERTIME);
                if (!"1".equals(p.get("payType")) && !"2".equals(p.get("payType"))) return fail(BAD_PARAM);
                o.addProperty("payType", num(p, "payType", 1));
                return ok("1".equals(p.get("payType")) ? wechatParams(o) : alipayParams(o));
            }
            case "/api/order/list":
                for (JsonObject o : st.where("orders", "userProfileId", me)) list.add(0, o);
                return ok(page(list, p, 10));
            case "/api/payment/complete": {
                JsonObject o = st.order(p.get("orderNo"), me);
                if (o == null) return fail(NOT_FOUND);
                if (i(o, "status") != 2) return fail(UNPAID);
                st.complete(o, 0);
                return ok(null);
            }
            case "/api/order/delete": {
                JsonObject o = st.order(p.get("orderNo"), me);
                if (o == null || i(o, "status") == 2) return fail(BAD_PARAM);
                st.t("orders").remove(o);
                return ok(null);
            }

            // ---- F: auditions and children ----
            case "/api/audition/list":
                for (JsonObject a : st.t("auditions")) if (near(a, "city", p.get("city")) && near(a, "province", p.get("province"))) list.add(st.audition(a));
                return ok(page(list, p, 20));
            case "/api/audition/appointment/list":
                for (JsonObject a : st.t("auditions")) {
                    for (JsonObject t : st.tickets(6, i(a, "id"))) {
                        if (mine(t, me)) {
                            list.add(st.audition(a));
                            break;
                        }
                    }
                }
                return ok(page(list, p, 40));
            case "/api/audition/detail":
            case "/api/audition/update/viewcount": {
                JsonObject a = st.find("auditions", "id", p.get("classId"));
                if (a == null) return fail(NOT_FOUND);
                if (path.endsWith("detail")) return ok(st.audition(a));
                a.addProperty("viewCount", i(a, "viewCount") + 1);
                return ok(null);
            }
            case "/api/parent/child/list":
                for (JsonObject rel : st.children(me)) list.add(st.child(rel, 0));
                return ok(list);
            case "/api/parent/child/save": {
                JsonObject rel, child;
                if (p.containsKey("userProfileId")) {
                    rel = st.relation(me, num(p, "userProfileId", 0));
                    if (rel == null) return fail(NOT_FOUND);
                    child = st.profile(i(rel, "childUserProfileId"));
                } else {
                    child = obj("id", st.id(), "name", "", "avatar", null, "realName", false, "gender", 0, "degree", 0);
                    st.t("profiles").add(child);
                    rel = obj("id", st.id(), "parentUserProfileId", me, "childUserProfileId", i(child, "id"), "flag", 0);
                    st.t("relations").add(rel);
                }
                if (!empty(p.get("name"))) child.addProperty("name", p.get("name"));
                if (!empty(p.get("gender"))) child.addProperty("gender", num(p, "gender", 0));
                if (!empty(p.get("birthday"))) child.addProperty("birthday", p.get("birthday"));
                if (!empty(p.get("avatar"))) child.add("avatar", obj("url", st.base + "/" + p.get("avatar")));
                return ok(st.child(rel, 0));
            }
            case "/api/student/list/class":
                if (p.containsKey("classId")) {
                    for (JsonObject rel : st.children(me)) {
                        if (st.ticketOf(i(rel, "childUserProfileId"), 6, num(p, "classId", 0)) != null) list.add(st.child(rel, num(p, "classId", 0)));
                    }
                    return ok(list);
                }
                for (JsonObject t : st.tickets(num(p, "targetType", 0), num(p, "targetId", 0))) if (mine(t, me)) list.add(st.ticket(t));
                return ok(page(list, p, 40));
            case "/api/parent/flag": {
                JsonObject rel = st.find("relations", "id", p.get("parentId"));
                if (rel == null || i(rel, "parentUserProfileId") != me) return fail(NOT_FOUND);
                rel.addProperty("flag", num(p, "flag", 1));
                return ok(null);
            }
            case "/api/student/detail/class": {
                JsonObject rel = st.relation(me, num(p, "userProfileId", 0));
                return rel == null ? fail(NOT_FOUND) : ok(st.child(rel, num(p, "classId", 0)));
            }

            // ---- G: tickets ----
            case "/api/qrcode/base64": {
                Matcher student = Pattern.compile("studentId:(\\d+)").matcher(p.get("data")), lesson = Pattern.compile("lessonId:(\\d+)").matcher(p.get("data"));
                JsonObject t = null;
                Matcher ticket = Pattern.compile("ticketId:(\\d+)").matcher(p.get("data"));
                if (student.find() && lesson.find()) {
                    for (JsonObject x : st.where("tickets", "ownerUserProfileId", student.group(1))) if (s(x, "lessonId").equals(lesson.group(1))) t = x;
                } else if (ticket.find()) {
                    t = st.find("tickets", "id", ticket.group(1));
                    if (t != null && !mine(t, me)) t = null;
                }
                if (t == null) return fail(REFUSED);
                return ok(qrCode("ticketCode=" + s(t, "ticketCode") + "&ownerUserProfileId=" + s(t, "ownerUserProfileId")));
            }
            case "/api/ticket/detail/orderno": {
                if (st.order(p.get("orderNo"), me) == null) return fail(REFUSED);
                JsonObject t = st.find("tickets", "orderNo", p.get("orderNo"));
                return ok(t == null ? null : st.ticket(t));
            }
            case "/api/ticket/list":
                for (JsonObject t : st.t("tickets")) if (mine(t, me) && ("true".equals(p.get("all")) || valid(t, now))) list.add(0, st.ticket(t));
                return ok(page(list, p, 40));
            case "/api/ticket/detail":
                for (JsonObject t : st.tickets(num(p, "targetType", 0), num(p, "targetId", 0))) if (mine(t, me)) return ok(st.ticket(t));
                return ok(null);
            case "/api/ticket/count/valid": {
                int n = 0;
                for (JsonObject t : st.t("tickets")) if (mine(t, me) && valid(t, now)) n++;
                return ok(n);
            }

            // ---- H: trains, live, check-in ----
            case "/api/v2/train/attend/list":
                for (JsonObject c : st.t("courses")) {
                    boolean open = empty(s(c, "endTime")) || l(c, "endTime") >= now;
                    if (i(c, "type") != 0 && (st.ticketOf(me, 1, i(c, "id")) != null || st.speaks(c, me)) && ("true".equals(p.get("all")) || open)) list.add(st.train(c, me));
                }
                return ok(page(list, p, 40));
            case "/api/train/live/start": {
                JsonObject c = st.find("courses", "id", p.get("trainId"));
                if (c == null || i(c, "type") != 1) return fail(NOT_FOUND);
                if (!st.speaks(c, me)) return fail(REFUSED);
                c.add("live", obj("url", st.base + "/web/live?trainId=" + i(c, "id")));
                return ok(c.get("live"));
            }
            case "/api/v2/train/unfinished/offline/list": {
                JsonArray r = new JsonArray();
                for (JsonObject c : st.t("courses")) {
                    boolean staff = st.speaks(c, me);
                    for (JsonObject role : st.where("roles", "userProfileId", me)) staff |= i(role, "schoolId") == i(c, "schoolId");
                    if (i(c, "type") == 2 && l(c, "endTime") >= now && staff) r.add(obj("trainId", i(c, "id"), "title", s(c, "name"), "address", c.get("lineAddress")));
                }
                return ok(r);
            }
            case "/api/ticket/check": {
                JsonObject t = null;
                for (JsonObject x : st.where("tickets", "ticketCode", p.get("ticketCode"))) {
                    if (s(x, "ownerUserProfileId").equals(p.get("ownerUserProfileId")) && s(x, "targetId").equals(p.get("targetId")) && s(x, "targetType").equals(p.get("targetType"))) t = x;
                }
                if (t == null) return fail(NO_TICKET);
                if (i(t, "status") == 2) return fail(REFUSED);
                t.addProperty("status", 2);
                t.addProperty("checkedTime", now);
                return ok(null);
            }
            case "/api/ticket/check/result/list":
                for (JsonObject t : st.tickets(num(p, "targetType", 1), num(p, "targetId", 0))) list.add(obj("ticket", st.ticket(t), "checkedTime", t.get("checkedTime")));
                return ok(page(list, p, 40));
            case "/api/ticket/check/result/summary": {
                List<JsonObject> all = st.tickets(num(p, "targetType", 1), num(p, "targetId", 0));
                int checked = 0;
                for (JsonObject t : all) if (i(t, "status") == 2) checked++;
                return ok(obj("checkedCount", checked, "total", all.size()));
            }

            // ---- I: consultation messages; message centre ----
            case "/api/message/session/send": {
                if (empty(p.get("content"))) return fail(BAD_PARAM);
                int to = num(p, "toUserProfileId", 0), target = num(p, "targetId", 0);
                JsonObject m = obj("id", st.id(), "userProfileId", me, "toUserProfileId", to,
                        "targetType", num(p, "targetType", 7), "targetId", target, "content", p.get("content"), "createTime", now);
                st.t("consultations").add(m);
                JsonObject a = st.find("auditions", "id", target);
                st.tell(to, 2, me, i(a, "schoolId"), p.get("content"), p.get("content"), "irayka://message/session?auditionId=" + target + "&targetId=" + target
                        + "&targetType=" + num(p, "targetType", 7) + "&name=" + (a == null ? "" : s(a, "name")));
                // A course comment (type 1) answers without data: CommentActivity drops its own row when data comes back.
                return ok(num(p, "targetType", 7) == 1 ? null : st.consultation(m, me));
            }
            case "/api/message/list/from": {
                int peer = num(p, "toUserProfileId", 0), target = num(p, "targetId", 0);
                long cursor = empty(p.get("maxCreateTime")) ? now : Long.parseLong(p.get("maxCreateTime"));
                boolean asc = "true".equals(p.get("sortByAsc"));
                for (JsonObject m : st.where("consultations", "targetId", target)) {
                    int from = i(m, "userProfileId"), to = i(m, "toUserProfileId");
                    boolean ours = from == me && to == peer || from == peer && to == me;
                    if (ours && s(m, "targetType").equals(p.get("targetType")) && (asc ? l(m, "createTime") > cursor : l(m, "createTime") < cursor)) list.add(m);
                }
                list.sort(Comparator.comparingLong(m -> l(m, "createTime")));
                int n = Math.min(30, list.size());
                List<JsonObject> part = asc ? list.subList(0, n) : list.subList(list.size() - n, list.size());
                JsonArray r = new JsonArray();
                for (JsonObject m : part) r.add(st.consultation(m, me));
                return ok(obj("lastPage", list.size() <= 30, "data", r));
            }
            case "/api/message/list":
                for (JsonObject m : st.where("messages", "toUserProfileId", me)) list.add(0, st.message(m));
                return ok(page(list, p, 20));
            case "/api/message/unread/count":
                return ok(unread(me));
            case "/api/message/read":
            case "/api/message/delete": {
                JsonObject m = st.find("messages", "id", p.get("messageId"));
                if (m == null || i(m, "toUserProfileId") != me) return fail(NOT_FOUND);
                if (path.endsWith("delete")) {
                    st.t("messages").remove(m);
                    return ok(null);
                }
                m.addProperty("read", true);
                return ok(unread(me));
            }

            // ---- J: schools, teacher roles, teachers ----
            case "/api/teacher/user/list": {
                int who = num(p, "userProfileId", me);
                return who == 0 ? fail(NOT_LOGGED_IN) : ok(st.roles(who));
            }
            case "/api/school/list": {
                String kw = p.get("keyword") == null ? "" : p.get("keyword").toLowerCase(Locale.ROOT);
                for (JsonObject sc : st.t("schools")) {
                    if (s(sc, "name").toLowerCase(Locale.ROOT).contains(kw)) list.add(obj("id", i(sc, "id"), "name", s(sc, "name"), "address", sc.get("address")));
                }
                return ok(page(list, p, 40));
            }
            case "/api/teacher/apply": {
                JsonObject sc = st.find("schools", "id", p.get("schoolId"));
                if (sc == null) return fail(NOT_FOUND);
                for (JsonObject role : st.where("roles", "userProfileId", me)) if (i(role, "schoolId") == i(sc, "id")) return fail(REFUSED);
                st.t("roles").add(obj("userProfileId", me, "schoolId", i(sc, "id"), "roleType", 3, "status", 1));
                return ok(st.roles(me));
            }
            case "/api/school/add": {
                if (empty(p.get("name"))) return fail(BAD_PARAM);
                if (st.find("schools", "name", p.get("name")) != null) return fail(REFUSED);
                String province = p.get("province"), city = p.get("city"), region = p.get("region"), detail = p.get("addressDetail");
                JsonObject address = obj("province", province, "city", city, "region", region, "detail", detail,
                        "addressString", String.join(" ", empty(province) ? "" : province, empty(city) ? "" : city, empty(region) ? "" : region, empty(detail) ? "" : detail).trim(), "lat", null, "lng", null);
                JsonObject sc = obj("id", st.id(), "name", p.get("name"), "companyName", p.get("name"), "type", num(p, "type", -1), "logo", null,
                        "address", address, "servicePhone", s(acc, "phone"), "creatorUserProfileId", me);
                st.t("schools").add(sc);
                st.t("roles").add(obj("userProfileId", me, "schoolId", i(sc, "id"), "roleType", num(p, "createUserRoleType", 4), "status", 1));
                return ok(sc);
            }
            case "/api/honour/list":
                return ok(st.where("honours", "userProfileId", p.get("userProfileId")));
            case "/api/traincourse/teacher/list":
                for (JsonObject c : st.t("courses")) if (st.speaks(c, num(p, "teacherId", 0))) list.add(st.course(c, me));
                return ok(page(list, p, 40));

            // ---- K: VIP ----
            case "/api/vip/product/list":
                return ok(st.t("vipProducts"));
            case "/api/v2/vip/privilege/list":
                return ok(st.t("vipPrivileges"));
            case "/api/vip/product/detail":
            case "/api/vip/order/generate": {
                JsonObject v = st.find("vipProducts", "id", p.get("vipProductId"));
                if (v == null) return fail(NOT_FOUND);
                if (path.endsWith("detail")) return ok(v);
                JsonObject product = obj("dataType", 2, "dataId", i(v, "id"), "extra", null, "description", s(v, "description"), "image", null, "price", v.get("price"));
                return ok(st.newOrder(me, s(v, "description"), d(v.getAsJsonObject("price"), "current"), product, s(acc, "zone"), s(acc, "phone")));
            }
            case "/api/vip/code/detail":
            case "/api/vip/code/active": {
                JsonObject c = st.find("vipCodes", "code", p.get("code"));
                if (c == null) return fail(NOT_FOUND);
                JsonObject v = st.find("vipProducts", "id", i(c, "vipProductId"));
                if (path.endsWith("detail")) return ok(obj("vipProduct", v, "actived", b(c, "actived")));
                if (b(c, "actived")) return fail(CODE_USED);
                st.extendVip(acc, v);
                c.addProperty("actived", true);
                c.addProperty("userProfileId", me);
                return ok(null);
            }

            // ---- L: common ----
            case "/api/common/version/check":
                return ok(i(st.version, "versionCode") > num(p, "versionCode", 0) ? st.version : null);
            case "/api/common/feedback":
                if (empty(p.get("content"))) return fail(BAD_PARAM);
                st.t("feedback").add(obj("userProfileId", me, "content", p.get("content"), "createTime", now));
                return ok(null);
            default:
                System.out.println("[stand-in] no such api: " + path);
                return fail(NOT_FOUND);
        }
    }

    // ---- helpers of the api ----

    static int num(Map<String, String> p, String k, int def) {
        return empty(p.get(k)) ? def : Integer.parseInt(p.get(k));
    }

    static boolean near(JsonObject o, String k, String v) {
        String x = s(o, k);
        return empty(v) || x != null && (v.contains(x) || x.contains(v));
    }

    static boolean valid(JsonObject t, long now) {
        return i(t, "status") == 1 && (empty(s(t, "endTime")) || l(t, "endTime") >= now);
    }

    int unread(int me) {
        int n = 0;
        for (JsonObject m : store.where("messages", "toUserProfileId", me)) if (!b(m, "read")) n++;
        return n;
    }

    static JsonObject page(List<JsonObject> all, Map<String, String> p, int defSize) {
        int page = num(p, "page", 0), size = num(p, "size", defSize);
        int from = Math.min(all.size(), page * size), to = Math.min(all.size(), from + size);
        return obj("page", page, "total", all.size(), "count", (all.size() + size - 1) / size, "lastPage", to >= all.size(), "data", arr(all.subList(from, to)));
    }

    static String wechatParams(JsonObject o) throws Exception {
        TreeMap<String, String> m = new TreeMap<>();
        // The app id and partner id are fixed values, and the prepay id is built from the order
        // number. A real prepay id comes from the WeChat Pay unified-order API, so the WeChat SDK
        // cannot finish a payment with these parameters. The sign is the uppercase MD5 of the
        // sorted pairs plus a fixed key.
        m.put("appid", "wx0000000000000000");
        m.put("partnerid", "1900000001");
        m.put("prepayid", "wx" + s(o, "orderNo"));
        m.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
        m.put("timestamp", String.valueOf(now() / 1000));
        m.put("package", "Sign=WXPay");
        m.put("sign", md5((join(m, false) + "&key=stand-in").getBytes(StandardCharsets.UTF_8)).toUpperCase(Locale.ROOT));
        return GSON.toJson(m);
    }

    static String alipayParams(JsonObject o) throws Exception {
        TreeMap<String, String> m = new TreeMap<>();
        m.put("app_id", "2021000000000000");
        m.put("biz_content", GSON.toJson(obj("out_trade_no", s(o, "orderNo"), "total_amount", String.format(Locale.ROOT, "%.2f", d(o, "amount")),
                "subject", s(o, "title"), "product_code", "QUICK_MSECURITY_PAY")));
        m.put("charset", "utf-8");
        m.put("method", "alipay.trade.app.pay");
        m.put("sign_type", "RSA2");
        m.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        m.put("version", "1.0");
        // The parameters declare sign_type RSA2, which for Alipay means a base64 SHA256withRSA
        // signature made with the merchant's private key. This stub signs with the hex MD5 of the
        // sorted, unencoded pairs instead, so only a client that does not verify the signature
        // accepts it.
        return join(m, true) + "&sign=" + md5(join(m, false).getBytes(StandardCharsets.UTF_8));
    }

    static String join(Map<String, String> m, boolean encode) throws Exception {
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            b.append(b.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
        }
        return b.toString();
    }

    static String md5(byte[] data) throws Exception {
        StringBuilder b = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(data)) b.append(String.format("%02x", x));
        return b.toString();
    }

    /** The ticket's QR code as base64 of a PNG. */
    static String qrCode(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int w = m.getWidth(), h = m.getHeight();
        int[] px = new int[w * h];
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) px[y * w + x] = m.get(x, y) ? 0 : 0xFFFFFF;
        return Base64.getEncoder().encodeToString(png(w, h, px));
    }

    static byte[] png(int w, int h, int[] rgb) throws IOException {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        img.setRGB(0, 0, w, h, rgb, 0, w);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- transport ----

    /** OSS objects (PUT/DELETE/GET of "//key.jpg"), generated pictures under /img/ and pages under /web/. */
    private MockResponse raw(String method, String path, byte[] body) {
        String key = path.replaceFirst("^/+", "");
        try {
            if (method.equals("PUT")) {
                store.objects.put(key, body);
                return new MockResponse().setHeader("ETag", "\"" + md5(body).toUpperCase(Locale.ROOT) + "\"").setHeader("x-oss-request-id", UUID.randomUUID().toString());
            }
            if (method.equals("DELETE")) {
                store.objects.remove(key);
                return new MockResponse().setResponseCode(204).setHeader("x-oss-request-id", UUID.randomUUID().toString());
            }
            byte[] b = store.objects.get(key);
            String type = b != null && b.length > 0 && b[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
            if (b == null && key.startsWith("img/")) {
                int[] px = new int[160 * 120];
                Arrays.fill(px, 0x404040 | key.hashCode() & 0xBFBFBF);
                b = png(160, 120, px);
                type = "image/png";
            }
            String page = key.startsWith("web/") ? key.substring(4) : "";
            if (b == null && store.pages.has(page)) {
                b = store.pages.get(page).getAsString().getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            }
            if (b == null) return new MockResponse().setResponseCode(404);
            return new MockResponse().setHeader("Content-Type", type).setBody(new Buffer().write(b));
        } catch (Exception e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** The form-encoded body every call posts. */
    static Map<String, String> params(byte[] body) throws Exception {
        Map<String, String> p = new HashMap<>();
        for (String kv : new String(body, StandardCharsets.UTF_8).split("&")) {
            String[] x = kv.split("=", 2);
            if (!kv.isEmpty()) p.put(URLDecoder.decode(x[0], "UTF-8"), x.length < 2 ? "" : URLDecoder.decode(x[1], "UTF-8"));
        }
        return p;
    }
}

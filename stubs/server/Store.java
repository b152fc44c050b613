// Stand-in for the app's backend: the in-memory store of StandInServer, seeded from /server/seed.json.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;

public class Store {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final String base;
    final Map<String, List<JsonObject>> tables = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, Long> codeTimes = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    final JsonObject pages, version;
    /** Time an unpaid order may still be paid, in ms (tests may shorten it). */
    public long orderTimeout = 30 * 60 * 1000L;
    /** Time a verification code stays valid, in ms (tests may shorten it). */
    public long codeTimeout = 10 * 60 * 1000L;
    private int nextId = 10000;
    private String lastOrderNo;
    private final Random random = new Random();

    Store(String base) {
        this.base = base;
        Scanner in = new Scanner(Store.class.getResourceAsStream("/server/seed.json"), "UTF-8").useDelimiter("\\A");
        JsonObject seed = times(new JsonParser().parse(in.next().replace("{base}", base)), now()).getAsJsonObject();
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                for (JsonElement x : e.getValue().getAsJsonArray()) t(e.getKey()).add(x.getAsJsonObject());
            }
        }
        pages = seed.getAsJsonObject("pages");
        version = seed.getAsJsonObject("version");
    }

    /** Seed times are written "+24h" / "-2h": hours from the moment the store is made. */
    private static JsonElement times(JsonElement e, long now) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) x.setValue(times(x.getValue(), now));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, times(a.get(k), now));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().matches("[+-]\\d+h")) {
            return new JsonPrimitive(now + Long.parseLong(e.getAsString().replace("h", "")) * 3600000L);
        }
        return e;
    }

    // ---- for tests ----

    /** The last verification code sent to a phone or e-mail. */
    public synchronized String code(String phoneOrEmail) {
        return codes.get(phoneOrEmail);
    }

    public synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** Marks an order paid as a payment provider would (the server itself never does). */
    public synchronized void markPaid(String orderNo) {
        JsonObject o = find("orders", "orderNo", orderNo);
        complete(o, o.has("payType") ? i(o, "payType") : 1);
    }

    /** Decides a certification request (type 1 personal, 2 school) as a reviewer would. */
    public synchronized void certify(int userProfileId, int type, boolean passed) {
        for (JsonObject x : t("identifications")) {
            if (i(x, "userProfileId") == userProfileId && i(x, "type") == type) {
                x.addProperty("status", passed ? 2 : 3);
                x.addProperty("result", passed ? "" : "The photos could not be read.");
                if (passed && type == 1) profile(userProfileId).addProperty("realName", true);
            }
        }
    }

    /** Lets the ticket of an order run out, as time passing would. */
    public synchronized void expireTicket(String orderNo) {
        find("tickets", "orderNo", orderNo).addProperty("endTime", now() - 3600000L);
    }

    // ---- json helpers ----

    static long now() {
        return System.currentTimeMillis();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) {
            o.add((String) kv[k], kv[k + 1] instanceof JsonElement ? (JsonElement) kv[k + 1] : GSON.toJsonTree(kv[k + 1]));
        }
        return o;
    }

    static JsonArray arr(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        return (int) l(o, k);
    }

    static long l(JsonObject o, String k) {
        String v = s(o, k);
        return empty(v) ? 0 : (long) Double.parseDouble(v);
    }

    static double d(JsonObject o, String k) {
        String v = s(o, k);
        return empty(v) ? 0 : Double.parseDouble(v);
    }

    static boolean b(JsonObject o, String k) {
        return "true".equals(s(o, k));
    }

    // ---- lookups ----

    List<JsonObject> t(String table) {
        List<JsonObject> l = tables.get(table);
        if (l == null) tables.put(table, l = new ArrayList<>());
        return l;
    }

    int id() {
        return nextId++;
    }

    JsonObject find(String table, String key, Object v) {
        for (JsonObject o : t(table)) if (String.valueOf(v).equals(s(o, key))) return o;
        return null;
    }

    List<JsonObject> where(String table, String key, Object v) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject o : t(table)) if (String.valueOf(v).equals(s(o, key))) r.add(o);
        return r;
    }

    JsonObject profile(int id) {
        return find("profiles", "id", id);
    }

    static String avatarUrl(JsonObject profile) {
        JsonElement a = profile == null ? null : profile.get("avatar");
        return a != null && a.isJsonObject() ? s(a.getAsJsonObject(), "url") : null;
    }

    boolean codeOk(String target, String code) {
        return !empty(code) && code.equals(codes.get(target)) && now() - codeTimes.get(target) < codeTimeout;
    }

    /** The right code, sent too long ago. */
    boolean codeExpired(String target, String code) {
        return !empty(code) && code.equals(codes.get(target)) && !codeOk(target, code);
    }

    void newCode(String target) {
        String c = String.format("%06d", random.nextInt(1000000));
        codes.put(target, c);
        codeTimes.put(target, now());
        System.out.println("[stand-in SMS/e-mail gateway] verification code for " + target + ": " + c);
    }

    // ---- accounts ----

    JsonObject newAccount(String key, String value, String password) {
        int pid = id();
        t("profiles").add(obj("id", pid, "name", "User " + pid, "avatar", null, "realName", false, "gender", 0, key, value, "degree", 0, "skills", ""));
        JsonObject a = obj("id", id(), key, value, "zone", "86", "password", password, "passwordValidated", password == null, "userProfileId", pid, "vip", null);
        t("accounts").add(a);
        return a;
    }

    JsonObject login(JsonObject account) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, i(account, "id"));
        return loginData(account, token);
    }

    JsonObject loginData(JsonObject a, String token) {
        JsonObject acc = obj("id", i(a, "id"), "phone", s(a, "phone"), "email", s(a, "email"), "passwordValidated", b(a, "passwordValidated"), "userProfile", profile(i(a, "userProfileId")));
        JsonObject vip = a.get("vip").isJsonObject() ? a.getAsJsonObject("vip").deepCopy() : null;
        if (vip != null) vip.addProperty("expired", l(vip, "endTime") < now());
        return obj("token", token, "account", acc, "vip", vip);
    }

    boolean vipActive(JsonObject a) {
        return a.get("vip").isJsonObject() && l(a.getAsJsonObject("vip"), "endTime") > now();
    }

    void extendVip(JsonObject a, JsonObject product) {
        long now = now(), add = i(product, "months") * 30L * 86400000L;
        boolean on = vipActive(a);
        JsonObject v = on ? a.getAsJsonObject("vip") : null;
        a.add("vip", obj("id", i(product, "id"), "privilegeType", i(product, "privilegeType"), "startTime", on ? l(v, "startTime") : now,
                "endTime", (on ? l(v, "endTime") : now) + add, "expired", false));
    }

    // ---- views in the shapes of the app's beans ----

    JsonObject teacher(int pid) {
        JsonObject p = profile(pid), role = find("roles", "userProfileId", pid);
        return obj("id", pid, "name", s(p, "name"), "realName", b(p, "realName"), "avatarUrl", avatarUrl(p), "avatar", p.get("avatar"),
                "description", s(p, "description"), "school", role == null ? null : find("schools", "id", i(role, "schoolId")));
    }

    JsonArray roles(int pid) {
        JsonArray r = new JsonArray();
        for (JsonObject x : where("roles", "userProfileId", pid)) {
            r.add(obj("school", find("schools", "id", i(x, "schoolId")), "roleType", i(x, "roleType"), "status", i(x, "status")));
        }
        return r;
    }

    boolean speaks(JsonObject course, int pid) {
        for (JsonElement e : course.getAsJsonArray("speakerIds")) if (e.getAsInt() == pid) return true;
        return false;
    }

    JsonObject course(JsonObject c, int viewer) {
        JsonObject r = c.deepCopy();
        JsonArray sp = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("speakerIds")) sp.add(teacher(e.getAsInt()));
        r.add("speakerList", sp);
        r.addProperty("attenderCount", tickets(1, i(c, "id")).size());
        r.addProperty("joinToStudy", collection(viewer, i(c, "id"), 1) != null);
        return r;
    }

    JsonObject train(JsonObject c, int viewer) {
        int id = i(c, "id");
        JsonObject sp = profile(c.getAsJsonArray("speakerIds").get(0).getAsInt()), sc = find("schools", "id", i(c, "schoolId"));
        StringBuilder honours = new StringBuilder();
        for (JsonObject h : where("honours", "userProfileId", i(sp, "id"))) honours.append(honours.length() > 0 ? "," : "").append(s(h.getAsJsonObject("department"), "name"));
        JsonObject cover = c.getAsJsonObject("coverUrl");
        return obj("schoolId", i(c, "schoolId"), "trainId", id, "title", s(c, "name"), "speakerUserProfileName", s(sp, "name"),
                "speakerUserProfileId", i(sp, "id"), "speakerHonourTypes", honours.toString(), "startTime", c.get("startTime"),
                "endTime", c.get("endTime"), "enrollEndTime", c.get("enrollEndTime"), "maxAttenderCount", c.get("maxAttender"),
                "description", s(c, "description"), "address", c.get("lineAddress"), "speakerUserProfileAvatarUrl", avatarUrl(sp),
                "trainType", i(c, "type"), "coverUrl", s(cover, "url"), "price", c.get("price"), "enrolled", ticketOf(viewer, 1, id) != null,
                "speakerRealName", b(sp, "realName"), "speakerCount", c.getAsJsonArray("speakerIds").size(),
                "schoolAddress", sc.get("address"), "schoolName", s(sc, "name"), "servicePhone", s(sc, "servicePhone"),
                "attenderCount", tickets(1, id).size(), "live", c.has("live") ? obj("data", c.get("live")) : null,
                "speakerList", course(c, viewer).get("speakerList"));
    }

    JsonObject audition(JsonObject a) {
        JsonObject r = a.deepCopy(), sc = find("schools", "id", i(a, "schoolId"));
        r.addProperty("schoolName", s(sc, "name"));
        r.addProperty("schoolCreatorId", i(sc, "creatorUserProfileId"));
        r.addProperty("servicePhone", s(sc, "servicePhone"));
        r.addProperty("attenderCount", tickets(6, i(a, "id")).size());
        return r;
    }

    List<JsonObject> children(int parent) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject x : where("relations", "parentUserProfileId", parent)) if (i(x, "flag") == 0) r.add(x);
        return r;
    }

    JsonObject relation(int parent, int child) {
        for (JsonObject x : children(parent)) if (i(x, "childUserProfileId") == child) return x;
        return null;
    }

    JsonObject child(JsonObject rel, int classId) {
        JsonObject p = profile(i(rel, "childUserProfileId")), t = ticketOf(i(p, "id"), 6, classId);
        String birthday = s(p, "birthday");
        int age = empty(birthday) ? 0 : Period.between(LocalDate.parse(birthday.substring(0, 8), DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
        return obj("id", i(p, "id"), "parentId", i(rel, "id"), "name", s(p, "name"), "gender", i(p, "gender"), "userProfileAvatar", avatarUrl(p),
                "birthday", birthday, "age", age, "check", t != null && i(t, "status") == 2);
    }

    JsonObject collection(int pid, int courseId, int type) {
        for (JsonObject x : where("collections", "userProfileId", pid)) if (i(x, "courseId") == courseId && i(x, "type") == type) return x;
        return null;
    }

    void collect(int pid, int courseId, int type) {
        if (collection(pid, courseId, type) == null) t("collections").add(obj("userProfileId", pid, "courseId", courseId, "type", type));
    }

    JsonObject message(JsonObject m) {
        JsonObject r = m.deepCopy();
        r.add("creator", i(m, "creatorUserProfileId") == 0 ? null : profile(i(m, "creatorUserProfileId")));
        r.add("school", find("schools", "id", i(m, "schoolId")));
        return r;
    }

    void tell(int to, int type, int creator, int schoolId, String title, String content, String url) {
        t("messages").add(obj("id", id(), "toUserProfileId", to, "type", type, "creatorUserProfileId", creator, "schoolId", schoolId,
                "title", title, "content", content, "detailUrl", url, "createTime", now(), "read", false));
    }

    JsonObject consultation(JsonObject m, int viewer) {
        JsonObject p = profile(i(m, "userProfileId"));
        return obj("id", i(m, "id"), "content", s(m, "content"), "userProfileName", s(p, "name"), "userProfileId", i(m, "userProfileId"),
                "userProfileAvatar", avatarUrl(p), "createTime", l(m, "createTime"), "send", i(m, "userProfileId") == viewer ? 1 : 0);
    }

    // ---- orders and tickets ----

    JsonObject order(String orderNo, int pid) {
        JsonObject o = find("orders", "orderNo", orderNo);
        return o != null && i(o, "userProfileId") == pid ? o : null;
    }

    JsonObject newOrder(int buyer, String title, double amount, JsonObject product, String zone, String phone) {
        long now = now();
        JsonObject o = obj("orderNo", String.format("O%d%d", now / 1000, id()), "userProfileId", buyer, "title", title, "status", 1,
                "createTime", now, "amount", Math.round(amount * 100) / 100.0, "payExpireTime", now + orderTimeout, "payment", null,
                "phoneNumber", empty(phone) ? null : obj("zone", zone, "phone", phone), "product", product);
        t("orders").add(o);
        lastOrderNo = s(o, "orderNo");
        if (amount <= 0) complete(o, 0);
        return o;
    }

    /** Completes an order (free, or paid by a provider) and issues what was bought; safe to repeat. */
    void complete(JsonObject o, int payType) {
        JsonObject p = o.getAsJsonObject("product");
        int type = i(p, "dataType"), id = i(p, "dataId"), buyer = i(o, "userProfileId");
        if (i(o, "status") != 2) {
            o.addProperty("status", 2);
            if (d(o, "amount") > 0) o.add("payment", obj("type", payType, "tradeNo", "T" + s(o, "orderNo")));
            if (type == 2) extendVip(find("accounts", "userProfileId", buyer), find("vipProducts", "id", id));
        }
        if (type == 3) {
            JsonObject c = find("courses", "id", id);
            issue(buyer, buyer, o, 1, id, 0, s(c, "name"), c.get("startTime"), c.get("endTime"));
            collect(buyer, id, 1);
        } else if (type == 4) {
            JsonObject a = find("auditions", "id", id);
            int child = GSON.fromJson(s(p, "extra"), JsonObject.class).get("childUserProfileId").getAsInt();
            issue(child, buyer, o, 6, id, i(a, "lessonId"), s(a, "name"), a.get("startTime"), a.get("endTime"));
            if (tickets(6, id).size() >= i(a, "maxAttenderCount")) a.addProperty("status", 2);
        }
    }

    private void issue(int owner, int buyer, JsonObject o, int targetType, int targetId, int lessonId, String name, JsonElement start, JsonElement end) {
        if (ticketOf(owner, targetType, targetId) != null) return;
        String code = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
        t("tickets").add(obj("id", id(), "ticketCode", code, "ownerUserProfileId", owner, "buyerUserProfileId", buyer, "orderNo", s(o, "orderNo"),
                "targetType", targetType, "targetId", targetId, "lessonId", lessonId, "name", name, "startTime", start, "endTime", end,
                "status", 1, "checkedTime", null));
        tell(buyer, 1, 0, 0, "Your ticket for " + name + " is ready", "Show the ticket's QR code at the door.",
                (targetType == 6 ? "irayka://class/detail?id=" : "irayka://course/detail?id=") + targetId);
    }

    List<JsonObject> tickets(int targetType, int targetId) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonObject t : t("tickets")) if (i(t, "targetType") == targetType && i(t, "targetId") == targetId) r.add(t);
        return r;
    }

    JsonObject ticketOf(int owner, int targetType, int targetId) {
        for (JsonObject t : tickets(targetType, targetId)) if (i(t, "ownerUserProfileId") == owner) return t;
        return null;
    }

    static boolean mine(JsonObject t, int pid) {
        return i(t, "ownerUserProfileId") == pid || i(t, "buyerUserProfileId") == pid;
    }

    JsonObject ticket(JsonObject t) {
        JsonObject r = t.deepCopy();
        r.add("order", find("orders", "orderNo", s(t, "orderNo")));
        r.add("owner", profile(i(t, "ownerUserProfileId")));
        return r;
    }
}

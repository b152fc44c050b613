package com.obranor.student.android;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obranor.student.android.bean.LoginSucessBean;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Input for the ticket, training and check-in tests, made on the stand-in server as the other screens would. */
public final class TicketData {
    private static int next;

    private TicketData() {
    }

    /** Posts form fields as the given session and returns the reply. */
    public static JsonObject post(String token, String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) {
            form.add("token", token);
        }
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url(TestServer.get().url() + path).post(form.build()).build();
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /** Registers a fresh phone account (password 123456) and stores it as the app's login. */
    public static LoginSucessBean.DataBean newUser() throws Exception {
        String phone = String.format("147%08d", (System.currentTimeMillis() * 10 + next++) % 100000000);
        post(null, "/api/code/phone/send", "phone", phone);
        post(null, "/api/account/register/phone", "phone", phone, "smsCode", TestServer.get().store().code(phone), "password", "123456");
        return TestServer.loginAs(phone, "123456");
    }

    /** Orders a course (a paid one is marked paid as its provider would) and returns the order number. */
    public static String buyCourse(String token, int courseId) throws Exception {
        String orderNo = post(token, "/api/order/generate", "productDataType", "3", "productDataId", "" + courseId)
                .getAsJsonObject("data").get("orderNo").getAsString();
        TestServer.get().store().markPaid(orderNo);
        return orderNo;
    }

    /** Books a free trial class for a new child of the user and returns the order number. */
    public static String bookTrial(String token, int auditionId) throws Exception {
        String child = post(token, "/api/parent/child/save", "name", "Kid").getAsJsonObject("data").get("id").getAsString();
        return post(token, "/api/order/generate", "productDataType", "4", "productDataId", "" + auditionId, "childUserProfileId", child)
                .getAsJsonObject("data").get("orderNo").getAsString();
    }

    /** The base64 PNG of the QR code the server makes for the user's ticket of a course. */
    public static String ticketQr(String token, int courseId) throws Exception {
        for (JsonElement t : post(token, "/api/ticket/list", "page", "0", "size", "40", "all", "true").getAsJsonObject("data").getAsJsonArray("data")) {
            if (t.getAsJsonObject().get("targetId").getAsInt() == courseId) {
                String data = "{ticketId:" + t.getAsJsonObject().get("id").getAsInt() + "}";
                return post(token, "/api/qrcode/base64", "actionType", "1", "data", data).get("data").getAsString();
            }
        }
        throw new AssertionError("no ticket for course " + courseId);
    }
}

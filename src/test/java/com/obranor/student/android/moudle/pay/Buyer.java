package com.obranor.student.android.moudle.pay;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;


import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A new account for the order and VIP tests (the store outlives a test), and calls to the stand-in in its name. */
public final class Buyer {
    private static int next = (int) (System.nanoTime() % 90000000);

    private Buyer() {
    }

    /** For each test: the stand-in (which also lets ButterKnife take clicks again). */
    public static void setUp() throws Exception {
        TestServer.get();
    }

    /** Logs a new phone in by SMS code and stores the reply as the app's login; returns the phone. */
    public static String fresh() throws Exception {
        String phone = "137" + String.format("%08d", next++);
        relogin(phone);
        return phone;
    }

    /** Logs the phone in (a new code; the first login makes the account), so the stored login carries the server's current VIP state. */
    public static void relogin(String phone) throws Exception {
        post("/api/code/phone/send", "phone", phone);
        JsonObject reply = post("/api/account/login/smscode", "phone", phone, "code", TestServer.get().store().code(phone));
        SharedPreferenceUtil.saveUserInfo(GsonUtil.getGsonInstance().fromJson(reply, LoginSucessBean.class).getData());
    }

    /** Posts a form with the stored login's token. */
    public static JsonObject post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        LoginSucessBean.DataBean login = ObranorUtil.getLoginerBean();
        if (login != null) form.add("token", login.getToken());
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        String json = new OkHttpClient().newCall(new Request.Builder().url(TestServer.get().url() + path).post(form.build()).build())
                .execute().body().string();
        return new JsonParser().parse(json).getAsJsonObject();
    }

    public static CourseBean course(int id) throws Exception {
        JsonObject data = post("/api/traincourse/course/details", "courseId", id + "").getAsJsonObject("data");
        return GsonUtil.getGsonInstance().fromJson(data, CourseBean.class);
    }

    /** The newest order of the stored login. */
    public static JsonObject lastOrder() throws Exception {
        return post("/api/order/list", "page", "0", "size", "10").getAsJsonObject("data").getAsJsonArray("data").get(0).getAsJsonObject();
    }
}

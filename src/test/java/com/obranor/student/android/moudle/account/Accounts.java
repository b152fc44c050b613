package com.obranor.student.android.moudle.account;

import com.obranor.student.android.TestServer;



import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Test set-up and fresh accounts on the in-process server, made as the app's screens would. */
public final class Accounts {
    private Accounts() {
    }

    /** Starts the test server (which also re-enables ButterKnife's shared click debounce). */
    public static void setUp() throws Exception {
        TestServer.get();
    }

    public static String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(TestServer.get().url() + path).post(form.build()).build())
                .execute().body().string();
    }

    /** Registers a phone or e-mail account with a password. */
    public static void register(String phoneOrEmail, String password) throws Exception {
        String key = phoneOrEmail.contains("@") ? "email" : "phone";
        post("/api/code/" + key + "/send", key, phoneOrEmail);
        post("/api/account/register/" + key, key, phoneOrEmail, key.equals("phone") ? "smsCode" : "verifyCode",
                TestServer.get().store().code(phoneOrEmail), "password", password);
    }

    /** Logs in by SMS code once, which makes an account without a password. */
    public static void codeLogin(String phone) throws Exception {
        post("/api/code/phone/send", "phone", phone);
        post("/api/account/login/smscode", "phone", phone, "code", TestServer.get().store().code(phone));
    }
}

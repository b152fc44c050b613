package com.obranor.student.android;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-process stand-in backend the tests talk to, and the waits for its replies. */
public final class TestServer {
    private static StandInServer server;

    private TestServer() {
    }

    /**
     * Started once per test JVM on a free port; the app's server setting points at it. Also turns ButterKnife's
     * shared click debounce back on, which a test ending right after a click leaves off.
     */
    public static synchronized StandInServer get() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty("obranor.server", server.url());
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Lets the main looper and its clock run until the condition holds (at most 10 s). */
    public static void await(BooleanSupplier done) {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Logs in on the server as the app does and stores the reply as the app's login. */
    public static LoginSucessBean.DataBean loginAs(String phone, String password) throws Exception {
        String json = new OkHttpClient().newCall(new Request.Builder().url(get().url() + "/api/account/login/phone")
                .post(new FormBody.Builder().add("phone", phone).add("password", password).build()).build())
                .execute().body().string();
        LoginSucessBean.DataBean user = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class).getData();
        SharedPreferenceUtil.saveUserInfo(user);
        return user;
    }
}

package com.obranor.student.android;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.TimerUtil;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StandInServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The in-process stand-in backend the tests talk to, the waits for its replies, and the steps the tests share. */
public final class TestServer {
    private static StandInServer server;
    private static int next;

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
            sleep();
        }
        assertTrue("timed out", done.getAsBoolean());
        // Replies still on their way would land in the next test, after its application is gone; a reply may ask again.
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            if (!appCallsInFlight()) break;
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean appCallsInFlight() {
        try {
            Field client = OkgoUtils.class.getDeclaredField("client");
            client.setAccessible(true);
            return ((OkHttpClient) client.get(null)).dispatcher().runningCallsCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Posts form fields as the app does: the stored login's token goes along (a "token" field overrides it). */
    public static JsonObject post(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        Request.Builder request = new Request.Builder().url(get().url() + path).post(form.build());
        LoginSucessBean.DataBean login = ObranorUtil.getLoginerBean();
        if (login != null && login.getToken() != null) request.header("token", login.getToken());
        try {
            return new JsonParser().parse(new OkHttpClient().newCall(request.build()).execute().body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in on the server as the app does and stores the reply as the app's login. */
    public static LoginSucessBean.DataBean loginAs(String phone, String password) {
        JsonObject reply = post("/api/account/login/phone", "phone", phone, "password", password);
        LoginSucessBean.DataBean user = GsonUtil.getGsonInstance().fromJson(reply, LoginSucessBean.class).getData();
        SharedPreferenceUtil.saveUserInfo(user);
        return user;
    }

    /** Registers a phone or e-mail account with a password. */
    public static void register(String phoneOrEmail, String password) {
        String key = phoneOrEmail.contains("@") ? "email" : "phone";
        post("/api/code/" + key + "/send", key, phoneOrEmail);
        post("/api/account/register/" + key, key, phoneOrEmail, key.equals("phone") ? "smsCode" : "verifyCode",
                get().store().code(phoneOrEmail), "password", password);
    }

    /** Registers the phone (password 123456) and stores its login as the app does. */
    public static LoginSucessBean.DataBean newUser(String phone) {
        register(phone, "123456");
        return loginAs(phone, "123456");
    }

    /** A fresh phone account (password 123456), stored as the app's login; the store outlives a test. */
    public static LoginSucessBean.DataBean newUser() {
        return newUser(String.format("147%08d", next++));
    }

    /** Types the phone or e-mail, asks for a code as the screen does and returns the new one the server sent. */
    public static String sendCode(Activity a, int field, int send, String target) {
        String before = get().store().code(target);
        ((TextView) a.findViewById(field)).setText(target);
        click(a, send);
        await(() -> get().store().code(target) != null && !get().store().code(target).equals(before));
        stopCountdown(a);
        return get().store().code(target);
    }

    /** Stops the screen's 60 s code countdown: its timer thread would tick on into later tests and lay out old screens there. */
    public static void stopCountdown(Activity a) {
        try {
            Field timer = a.getClass().getDeclaredField("timerUtil");
            timer.setAccessible(true);
            ((TimerUtil) timer.get(a)).stopTimer();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks and lets the main looper run, which also ends ButterKnife's click debounce. */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Opens the screen that from started, checking that it is the expected one. */
    public static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

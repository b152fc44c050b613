package com.obranor.student.android.moudle.audition.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.utils.GsonUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Data and steps for the trial-class tests; data is made on the stand-in server the way the app's calls make it. */
public final class AuditionData {
    private static final AtomicInteger next = new AtomicInteger((int) (System.nanoTime() % 1000000));
    static String token;

    private AuditionData() {
    }

    /** The stand-in, which also turns ButterKnife's click debounce back on. */
    public static void enableClicks() throws Exception {
        TestServer.get();
    }

    /** A parent registered with a fresh phone and logged in as the app does. */
    static String newParent() throws Exception {
        String phone = String.format("139%08d", next.incrementAndGet());
        post("/api/code/phone/send", "phone", phone);
        post("/api/account/register/phone", "phone", phone, "smsCode", TestServer.get().store().code(phone), "password", "123456");
        token = TestServer.loginAs(phone, "123456").getToken();
        return phone;
    }

    static JsonObject post(String path, String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        if (token != null) form.add("token", token);
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        try {
            String json = new OkHttpClient().newCall(new Request.Builder().url(TestServer.get().url() + path).post(form.build()).build())
                    .execute().body().string();
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static AuditionBean audition(int id) {
        return GsonUtil.getGsonInstance().fromJson(post("/api/audition/detail", "classId", "" + id).get("data"), AuditionBean.class);
    }

    static int addChild(String name) {
        return post("/api/parent/child/save", "name", name, "gender", "1").getAsJsonObject("data").get("id").getAsInt();
    }

    /** Books a free trial class for a child: the order completes and issues the child's ticket. */
    static void book(int childId, int auditionId) {
        post("/api/order/generate", "productDataType", "4", "productDataId", "" + auditionId, "childUserProfileId", "" + childId, "zone", "86", "phone", "13900000000");
    }

    /** Opens the screen the given one started. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Fills in a girl's name on the add-child screen, choosing the sex in its picker. */
    static AddChildActivity girl(AddChildActivity add, String name) {
        ((EditText) add.findViewById(R.id.child_name_tv)).setText(name);
        add.findViewById(R.id.sex_lay).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) shadowOf(picker).getView()).setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        return add;
    }

    public static void layout(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
    }
}

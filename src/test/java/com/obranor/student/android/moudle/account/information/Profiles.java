package com.obranor.student.android.moudle.account.information;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Fresh accounts made over HTTP as the app's screens would, and the screen steps the profile tests share. */
public final class Profiles {
    private Profiles() {
    }

    public static String post(String path, String... kv) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        return new OkHttpClient().newCall(new Request.Builder().url(TestServer.get().url() + path).post(form.build()).build())
                .execute().body().string();
    }

    /** Registers a phone account (password 123456) and stores its login as the app does. */
    public static LoginSucessBean.DataBean newUser(String phone) throws Exception {
        post("/api/code/phone/send", "phone", phone);
        post("/api/account/register/phone", "phone", phone, "smsCode", TestServer.get().store().code(phone), "password", "123456");
        return TestServer.loginAs(phone, "123456");
    }

    /** A third-party sign-in: an account with neither phone nor e-mail nor password, stored as the app's login. */
    public static LoginSucessBean.DataBean newThirdUser(String openId) throws Exception {
        String json = post("/api/account/login/third", "openId", openId, "sourceType", "1");
        LoginSucessBean.DataBean user = GsonUtil.getGsonInstance().fromJson(json, LoginSucessBean.class).getData();
        SharedPreferenceUtil.saveUserInfo(user);
        return user;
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

    public static void allowPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The gallery: a new photo in the media store, handed back as the pick. */
    public static void pickPhoto(Activity screen) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + System.nanoTime() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri photo = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 80, (int) (System.nanoTime() & 255)));
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }
}

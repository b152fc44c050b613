/*
 * Helpers shared by the profile and certification tests. newThirdUser signs in with only an open
 * id and saves the reply as the app's login. allowPictures grants storage and camera access on the
 * application. pickPhoto plays the gallery for a screen that has just asked to pick an image: it
 * writes a new JPEG into the media store and returns its URI as the result.
 */
package com.obranor.student.android.moudle.account.information;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.gson.JsonObject;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A third-party account and the picture steps the profile tests share. */
public final class Profiles {
    private Profiles() {
    }

    /** A third-party sign-in: an account with neither phone nor e-mail nor password, stored as the app's login. */
    public static LoginSucessBean.DataBean newThirdUser(String openId) {
        JsonObject reply = TestServer.post("/api/account/login/third", "openId", openId, "sourceType", "1");
        LoginSucessBean.DataBean user = GsonUtil.getGsonInstance().fromJson(reply, LoginSucessBean.class).getData();
        // Saved so that later TestServer.post calls send this account's token, and screens treat
        // the account as the logged-in user.
        SharedPreferenceUtil.saveUserInfo(user);
        return user;
    }

    public static void allowPictures() {
        // Granting on the application makes the permission checks of every activity in the test
        // pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The gallery: a new photo in the media store, handed back as the pick. */
    public static void pickPhoto(Activity screen) throws Exception {
        // Takes the next pending start-for-result, so it must be called right after the screen
        // asked for the gallery. The assert fails if that request is not ACTION_PICK.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues values = new ContentValues();
        // nanoTime gives each call a distinct display name, so repeated picks do not collide in
        // the media store.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo" + System.nanoTime() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri photo = screen.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        // The blue channel takes the low 8 bits of nanoTime (0..255), so two photos made in one
        // test are unlikely to have identical bytes.
        bitmap.eraseColor(Color.rgb(200, 80, (int) (System.nanoTime() & 255)));
        try (OutputStream out = screen.getContentResolver().openOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result is matched to the original request intent, so the screen's onActivityResult
        // receives its own request code with RESULT_OK and the photo URI as data.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
    }
}

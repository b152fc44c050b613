/*
 * Walks the children screens end to end for a new user: the empty list, adding a child with
 * birthday and photo, adding a second child without them, renaming the first and deleting the
 * second. The adapter and the server's child list are checked after each step. The add screen is
 * filled through AuditionData.girl, dialogs are driven through the latest shown dialog, and
 * cropped() feeds the photo in as a finished crop result. The second test shows that a blank name
 * leaves the save button unclickable and stores nothing.
 */
package com.obranor.student.android.moudle.audition.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.audition.adapter.ChildListAdapter;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Children from the "me" tab: the list, adding with birthday and photo (uploaded through OSS), editing and deleting; a nameless child is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChildrenManageActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /** A cropped photo handed back as uCrop returns it (the camera path's MediaStore insert of _data is refused on SDK 35). */
    private static void cropped(AddChildActivity add) throws Exception {
        // The nanoTime suffix gives each call its own file in the activity's cache directory.
        File photo = new File(add.getCacheDir(), "CropImage" + System.nanoTime() + ".jpg");
        // A 240x240 solid-colour bitmap written as a JPEG at quality 90 is the image the server
        // later serves back as image/jpeg.
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(60, 140, 200));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Calls onActivityResult directly with the crop request code and the output URI extra, in
        // the shape uCrop's result arrives in.
        add.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(photo)));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void childrenAreAddedWithPhotoEditedAndDeleted() throws Exception {
        TestServer.newUser();
        // Storage and camera permissions are granted up front so the photo steps run without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(5).performClick();
        main.findViewById(R.id.children_manage).performClick();
        ChildrenManageActivity manage = next(main, ChildrenManageActivity.class);
        RecyclerView list = manage.findViewById(R.id.children_recy);
        ChildListAdapter adapter = (ChildListAdapter) list.getAdapter();
        // Waits for the loading dialog to close so the list reflects the server's empty answer.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        AuditionData.layout(list);
        assertEquals(manage.getString(R.string.please_creat_student_text), ((TextView) list.getChildAt(0).findViewById(R.id.utils_empty_text)).getText().toString());

        manage.findViewById(R.id.master_btn).performClick();
        AddChildActivity add = AuditionData.girl(next(manage, AddChildActivity.class), "Ava");
        add.findViewById(R.id.birthday_lay).performClick();
        AlertDialog date = ShadowAlertDialog.getLatestAlertDialog();
        ((DatePicker) shadowOf(date).getView()).updateDate(2016, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        add.findViewById(R.id.portrait_iv).performClick();
        // Cancelling the picture chooser leaves the add screen open for the crop result handed in
        // next.
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_item_cancel_container).performClick();
        cropped(add);
        // Waits for the dialog shown during the photo step to close before saving.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        add.findViewById(R.id.commit_subscribe_btn).performClick();
        TestServer.await(() -> adapter.getData().size() == 1);
        JsonObject ava = TestServer.post("/api/parent/child/list").getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("201605200", ava.get("birthday").getAsString());
        // The picker value 1 chosen in girl is stored by the server as gender 2.
        assertEquals(2, ava.get("gender").getAsInt());
        String avatar = ava.get("userProfileAvatar").getAsString();
        // Fetching the stored avatar URL and checking its Content-Type shows the photo reached
        // storage, not only the child record.
        assertEquals("image/jpeg", new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute().header("Content-Type"));

        manage.findViewById(R.id.master_btn).performClick();
        // Ben is saved with only a name and sex, with no birthday or photo.
        AuditionData.girl(next(manage, AddChildActivity.class), "Ben").findViewById(R.id.commit_subscribe_btn).performClick();
        TestServer.await(() -> adapter.getData().size() == 2);

        // The list is laid out again because the adapter now has two rows and the child views must
        // match them.
        AuditionData.layout(list);
        list.getChildAt(0).findViewById(R.id.root).performClick();
        // text1 in the row's option dialog opens the edit screen; text2 below starts deletion.
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        EditChildActivity edit = next(manage, EditChildActivity.class);
        EditText name = edit.findViewById(R.id.child_name_tv);
        assertEquals("Ava", name.getText().toString());
        name.setText("Ava Lin");
        edit.findViewById(R.id.commit_subscribe_btn).performClick();
        TestServer.await(() -> "Ava Lin".equals(adapter.getData().get(0).getName()));
        // Renaming must leave the avatar URL unchanged.
        assertEquals(avatar, adapter.getData().get(0).getUserProfileAvatar());

        AuditionData.layout(list);
        list.getChildAt(1).findViewById(R.id.root).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text2).performClick();
        // Deletion also needs the confirm button of the alert that follows.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestServer.await(() -> adapter.getData().size() == 1);
        assertEquals(1, TestServer.post("/api/parent/child/list").getAsJsonArray("data").size());
    }

    @Test
    public void aChildWithoutANameIsNotSaved() throws Exception {
        TestServer.newUser();
        AddChildActivity add = AuditionData.girl(Robolectric.buildActivity(AddChildActivity.class).setup().get(), "  ");
        // A whitespace-only name leaves save unclickable; the forced click below must also store
        // nothing and keep the screen open.
        assertFalse(add.findViewById(R.id.commit_subscribe_btn).isClickable());
        add.findViewById(R.id.commit_subscribe_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(add.isFinishing());
        assertEquals(0, TestServer.post("/api/parent/child/list").getAsJsonArray("data").size());
    }
}

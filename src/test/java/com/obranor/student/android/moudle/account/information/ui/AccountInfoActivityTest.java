/*
 * Robolectric tests of the profile screens against the shared test server. The main test edits
 * name, sex, degree, skills and interests through their sub-screens and dialogs. It checks the
 * profile record the server keeps, then builds a new profile screen to see the values shown again.
 * Other tests check that saving with no skill chosen shows the unset text, and that a blank name
 * hides the save button. The avatar test runs the gallery pick and the real uCrop screen, then
 * checks the upload on the server and the picture on both the profile and main screens.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.OSSTool;
import com.obranor.student.android.utils.ObranorUtil;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.obranor.student.android.TestServer.click;
import static com.obranor.student.android.TestServer.next;
import static com.obranor.student.android.TestServer.text;
import static com.obranor.student.android.moudle.account.information.Profiles.allowPictures;
import static com.obranor.student.android.moudle.account.information.Profiles.pickPhoto;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile screen: texts edited on their own screen, pickers, skills, and what the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    @Before
    public void setUp() {
        // Starts the shared server, or points the app at it again, before every test.
        TestServer.get();
    }

    /**
     * A depth-first search that returns the first NumberPicker at or under v, or null when the
     * subtree has none.
     */
    private static NumberPicker wheel(View v) {
        if (v instanceof NumberPicker) return (NumberPicker) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /**
     * Finds the wheel in the latest alert dialog, sets it to the given index and confirms with the
     * positive button.
     */
    private static void pick(int index) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        wheel(dialog.getWindow().getDecorView()).setValue(index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void nameSexDegreeSkillsAndInterestsAreSavedAndShowAfterReopening() throws Exception {
        // A fresh phone number, because the server's store outlives each test.
        TestServer.newUser("13900005101");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();

        click(info, R.id.name_view);
        EditAccountinfoActivity edit = next(info, EditAccountinfoActivity.class);
        ((TextView) edit.findViewById(R.id.edit_text)).setText("Mei Prof");
        click(edit, R.id.master_btn_update);
        // Waiting for the edit screen to finish lets the save complete before the next step.
        TestServer.await(edit::isFinishing);

        click(info, R.id.sex_container);
        // Wheel index 1 must show female. The wait covers the time before the label updates.
        pick(1);
        TestServer.await(() -> text(info, R.id.user_sex_tv).equals(info.getString(R.string.female)));
        click(info, R.id.degree_view);
        // Wheel index 4 must show degree_4.
        pick(4);
        TestServer.await(() -> text(info, R.id.user_degree_tv).equals(info.getString(R.string.degree_4)));

        click(info, R.id.skill_container);
        ChooseSkillActivity skills = next(info, ChooseSkillActivity.class);
        GridView grid = skills.findViewById(R.id.gridview);
        // The grid only gets an adapter once the skill list has loaded, so waiting for it covers
        // that reply.
        TestServer.await(() -> grid.getAdapter() != null);
        // Item views for positions 1 and 3 are built by getView outside the grid and clicked
        // directly, so the selection goes through each item's own click listener rather than the
        // grid's.
        grid.getAdapter().getView(1, null, grid).findViewById(R.id.container_item_dialog).performClick();
        grid.getAdapter().getView(3, null, grid).findViewById(R.id.container_item_dialog).performClick();
        click(skills, R.id.master_btn_update);
        TestServer.await(skills::isFinishing);
        // The two chosen names are joined with the ideographic comma 、 into a single label.
        assertEquals("Violin、Sketching", text(info, R.id.skill_name));

        click(info, R.id.interest_view);
        ChooseInterestClassifyActivity interests = next(info, ChooseInterestClassifyActivity.class);
        GridView classifies = interests.findViewById(R.id.grid_view);
        TestServer.await(() -> classifies.getAdapter() != null);
        // Only the first interest classify is chosen, yet the server then holds classifyIds "4",
        // so the stored id is not the grid position.
        classifies.getAdapter().getView(0, null, classifies).findViewById(R.id.container_item_dialog).performClick();
        click(interests, R.id.btn_finish);
        TestServer.await(interests::isFinishing);
        assertEquals("Chess", text(info, R.id.interest_name));

        String kept = TestServer.post("/api/account/profile/detail", "userProfileId", ObranorUtil.getLoginerId() + "").toString();
        // Index 1 is stored as gender 2 and index 4 as degree 5, so each stored value is one more
        // than the wheel position. The message is the whole record, so a failure shows what the
        // server kept.
        assertTrue(kept, kept.contains("\"name\":\"Mei Prof\"") && kept.contains("\"gender\":2") && kept.contains("\"degree\":5") && kept.contains("\"classifyIds\":\"4\""));
        // A newly built profile screen must show every value edited above once it has loaded.
        AccountInfoActivity again = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        TestServer.await(() -> text(again, R.id.user_name_tv).equals("Mei Prof"));
        assertEquals(again.getString(R.string.female), text(again, R.id.user_sex_tv));
        assertEquals(again.getString(R.string.degree_4), text(again, R.id.user_degree_tv));
        assertEquals("Violin、Sketching", text(again, R.id.skill_name));
        assertEquals("Chess", text(again, R.id.interest_name));
    }

    @Test
    public void finishingSkillsWithNoneCheckedSavesNone() {
        TestServer.newUser("13900005103");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        click(info, R.id.skill_container);
        ChooseSkillActivity skills = next(info, ChooseSkillActivity.class);
        click(skills, R.id.master_btn_update);
        TestServer.await(skills::isFinishing);
        // With nothing checked, the skill label falls back to the un_set text.
        assertEquals(info.getString(R.string.un_set), text(info, R.id.skill_name));
    }

    @Test
    public void blankNameCannotBeSaved() {
        // Started straight from key and value extras, without going through the profile screen.
        Intent intent = new Intent().putExtra("key", "name").putExtra("value", "Lin Wei");
        EditAccountinfoActivity edit = Robolectric.buildActivity(EditAccountinfoActivity.class, intent).setup().get();
        ((TextView) edit.findViewById(R.id.edit_text)).setText("   ");
        assertEquals(View.GONE, edit.findViewById(R.id.master_btn_update).getVisibility());
        ((TextView) edit.findViewById(R.id.edit_text)).setText("Lin");
        assertEquals(View.VISIBLE, edit.findViewById(R.id.master_btn_update).getVisibility());
    }

    /**
     * Native graphics gives real pixels to the bitmaps uCrop decodes and crops.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarPhotoIsCroppedUploadedAndShown() throws Exception {
        TestServer.newUser("13900005102");
        allowPictures();
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        click(info, R.id.user_portrait_view);
        // The chooser dialog's picture item starts the gallery request that pickPhoto then
        // answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_choose_item_container).performClick();
        pickPhoto(info);

        // After the pick, the profile screen starts uCrop for a result, and the real UCropActivity
        // is built from that intent.
        ShadowActivity.IntentForResult cropping = shadowOf(info).getNextStartedActivityForResult();
        UCropActivity crop = Robolectric.buildActivity(UCropActivity.class, cropping.intent).setup().get();
        ImageView image = crop.findViewById(com.yalantis.ucrop.R.id.image_view_crop);
        // The crop image loads asynchronously, so the crop menu item is clicked only once it has a
        // drawable.
        TestServer.await(() -> image.getDrawable() != null);
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop);
        TestServer.await(crop::isFinishing);
        Intent cropped = shadowOf(crop).getResultIntent();
        // uCrop's result code and intent go back to the profile screen as the answer to its crop
        // request.
        shadowOf(info).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), cropped);

        File file = new File(UCrop.getOutput(cropped).getPath());
        // The expected avatar URL is the server URL plus the MD5 of the cropped file, so the
        // upload is keyed by its content.
        String url = TestServer.get().url() + "/" + OSSTool.getFileMD5(file);
        TestServer.await(() -> ObranorUtil.getLoginer().getAvatar() != null && url.equals(ObranorUtil.getLoginer().getAvatar().getUrl()));
        assertTrue(TestServer.post("/api/account/profile/detail", "userProfileId", ObranorUtil.getLoginerId() + "").toString().contains(url));
        // The local cropped file must match, byte for byte, what the server serves at that URL.
        assertArrayEquals(Files.readAllBytes(file.toPath()), new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes());
        // The controller's string form is checked for the URL, which shows the image view was
        // pointed at the avatar without inspecting pixels.
        assertTrue(((SimpleDraweeView) info.findViewById(R.id.user_portrait_iv)).getController().toString().contains(url));

        // A new MainActivity must show the new avatar URL in both its portrait views.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(((SimpleDraweeView) main.findViewById(R.id.user_portrait_iv)).getController().toString().contains(url));
        assertTrue(((SimpleDraweeView) main.findViewById(R.id.main_large_portrait)).getController().toString().contains(url));
    }
}


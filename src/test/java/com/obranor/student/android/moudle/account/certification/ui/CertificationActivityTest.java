/*
 * Robolectric tests of certification against the shared test server. One test drives a real-name
 * request from the choose screen through two photo uploads and submission. It checks that both
 * stored photos can be fetched from the server, then follows what the choose screen shows as the
 * server's record moves to in review, failed and certified. The other test checks that the school
 * form's submit button is enabled only once all three photo slots are filled.
 */
package com.obranor.student.android.moudle.account.certification.ui;

import android.content.Intent;
import android.view.View;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.utils.ObranorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static com.obranor.student.android.TestServer.click;
import static com.obranor.student.android.TestServer.next;
import static com.obranor.student.android.TestServer.text;
import static com.obranor.student.android.moudle.account.information.Profiles.allowPictures;
import static com.obranor.student.android.moudle.account.information.Profiles.pickPhoto;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Certification: the form with its photos uploaded, the request, and its state on later visits. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CertificationActivityTest {

    @Before
    public void setUp() {
        // TestServer.get starts the shared server once and points the app at it again.
        // allowPictures grants the permissions the photo chooser needs.
        TestServer.get();
        allowPictures();
    }

    /**
     * Clicking the slot opens the chooser dialog, and its picture item starts the gallery request.
     * pickPhoto reads the next start-for-result, so it must come after the dialog click, and it
     * answers that request with a new JPEG.
     */
    private static void addPhoto(CertificationActivity form, int slot) throws Exception {
        click(form, slot);
        ShadowDialog.getLatestDialog().findViewById(R.id.picture_choose_item_container).performClick();
        pickPhoto(form);
    }

    @Test
    public void realNameRequestIsSentWithItsPhotosAndItsStateShowsLater() throws Exception {
        // Each test uses its own phone number, because the server's store lasts the whole JVM and
        // a reused number would already be registered.
        TestServer.newUser("13900005201");
        ChooseCertificationActivity choose = Robolectric.buildActivity(ChooseCertificationActivity.class).setup().get();
        // Kept so that a later wait can watch this same view on the first choose screen.
        View teacherIcon = choose.findViewById(R.id.teacher_real_icon_checked);
        click(choose, R.id.teacher_real_icon_checked_layout);
        CertificationActivity form = next(choose, CertificationActivity.class);
        addPhoto(form, R.id.idcard_previous_container);
        addPhoto(form, R.id.idcard_behind_container);
        click(form, R.id.btn_submit);
        // The wait ends when the form finishes after submitting, before the test looks for the
        // result screen it started.
        TestServer.await(form::isFinishing);
        CertificationResultActivity result = next(form, CertificationResultActivity.class);
        assertEquals(result.getString(R.string.certification_submit_txt), text(result, R.id.certification_result_txt));
        TestServer.await(() -> teacherIcon.getVisibility() == View.VISIBLE);
        // Pulls every ObjectKey value out of the server's request listing. The first two keys
        // found must each be served at the server URL plus the key with HTTP 200, which shows both
        // photos were stored.
        Matcher photos = Pattern.compile("ObjectKey\":\"(\\w+)\"").matcher(TestServer.post("/api/identification/list").toString());
        for (int n = 0; n < 2; n++) {
            assertTrue(photos.find());
            assertEquals(200, new OkHttpClient().newCall(new Request.Builder().url(TestServer.get().url() + "/" + photos.group(1)).build()).execute().code());
        }

        // A second click from the same choose screen, while the request is pending, must open the
        // result screen with the in-review text.
        click(choose, R.id.teacher_real_icon_checked_layout);
        CertificationResultActivity inReview = next(choose, CertificationResultActivity.class);
        assertEquals(result.getString(R.string.certification_result_ing), text(inReview, R.id.certification_result_txt));

        // Changes the request's state directly in the server's store. A new choose screen is then
        // built, so it loads the updated state.
        TestServer.get().store().certify(ObranorUtil.getLoginerId(), 1, false);
        ChooseCertificationActivity later = Robolectric.buildActivity(ChooseCertificationActivity.class).setup().get();
        TestServer.await(() -> later.findViewById(R.id.teacher_real_icon_checked).getVisibility() == View.VISIBLE);
        click(later, R.id.teacher_real_icon_checked_layout);
        CertificationResultActivity failed = next(later, CertificationResultActivity.class);
        assertEquals("The photos could not be read.", text(failed, R.id.certification_result_desc));
        click(failed, R.id.certification_result_btn);
        // Retrying from the failed result reopens the form with the same certification type,
        // passed as the string extra "1".
        assertEquals("1", next(failed, CertificationActivity.class).getIntent().getStringExtra("certification_type"));

        TestServer.get().store().certify(ObranorUtil.getLoginerId(), 1, true);
        ChooseCertificationActivity certified = Robolectric.buildActivity(ChooseCertificationActivity.class).setup().get();
        // The wait also ends on a toast, so it stops on whichever of the toast or the icon the
        // loaded screen shows first.
        TestServer.await(() -> ShadowToast.shownToastCount() > 0 || certified.findViewById(R.id.teacher_real_icon_checked).getVisibility() == View.VISIBLE);
        click(certified, R.id.teacher_real_icon_checked_layout);
        // Once the request is certified, the click must produce the has_certification toast.
        assertEquals(certified.getString(R.string.has_certification), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void schoolFormNeedsAllThreePhotos() throws Exception {
        // The form is built straight from an intent with certification_type "2" and no login, so
        // only its enabling rule is tested.
        CertificationActivity form = Robolectric.buildActivity(CertificationActivity.class,
                new Intent().putExtra("certification_type", "2")).setup().get();
        // Submit is disabled before any photo and is still disabled after both ID card photos.
        // Only the third photo, the business licence, enables it.
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        addPhoto(form, R.id.idcard_previous_container);
        addPhoto(form, R.id.idcard_behind_container);
        assertFalse(form.findViewById(R.id.btn_submit).isEnabled());
        addPhoto(form, R.id.business_license_container);
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
    }
}

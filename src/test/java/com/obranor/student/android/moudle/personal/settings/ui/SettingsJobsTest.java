/*
 * Checks settings jobs under Robolectric as a fixed logged-in account. It covers the update check
 * that MainActivity runs on start and the one on the about screen. It also covers the about
 * screen's version, channel, and rate, phone, copy and feedback buttons, plus the feedback
 * screen's publish rule. Package details are changed through Robolectric's mutable PackageInfo
 * before an activity is built, so the screen reads the altered values when it starts. Outcomes are
 * read from started intents, the latest dialog, the latest toast and the clipboard.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.dialog.CheckUpdateDialog;
import com.obranor.student.android.moudle.main.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings jobs: the update check on start and by hand, about us, feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        // Every test here runs as the same existing account, not a new user.
        TestServer.loginAs("13800000001", "123456");
    }

    private static PackageInfo packageInfo() {
        Context app = RuntimeEnvironment.getApplication();
        // Returns the shadow package manager's own PackageInfo for this app, so setting its fields
        // changes what the app later reads about itself.
        return shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
    }

    @Test
    public void olderVersionGetsTheUpdateDialogOnStart() {
        // Lowering the installed versionCode to 0 before MainActivity starts is what makes the
        // start-up check offer the update dialog.
        packageInfo().versionCode = 0;
        Robolectric.buildActivity(MainActivity.class).setup();
        // The check runs asynchronously, so the test waits until the latest dialog is the update
        // dialog before reading its title and notes.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CheckUpdateDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Version 1.0", ((TextView) dialog.findViewById(R.id.dialog_checkupdate_tv_title)).getText().toString());
        assertEquals("First release.", ((TextView) dialog.findViewById(R.id.dialog_checkupdate_tv_content)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_checkupdate_tv_other).getVisibility());
        // With no app store installed in the test environment, tapping update closes the dialog
        // and falls back to a toast.
        dialog.findViewById(R.id.dialog_checkupdate_tv_update_now).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("No app store found on this device.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void passwordRowAndManualCheckWithoutUpdateSaysLatest() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // This account has a password, so the row reads Set.
        assertEquals("Set", ((TextView) settings.findViewById(R.id.tv_password_type)).getText().toString());
        settings.findViewById(R.id.rl_about).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Idling the main looper lets the click debounce pass, so the update tap below is
        // accepted.
        shadowOf(getMainLooper()).idle();
        about.findViewById(R.id.update_btn).performClick();
        // Here versionCode is left unchanged, so the manual check only toasts; the last assertion
        // confirms that no update dialog appeared.
        TestServer.await(() -> "You already have the latest version.".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CheckUpdateDialog);
    }

    @Test
    public void aboutUsShowsVersionAndChannelAndItsButtonsWork() {
        Bundle meta = new Bundle();
        meta.putString("UMENG_CHANNEL", "official");
        // The metadata is placed before the about screen is built, so the channel label that is
        // read during creation shows it.
        packageInfo().applicationInfo.metaData = meta;
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertEquals("Lessons 1.0", ((TextView) about.findViewById(R.id.app_version_tv)).getText().toString());
        assertEquals("official", ((TextView) about.findViewById(R.id.channel_text_view)).getText().toString());
        assertEquals(about.getString(R.string.about_copyright), ((TextView) about.findViewById(R.id.app_copyright_tv)).getText().toString());

        about.findViewById(R.id.rate_btn).performClick();
        // The rate button opens this package's store page through a market: URI.
        assertEquals("market://details?id=" + about.getPackageName(), shadowOf(about).getNextStartedActivity().getData().toString());
        shadowOf(getMainLooper()).idle();
        // Granting the phone permission up front lets the phone button start the dial intent at
        // once, with no permission callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        about.findViewById(R.id.phone_btn).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + AboutUsActivity.PHONE_SERVICE, dial.getData().toString());
        shadowOf(getMainLooper()).idle();
        about.findViewById(R.id.wechat_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the id on the clipboard and then shows a confirm dialog; confirming
        // it tries to open the messaging app and toasts because the app is not installed.
        assertEquals("lessons_official", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertEquals("WeChat is not installed.", ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idle();
        about.findViewById(R.id.option_btn).performClick();
        // The feedback button only starts FeedBackActivity, whose behaviour the next test covers.
        assertEquals(FeedBackActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackIsSentAndBlankTextCannotBePublished() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText content = feedback.findViewById(R.id.feedback_content_et);
        View publish = feedback.findViewById(R.id.master_btn_update);
        // Publish stays unclickable while the text is empty or only spaces, and turns clickable
        // once real text is entered.
        assertFalse(publish.isClickable());
        content.setText("   ");
        assertFalse(publish.isClickable());
        content.setText("  More piano classes please ");
        assertTrue(publish.isClickable());
        publish.performClick();
        // The screen finishing after the tap shows that the feedback was sent, and the thanks
        // toast follows.
        TestServer.await(feedback::isFinishing);
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }
}

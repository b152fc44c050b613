/*
 * Drives the password-change screen against TestServer under Robolectric, then checks both the
 * stored login and the server. change() builds a fresh activity, types the current password and
 * the same new password into both new-password fields, and presses save. Each test first registers
 * a phone number and logs in with it, so the screen has a stored login to act on. Success is read
 * from the activity finishing and from its toast. Failures are read from the toast while the
 * activity stays open.
 */
package com.obranor.student.android.moudle.account.updatepwd.ui;

import android.widget.EditText;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.ObranorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: the logged-in user changes the password; the reply replaces the stored login. */
@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /**
     * Confirm always equals next, so a refusal here comes from the current password or from the
     * new one's length, not from a mismatch.
     */
    private EditPasswordActivity change(String current, String next) {
        EditPasswordActivity activity = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.current_password_tv)).setText(current);
        ((EditText) activity.findViewById(R.id.new_password_tv)).setText(next);
        ((EditText) activity.findViewById(R.id.confirm_new_password_tv)).setText(next);
        activity.findViewById(R.id.save_new_password_btn).performClick();
        return activity;
    }

    @Test
    public void changedPasswordReplacesTheStoredLoginAndLogsIn() throws Exception {
        TestServer.register("13955550001", "first-secret");
        LoginSucessBean.DataBean before = TestServer.loginAs("13955550001", "first-secret");
        EditPasswordActivity activity = change("first-secret", "second-secret");
        TestServer.await(activity::isFinishing);
        assertEquals(activity.getString(R.string.str_tips_reset_password_sccess), ShadowToast.getTextOfLatestToast());
        LoginSucessBean.DataBean after = ObranorUtil.getLoginerBean();
        // The reply must install a new login object that keeps the old token; a new object whose
        // password-validated flag is false shows the stored login came from the reply.
        assertNotSame(before, after);
        assertEquals(before.getToken(), after.getToken());
        assertFalse(after.getAccount().isPasswordValidated());
        // Logging in with the new password shows the server took the change, not just the local
        // copy.
        TestServer.loginAs("13955550001", "second-secret");
        assertEquals("13955550001", ObranorUtil.getLoginer().getPhone());
    }

    @Test
    public void wrongCurrentPasswordAndShortNewPasswordAreRefused() throws Exception {
        TestServer.register("13955550002", "first-secret");
        TestServer.loginAs("13955550002", "first-secret");
        EditPasswordActivity wrong = change("not-it", "second-secret");
        TestServer.await(() -> wrong.getString(R.string.str_tips_reset_password_mistake).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // Drains the main looper so the first screen's pending work is done before a second screen
        // is built.
        shadowOf(getMainLooper()).idle();
        EditPasswordActivity tooShort = change("first-secret", "12345");
        // This is checked straight after the click with no wait, so "12345" (five characters) must
        // be refused before any reply could arrive.
        assertEquals(tooShort.getString(R.string.tips_102), ShadowToast.getTextOfLatestToast());
    }
}

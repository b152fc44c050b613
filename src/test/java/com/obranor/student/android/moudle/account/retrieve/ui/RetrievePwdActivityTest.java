/*
 * Resets a forgotten password by phone and by e-mail. RetrievePwdActivity checks the sent code and
 * starts SetPasswordActivity, whose result is handed back by hand, and a password login with the
 * new password then succeeds. The second test checks that a wrong code starts nothing and that an
 * unregistered number gets send_sms_fail. It also checks that text that is neither a phone nor an
 * e-mail is refused before any code is sent.
 */
package com.obranor.student.android.moudle.account.retrieve.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.account.login.ui.PasswordLoginActivity;
import com.obranor.student.android.moudle.account.setpwd.ui.SetPasswordActivity;
import com.obranor.student.android.utils.ObranorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a forgotten password is reset by a phone or e-mail code, then the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class RetrievePwdActivityTest {
    private final Store store = TestServer.get().store();

    /**
     * Builds the screen and has a code sent to the account; the code itself is read later from the
     * Store.
     */
    private RetrievePwdActivity sendCode(String account) {
        RetrievePwdActivity activity = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        TestServer.sendCode(activity, R.id.phone_txt, R.id.btn_send_verify, account);
        return activity;
    }

    private void next(RetrievePwdActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.edt_verify_code)).setText(code);
        activity.findViewById(R.id.btn_next).performClick();
    }

    @Test
    public void resetByPhoneAndByEmailThenLogInWithTheNewPassword() throws Exception {
        for (String account : new String[]{"13944440001", "retrieve@example.com"}) {
            // Each account is first registered with an old password, so there is a password to
            // reset.
            TestServer.register(account, "old-secret");
            RetrievePwdActivity retrieve = sendCode(account);
            next(retrieve, store.code(account));
            // The next screen starts after an asynchronous check, so the test waits until an
            // intent is recorded.
            TestServer.await(() -> shadowOf(retrieve).peekNextStartedActivity() != null);
            Intent set = shadowOf(retrieve).getNextStartedActivity();
            assertEquals(SetPasswordActivity.class.getName(), set.getComponent().getClassName());

            SetPasswordActivity setPassword = Robolectric.buildActivity(SetPasswordActivity.class, set).setup().get();
            ((EditText) setPassword.findViewById(R.id.et_password)).setText("new-secret");
            ((EditText) setPassword.findViewById(R.id.et_confirm_password)).setText("new-secret");
            setPassword.findViewById(R.id.tv_setPassword_save).performClick();
            TestServer.await(setPassword::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(setPassword).getResultCode());
            // The set-password result is delivered by calling onActivityResult directly with
            // CODE_SET_PASSWORD and RESULT_OK; the retrieve screen must then finish.
            retrieve.onActivityResult(RetrievePwdActivity.CODE_SET_PASSWORD, Activity.RESULT_OK, null);
            assertTrue(retrieve.isFinishing());

            PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.account_txt)).setText(account);
            ((EditText) login.findViewById(R.id.password_txt)).setText("new-secret");
            login.findViewById(R.id.btn_login).performClick();
            TestServer.await(login::isFinishing);
            assertEquals(account, account.contains("@") ? ObranorUtil.getLoginer().getEmail() : ObranorUtil.getLoginer().getPhone());
            // Idles the main looper at the end of each pass so work left by this account runs
            // before the next one starts.
            shadowOf(getMainLooper()).idle();
        }
    }

    @Test
    public void wrongCodeAndUnknownOrMalformedAccountsStopTheReset() {
        RetrievePwdActivity retrieve = sendCode("13800000002");
        // 111111 is typed if the Store holds 000000, else 000000, so the code is certainly wrong
        // and ecode_1005 is shown.
        next(retrieve, "000000".equals(store.code("13800000002")) ? "111111" : "000000");
        TestServer.await(() -> retrieve.getString(R.string.ecode_1005).equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal, no activity may have been started.
        assertNull(shadowOf(retrieve).getNextStartedActivity());

        RetrievePwdActivity unknown = Robolectric.buildActivity(RetrievePwdActivity.class).setup().get();
        ((EditText) unknown.findViewById(R.id.phone_txt)).setText("13944449999");
        // Idles after setting the text so the screen's pending work runs before the send click.
        shadowOf(getMainLooper()).idle();
        unknown.findViewById(R.id.btn_send_verify).performClick();
        TestServer.await(() -> unknown.getString(R.string.send_sms_fail).equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) unknown.findViewById(R.id.phone_txt)).setText("nobody");
        shadowOf(getMainLooper()).idle();
        unknown.findViewById(R.id.btn_send_verify).performClick();
        // nobody is neither a phone nor an e-mail, so the toast is checked at once and no code is
        // stored.
        assertEquals(unknown.getString(R.string.phone_or_email_incorrect), ShadowToast.getTextOfLatestToast());
        assertNull(store.code("nobody"));
    }
}

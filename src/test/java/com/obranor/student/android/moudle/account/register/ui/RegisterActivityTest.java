/*
 * Registers a phone number and an e-mail address with the code the Store holds, then checks that
 * the new user is logged in. A second test checks the refusals for a wrong code, an expired code
 * and an account that already exists. open sends the code, register types a code and a fixed
 * password and clicks, and callers wait for the outcome.
 */
package com.obranor.student.android.moudle.account.register.ui;

import android.app.Activity;
import android.widget.EditText;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: register by phone and by e-mail with the code the server sent, and the code/account refusals. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private final Store store = TestServer.get().store();

    private RegisterActivity open(String account) {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TestServer.sendCode(activity, R.id.edt_phone_email, R.id.btn_send_verify, account);
        return activity;
    }

    private void register(RegisterActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.edt_verify_code)).setText(code);
        ((EditText) activity.findViewById(R.id.edt_account_pwd)).setText("secret1");
        activity.findViewById(R.id.btn_register).performClick();
    }

    @Test
    public void phoneAndEmailRegistrationsLogTheNewUserIn() {
        for (String account : new String[]{"13922220001", "register@example.com"}) {
            RegisterActivity activity = open(account);
            register(activity, store.code(account));
            TestServer.await(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertNotNull(ObranorUtil.getLoginerBean().getToken());
            assertEquals(account, SharedPreferenceUtil.getAccountName());
            // An account containing @ is compared with the stored e-mail, and any other account
            // with the stored phone.
            assertEquals(account, account.contains("@") ? ObranorUtil.getLoginer().getEmail() : ObranorUtil.getLoginer().getPhone());
        }
    }

    @Test
    public void wrongOrExpiredCodeAndTakenAccountAreRefused() {
        RegisterActivity activity = open("13922220002");
        // Types a code different from the one sent: 111111 if the Store holds 000000, else 000000,
        // which gives ecode_1005.
        register(activity, "000000".equals(store.code("13922220002")) ? "111111" : "000000");
        TestServer.await(() -> activity.getString(R.string.ecode_1005).equals(ShadowToast.getTextOfLatestToast()));

        // A timeout of zero makes the code already sent count as expired, giving ecode_7. The
        // finally block puts back 10 * 60 * 1000 = 600000 ms, ten minutes, even if the wait fails.
        store.codeTimeout = 0;
        try {
            shadowOf(getMainLooper()).idle();
            register(activity, store.code("13922220002"));
            TestServer.await(() -> activity.getString(R.string.ecode_7).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            store.codeTimeout = 10 * 60 * 1000L;
        }

        // 13800000001 is an account the server already has, since the password-login tests log
        // into it. Registering it gives account_exist and stores no user.
        RegisterActivity taken = open("13800000001");
        register(taken, store.code("13800000001"));
        TestServer.await(() -> taken.getString(R.string.account_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SharedPreferenceUtil.getUserInfo());
    }
}

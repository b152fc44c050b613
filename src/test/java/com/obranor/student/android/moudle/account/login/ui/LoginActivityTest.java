/*
 * Checks code login on LoginActivity by SMS and on CodeLoginActivity by e-mail. It also checks the
 * refusals for a wrong code and a malformed phone, and that the WeChat and QQ entries are hidden
 * while the third-party path through LoginPresenterImpl.loginByThird still logs in. Codes are read
 * back from the server's Store, and each success is checked through ObranorUtil and
 * SharedPreferenceUtil.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.account.login.presenter.LoginPresenterImpl;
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

/** Job 3 (code login on LoginActivity and CodeLoginActivity) and job 4 (WeChat/QQ hidden, the third-party login path). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * The server's Store, read for the code last sent to an account; code gives null when none was
     * sent.
     */
    private final Store store = TestServer.get().store();

    @Test
    public void smsCodeLoginOnLoginActivityAndEmailCodeLoginOnCodeLoginActivity() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        String sms = TestServer.sendCode(login, R.id.account_txt, R.id.send_verify_btn, "13933330001");
        ((EditText) login.findViewById(R.id.code_verify_txt)).setText(sms);
        login.findViewById(R.id.login_btn).performClick();
        TestServer.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13933330001", ObranorUtil.getLoginer().getPhone());
        assertEquals("13933330001", SharedPreferenceUtil.getAccountName());

        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class,
                new android.content.Intent().putExtra(CodeLoginActivity.INTENT_ACCOUNT, "codelogin@example.com")).setup().get();
        code.findViewById(R.id.btn_send_verify).performClick();
        // The send is asynchronous, so the test waits until the Store holds a code for the address
        // before going on.
        TestServer.await(() -> store.code("codelogin@example.com") != null);
        // The resend countdown is stopped and the main looper idled before the code is typed, so
        // pending main-thread work has run before the next click.
        TestServer.stopCountdown(code);
        shadowOf(getMainLooper()).idle();
        ((EditText) code.findViewById(R.id.edt_verify_code)).setText(store.code("codelogin@example.com"));
        code.findViewById(R.id.btn_next).performClick();
        TestServer.await(code::isFinishing);
        assertEquals("codelogin@example.com", ObranorUtil.getLoginer().getEmail());
    }

    @Test
    public void wrongCodeIsRefusedAndMalformedAccountSendsNoCode() {
        CodeLoginActivity code = Robolectric.buildActivity(CodeLoginActivity.class,
                new android.content.Intent().putExtra(CodeLoginActivity.INTENT_ACCOUNT, "13933330002")).setup().get();
        ((EditText) code.findViewById(R.id.edt_verify_code)).setText("999999");
        code.findViewById(R.id.btn_next).performClick();
        TestServer.await(() -> code.getString(R.string.password_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(SharedPreferenceUtil.getUserInfo());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText("12345");
        shadowOf(getMainLooper()).idle();
        // 12345 is not a phone number, so the toast appears at once without a wait and the Store
        // holds no code for it.
        login.findViewById(R.id.send_verify_btn).performClick();
        assertEquals(login.getString(R.string.unformat_phone_txt), ShadowToast.getTextOfLatestToast());
        assertNull(store.code("12345"));
    }

    @Test
    public void weChatAndQqAreHiddenAndTheThirdPartyLoginPathLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(View.GONE, login.findViewById(R.id.weixin_login).getVisibility());
        assertEquals(View.GONE, login.findViewById(R.id.qq_login).getVisibility());
        PasswordLoginActivity password = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        assertEquals(View.GONE, password.findViewById(R.id.login_other_weixin_img).getVisibility());
        assertEquals(View.GONE, password.findViewById(R.id.login_other_qq_img).getVisibility());

        // performClick runs the click listener even though the view is GONE; the WeChat path fails
        // and shows affirm_fail.
        login.findViewById(R.id.weixin_login).performClick();
        TestServer.await(() -> login.getString(R.string.affirm_fail).equals(ShadowToast.getTextOfLatestToast()));
        // Calls the third-party login directly with an access token and an open id. Success
        // finishes the screen, stores a token and leaves no account name saved.
        new LoginPresenterImpl(login).loginByThird(login, login, "", "access-token", "wx-open-id-1", "3");
        TestServer.await(login::isFinishing);
        assertNotNull(ObranorUtil.getLoginerBean().getToken());
        assertNull(SharedPreferenceUtil.getAccountName());
    }
}

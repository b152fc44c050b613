/*
 * Logs in through PasswordLoginActivity by phone and by e-mail, and checks what a success stores:
 * the result code, the token, the account name, a role lookup value and the name shown on an
 * already open MainActivity. The other tests cover the server's refusals: a wrong password, an
 * unknown account, and an account without a password, which is sent to CodeLoginActivity. They
 * also cover the checks made before any request, for an empty or malformed account. The login
 * helper only fills the fields and clicks, so each caller waits for the outcome itself.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: password login by phone or e-mail, and the result codes and checks it rests on. */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginActivityTest {

    @Before
    public void setUp() throws Exception {
        // Makes sure TestServer.get() has run before every test, since this class keeps no Store
        // field that would call it.
        TestServer.get();
    }

    private PasswordLoginActivity login(String account, String password) {
        PasswordLoginActivity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.account_txt)).setText(account);
        ((EditText) activity.findViewById(R.id.password_txt)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void phoneAndEmailLoginsStoreTheUserAndFinishAfterTheRoleLookup() throws Exception {
        // MainActivity is built before the login so the test can later check that its name view
        // picked up the new user without being rebuilt.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView meName = main.findViewById(R.id.user_name_tv);
        PasswordLoginActivity activity = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        // The login button stays unclickable until both the account and the password fields hold
        // text.
        assertFalse(activity.findViewById(R.id.btn_login).isClickable());
        ((EditText) activity.findViewById(R.id.account_txt)).setText("13800000001");
        assertFalse(activity.findViewById(R.id.btn_login).isClickable());
        ((EditText) activity.findViewById(R.id.password_txt)).setText("123456");
        assertTrue(activity.findViewById(R.id.btn_login).isClickable());
        activity.findViewById(R.id.btn_login).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        LoginSucessBean.DataBean user = ObranorUtil.getLoginerBean();
        assertNotNull(user.getToken());
        assertEquals("13800000001", user.getAccount().getPhone());
        assertEquals("13800000001", SharedPreferenceUtil.getAccountName());
        // A value under getNoCreateTeacherUser must be present once the screen has finished.
        assertNotNull(SharedPreferenceUtil.getNoCreateTeacherUser());
        assertEquals(user.getAccount().getUserProfile().getName(), meName.getText().toString());

        TestServer.register("pwlogin@example.com", "secret1");
        PasswordLoginActivity byEmail = login("pwlogin@example.com", "secret1");
        TestServer.await(byEmail::isFinishing);
        assertEquals("pwlogin@example.com", ObranorUtil.getLoginer().getEmail());
    }

    @Test
    public void resultCodes2And7GiveToastsAnd64OpensCodeLogin() throws Exception {
        PasswordLoginActivity wrong = login("13800000001", "bad-password");
        // A wrong password for an existing phone gives the user_exist toast and makes the button
        // clickable again for a retry.
        TestServer.await(() -> wrong.getString(R.string.user_exist).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(wrong.findViewById(R.id.btn_login).isClickable());

        PasswordLoginActivity unknown = login("13911112222", "123456");
        TestServer.await(() -> unknown.getString(R.string.user_not_exist).equals(ShadowToast.getTextOfLatestToast()));

        // A code login through raw server calls creates an account that has no password. A
        // password login for it must open CodeLoginActivity with the account passed along and
        // store no user info.
        TestServer.post("/api/code/phone/send", "phone", "13911113333");
        TestServer.post("/api/account/login/smscode", "phone", "13911113333", "code", TestServer.get().store().code("13911113333"));
        PasswordLoginActivity noPassword = login("13911113333", "123456");
        TestServer.await(() -> shadowOf(noPassword).peekNextStartedActivity() != null);
        Intent next = shadowOf(noPassword).getNextStartedActivity();
        assertEquals(CodeLoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13911113333", next.getStringExtra(CodeLoginActivity.INTENT_ACCOUNT));
        assertNull(SharedPreferenceUtil.getUserInfo());
    }

    @Test
    public void emptyOrMalformedAccountSendsNothing() {
        PasswordLoginActivity activity = login("", "123456");
        // The empty-account check happens before any request, so the toast is asserted at once
        // without waiting.
        assertEquals(activity.getString(R.string.user_name_is_empty), ShadowToast.getTextOfLatestToast());
        // Idles the main looper before the second attempt so pending work from the first runs
        // before the account text changes.
        shadowOf(getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.account_txt)).setText("not-an-account");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(activity.getString(R.string.account_format_error), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_login).isClickable());
    }
}

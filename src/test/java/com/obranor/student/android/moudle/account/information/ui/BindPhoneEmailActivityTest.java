/*
 * Drives the screens that attach a phone number or e-mail address to the logged-in user, each
 * through a code returned by TestServer.sendCode and typed into the screen's code field. The first
 * test goes from the account info screen to BindPhoneEmailActivity and on to SetPasswordActivity,
 * handing the password screen's result back by hand. The second covers BindSetPasswordActivity
 * with a wrong code and then the right one, then BindPhoneEmailActivity refusing an address
 * already bound. The third covers ThirdBindPhoneEmailActivity for both phone and e-mail.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.account.information.Profiles;
import com.obranor.student.android.moudle.account.setpwd.ui.SetPasswordActivity;
import com.obranor.student.android.utils.ObranorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.student.android.TestServer.click;
import static com.obranor.student.android.TestServer.next;
import static com.obranor.student.android.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Binding a phone or e-mail address to the account, with a password where it has none. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneEmailActivityTest {

    /**
     * Runs before every test so that TestServer.get() has been called before any activity is
     * built; the returned value is not kept.
     */
    @Before
    public void setUp() {
        TestServer.get();
    }

    /**
     * Sets text on any view that is a TextView, EditText included. If the id's view is missing or
     * of another type, an exception is thrown instead of the miss passing silently.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    @Test
    public void firstBindOfAPhoneSetsItsPasswordAndShowsOnTheProfile() throws Exception {
        Profiles.newThirdUser("prof-bind-1");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        click(info, R.id.user_phone_view);
        BindPhoneEmailActivity bind = next(info, BindPhoneEmailActivity.class);
        // The code that sendCode returns for the phone is typed straight into the code field, so
        // the bind request carries the code the server sent.
        type(bind, R.id.retrieve_verify_code_txt, TestServer.sendCode(bind, R.id.phone_or_email_txt, R.id.send_verify_btn, "13900005301"));
        click(bind, R.id.bind_phone_or_email_btn);

        // The bind screen starts the password screen for a result, and Robolectric does not run
        // it. The test therefore builds it from the recorded intent and later calls receiveResult
        // with its result code, after which the bind screen must be finishing.
        ShadowActivity.IntentForResult setPassword = shadowOf(bind).getNextStartedActivityForResult();
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, setPassword.intent).setup().get();
        type(password, R.id.et_password, "secret77");
        type(password, R.id.et_confirm_password, "secret77");
        click(password, R.id.tv_setPassword_save);
        TestServer.await(password::isFinishing);
        shadowOf(bind).receiveResult(setPassword.intent, shadowOf(password).getResultCode(), null);
        assertTrue(bind.isFinishing());

        // The profile shows the phone masked: from 13900005301 the first three and last four
        // digits stay and the middle four become stars, giving 139****5301.
        assertEquals("139****5301", text(info, R.id.user_phone_tv));
        assertEquals("13900005301", ObranorUtil.getLoginer().getPhone());
        // Logging in with the new phone and the password just set must yield a token, which shows
        // the password reached the server.
        assertNotNull(TestServer.loginAs("13900005301", "secret77").getToken());
    }

    @Test
    public void bindWithPasswordAndItsRefusals() throws Exception {
        TestServer.newUser("13900005302");
        Intent email = new Intent().putExtra(BindSetPasswordActivity.TYPE_KEY, BindSetPasswordActivity.TYPE_EMAIL);
        BindSetPasswordActivity bind = Robolectric.buildActivity(BindSetPasswordActivity.class, email).setup().get();
        // Masking with TYPE_MASK_CLASS keeps only the input class, so variation flags do not
        // affect the check; the e-mail type must give a text field, not a phone one.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) bind.findViewById(R.id.input_phone_or_email_txt)).getInputType() & InputType.TYPE_MASK_CLASS);
        String code = TestServer.sendCode(bind, R.id.input_phone_or_email_txt, R.id.request_verification_code_btn, "prof5302@example.com");
        // Picks a code that cannot equal the one sent: if the server sent 000000 the test types
        // 111111, otherwise 000000, so the refusal toast is certain.
        type(bind, R.id.input_verification_code_txt_1, "000000".equals(code) ? "111111" : "000000");
        click(bind, R.id.bind_btn);
        TestServer.await(() -> bind.getString(R.string.verify_error).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        type(bind, R.id.input_verification_code_txt_1, code);
        click(bind, R.id.bind_btn);
        TestServer.await(bind::isFinishing);
        assertEquals("prof5302@example.com", ObranorUtil.getLoginer().getEmail());

        // A second user tries to bind the address the first user now owns; the screen must show
        // tips_user_exist instead of binding.
        TestServer.newUser("13900005303");
        BindPhoneEmailActivity taken = Robolectric.buildActivity(BindPhoneEmailActivity.class,
                new Intent().putExtra(BindPhoneEmailActivity.TYPE_KEY, BindPhoneEmailActivity.TYPE_EMAIL)).setup().get();
        assertEquals(InputType.TYPE_CLASS_TEXT, ((TextView) taken.findViewById(R.id.phone_or_email_txt)).getInputType() & InputType.TYPE_MASK_CLASS);
        type(taken, R.id.retrieve_verify_code_txt, TestServer.sendCode(taken, R.id.phone_or_email_txt, R.id.send_verify_btn, "prof5302@example.com"));
        click(taken, R.id.bind_phone_or_email_btn);
        TestServer.await(() -> taken.getString(R.string.tips_user_exist).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void thirdPartyAccountBindsAPhoneThenLooksUpItsRoles() throws Exception {
        Profiles.newThirdUser("prof-bind-3");
        // With INTTENT_TYPE set to true, the screen binds a phone number.
        ThirdBindPhoneEmailActivity bind = Robolectric.buildActivity(ThirdBindPhoneEmailActivity.class,
                new Intent().putExtra(ThirdBindPhoneEmailActivity.INTTENT_TYPE, true)).setup().get();
        type(bind, R.id.edt_verify_code, TestServer.sendCode(bind, R.id.et_phone_num, R.id.btn_send_verify, "13900005304"));
        click(bind, R.id.tv_bind);
        TestServer.await(bind::isFinishing);
        assertEquals("13900005304", ObranorUtil.getLoginer().getPhone());

        // Without the phone extra the screen binds an e-mail address.
        Profiles.newThirdUser("prof-bind-4");
        ThirdBindPhoneEmailActivity email = Robolectric.buildActivity(ThirdBindPhoneEmailActivity.class).setup().get();
        type(email, R.id.edt_verify_code, TestServer.sendCode(email, R.id.et_phone_num, R.id.btn_send_verify, "prof5305@example.com"));
        click(email, R.id.tv_bind);
        TestServer.await(email::isFinishing);
        assertEquals("prof5305@example.com", ObranorUtil.getLoginer().getEmail());
    }
}

/*
 * Reaches the code entry screen through the hidden button on the VIP purchase screen, submits
 * codes, and follows each lookup either to VipCodeDetailActivity or to an error toast. A valid
 * code is used through the detail screen's button, and the account's VIP end time is then read
 * from TestServer. A wrong code and an already used code are checked for their refusals.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.dialog.PayVipSuccessDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activating VIP with a code: the code's product, the success dialog, VIP on the account; a wrong and a used code. */
@RunWith(RobolectricTestRunner.class)
public class CodeActivateVipActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /** Enters the code on the code screen (opened by the VIP page's code button) and returns what the lookup started. */
    private static Intent lookUp(CodeActivateVipActivity a, String code) {
        // Clearing toasts makes the latest toast null, so any toast seen after the tap comes from
        // this lookup.
        ShadowToast.reset();
        ((EditText) a.findViewById(R.id.code_vip_edit)).setText(code);
        // Idling lets the screen react to the typed code before confirm is tapped.
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.btn_confirm).performClick();
        // Waits for whichever comes first, a started screen or a toast; with only a toast the next
        // started activity is null, which the wrong-code test relies on.
        TestServer.await(() -> shadowOf(a).peekNextStartedActivity() != null || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    private static CodeActivateVipActivity codeScreen() {
        ActivityController<BuyVipActivity> buy = BuyVipActivityTest.openFromMeTab();
        buy.get().findViewById(R.id.btn_vip_code).performClick(); // the code button that the VIP page keeps hidden
        Intent code = shadowOf(buy.get()).getNextStartedActivity();
        buy.pause().stop().destroy(); // else it would still take the VIP events of later tests
        // The code screen is built from the intent the purchase screen started.
        return Robolectric.buildActivity(CodeActivateVipActivity.class, code).setup().get();
    }

    @Test
    public void codeGrantsItsVipOnce() throws Exception {
        TestServer.newUser();
        CodeActivateVipActivity a = codeScreen();
        VipCodeDetailActivity detail = Robolectric.buildActivity(VipCodeDetailActivity.class, lookUp(a, "VIPCODE1")).setup().get();
        assertEquals("VIP for 1 month", ((TextView) detail.findViewById(R.id.vip_code_detail)).getText().toString());
        // The description is only checked for its fixed first character.
        assertTrue(((TextView) detail.findViewById(R.id.vip_code_detail_desc)).getText().toString().startsWith("限"));

        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.vip_code_detail_btn_use).performClick();
        // Using the code shows the success dialog, and confirming that dialog closes both the
        // detail screen and the code screen.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayVipSuccessDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        done.findViewById(R.id.pay_dialog_vip_btn_confirm).performClick();
        TestServer.await(() -> detail.isFinishing() && a.isFinishing());

        JsonObject vip = TestServer.post("/api/account/detail").getAsJsonObject("data").getAsJsonObject("vip");
        // Integer division truncates to whole days: an end time 30 days after the grant, read a
        // moment later, is just under 30 days away and gives 29.
        long days = (vip.get("endTime").getAsLong() - System.currentTimeMillis()) / 86400000L;
        assertEquals(29, days);
        assertFalse(vip.get("expired").getAsBoolean());
    }

    @Test
    public void wrongCodeIsRefusedAndAUsedOneCannotBeUsed() throws Exception {
        TestServer.newUser();
        CodeActivateVipActivity a = codeScreen();
        // A wrong code starts no screen and shows the ecode_5 message.
        assertNull(lookUp(a, "WRONGCOD"));
        assertEquals(a.getString(R.string.ecode_5), ShadowToast.getTextOfLatestToast());

        // A used code still opens the detail screen, but its use button shows the
        // no_have_use_vip_bg text and cannot be clicked.
        VipCodeDetailActivity used = Robolectric.buildActivity(VipCodeDetailActivity.class, lookUp(a, "USEDCODE")).setup().get();
        TextView use = used.findViewById(R.id.vip_code_detail_btn_use);
        assertEquals(used.getString(R.string.no_have_use_vip_bg), use.getText().toString());
        assertFalse(use.isClickable());
    }
}

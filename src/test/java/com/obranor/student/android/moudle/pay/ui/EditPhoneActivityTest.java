/*
 * Checks the phone edit screen. A too-short number is refused with a toast and the screen stays
 * open. A valid number finishes the screen with RESULT_OK and returns the number under DATA_KEY.
 * The field, the button and the message are reached partly through raw numbers and partly through
 * R names.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** A screen whose layout and binder use raw resource numbers: its views are found and its clicks dispatched. */
@RunWith(RobolectricTestRunner.class)
public class EditPhoneActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void changedPhoneIsReturnedAndAWrongOneRefused() {
        Intent intent = new Intent().putExtra(EditPhoneActivity.DATA_KEY, "13800000001");
        EditPhoneActivity activity = Robolectric.buildActivity(EditPhoneActivity.class, intent).setup().get();
        EditText edit = activity.findViewById(2131755376);

        edit.setText("123");
        activity.findViewById(R.id.master_btn_update).performClick();
        assertFalse(activity.isFinishing());
        // The expected toast text is read through a raw string number, so the comparison follows
        // the resource the screen uses.
        assertEquals(activity.getString(2131296521), ShadowToast.getTextOfLatestToast());

        // Without idling, the second click falls inside the debounce window and is dropped, and
        // the screen would not finish.
        shadowOf(getMainLooper()).idle(); // ButterKnife takes clicks again after its debounce
        edit.setText("13900000009");
        activity.findViewById(2131755529).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The entered number comes back unchanged in the result intent.
        assertEquals("13900000009", shadowOf(activity).getResultIntent().getStringExtra(EditPhoneActivity.DATA_KEY));
    }
}

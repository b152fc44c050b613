/*
 * Starts EditOrderPhoneActivity with a phone under DATA_KEY and checks the field is prefilled with
 * it. The finish button must stay hidden while the text matches the original and show once it
 * differs. Clicking it must set RESULT_OK and return the new phone under the same key.
 */
package com.obranor.student.android.moudle.train.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order phone editor (no screen starts it yet): the finish button follows the edit and returns the new phone. */
@RunWith(RobolectricTestRunner.class)
public class EditOrderPhoneActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    @Test
    public void editedPhoneIsReturnedUnderTheSameKey() {
        Intent intent = new Intent().putExtra(EditOrderPhoneActivity.DATA_KEY, "13800000001");
        EditOrderPhoneActivity a = Robolectric.buildActivity(EditOrderPhoneActivity.class, intent).setup().get();
        EditText edit = a.findViewById(R.id.edit_text);
        TextView finish = a.findViewById(R.id.master_btn_update);
        assertEquals("13800000001", edit.getText().toString());

        // Surrounding spaces must not count as a change, so the comparison ignores leading and
        // trailing whitespace.
        edit.setText(" 13800000001 ");
        assertEquals(View.GONE, finish.getVisibility());
        edit.setText("13900000002");
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13900000002", shadowOf(a).getResultIntent().getStringExtra(EditOrderPhoneActivity.DATA_KEY));
    }
}

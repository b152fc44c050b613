/*
 * Logs in through TestServer, opens MainActivity, then logs out from SettingsActivity while
 * MainActivity stays alive, so the test sees how logout reaches a screen that is already open. It
 * checks the locally stored user, the main pager and name label, and the server's answer to the
 * old token.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

/** Job 7: logging out ends the session on the server, clears the stored user and sends MainActivity to its first tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingsLogoutTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToTheFirstTab() throws Exception {
        // The token is kept so that the server can be asked about this session after logout.
        String token = TestServer.loginAs("13800000001", "123456").getToken();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.main_view_pager);
        TextView meName = main.findViewById(R.id.user_name_tv);
        String name = ObranorUtil.getLoginer().getName();
        assertEquals(name, meName.getText().toString());
        // Moving to another tab without animation means the later check for tab 0 proves that
        // logout reset the pager.
        pager.setCurrentItem(5, false);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The settings screen finishing marks the end of the logout call.
        TestServer.await(settings::isFinishing);
        assertNull(SharedPreferenceUtil.getUserInfo());
        assertEquals(0, pager.getCurrentItem());
        assertNotEquals(name, meName.getText().toString());
        // This request reuses the token from before logout, so it checks the session on the server
        // and not only the local clear.
        assertEquals(3, TestServer.post("/api/account/detail", "token", token).get("resultCode").getAsInt());
    }
}

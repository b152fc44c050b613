/*
 * Logs in a fresh user who has applied to a school, which leads to CompleteInfoActivity. It then
 * checks the school shown, the refusal when no skill is chosen, and that two chosen skills are
 * saved locally and on the server before MainActivity starts.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.widget.EditText;
import android.widget.GridView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.account.login.ui.PasswordLoginActivity;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.ObranorUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.student.android.TestServer.click;
import static com.obranor.student.android.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completing the profile of a teacher account after its login: its schools shown, skills chosen, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    @Test
    public void chosenSkillsAreSavedAndMainOpens() throws Exception {
        TestServer.newUser("13900005401");
        // Applies the new user to school 1 through a raw server call, so the profile screen has a
        // school to list.
        TestServer.post("/api/teacher/apply", "schoolId", "1");
        // A teacher without skills who logs in is sent on to complete the profile.
        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText("13900005401");
        ((EditText) login.findViewById(R.id.password_txt)).setText("123456");
        click(login, R.id.btn_login);
        TestServer.await(login::isFinishing);
        CompleteInfoActivity complete = TestServer.next(login, CompleteInfoActivity.class);
        assertEquals("Harmony Music School", text(complete, R.id.user_role_list));
        GridView grid = complete.findViewById(R.id.gridview);
        // The grid gets its adapter only later, so the test waits for it before reading items.
        TestServer.await(() -> grid.getAdapter() != null);
        click(complete, R.id.btn_enter_train);
        assertEquals(complete.getString(R.string.skill_checked_tips), ShadowToast.getTextOfLatestToast());

        // getView with a null convertView builds a fresh item view, and clicking its container
        // selects that item. Positions 0 and 2 are chosen here, and the saved value shows them as
        // Piano and Ballet joined by 、.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.container_item_dialog).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.container_item_dialog).performClick();
        click(complete, R.id.btn_enter_train);
        TestServer.await(complete::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Piano、Ballet", ObranorUtil.getLoginer().getSkills());
        // The server's profile detail for the logged-in user must carry the same skills string,
        // checked as a substring of the raw response.
        assertTrue(TestServer.post("/api/account/profile/detail", "userProfileId", ObranorUtil.getLoginerId() + "").toString().contains("\"skills\":\"Piano、Ballet\""));
    }
}

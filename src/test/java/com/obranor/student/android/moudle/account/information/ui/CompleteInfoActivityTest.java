package com.obranor.student.android.moudle.account.information.ui;

import android.widget.GridView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.account.information.Profiles;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.student.android.moudle.account.information.Profiles.click;
import static com.obranor.student.android.moudle.account.information.Profiles.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Completing the profile of a teacher account: its schools shown, skills chosen, then the home screen. */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {

    @Test
    public void chosenSkillsAreSavedAndMainOpens() throws Exception {
        String token = Profiles.newUser("13900005401").getToken();
        String roles = Profiles.post("/api/teacher/apply", "token", token, "schoolId", "1");
        SharedPreferenceUtil.saveNoCreateTeacherUser(GsonUtil.getGsonInstance().fromJson(roles, TeacherUserBean.class));

        CompleteInfoActivity complete = Robolectric.buildActivity(CompleteInfoActivity.class).setup().get();
        assertEquals("Harmony Music School", text(complete, R.id.user_role_list));
        GridView grid = complete.findViewById(R.id.gridview);
        TestServer.await(() -> grid.getAdapter() != null);
        click(complete, R.id.btn_enter_train);
        assertEquals(complete.getString(R.string.skill_checked_tips), ShadowToast.getTextOfLatestToast());

        grid.getAdapter().getView(0, null, grid).findViewById(R.id.container_item_dialog).performClick();
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.container_item_dialog).performClick();
        click(complete, R.id.btn_enter_train);
        TestServer.await(complete::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(complete).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Piano、Ballet", ObranorUtil.getLoginer().getSkills());
        assertTrue(Profiles.post("/api/account/profile/detail", "userProfileId", ObranorUtil.getLoginerId() + "").contains("\"skills\":\"Piano、Ballet\""));
    }
}

/*
 * Opens TeacherInfoActivity and SpeakerDetailActivity from a MainActivity built in setUp, through
 * each screen's actionStart and the intent Robolectric records. speakerOf fetches a course's
 * details from the test server and parses them with the app's Gson, returning the first speaker,
 * so the pages get the bean a course detail hands out. lastPage reads the private isLastPage field
 * by reflection, the only trace of the speaker page's courses request. The tests read text from
 * views, wait on adapter data, and collapse the app bar to check the header title.
 */
package com.obranor.student.android.moudle.teacher.ui;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.GsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The teacher page (profile and honours) and the speaker page (profile, courses request, collapsing header). */
@RunWith(RobolectricTestRunner.class)
public class TeacherPagesTest {
    /**
     * Rebuilt before each test; it is only the context the actionStart calls launch from.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.get();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** A speaker of a course as the course detail hands it out. */
    private static TeacherBean speakerOf(String courseId) {
        // get(0) throws IndexOutOfBoundsException when the course has no speakers, so each course
        // id used must have one.
        return GsonUtil.getGsonInstance().fromJson(TestServer.post("/api/traincourse/course/details", "courseId", courseId), CourseDetailBean.class).getData().getSpeakerList().get(0);
    }

    private static boolean lastPage(SpeakerDetailActivity page) {
        try {
            // A renamed or removed field makes getDeclaredField throw, which surfaces as an
            // AssertionError and fails the test.
            Field f = SpeakerDetailActivity.class.getDeclaredField("isLastPage");
            f.setAccessible(true);
            return f.getBoolean(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void teacherPageShowsTheProfileAndHonours() throws Exception {
        TeacherInfoActivity.actionStart(main, speakerOf("11"));
        Intent next = shadowOf(main).getNextStartedActivity();
        TeacherInfoActivity page = Robolectric.buildActivity(TeacherInfoActivity.class, next).setup().get();
        RecyclerView honours = page.findViewById(R.id.teacher_auth_list);
        // Waits on adapter data rather than child views, because the list lays out no rows until
        // it is measured below.
        TestServer.await(() -> ((BaseQuickAdapter) honours.getAdapter()).getData().size() == 1);
        assertEquals("Chen Jing", text(page, R.id.teacher_name));
        assertEquals(View.VISIBLE, page.findViewById(R.id.authStatus).getVisibility());
        // Measuring at 480 by 800 and laying out creates the honour row, so tv_auth exists for the
        // lookup that follows.
        honours.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        honours.layout(0, 0, 480, 800);
        // The expected text joins two strings with no space between them.
        assertEquals("City Music AssociationTeacher of the Year", text(page, R.id.tv_auth));
    }

    @Test
    public void teacherPageByIdFetchesTheProfile() {
        // The id overload hands over no bean, so the name appears only after the page fetches the
        // profile.
        TeacherInfoActivity.actionStart(main, "103");
        TeacherInfoActivity page = Robolectric.buildActivity(TeacherInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(() -> text(page, R.id.teacher_name).equals("Zhao Min"));
        assertEquals(View.VISIBLE, page.findViewById(R.id.authStatus).getVisibility());
        RecyclerView honours = page.findViewById(R.id.teacher_auth_list);
        TestServer.await(() -> ((BaseQuickAdapter) honours.getAdapter()).getData().size() == 1);

        // Neither a teacher nor a login: the page opens empty and does not stay loading.
        Robolectric.buildActivity(TeacherInfoActivity.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void speakerPageShowsTheSpeakerAndCollapses() throws Exception {
        SpeakerDetailActivity.actionStart(main, speakerOf("14"));
        SpeakerDetailActivity page = Robolectric.buildActivity(SpeakerDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("Zhao Min", text(page, R.id.speaker_name_tv));
        assertEquals("North Star Arts Co.", text(page, R.id.speaker_company_name));
        assertEquals("Painter and dance coach who runs the weekend workshops in Beijing.", text(page, R.id.speaker_synopsis));
        // The speaker's courses (the code keeps only their last-page flag; it draws no list).
        TestServer.await(() -> lastPage(page));
        // The small bar title starts hidden; collapsing the app bar without animation and idling
        // the looper must show it.
        assertEquals(View.GONE, page.findViewById(R.id.speaker_name_title).getVisibility());
        ((AppBarLayout) page.findViewById(R.id.app_bar_layout)).setExpanded(false, false);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.speaker_name_title).getVisibility());
    }
}

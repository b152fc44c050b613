/*
 * Robolectric tests open the main screen on the learning tab or the wanted tab and read that tab's
 * course list from the fragment at the same index in the fragment manager. openTab keeps the built
 * MainActivity in the main field, which later assertions and the presenter call depend on, so each
 * test calls it before using main. Lists are read through the adapter's data in names, or through
 * the first row's views after a fixed layout in firstRow. pull starts a refresh by calling the
 * swipe layout's private listener. Logins go through TestServer and, in one test, through a
 * LoginResultEvent posted on EventBus.
 */
package com.obranor.student.android.moudle.learn.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.LoginResultEvent;
import com.obranor.student.android.moudle.course.presenter.CoursePresenterImpl;
import com.obranor.student.android.moudle.course.view.ICourseView;
import com.obranor.student.android.moudle.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The learning tabs (courses in progress, courses wanted) and collecting a course into the wanted list. */
@RunWith(RobolectricTestRunner.class)
public class LearningTabsTest {
    /**
     * Each index is both the tab's position in the tab bar and its fragment's position in the
     * fragment manager.
     */
    private static final int LEARNING_TAB = 3, WANT_TAB = 4;
    /**
     * This holds the main screen built by the latest openTab call, and is null until openTab runs.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Starts the main screen and switches to a tab; returns that tab's course list. */
    private RecyclerView openTab(int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(tab).performClick();
        shadowOf(getMainLooper()).idle();
        // This relies on the fragment list being in tab order, so that index 3 is the learning
        // tab's fragment.
        return main.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.mRecyckerView);
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Every data item is cast to CourseBean, so this expects only course items in the adapter.
        for (Object c : ((BaseQuickAdapter) list.getAdapter()).getData()) names.add(((CourseBean) c).getName());
        return names;
    }

    private static String firstRow(RecyclerView list, int id) {
        // The list is measured and laid out at 480 by 800 so its first row exists as a child
        // before it is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    /** What a pull on the list does: the swipe layout calls its refresh listener. */
    private static void pull(RecyclerView list) throws Exception {
        // The list's direct parent must be the SwipeRefreshLayout, whose private mListener field
        // holds the refresh callback.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list.getParent())).onRefresh();
    }

    @Test
    public void learningTabListsTheCoursesInProgress() throws Exception {
        TestServer.loginAs("13800000001", "123456");
        RecyclerView list = openTab(LEARNING_TAB);
        TestServer.await(() -> names(list).contains("Ballet open class"));
        assertEquals(names(list).get(0), firstRow(list, R.id.course_name_view));
        // A joined course has no purchase screen to open.
        list.getChildAt(0).findViewById(R.id.main).performClick();
        // A null next activity means the tap started no screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEmptyListArrivingAfterTheMainScreenClosedIsDropped() {
        TestServer.newUser();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestServer.await(() -> true);
        // The user opens the learning tab and leaves before its empty list arrives.
        ((ViewGroup) controller.get().findViewById(R.id.main_tab_bar)).getChildAt(LEARNING_TAB).performClick();
        // The screen is destroyed after the learning tab asked for its list but before the empty
        // reply is handled.
        controller.pause().stop().destroy();
        TestServer.await(() -> true);
        // Idling delivers the late reply to the destroyed screen; the test passes as long as this
        // throws nothing.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void wantedTabPagesThroughTheWantedCourses() throws Exception {
        TestServer.loginAs("13800000001", "123456");
        RecyclerView list = openTab(WANT_TAB);
        // The first page holds 20 courses, and scrolling to the end fetches the last 2, with the
        // 22nd named Chess lesson 21.
        TestServer.await(() -> names(list).size() == 20);
        assertEquals("Sketching workshop", firstRow(list, R.id.course_name_view));
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        TestServer.await(() -> names(list).size() == 22);
        assertEquals("Chess lesson 21", names(list).get(21));
    }

    @Test
    public void loggedOutTabsWaitForLoginAndAnEndedSessionIsReported() throws Exception {
        RecyclerView learning = openTab(LEARNING_TAB);
        shadowOf(getMainLooper()).idle();
        // While logged out, the learning tab shows no items at all, not even an empty view.
        assertEquals(0, learning.getAdapter().getItemCount());
        LoginSucessBean.DataBean user = TestServer.loginAs("13800000001", "123456");
        // Posting the event does what the login screen would do, and the waiting tab then loads
        // the user's courses.
        EventBus.getDefault().post(new LoginResultEvent());
        TestServer.await(() -> names(learning).contains("Ballet open class"));

        // Logging out on the server leaves the app holding a token that no longer works. The
        // wanted tab's request then fails with the ecode_3 message and an empty list.
        TestServer.post("/api/account/logout", "token", user.getToken());
        RecyclerView wanted = openTab(WANT_TAB);
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(main.getString(R.string.ecode_3), ShadowToast.getTextOfLatestToast());
        assertEquals(0, names(wanted).size());
    }

    @Test
    public void collectedCourseShowsInTheWantedTabAfterAPull() throws Exception {
        TestServer.newUser();
        RecyclerView list = openTab(WANT_TAB);
        // One item with the empty text is the adapter's empty view for a user who has not
        // collected anything.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("No courses in your list yet", firstRow(list, R.id.utils_empty_text));

        // A one-element array lets the anonymous view store the result, because a local captured
        // by it must be effectively final.
        final ResultBean[] joined = new ResultBean[1];
        new CoursePresenterImpl(new ICourseView() {
            public void onSyncTicketResult(ResultBean r) {
            }

            public void onCourseDetailResult(CourseDetailBean r) {
            }

            public void onJoinCourseResult(ResultBean r) {
                joined[0] = r;
            }

            public void onCourseListResult(CourseListBean r) {
            }
        }).joinCourse(main, main, "", "15", "0");
        // The course is joined through the app's own presenter, and the wait ends when its
        // callback has stored the result.
        TestServer.await(() -> joined[0] != null);
        // A result code of 1 is what this join returns when it succeeds.
        assertEquals(1, joined[0].getResultCode());
        // The already open tab only shows the collected course after a pull refreshes it.
        pull(list);
        TestServer.await(() -> names(list).contains("Chess openings"));
        assertEquals("Chess openings", firstRow(list, R.id.course_name_view));
    }
}

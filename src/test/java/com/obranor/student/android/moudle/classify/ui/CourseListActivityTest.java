/*
 * Robolectric tests reach the course list by tapping a category on the main screen's second tab,
 * then check paging, a row's purchase screen and the three filter panels. pickCategory waits for
 * the four-category grid, lays it out, taps a cover and returns the intent it started; open builds
 * CourseListActivity from that intent and waits until rows, read from the quick adapter's data,
 * reaches the expected count. layout gives views a fixed 480 by 800 size so their visible rows
 * exist as children. filter idles the main looper before it taps a panel and then one of its
 * options.
 */
package com.obranor.student.android.moudle.classify.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The categories tab and the course list it opens: paging to the end, a row's purchase screen, the filters and the empty view. */
@RunWith(RobolectricTestRunner.class)
public class CourseListActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    /** Opens the categories tab from the main screen and taps the category at grid position (reversed server order). */
    private Intent pickCategory(int position) {
        // A fresh main screen is built on each call, so the grid's positions follow the server's
        // current category list.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(1).performClick();
        RecyclerView grid = main.findViewById(R.id.classify_recy);
        // The grid fills in later from the server, so the test waits until it holds all four
        // categories.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4);
        layout(grid);
        grid.getChildAt(position).findViewById(R.id.img_course_cover).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    private static void layout(View v) {
        // EXACTLY specs force the 480 by 800 size, whatever the views ask for, so the number of
        // rows laid out is the same on every run.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 480, 800);
    }

    private static int rows(CourseListActivity a) {
        // getData counts only course items, without the load-more footer or an empty view that
        // getItemCount would include.
        return ((BaseQuickAdapter) ((RecyclerView) a.findViewById(R.id.mCourseResultList)).getAdapter()).getData().size();
    }

    private static CourseListActivity open(Intent intent, int rows) {
        CourseListActivity list = Robolectric.buildActivity(CourseListActivity.class, intent).setup().get();
        TestServer.await(() -> rows(list) == rows);
        return list;
    }

    /** Opens a filter panel and taps its option at the given position. */
    private static void filter(CourseListActivity a, int panel, int option) {
        // Pending looper work is run first, so the panel and its option list are up to date before
        // the tap.
        shadowOf(getMainLooper()).idle();
        a.findViewById(panel).performClick();
        RecyclerView options = a.findViewById(R.id.mSelectorList);
        layout(options);
        // getChildAt works only because the option list has just been laid out; without layout it
        // would return null.
        options.getChildAt(option).performClick();
    }

    @Test
    public void categoryOpensItsCoursesWhichPageToTheEnd() {
        Intent next = pickCategory(0);
        assertEquals(CourseListActivity.class.getName(), next.getComponent().getClassName());
        // The chosen category travels in the intent as a serializable extra.
        assertEquals("Chess", ((ClassifyBean) next.getSerializableExtra(CourseListActivity.CURRENT_CLASSIFY)).getName());
        // Opening the tab also saves the category list in shared preferences.
        assertEquals(4, ((ClassifyListBean) SharedPreferenceUtil.getCourseClassifyList()).getData().size());

        CourseListActivity list = open(next, 20);
        // The count text shows the server total of 22, although only the first page of 20 rows is
        // loaded.
        assertEquals("Chess: 22 courses", text(list, R.id.mResultCountText));
        RecyclerView recycler = list.findViewById(R.id.mCourseResultList);
        // Scrolling to the last item triggers load-more, which adds the remaining 2 rows.
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        TestServer.await(() -> rows(list) == 22);
        // The second page is the last one: at the end the load-more footer ends instead of asking again.
        recycler.smoothScrollToPosition(recycler.getAdapter().getItemCount() - 1);
        TestServer.await(() -> {
            View end = recycler.getLayoutManager().findViewByPosition(recycler.getAdapter().getItemCount() - 1);
            return end instanceof TextView && ((TextView) end).getText().toString().equals("No more data");
        });
        // Still 22 rows show that reaching the end did not ask for a third page.
        assertEquals(22, rows(list));
    }

    @Test
    public void courseRowOpensItsPurchaseScreen() {
        TestServer.newUser();
        CourseListActivity list = open(pickCategory(0), 20);
        RecyclerView recycler = list.findViewById(R.id.mCourseResultList);
        layout(recycler);
        // Rows are searched by name instead of position; the null check skips children without a
        // course name, such as the footer.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            TextView name = recycler.getChildAt(i).findViewById(R.id.course_name_view);
            if (name != null && name.getText().toString().equals("Chess lesson 2")) recycler.getChildAt(i).findViewById(R.id.main).performClick();
        }
        BuyTicketActivity buy = TestServer.next(list, BuyTicketActivity.class);
        // The purchase screen receives the tapped course itself, with id 32.
        assertEquals(32, ((CourseBean) buy.getIntent().getSerializableExtra("courseBean")).getId());
        // The purchase screen's title arrives from the server later, so the test waits for it.
        TestServer.await(() -> text(buy, R.id.train_title_tv).equals("Chess lesson 2"));
    }

    @Test
    public void priceFilterNarrowsTheList() {
        CourseListActivity list = open(pickCategory(0), 20);
        // Option 0 of the price panel is Free, which narrows the list to 10 courses and closes the
        // panel.
        filter(list, R.id.mPriceLayout, 0);
        TestServer.await(() -> rows(list) == 10);
        assertEquals("Chess: 10 courses", text(list, R.id.mResultCountText));
        assertEquals("Free", text(list, R.id.mPriceItem));
        assertEquals(View.GONE, list.findViewById(R.id.mSelectRootView).getVisibility());
    }

    @Test
    public void categoryAndTypeFiltersRequeryAndNothingMatchingShowsTheEmptyView() {
        CourseListActivity list = open(pickCategory(0), 20);
        // Option 3 of the category panel switches to Music, and the count text follows the new
        // category.
        filter(list, R.id.mClassifyLayout, 3);
        TestServer.await(() -> rows(list) == 2);
        assertEquals("Music", text(list, R.id.mClassifyItem));
        assertEquals("Music: 2 courses", text(list, R.id.mResultCountText));

        // The type filter is applied on top of the Music category and leaves one course.
        filter(list, R.id.mTypeLayout, 1);
        TestServer.await(() -> rows(list) == 1);
        assertEquals("Music: 1 courses", text(list, R.id.mResultCountText));
        assertEquals("Piano basics", ((CourseBean) ((BaseQuickAdapter) ((RecyclerView) list.findViewById(R.id.mCourseResultList)).getAdapter()).getData().get(0)).getName());

        // A type with no Music courses leaves zero rows, so the adapter shows its empty view.
        filter(list, R.id.mTypeLayout, 2);
        TestServer.await(() -> rows(list) == 0);
        assertEquals("No courses found", text(list, R.id.utils_empty_text));
    }
}

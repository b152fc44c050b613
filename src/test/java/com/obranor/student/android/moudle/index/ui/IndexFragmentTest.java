/*
 * Robolectric tests check the main screen's home tab, which lists trial classes for the city saved
 * in shared preferences. Each test optionally saves a city, builds MainActivity, and then waits on
 * the audition list's adapter, because its data arrives from TestServer after the screen is set
 * up. names turns the adapter's data into course names for order-sensitive checks. The refresh
 * test calls the swipe layout's private listener through reflection. It then scrolls to the end to
 * load the next page.
 */
package com.obranor.student.android.moudle.index.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.audition.adapter.AuditionListAdapter;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.view.AuditionData;
import com.obranor.student.android.moudle.audition.view.CitySelectionActivity;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The home tab: trial classes of the chosen city, refresh and the next page, the empty view, the city text opening city choice. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The adapter's data holds only the loaded auditions, without the empty view or any
        // footer.
        for (AuditionBean a : ((AuditionListAdapter) list.getAdapter()).getData()) names.add(a.getName());
        return names;
    }

    @Test
    public void homeListsTheDefaultCitysTrialClassesAndTheCityOpensCityChoice() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.audition_list);
        TestServer.await(() -> ((AuditionListAdapter) list.getAdapter()).getData().size() > 0);
        // Comparing the list's string form checks both the names and their order.
        assertEquals("[Trial piano lesson, Trial violin lesson]", names(list).toString());
        TextView city = main.findViewById(R.id.city_text_view);
        assertEquals("Shanghai", city.getText().toString());

        city.performClick();
        assertEquals(CitySelectionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCityWithoutTrialClassesShowsTheEmptyView() {
        // The province is left empty, and the city is saved with the suffix that the label does
        // not show.
        SharedPreferenceUtil.saveProvinceCity("", "Chengdu City");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.audition_list);
        assertEquals("Chengdu", ((TextView) main.findViewById(R.id.city_text_view)).getText().toString());
        // An item count of 1 with empty data means the only item is the adapter's empty view.
        TestServer.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(0, ((AuditionListAdapter) list.getAdapter()).getData().size());
        AuditionData.layout(list);
        TextView text = list.getChildAt(0).findViewById(R.id.utils_empty_text);
        // An empty city shows the no-connection text as its empty message.
        assertEquals(main.getString(R.string.no_net_connection), text.getText().toString());
    }

    @Test
    public void pullToRefreshReloadsAndScrollingToTheEndLoadsTheNextPage() throws Exception {
        SharedPreferenceUtil.saveProvinceCity("Zhejiang", "Hangzhou");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.audition_list);
        AuditionListAdapter adapter = (AuditionListAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 20);
        // The list object is kept so that the wait below can detect when the refresh replaces it.
        List<AuditionBean> first = adapter.getData();
        // SwipeRefreshLayout keeps its listener in the private field mListener, and calling
        // onRefresh on it does what a pull would do.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(main.findViewById(R.id.swipe_layout))).onRefresh();
        // The wait compares references, so it ends when the adapter holds a new list, even one
        // with the same 20 items.
        TestServer.await(() -> adapter.getData() != first);
        assertEquals(20, adapter.getData().size());

        // Scrolling to position 19, the last of the first 20, triggers load-more, and the second
        // page adds one audition.
        list.smoothScrollToPosition(19);
        TestServer.await(() -> adapter.getData().size() == 21);
        assertEquals("Hangzhou open day 21", adapter.getData().get(20).getName());
    }
}

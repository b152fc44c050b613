/*
 * Tests the city picker against TestServer data and its effect on the home tab of an already
 * running main screen. The first test waits for the home list, checks the region list order, and
 * filters the list by search text before clearing it. It then picks the first city and confirms
 * that the preference, the home city label and the reloaded home list all changed. The second test
 * only checks that the relocate button disables itself and leads to a location permission request.
 */
package com.obranor.student.android.moudle.audition.view;

import android.Manifest;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.audition.adapter.CityListAdapter;
import com.obranor.student.android.moudle.audition.bean.Region;
import com.obranor.student.android.moudle.index.ui.IndexFragmentTest;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** City choice: the region list with its pinyin index and search, choosing a city for the home tab, and the location error path. */
@RunWith(RobolectricTestRunner.class)
public class CitySelectionActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /**
     * Flattens each region to pinyin-initial:name so order and grouping can be compared as one
     * string.
     */
    private static List<String> cities(CityListAdapter adapter) {
        List<String> r = new ArrayList<>();
        for (Region region : adapter.getData()) r.add(region.getPrePinYin() + ":" + region.getCityName());
        return r;
    }

    @Test
    public void chosenCityRefreshesTheHomeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.audition_list);
        TestServer.await(() -> IndexFragmentTest.names(home).size() == 2);

        CitySelectionActivity activity = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.city_list_recy);
        CityListAdapter adapter = (CityListAdapter) list.getAdapter();
        // Seven regions sorted by pinyin initial; Shanghai and Shenzhen share S.
        assertEquals("[B:Beijing, C:Chengdu, G:Guangzhou, H:Hangzhou, N:Ningbo, S:Shanghai, S:Shenzhen]", cities(adapter).toString());

        EditText search = activity.findViewById(R.id.search_edit_view);
        search.setText("sh");
        // Searching "sh" keeps the two S cities, and the result text carries the count 2.
        assertEquals("[S:Shanghai, S:Shenzhen]", cities(adapter).toString());
        assertTrue(((TextView) activity.findViewById(R.id.search_result_text)).getText().toString().contains("2"));
        search.setText("");
        // Clearing the search brings back all 7.
        assertEquals(7, adapter.getData().size());

        AuditionData.layout(list);
        // Row 0 is Beijing; choosing it finishes the picker at once.
        list.getChildAt(0).findViewById(R.id.item_product_sort_name).performClick();
        assertTrue(activity.isFinishing());
        // Index 1 of the stored province-city pair holds the city.
        assertEquals("Beijing", SharedPreferenceUtil.getProvinceCity()[1]);
        // Idling delivers the change to the still-running main screen before its label and list
        // are read.
        shadowOf(getMainLooper()).idle();
        assertEquals("Beijing", ((TextView) main.findViewById(R.id.city_text_view)).getText().toString());
        TestServer.await(() -> IndexFragmentTest.names(home).contains("Trial sketching class"));
        // The home list is replaced: the two earlier classes give way to these two.
        assertEquals("[Trial sketching class, Trial ballet class]", IndexFragmentTest.names(home).toString());
    }

    @Test
    public void withoutALocationTheErrorPathAsksForThePermission() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        CitySelectionActivity activity = Robolectric.buildActivity(CitySelectionActivity.class).setup().get();
        TextView research = activity.findViewById(R.id.research_btn);
        TextView current = activity.findViewById(R.id.current_city_text);
        research.performClick();
        // While locating, the button is unclickable and the label shows the locating text.
        assertFalse(research.isClickable());
        assertEquals("正在定位...", current.getText().toString());
        // Waits for the error path to request the permission; it must ask for fine location with
        // code 126 and make the button clickable again.
        TestServer.await(() -> shadowOf(activity).getLastRequestedPermission() != null);
        assertEquals(126, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(research.isClickable());
    }
}

/*
 * Opens a trial class detail the way a user would: it taps the second class on the home tab and
 * starts the detail screen from the intent that tap produced. It then waits for server data to
 * fill the title and checks the fixed fields, the banner pages, the status bar colour change and
 * the server's view count. Finally it presses the navigate, consultation and subscribe buttons in
 * turn, reading the activity each one starts.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.index.ui.IndexFragmentTest;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.zhouwei.mzbanner.MZBannerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Trial class detail opened from the home tab: filled from the server, view count, banner, picture colour and its entries. */
@RunWith(RobolectricTestRunner.class)
public class AuditionDetailActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        TestServer.loginAs("13800000001", "123456");
    }

    @Test
    public void detailOpenedFromHomeShowsTheClassAndLeadsOn() throws Exception {
        // Read before opening so the later check can expect exactly one more view; for example, 10
        // before must become 11.
        int views = AuditionData.audition(22).getViewCount();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView home = main.findViewById(R.id.audition_list);
        TestServer.await(() -> IndexFragmentTest.names(home).size() == 2);
        // The list has no child views until it is measured and laid out, so the tap below needs
        // this step.
        AuditionData.layout(home);
        home.getChildAt(1).findViewById(R.id.container).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();

        AuditionDetailActivity detail = Robolectric.buildActivity(AuditionDetailActivity.class, intent).setup().get();
        // Colour right after setup, kept as the baseline that the later colour must move away
        // from.
        int statusBar = detail.getWindow().getStatusBarColor();
        TextView title = detail.findViewById(R.id.audition_title);
        TestServer.await(() -> "Trial violin lesson".equals(title.getText().toString()));
        assertEquals("Pudong·Harmony Music School", ((TextView) detail.findViewById(R.id.audition_address)).getText().toString());
        assertEquals("¥ 19.90", ((TextView) detail.findViewById(R.id.fee_value)).getText().toString());
        assertEquals("/8", ((TextView) detail.findViewById(R.id.attender_max_text)).getText().toString());
        assertTrue(detail.findViewById(R.id.subscribe_btn).isEnabled());
        MZBannerView<?> banner = detail.findViewById(R.id.audition_cover_banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());
        // Next to its ViewPager of two pages, the banner's second child must be visible.
        assertEquals(View.VISIBLE, banner.getChildAt(1).getVisibility());
        TestServer.await(() -> detail.getWindow().getStatusBarColor() != statusBar);
        TestServer.await(() -> AuditionData.audition(22).getViewCount() == views + 1);

        detail.findViewById(R.id.navigate_btn).performClick();
        Intent map = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo", map.getData().getScheme());
        // Idling between taps clears queued main-thread work before the next button is pressed.
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.consultation_btn).performClick();
        assertEquals(ConsultationActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        detail.findViewById(R.id.subscribe_btn).performClick();
        assertEquals(SubscribeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}

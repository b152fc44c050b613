/*
 * Robolectric tests open the main screen on its tab at index 5 and check the Me tab against
 * accounts prepared through TestServer and Profiles. openMeTab builds a fresh MainActivity on each
 * call and idles the main looper so the tab's views are filled. assertOpens taps a view and checks
 * the class of the next started activity; reading that intent removes it from the queue, so each
 * call sees only the start its own tap caused. The tests cover a logged-in user with a school and
 * VIP, the logged-out login entry, and the profile tip hidden by an event or by its close button.
 */
package com.obranor.student.android.moudle.main.ui;

import android.view.View;
import android.view.ViewGroup;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.event.RefreshTipsEvent;
import com.obranor.student.android.moudle.account.certification.ui.ChooseCertificationActivity;
import com.obranor.student.android.moudle.account.information.Profiles;
import com.obranor.student.android.moudle.account.information.ui.AccountInfoActivity;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.moudle.audition.view.ChildrenManageActivity;
import com.obranor.student.android.moudle.pay.ui.OrderListActivity;
import com.obranor.student.android.moudle.personal.school.ui.SchoolListActivity;
import com.obranor.student.android.moudle.personal.settings.ui.FeedBackActivity;
import com.obranor.student.android.moudle.personal.settings.ui.SettingsActivity;
import com.obranor.student.android.moudle.personal.ticket.ui.TicketListActivity;
import com.obranor.student.android.moudle.personal.vip.ui.BuyVipActivity;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab: the stored login with its VIP state and school count, the profile tip, and its entries. */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Before
    public void setUp() {
        TestServer.get();
    }

    private MainActivity openMeTab() {
        // A new screen is built on each call, so state shown in it comes from storage and the
        // server, not from an earlier screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(5).performClick();
        shadowOf(getMainLooper()).idle();
        return main;
    }

    private static void assertOpens(MainActivity main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the next call does not see this
        // tap's start again.
        assertEquals(screen.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loggedInTabShowsUserVipAndSchoolsAndOpensEntries() throws Exception {
        // Before logging in, the user applies to school 1 and pays a VIP order, so the stored
        // login carries a VIP end time and the school count is 1.
        TestServer.newUser("13900005001");
        TestServer.post("/api/teacher/apply", "schoolId", "1");
        TestServer.post("/api/vip/order/generate", "vipProductId", "1");
        TestServer.get().store().markPaid(TestServer.get().store().lastOrderNo());
        LoginSucessBean.DataBean user = TestServer.loginAs("13900005001", "123456");

        MainActivity main = openMeTab();
        // The school count arrives from the server later, so the test waits until it reads "1".
        TestServer.await(() -> text(main, R.id.school_list_txt).equals("1"));
        assertEquals(user.getAccount().getUserProfile().getName(), text(main, R.id.user_name_tv));
        // The phone is masked to its first three and last four digits, so 13900005001 shows as
        // 139****5001.
        assertEquals("139****5001", text(main, R.id.user_account_tv));
        // The VIP end time in milliseconds is formatted as year, month and day; endsWith allows
        // for text before the date on the label.
        assertTrue(text(main, R.id.vip_time_txt).endsWith(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(user.getVip().getEndTime()))));
        // The profile tip stays hidden for this user, who has a phone.
        assertEquals(View.GONE, main.findViewById(R.id.tips_view).getVisibility());

        assertOpens(main, R.id.item_user_info, AccountInfoActivity.class);
        assertOpens(main, R.id.item_ticket_list, TicketListActivity.class);
        assertOpens(main, R.id.order_list_txt, OrderListActivity.class);
        assertOpens(main, R.id.school_list_click, SchoolListActivity.class);
        assertOpens(main, R.id.ll_certification, ChooseCertificationActivity.class);
        assertOpens(main, R.id.buy_vip_layout, BuyVipActivity.class);
        assertOpens(main, R.id.item_settings, SettingsActivity.class);
        assertOpens(main, R.id.feed_back_layout, FeedBackActivity.class);
        assertOpens(main, R.id.children_manage, ChildrenManageActivity.class);
        main.findViewById(R.id.user_portrait_iv).performClick();
        shadowOf(getMainLooper()).idle();
        // Tapping the portrait shows the large portrait view on the same screen instead of
        // starting another screen.
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_large_portrait).getVisibility());
    }

    @Test
    public void loggedOutTabOffersTheLogin() {
        MainActivity main = openMeTab();
        assertEquals(main.getString(R.string.me_login_entry), text(main, R.id.user_name_tv));
        // While logged out, the account line is hidden and the name line offers the login entry.
        assertEquals(View.GONE, main.findViewById(R.id.user_account_tv).getVisibility());
        assertOpens(main, R.id.user_info_layout, LoginActivity.class);
    }

    @Test
    public void profileTipShowsWithoutPhoneOrEmailAndIsCleared() throws Exception {
        // A third-party user without a phone or email makes the tab show the profile tip and the
        // red point.
        Profiles.newThirdUser("prof-tips-1");
        MainActivity main = openMeTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tips_view).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_red_point).getVisibility());
        EventBus.getDefault().post(new RefreshTipsEvent());
        assertEquals(View.GONE, main.findViewById(R.id.tips_view).getVisibility());

        // The event hid the tip only on the first screen, so a new screen shows it again.
        MainActivity again = openMeTab();
        assertEquals(View.VISIBLE, again.findViewById(R.id.tips_view).getVisibility());
        again.findViewById(R.id.iv_tips_close).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, again.findViewById(R.id.tips_view).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.main_red_point).getVisibility());
        // The close button stores a flag in shared preferences, and later screens read that flag
        // to decide whether to show the tip.
        assertTrue(SharedPreferenceUtil.isCloseFillUserInfoTips());
    }
}

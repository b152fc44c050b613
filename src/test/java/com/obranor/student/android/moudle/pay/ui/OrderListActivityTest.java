/*
 * Checks the order list against orders placed on the test server for a new user. list() and
 * state() read rows straight from the RecyclerView's attached children, so only rows laid out on
 * screen count. The tests open the list from the Me tab, pay again for an unpaid course order
 * through the buy page, and delete an order only after confirming. They then post a refresh event
 * to reach the empty view.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.OrderItemBean;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.event.RefreshOrderListEvent;
import com.obranor.student.android.moudle.main.ui.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.TestServer.click;
import static com.obranor.student.android.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The order list: opened from the Me tab, rows with their states, paying an unpaid course order again, deleting an unpaid order after the confirm dialog, the empty view. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    static RecyclerView list(OrderListActivity a) {
        return a.findViewById(R.id.order_list);
    }

    /** The pay-state label of the row whose title is given. */
    static String state(OrderListActivity a, String title) {
        RecyclerView list = list(a);
        // Walks only attached children, not adapter positions; it returns null when no shown row
        // has that title.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.card_item_title)).getText().toString())) {
                return ((TextView) row.findViewById(R.id.card_item_buy)).getText().toString();
            }
        }
        return null;
    }

    /**
     * The h1000dp height keeps all three rows attached at once, so getChildCount can reach 3.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void meTabOpensTheOrdersWithTheirStates() throws Exception {
        TestServer.newUser();
        // Two course orders, 11 and 12, are left unpaid, and a VIP order is generated last.
        // lastOrderNo is therefore the VIP order, and only that one is marked paid.
        TestServer.post("/api/order/generate", "productDataType", "3", "productDataId", "11");
        TestServer.post("/api/order/generate", "productDataType", "3", "productDataId", "12");
        TestServer.post("/api/vip/order/generate", "vipProductId", "2");
        TestServer.get().store().markPaid(TestServer.get().store().lastOrderNo());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.order_list_txt).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, next).setup().get();
        TestServer.await(() -> list(a).getChildCount() == 3);
        // The three labels cover the free course, the unpaid course and the paid VIP order.
        assertEquals("免费", state(a, "Piano basics"));
        assertEquals("未付款", state(a, "Live: reading sheet music"));
        assertEquals("已付款", state(a, "VIP for 12 months"));
    }

    @Test
    public void unpaidCourseOrderReopensItsPurchaseAndPaysThatOrder() throws Exception {
        TestServer.newUser();
        TestServer.post("/api/order/generate", "productDataType", "3", "productDataId", "12");
        String orderNo = TestServer.get().store().lastOrderNo();
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TestServer.await(() -> list(a).getChildCount() == 1);

        list(a).getChildAt(0).findViewById(R.id.activity_order_list_item_layout).performClick();
        BuyTicketActivity buy = TestServer.next(a, BuyTicketActivity.class);
        // The buy page receives the existing order as trainOrderBean, so paying goes through that
        // order number.
        assertEquals(orderNo, ((OrderItemBean) buy.getIntent().getSerializableExtra("trainOrderBean")).getOrderNo());
        TestServer.await(() -> text(buy, R.id.train_title_tv).equals("Live: reading sheet music") && text(buy, R.id.buyer_phone_tv).length() > 0);
        click(buy, R.id.train_sure_btn);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_image).performClick();
        TestServer.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // Still one order after paying again: the existing order was reused rather than a new one
        // generated.
        assertEquals(1, TestServer.post("/api/order/list").getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void unpaidOrderIsDeletedOnlyAfterConfirmingAndTheEmptyListSaysSo() throws Exception {
        TestServer.newUser();
        TestServer.post("/api/order/generate", "productDataType", "3", "productDataId", "12");
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        TestServer.await(() -> list(a).getChildCount() == 1);

        list(a).getChildAt(0).findViewById(R.id.activity_order_list_item_layout).performLongClick();
        // Cancel first, then idle the main looper a second so the dialog's dismissal and any
        // posted work run before the server is checked.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, TestServer.post("/api/order/list").getAsJsonObject("data").get("total").getAsInt());

        list(a).getChildAt(0).findViewById(R.id.activity_order_list_item_layout).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The adapter empties once the delete succeeds, and the server then reports zero orders.
        TestServer.await(() -> list(a).getAdapter().getItemCount() == 0);
        assertEquals(0, TestServer.post("/api/order/list").getAsJsonObject("data").get("total").getAsInt());

        // The empty view appears when the refresh event makes the list reload, so the test waits
        // for its text view to exist.
        EventBus.getDefault().post(new RefreshOrderListEvent());
        TestServer.await(() -> a.findViewById(R.id.utils_empty_text) != null);
        assertEquals(a.getString(R.string.no_order_text), ((TextView) a.findViewById(R.id.utils_empty_text)).getText().toString());
    }
}

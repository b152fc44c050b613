/*
 * Drives one VIP order from the order list into VipPrivilegeActivity against the TestServer, then
 * pays it through the PayDialog. openUnpaidOrder makes the order for a fresh user, taps its row
 * and follows the recorded intent, checking it carries the store's latest order number. buy idles
 * the main looper, taps the buy button and waits for a showing PayDialog. The first test checks
 * the header, price and privilege rows and that paying keeps the same order. The second sets a
 * negative order timeout so paying must produce a new order, and restores the timeout in a finally
 * block.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.moudle.pay.Buyer;
import com.obranor.student.android.moudle.pay.ui.OrderListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** An unpaid VIP order from the order list: the product's privileges, paying it again (unpaid here), a timed-out order renewed. */
@RunWith(RobolectricTestRunner.class)
public class VipPrivilegeActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /** A new buyer's unpaid order for the one-month product, tapped in the order list. */
    private VipPrivilegeActivity openUnpaidOrder() throws Exception {
        TestServer.newUser();
        // Product id 1 is the product whose title and price the first test asserts: one month at
        // 25.0.
        TestServer.post("/api/vip/order/generate", "vipProductId", "1");
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.order_list);
        // Exactly one row is expected, the only order of this new user; clicking before the list
        // draws it would find no child.
        TestServer.await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).findViewById(R.id.activity_order_list_item_layout).performClick();
        // peek leaves the intent queued, so the get on the next line still returns it.
        TestServer.await(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent next = shadowOf(list).getNextStartedActivity();
        // The intent must carry the number of the order just generated, which ties the opened page
        // to this order.
        assertEquals(TestServer.get().store().lastOrderNo(), next.getStringExtra("orderNo"));
        return Robolectric.buildActivity(VipPrivilegeActivity.class, next).setup().get();
    }

    private static Dialog buy(VipPrivilegeActivity a) {
        // Runs work posted during setup before the click, so the click does not race the
        // activity's own loading.
        shadowOf(getMainLooper()).idle();
        a.findViewById(R.id.vip_go_buy_tv).performClick();
        // Checking isShowing as well as the type passes over a PayDialog that is built but not
        // shown, or an earlier one already closed.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void privilegesShowAndTheOrderIsPaidAgainUnpaid() throws Exception {
        VipPrivilegeActivity a = openUnpaidOrder();
        RecyclerView privileges = a.findViewById(R.id.vip_privilege_list);
        // Three privilege rows are expected; the asserts below read only the header, the price and
        // the first row.
        TestServer.await(() -> privileges.getChildCount() == 3);
        assertEquals("VIP for 1 month", ((TextView) a.findViewById(R.id.master_title)).getText().toString());
        assertEquals("¥ 25.0", ((TextView) a.findViewById(R.id.vip_current_price_tv)).getText().toString());
        assertEquals("Free video courses", ((TextView) privileges.getChildAt(0).findViewById(R.id.tv_privilege_title_vip_privilege)).getText().toString());

        // Captured before paying so the assert afterwards can show no new order was generated.
        String orderNo = TestServer.get().store().lastOrderNo();
        buy(a).findViewById(R.id.ali_pay_image).performClick();
        // Waits until the latest toast holds exactly this text before the store is checked.
        TestServer.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(orderNo, TestServer.get().store().lastOrderNo());
        // The buyer's last order must still report status 1 after the attempt, which this test
        // treats as unpaid.
        assertEquals(1, Buyer.lastOrder().get("status").getAsInt());
    }

    @Test
    public void timedOutOrderIsReplacedByANewOne() throws Exception {
        Store store = TestServer.get().store();
        // The old timeout is kept so the finally block restores it even when an assert fails.
        long timeout = store.orderTimeout;
        // With -1000 the order made in openUnpaidOrder is expected to be past its timeout by the
        // time it is paid.
        store.orderTimeout = -1000;
        try {
            VipPrivilegeActivity a = openUnpaidOrder();
            String expired = store.lastOrderNo();
            Dialog first = buy(a);
            first.findViewById(R.id.ali_pay_image).performClick();
            // Comparing against first makes sure a second, new PayDialog opened, not the original
            // one still on top.
            TestServer.await(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog() instanceof PayDialog);
            // The expired number must be replaced, the buyer's last order must be the new one, and
            // no toast may appear.
            assertNotEquals(expired, store.lastOrderNo());
            assertEquals(store.lastOrderNo(), Buyer.lastOrder().get("orderNo").getAsString());
            assertNull(ShadowToast.getTextOfLatestToast());
        } finally {
            store.orderTimeout = timeout;
        }
    }
}

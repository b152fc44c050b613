/*
 * Opens the VIP purchase screen from MainActivity's buy button and taps the pay dialog's
 * ali_pay_image button for two products, each attempt ending in a toast with a fixed text. Each
 * buy tap creates an order on TestServer. The test then reads the last order's fields and checks
 * that the account has no VIP. The opening helper is shared with the code activation test.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.pay.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP from the Me tab: the products, the VIP order, the pay dialog with price and description; unpaid here. */
@RunWith(RobolectricTestRunner.class)
public class BuyVipActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /** The Me tab's buy button opens this screen. */
    static ActivityController<BuyVipActivity> openFromMeTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_buy).performClick();
        // Returns the controller rather than the activity, so a caller can drive its lifecycle;
        // the code test uses this to destroy it.
        return Robolectric.buildActivity(BuyVipActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Taps a product's buy button and waits for the pay dialog that it opens. */
    private static Dialog payDialogOf(View product) {
        // The latest dialog before the tap is remembered, so a PayDialog still on top from a
        // previous product does not end the wait.
        Dialog before = ShadowDialog.getLatestDialog();
        product.findViewById(R.id.btn_product_pay_vip_product_list_item).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private static void payByAlipay(Dialog pay) {
        // Counting toasts first stops an older toast with the same text from satisfying the wait.
        int toasts = ShadowToast.shownToastCount();
        pay.findViewById(R.id.ali_pay_image).performClick();
        TestServer.await(() -> ShadowToast.shownToastCount() > toasts && "支付取消".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void vipOrderIsOfferedToPayAndStaysUnpaid() throws Exception {
        TestServer.newUser();
        BuyVipActivity a = openFromMeTab().get();
        RecyclerView products = a.findViewById(R.id.vip_recy);
        // Both product rows must be laid out before row 0 and row 1 are read.
        TestServer.await(() -> products.getChildCount() == 2);
        // The 1-month order stays unpaid; the 12-month product then pays an order of its own.
        payByAlipay(payDialogOf(products.getChildAt(0)));
        View year = products.getChildAt(1);
        assertEquals("VIP for 12 months", ((TextView) year.findViewById(R.id.tv_product_name_vip_product_list_item)).getText().toString());

        Dialog pay = payDialogOf(year);
        // The pay dialog shows its VIP section, with the product's price to two decimals and its
        // description.
        assertTrue(pay.findViewById(R.id.pay_dialog_vip_info_ll).isShown());
        assertEquals("¥ 198.00", ((TextView) pay.findViewById(R.id.pay_dialog_vip_price_tv)).getText().toString());
        assertEquals("VIP for 12 months", ((TextView) pay.findViewById(R.id.pay_dialog_vip_desc_tv)).getText().toString());
        payByAlipay(pay);

        // The last order belongs to the 12-month product, since each buy tap made its own order.
        JsonObject order = Buyer.lastOrder();
        assertEquals(2, order.getAsJsonObject("product").get("dataType").getAsInt());
        assertEquals("VIP for 12 months", order.getAsJsonObject("product").get("description").getAsString());
        assertEquals(2, order.get("payType").getAsInt());
        assertEquals(1, order.get("status").getAsInt());
        // After both attempts the account still has no vip entry, and the purchase screen stays
        // open.
        assertNull(TestServer.post("/api/account/detail").getAsJsonObject("data").get("vip"));
        assertFalse(a.isFinishing());
    }
}

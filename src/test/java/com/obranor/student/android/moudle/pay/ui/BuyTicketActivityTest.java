/*
 * Drives the buy page against the test server. open() starts it the way a course screen does, with
 * the course detail the server returns, and waits until the page has filled. The tests edit the
 * buyer's phone through an activity result, place an order and back out of the pay dialog, and
 * complete free and VIP-free courses along with their ticket and calendar steps. They also send an
 * uncertified buyer to certification. Most of them check the server's newest order through
 * Buyer.lastOrder.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.CalendarContract;

import com.google.gson.JsonObject;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.moudle.account.certification.ui.CertificationActivity;
import com.obranor.student.android.moudle.pay.Buyer;
import com.obranor.student.android.moudle.personal.ticket.ui.TicketDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.obranor.student.android.TestServer.click;
import static com.obranor.student.android.TestServer.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a course: the order, the pay dialog (unpaid here), free and VIP-free courses completing, the certification branch. */
@RunWith(RobolectricTestRunner.class)
public class BuyTicketActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /** Opens the buy page as a course screen does and waits until the course detail has filled it. */
    private BuyTicketActivity open(int courseId) throws Exception {
        // actionStart needs a context to start from; the plain activity records the intent that
        // carries the course.
        Activity course = Robolectric.buildActivity(Activity.class).setup().get();
        BuyTicketActivity.actionStart(course, Buyer.course(courseId));
        Intent intent = shadowOf(course).getNextStartedActivity();
        BuyTicketActivity a = Robolectric.buildActivity(BuyTicketActivity.class, intent).setup().get();
        // Both fields fill asynchronously, so the page is returned only once both are non-empty.
        TestServer.await(() -> text(a, R.id.buyer_phone_tv).length() > 0 && text(a, R.id.train_title_tv).length() > 0);
        return a;
    }

    @Test
    public void paidCourseIsOrderedOnTheEditedPhoneAndEndsUnpaid() throws Exception {
        String phone = TestServer.newUser().getAccount().getPhone();
        BuyTicketActivity a = open(12);
        assertEquals("Live: reading sheet music", text(a, R.id.train_title_tv));
        assertEquals("¥ 49.00", text(a, R.id.train_current_price_tv));
        assertEquals("VIP8.0折", text(a, R.id.course_vip_price));
        assertEquals(phone, text(a, R.id.buyer_phone_tv));

        click(a, R.id.phone_edit_iv);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(EditPhoneActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(phone, edit.getStringExtra("data"));
        // receiveResult delivers the edit screen's answer as a RESULT_OK result with the new
        // number under "data", and the page then shows it.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("data", "13912345678"));
        assertEquals("13912345678", text(a, R.id.buyer_phone_tv));

        click(a, R.id.train_sure_btn);
        // The order is generated before the pay dialog appears, so the test waits for a PayDialog
        // that is showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof PayDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.wx_pay_image).performClick();
        // With no WeChat app on the device the button only shows a toast, and the dialog stays up
        // for the Alipay try.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.ali_pay_image).performClick();
        // The Alipay attempt ends cancelled; its toast arrives asynchronously and the dialog
        // closes.
        TestServer.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isShowing());

        JsonObject order = Buyer.lastOrder();
        // The order the store created last is the one listed, at the full 49 and with the edited
        // phone. The page stays open because payment never completed.
        assertEquals(TestServer.get().store().lastOrderNo(), order.get("orderNo").getAsString());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(49, order.get("amount").getAsDouble(), 0);
        assertEquals("13912345678", order.getAsJsonObject("phoneNumber").get("phone").getAsString());
        assertFalse(a.isFinishing());
    }

    @Test
    public void freeCourseCompletesWithItsTicketAndAsksForTheCalendar() throws Exception {
        TestServer.newUser();
        BuyTicketActivity a = open(13);
        click(a, R.id.train_sure_btn);
        TestServer.await(a::isFinishing);
        // The free course's order is already at status 2, and the ticket detail for course 13
        // answers with resultCode 1.
        assertEquals(2, Buyer.lastOrder().get("status").getAsInt());
        assertEquals(1, TestServer.post("/api/ticket/detail", "targetId", "13", "targetType", "1").get("resultCode").getAsInt());
        // An offline course wants a calendar reminder: without the permission it is asked for (after the ticket opened).
        assertEquals(android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        assertEquals(TicketDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The page reports RESULT_OK to whoever started it.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void vipGetsAVipFreeCourseWithoutPayingAndAReminder() throws Exception {
        String phone = TestServer.newUser().getAccount().getPhone();
        // A VIP order is generated and marked paid in the store. Logging in again afterwards lets
        // the stored login pick up the membership.
        TestServer.post("/api/vip/order/generate", "vipProductId", "1");
        TestServer.get().store().markPaid(TestServer.get().store().lastOrderNo());
        TestServer.loginAs(phone, "123456");
        // With both calendar permissions granted, the page writes the reminder itself instead of
        // asking for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);

        // The resolver answers the calendar query with a cursor whose first row exists and whose
        // every long column is 7. The page therefore finds calendar id 7, and the cursor's close
        // does nothing.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true; // the device's calendar, id 7
            }

            @Override
            public long getLong(int column) {
                return 7;
            }

            @Override
            public void close() {
            }
        });
        BuyTicketActivity a = open(14);
        assertEquals("VIP免费", text(a, R.id.course_vip_price));
        click(a, R.id.train_sure_btn);
        TestServer.await(a::isFinishing);
        // The VIP-free course skips payment, so no pay dialog was shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PayDialog);
        JsonObject order = Buyer.lastOrder();
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(0, order.get("amount").getAsDouble(), 0);
        // The loop ORs over every insert made through the resolver. The test passes if any one
        // insert is an event named after course 14 in calendar 7.
        boolean reminder = false;
        for (ShadowContentResolver.InsertStatement s : shadowOf(a.getContentResolver()).getInsertStatements()) {
            reminder |= s.getUri().equals(CalendarContract.Events.CONTENT_URI) && "Sketching workshop".equals(s.getContentValues().getAsString(CalendarContract.Events.TITLE))
                    && s.getContentValues().getAsLong(CalendarContract.Events.CALENDAR_ID) == 7;
        }
        assertTrue(reminder);
    }

    @Test
    public void courseNeedingRealNameSendsAnUncertifiedBuyerToCertify() throws Exception {
        TestServer.newUser();
        BuyTicketActivity a = open(15);
        click(a, R.id.train_sure_btn);
        // The certification prompt is a SweetAlert dialog, and its confirm button must be shown
        // before the click reaches it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog
                && ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).isShown());
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CertificationActivity.class.getName(), next.getComponent().getClassName());
        // The buy page passes certification_type 1 and closes itself after sending the buyer on.
        assertEquals("1", next.getStringExtra("certification_type"));
        assertTrue(a.isFinishing());
    }
}

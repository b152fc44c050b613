/*
 * Robolectric tests drive the trial-class booking screen and the screens it starts. Each test
 * creates a user, and sometimes children, through TestServer and AuditionData, then calls open,
 * which starts SubscribeActivity with an AuditionBean extra and waits until the latest dialog has
 * closed. Each screen the booking screen starts is rebuilt from its next started intent after a
 * trip through parcelled, so extras arrive as copies, as on a device. The long test covers
 * choosing a child, changing the phone, the free commit and the ticket's QR code. The other two
 * check that the paid path stops at the pay dialog and that without a child nothing is booked.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.pay.Buyer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.TestServer.text;
import static com.obranor.student.android.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a trial class: choosing a child, another phone, the free order and its ticket's QR code; the paid and childless paths. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Obtains the shared test server before any screen is built, because every test talks to
        // it.
        TestServer.get();
    }

    /**
     * This builds the activity through its whole start-up lifecycle and waits for its dialog to
     * close, so callers read views already filled from the server reply. It expects the screen to
     * show a dialog on start, since getLatestDialog returns null when no dialog has appeared.
     */
    private static SubscribeActivity open(AuditionBean audition) {
        Intent intent = new Intent().putExtra(SubscribeActivity.INTENT_PARAM_AUDITON_BEAN, audition);
        SubscribeActivity activity = Robolectric.buildActivity(SubscribeActivity.class, intent).setup().get();
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return activity;
    }

    /** The intent as a device hands it on: its extras go through a parcel, so two screens never share a list. */
    private static Intent parcelled(Intent intent) {
        // Writing the intent into a parcel and reading it back gives new extra objects, so the
        // next screen cannot change a list that the booking screen still holds.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position zero is needed so that createFromParcel reads from the start of
        // the written data rather than from its end.
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void freeBookingForAChosenChildAndAnotherPhoneEndsOnTheTicketQrCode() throws Exception {
        // The new user's own phone is the one the booking screen fills in by default.
        String phone = TestServer.newUser().getAccount().getPhone();
        AuditionData.addChild("Leo");
        SubscribeActivity subscribe = open(AuditionData.audition(21));
        assertEquals(phone, text(subscribe, R.id.mParentPhoneNum));
        // With one child stored, that child is preselected and shown as name, comma, gender
        // string.
        assertEquals("Leo," + subscribe.getString(R.string.male), text(subscribe, R.id.mChildNameContent));

        subscribe.findViewById(R.id.child_info_layout).performClick();
        // The child picker is built from the intent that the booking screen started for a result.
        ChildrenListActivity children = Robolectric.buildActivity(ChildrenListActivity.class, parcelled(shadowOf(subscribe).getNextStartedActivity())).setup().get();
        children.findViewById(R.id.master_btn_update).performClick();
        ChildrenManageActivity manage = Robolectric.buildActivity(ChildrenManageActivity.class, parcelled(shadowOf(children).getNextStartedActivity())).setup().get();
        manage.findViewById(R.id.master_btn).performClick();
        // A second child, a girl named Mia, is added through the manage screen, so the picker
        // afterwards has two rows.
        AddChildActivity add = AuditionData.girl(next(manage, AddChildActivity.class), "Mia");
        add.findViewById(R.id.commit_subscribe_btn).performClick();
        TestServer.await(add::isFinishing);
        // Saving Leo unchanged in the editor lists him once still.
        RecyclerView managed = manage.findViewById(R.id.children_recy);
        AuditionData.layout(managed);
        // Tapping Leo's row opens a dialog, and its text1 entry leads to the edit screen.
        managed.getChildAt(0).findViewById(R.id.root).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text1).performClick();
        EditChildActivity editChild = next(manage, EditChildActivity.class);
        editChild.findViewById(R.id.commit_subscribe_btn).performClick();
        TestServer.await(editChild::isFinishing);
        // Saving an edit in the manage screen leaves the booking screen's chosen child unchanged.
        assertEquals("Leo," + subscribe.getString(R.string.male), text(subscribe, R.id.mChildNameContent));
        RecyclerView rows = children.findViewById(R.id.children_recy);
        // Two rows show that saving Leo unchanged did not add him a second time.
        assertEquals(2, rows.getAdapter().getItemCount());
        AuditionData.layout(rows);
        // Picking row 1, Mia, finishes the picker. Idling the main looper then delivers its
        // result, so the booking screen shows Mia as female.
        rows.getChildAt(1).findViewById(R.id.root).performClick();
        assertTrue(children.isFinishing());
        shadowOf(getMainLooper()).idle();
        assertEquals("Mia," + subscribe.getString(R.string.female), text(subscribe, R.id.mChildNameContent));
        subscribe.findViewById(R.id.child_info_layout).performClick();
        // Reopening the picker still shows exactly two children, so the earlier round trip did not
        // add or drop any.
        assertEquals(2, Robolectric.buildActivity(ChildrenListActivity.class, parcelled(shadowOf(subscribe).getNextStartedActivity())).setup().get()
                .<RecyclerView>findViewById(R.id.children_recy).getAdapter().getItemCount());

        // The phone is parsed as a long because an eleven-digit number such as 13800000001 is
        // larger than an int can hold; adding one gives 13800000002.
        String other = String.valueOf(Long.parseLong(phone) + 1);
        subscribe.findViewById(R.id.parent_phone_layout).performClick();
        // The phone row asks for confirmation in a SweetAlert dialog before it opens the phone
        // editor.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        EditSubscribePhoneActivity edit = next(subscribe, EditSubscribePhoneActivity.class);
        ((EditText) edit.findViewById(R.id.edt_verify_code)).setText(TestServer.sendCode(edit, R.id.phone_txt, R.id.btn_send_verify, other));
        // The code sent to the new number has been typed in, so Next saves the number and finishes
        // the editor, and the booking screen shows it.
        edit.findViewById(R.id.btn_next).performClick();
        TestServer.await(edit::isFinishing);
        assertEquals(other, text(subscribe, R.id.mParentPhoneNum));

        // Idling first runs the work that is still pending on the main looper before the booking
        // is committed.
        shadowOf(getMainLooper()).idle();
        subscribe.findViewById(R.id.mCommitSubscribeBtn).performClick();
        TestServer.await(subscribe::isFinishing);
        JsonObject order = Buyer.lastOrder();
        // The free booking is stored with status 2, while the paid test below leaves its order at
        // status 1.
        assertEquals(2, order.get("status").getAsInt());
        // The order carries the phone changed above, not the account's own phone.
        assertEquals(other, order.getAsJsonObject("phoneNumber").get("phone").getAsString());

        SubscribeTicketActivity ticket = next(subscribe, SubscribeTicketActivity.class);
        // The ticket title names the child chosen last, Mia.
        assertEquals("Mia的上课信息", ((TextView) ticket.findViewById(R.id.master_title)).getText().toString());
        assertEquals(View.VISIBLE, ticket.findViewById(R.id.mBuySuccessView).getVisibility());
        ImageView qr = ticket.findViewById(R.id.ticket_detail_code_img);
        // The QR image is filled in later, so the test waits until the view holds a bitmap
        // drawable.
        TestServer.await(() -> qr.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        // getPixels fills the array row by row, with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects for ZXing to decode.
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String code = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        // Mia is entry 1 of the server's child list, after Leo, and her id must be the ticket's
        // owner.
        int mia = TestServer.post("/api/parent/child/list").getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsInt();
        assertTrue(code, code.matches("ticketCode=\\w+&ownerUserProfileId=" + mia));
    }

    @Test
    public void paidBookingGoesThroughThePayDialogAndStaysUnpaid() throws Exception {
        TestServer.newUser();
        AuditionData.addChild("Leo");
        // This audition leads to the pay dialog instead of finishing straight away.
        SubscribeActivity subscribe = open(AuditionData.audition(22));
        subscribe.findViewById(R.id.mCommitSubscribeBtn).performClick();
        TestServer.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_image) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ali_pay_image).performClick();
        // Tapping the Alipay option ends in the payment-cancelled toast, and the screen stays
        // open.
        TestServer.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(subscribe.isFinishing());
        JsonObject order = Buyer.lastOrder();
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void withoutAChildNothingIsBooked() throws Exception {
        TestServer.newUser();
        SubscribeActivity subscribe = open(AuditionData.audition(21));
        // The last order number is taken before the tap, so an unchanged number afterwards proves
        // that no order was created.
        String last = TestServer.get().store().lastOrderNo();
        assertFalse(subscribe.findViewById(R.id.mCommitSubscribeBtn).isClickable());
        // performClick runs the click listener even on a view that is not clickable, so this
        // checks that the screen itself refuses to book.
        subscribe.findViewById(R.id.mCommitSubscribeBtn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(last, TestServer.get().store().lastOrderNo());
        assertNull(shadowOf(subscribe).getNextStartedActivity());
    }
}

/*
 * Tests the ticket screens under Robolectric against TestServer. Each test starts with a new user
 * who has bought one course, and may add a booked trial, a second course or an expired ticket. The
 * all-tickets list, the valid list and the list for one trial are loaded, and rows are read by
 * title. Tapping a row opens either the trial ticket or the course ticket detail, whose QR image
 * loads after start. Rows are found among laid-out children, so the helpers also wait for the
 * footer row to appear.
 */
package com.obranor.student.android.moudle.personal.ticket.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.TicketData;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.view.AuditionData;
import com.obranor.student.android.moudle.audition.view.SubscribeTicketActivity;
import com.obranor.student.android.moudle.personal.ticket.adapter.TicketAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Ticket lists and a ticket's detail with the QR code the server makes. */
@RunWith(RobolectricTestRunner.class)
public class TicketListActivityTest {
    /**
     * Order number of the course bought in setUp; the detail screen must show it, and the expiry
     * test expires its ticket.
     */
    private String courseOrder;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        TestServer.newUser();
        courseOrder = TicketData.buyCourse(13);
    }

    private static RecyclerView loaded(android.app.Activity activity, int rows) {
        RecyclerView recy = activity.findViewById(R.id.recy);
        // Waits for the adapter to hold exactly rows items and for one more child than that on
        // screen, the extra child being the footer; for rows = 2 it needs 3 children.
        TestServer.await(() -> ((TicketAdapter) recy.getAdapter()).getData().size() == rows && recy.getChildCount() > rows);
        return recy;
    }

    private static View row(RecyclerView recy, String title) {
        // Only laid-out children are searched, and the footer, which has no title view, is skipped
        // by the null check.
        for (int i = 0; i < recy.getChildCount(); i++) {
            TextView name = recy.getChildAt(i).findViewById(R.id.ticket_title_txt);
            if (name != null && title.equals(name.getText().toString())) {
                return recy.getChildAt(i);
            }
        }
        // A title that is not on screen fails the test at once instead of returning null.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void ticketsOfTwoOrdersAreListedAndOneOpensWithItsQrCode() throws Exception {
        // Booking trial 23 for a new child adds a second ticket next to the bought course.
        AuditionData.book(AuditionData.addChild("Kid"), 23);
        TicketAllListActivity all = Robolectric.buildActivity(TicketAllListActivity.class).setup().get();
        RecyclerView recy = loaded(all, 2);
        row(recy, "Trial sketching class").findViewById(R.id.rl_ticket_container).performClick();
        Intent trialTicket = shadowOf(all).getNextStartedActivity();
        // A trial ticket opens SubscribeTicketActivity, not the course detail screen.
        assertEquals(SubscribeTicketActivity.class.getName(), trialTicket.getComponent().getClassName());
        SubscribeTicketActivity trialCode = Robolectric.buildActivity(SubscribeTicketActivity.class, trialTicket).setup().get();
        // The QR image is checked only once the loading dialog has closed.
        TestServer.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((ImageView) trialCode.findViewById(R.id.ticket_detail_code_img)).getDrawable() instanceof BitmapDrawable);
        row(recy, "Ballet open class").findViewById(R.id.rl_ticket_container).performClick();
        Intent detail = shadowOf(all).getNextStartedActivity();

        TicketDetailActivity activity = Robolectric.buildActivity(TicketDetailActivity.class, detail).setup().get();
        ImageView code = activity.findViewById(R.id.ticket_detail_code_img);
        // The code image is loaded after start, so the test waits until it becomes a bitmap before
        // checking its 240-pixel width.
        TestServer.await(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals(240, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        assertEquals(courseOrder, ((TextView) activity.findViewById(R.id.order_no)).getText().toString());
        assertEquals("Ballet open class", ((TextView) activity.findViewById(R.id.course_name)).getText().toString());

        AuditionBean trial = AuditionData.audition(23);
        // Passing the trial's AuditionBean limits this list to that trial, so only its one ticket
        // loads.
        TicketListActivity ofTrial = Robolectric.buildActivity(TicketListActivity.class,
                new Intent().putExtra(TicketListActivity.INTENT_PARAM_AUDITON_BEAN, trial)).setup().get();
        assertEquals("Trial sketching class", ((TextView) row(loaded(ofTrial, 1), "Trial sketching class")
                .findViewById(R.id.ticket_title_txt)).getText().toString());
    }

    @Test
    public void expiredTicketIsMarkedAndLeftOutOfTheValidList() throws Exception {
        TicketData.buyCourse(14);
        // The first order's ticket is expired directly in the server's store, leaving the second
        // course's ticket valid.
        TestServer.get().store().expireTicket(courseOrder);
        RecyclerView all = loaded(Robolectric.buildActivity(TicketAllListActivity.class).setup().get(), 2);
        ImageView expired = row(all, "Ballet open class").findViewById(R.id.ticket_status);
        assertEquals(View.VISIBLE, expired.getVisibility());
        // The expired row shows its status image built from ticket_status_no, while the valid row
        // hides the image.
        assertEquals(R.drawable.ticket_status_no, shadowOf(expired.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row(all, "Sketching workshop").findViewById(R.id.ticket_status).getVisibility());

        // TicketListActivity opened without an extra lists only valid tickets, so one row remains.
        RecyclerView valid = loaded(Robolectric.buildActivity(TicketListActivity.class).setup().get(), 1);
        assertEquals(View.VISIBLE, row(valid, "Sketching workshop").findViewById(R.id.rl_all_view).getVisibility());
    }

    @Test
    public void aShortListEndsPaging() throws Exception {
        TicketData.buyCourse(14);
        RecyclerView recy = loaded(Robolectric.buildActivity(TicketAllListActivity.class).setup().get(), 2);
        // The last child is the footer, read as a TextView.
        TextView footer = (TextView) recy.getChildAt(recy.getChildCount() - 1);
        // With only two tickets the footer switches to its end text, and the count staying at two
        // shows that no further page added rows.
        TestServer.await(() -> "No more data".equals(footer.getText().toString()));
        assertEquals(2, ((TicketAdapter) recy.getAdapter()).getData().size());
    }
}

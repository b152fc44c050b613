/*
 * Sets up a new user with two course tickets and expires one in the test server's store. It then
 * opens the main screen's Me tab and waits for the ticket count to read 1.
 */
package com.obranor.student.android.moudle.main.ui;

import android.view.ViewGroup;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.TicketData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Me tab shows how many valid tickets the user holds (a ticket that ran out no longer counts). */
@RunWith(RobolectricTestRunner.class)
public class MeTicketCountTest {

    @Test
    public void meTabCountsValidTickets() throws Exception {
        TestServer.newUser();
        String expiring = TicketData.buyCourse(13);
        TicketData.buyCourse(14);
        TestServer.get().store().expireTicket(expiring);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(5).performClick();
        TextView count = main.findViewById(R.id.ticket_count);
        // The count is loaded asynchronously, so await polls the text until it turns to 1.
        TestServer.await(() -> "1".equals(count.getText().toString()));
    }
}

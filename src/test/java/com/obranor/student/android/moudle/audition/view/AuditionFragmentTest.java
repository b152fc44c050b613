/*
 * Covers the trial tab of the main screen and the presenter calls behind it, with every test
 * starting from a new user on TestServer. Children and bookings are set up by direct server posts
 * through AuditionData, and then the UI is driven. openTab switches to the tab and returns its
 * list; the tests wait for the adapter to fill, lay the list out, tap rows and inspect the started
 * activity's intent. The last test skips the UI and calls two presenters directly with throwaway
 * view callbacks, catching their results in AtomicReference holders.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.adapter.ChildListAdapter;
import com.obranor.student.android.moudle.audition.adapter.UserAuditionListAdapter;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.presenter.TicketPresenterImpl;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketView;
import com.obranor.student.android.moudle.train.bean.TicketBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The trial-class tab: my booked trial classes, and from one the children holding its tickets; the two reply shapes of /api/student/list/class. */
@RunWith(RobolectricTestRunner.class)
public class AuditionFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    /**
     * Tab index 2 of the bottom bar is the one whose list is read; idling lets the fragment switch
     * settle before that list is looked up.
     */
    private static RecyclerView openTab(MainActivity main) {
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        shadowOf(getMainLooper()).idle();
        return main.findViewById(R.id.user_audition_list);
    }

    @Test
    public void myTrialClassLeadsToTheTicketsOfMyTwoChildren() throws Exception {
        TestServer.newUser();
        // Two children are each booked into class 23, yet the tab below must list that class as a
        // single row.
        AuditionData.book(AuditionData.addChild("Ava"), 23);
        AuditionData.book(AuditionData.addChild("Ben"), 23);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(main);
        UserAuditionListAdapter adapter = (UserAuditionListAdapter) list.getAdapter();
        TestServer.await(() -> adapter.getData().size() == 1);
        assertEquals("Trial sketching class", adapter.getData().get(0).getName());
        AuditionData.layout(list);
        assertEquals("未排课", ((TextView) list.getChildAt(0).findViewById(R.id.audition_status)).getText().toString());

        list.getChildAt(0).findViewById(R.id.container).performClick();
        // peek leaves the intent in place, so next() can still take it once it exists.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ChildrenTicketListActivity children = next(main, ChildrenTicketListActivity.class);
        RecyclerView rows = children.findViewById(R.id.children_recy);
        ChildListAdapter childAdapter = (ChildListAdapter) rows.getAdapter();
        // There is one row per child holding a ticket for this class; row 1 is Ben's, as the
        // intent extra below confirms.
        TestServer.await(() -> childAdapter.getData().size() == 2);
        AuditionData.layout(rows);
        rows.getChildAt(1).findViewById(R.id.root).performClick();
        Intent ticket = shadowOf(children).getNextStartedActivity();
        assertEquals(SubscribeTicketActivity.class.getName(), ticket.getComponent().getClassName());
        assertEquals("Ben", ((ChildBean) ticket.getSerializableExtra(SubscribeTicketActivity.INTENT_PARAM_CHILD_BEAN)).getName());
    }

    @Test
    public void withoutBookingsTheTabShowsItsEmptyView() throws Exception {
        TestServer.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = openTab(main);
        // With no bookings the adapter reports a single item, the empty view, which is why the
        // count is 1 rather than 0.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        AuditionData.layout(list);
        assertEquals(main.getString(R.string.audition_list_empty), ((TextView) list.getChildAt(0).findViewById(R.id.utils_empty_text)).getText().toString());
    }

    @Test
    public void studentClassListAnswersChildrenByClassIdAndTicketsByTargetId() throws Exception {
        TestServer.newUser();
        int child = AuditionData.addChild("Kit");
        AuditionData.book(child, 41);
        // AtomicReference lets the anonymous callbacks hand their results to the await lambda,
        // which can only capture effectively final locals.
        AtomicReference<ChildListBean> children = new AtomicReference<>();
        new AuditionPresenterImpl(new IAuditionView() {
            public void onAuditionListResult(AuditionListBean bean) { }
            public void onAuditionDetailResult(AuditionDetailBean bean) { }
            public void onParentChildResult(ChildResultBean bean) { }
            public void onChildListResult(ChildListBean bean) { children.set(bean); }
            public void onDeleteChildResult(ResultBean bean) { }
            public void onChildResult(ChildResultBean bean) { }
        }).reqeustChildList(RuntimeEnvironment.getApplication(), this, "", "41", "6", "51");
        AtomicReference<TicketListBean> tickets = new AtomicReference<>();
        new TicketPresenterImpl(new ITicketView() {
            public void onTicketList(TicketListBean bean) { tickets.set(bean); }
            public void onTicketDetail(TicketBean bean) { }
            public void onTicketCount(TicketCountBean bean) { }
        }).requestAuditionTicketList(RuntimeEnvironment.getApplication(), this, "", "6", "41");
        // Both requests are in flight together; the test waits until both callbacks have fired.
        TestServer.await(() -> children.get() != null && tickets.get() != null);
        assertEquals("Kit", children.get().getData().get(0).getName());
        // The nested data holds the ticket page; its first owner must be the child just booked,
        // with the id addChild returned.
        assertEquals(child, tickets.get().getData().getData().get(0).getOwner().getId());
    }
}

/*
 * Opens CommentActivity for course 13 as a newly created user and waits until the list has an
 * adapter and the title shows the course name. The first test sends a comment and checks it
 * appears at once and stays a single row after the send result arrives. It then posts a reply from
 * the teacher account through the message API and reopens the page as the user, checking both rows
 * and their view types. The second test checks that tapping send with an empty field adds nothing.
 */
package com.obranor.student.android.moudle.train.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.train.adapter.CommentListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Comments on a course: the list with the teacher's and the user's comments, and sending one. */
@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
    /**
     * Kept so the reply can be aimed at this user's profile id and the test can log back in with
     * this user's phone.
     */
    private LoginSucessBean.DataBean user;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        user = TestServer.newUser();
    }

    private static CommentActivity open() {
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class,
                new Intent().putExtra(CommentActivity.ID_KEY, "13")).setup().get();
        RecyclerView list = activity.findViewById(R.id.train_comment_list);
        // Waiting on the title as well as the adapter makes sure the course details have loaded,
        // not just the empty list.
        TestServer.await(() -> list.getAdapter() != null && "Ballet open class".equals(((TextView) activity.findViewById(R.id.master_title)).getText().toString()));
        return activity;
    }

    private static String text(RecyclerView list, int position) {
        // Reads by child index, so the list must have laid out at least position + 1 rows.
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_receiver_content)).getText().toString();
    }

    @Test
    public void commentIsSentAndListedWithTheTeachersReply() throws Exception {
        CommentActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.train_comment_list);
        ((EditText) activity.findViewById(R.id.comment_et)).setText("Do I need soft shoes?");
        activity.findViewById(R.id.send_comment_btn).performClick();
        // One item right after the click, before any server reply, so the comment is added locally
        // first.
        assertEquals(1, list.getAdapter().getItemCount());
        // Key "0" in the adapter's result map marks a send result recorded for the first row; the
        // count must stay 1, so the result does not add a row.
        TestServer.await(() -> ((CommentListAdapter) list.getAdapter()).getmMessageResultStatusMap().containsKey("0"));
        assertEquals(1, list.getAdapter().getItemCount());
        // The reply is posted from another account, aimed at this user's profile id and target 13.
        TestServer.loginAs("13800000002", "123456");
        TestServer.post("/api/message/session/send", "content", "Yes, bring them.", "toAppId", "1001",
                "toUserProfileId", "" + user.getAccount().getUserProfile().getId(), "targetId", "13", "targetType", "1");

        // Logs back in as the user before reopening, so the list is fetched for that account.
        TestServer.loginAs(user.getAccount().getPhone(), "123456");
        RecyclerView again = open().findViewById(R.id.train_comment_list);
        TestServer.await(() -> again.getChildCount() == 2);
        assertEquals("Do I need soft shoes?", text(again, 0));
        assertEquals("Yes, bring them.", text(again, 1));
        // View type 1 is the user's own comment and 2 the reply, in that order.
        assertEquals(1, again.getAdapter().getItemViewType(0));
        assertEquals(2, again.getAdapter().getItemViewType(1));
    }

    @Test
    public void emptyCommentIsNotSent() {
        CommentActivity activity = open();
        activity.findViewById(R.id.send_comment_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.train_comment_list)).getAdapter().getItemCount());
    }
}

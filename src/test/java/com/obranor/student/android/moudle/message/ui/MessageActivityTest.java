/*
 * Drives the message screens against the in-process test server. setUp creates a new user, and
 * teacherWrites logs in as the seeded teacher to send that user questions. The helpers get the
 * list's adapter and lay out its RecyclerView so that rows can be clicked. The tests follow the
 * red point from the main screen and check which screen and extra each message opens. They also
 * check the web bridge's token for each page origin, and check that deleting a message after its
 * confirm dialog is stored on the server.
 */
package com.obranor.student.android.moudle.message.ui;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.ObranorTeachClientObject;
import com.obranor.student.android.moudle.audition.view.AuditionDetailActivity;
import com.obranor.student.android.moudle.audition.view.ConsultationActivity;
import com.obranor.student.android.moudle.course.ui.CourseDetailActivity;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.ObranorUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Messages: the red point opens the list, a tap reads and opens a message, a confirmed long press deletes it; only the app's own web pages get the login token. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {
    /**
     * Profile id of the user made in setUp, which teacherWrites sends to.
     */
    private int me;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        me = TestServer.newUser().getAccount().getUserProfile().getId();
    }

    /** The seeded teacher asks a question about trial class 21, which the server puts in the user's messages. */
    public static void teacherWrites(int to, String content) {
        // Logs in again on each call and takes the token from data.token, then sends it as a
        // request parameter rather than through the stored login.
        String token = TestServer.post("/api/account/login/phone", "phone", "13800000002", "password", "123456")
                .getAsJsonObject("data").get("token").getAsString();
        // Target id 21 is the value the tests later expect as the consultation's id extra, and the
        // content becomes the title the list shows.
        TestServer.post("/api/message/session/send", "token", token, "toUserProfileId", "" + to, "targetId", "21", "targetType", "7", "content", content);
    }

    public static BaseQuickAdapter<MessageListBean.DataBeanX.DataBean, ?> adapter(MessageActivity activity) {
        return (BaseQuickAdapter) ((RecyclerView) activity.findViewById(R.id.message_list_recy)).getAdapter();
    }

    public static View row(MessageActivity activity, int position) {
        RecyclerView recy = activity.findViewById(R.id.message_list_recy);
        // Measuring and laying out on a 1080x1920 area binds the row holders. A position with no
        // bound holder makes findViewHolderForAdapterPosition return null, and the itemView access
        // then throws.
        recy.measure(0, 0);
        recy.layout(0, 0, 1080, 1920);
        return recy.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void redPointOpensMessagesAndReadingAllHidesIt() throws Exception {
        teacherWrites(me, "Is Tuesday fine?");
        teacherWrites(me, "Bring your own sheet music.");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View point = main.findViewById(R.id.main_red_point);
        // The unread state reaches the main screen asynchronously, so the test polls until the
        // point turns visible.
        TestServer.await(() -> point.getVisibility() == View.VISIBLE);
        point.performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        TestServer.await(() -> adapter(messages).getData().size() == 2);
        // The newest message is first: the second one written sits at position 0.
        assertEquals("Bring your own sheet music.", adapter(messages).getData().get(0).getTitle());

        // Both messages point at trial 21, so both rows open the consultation screen, and only
        // after both are read does the test expect the point to be gone.
        for (int i = 0; i < 2; i++) {
            row(messages, i).performClick();
            Intent opened = shadowOf(messages).getNextStartedActivity();
            assertEquals(ConsultationActivity.class.getName(), opened.getComponent().getClassName());
            assertEquals("21", opened.getStringExtra(ConsultationActivity.INTENT_PARAM_AUDITON_ID));
        }
        TestServer.await(() -> point.getVisibility() == View.GONE);
    }

    @Test
    public void urlClassAndCourseMessagesOpenTheirScreens() {
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // The single item is the adapter's empty view. Waiting for it lets the server's answer
        // arrive before the hand-made list is fed in.
        TestServer.await(() -> adapter(messages).getItemCount() == 1); // the empty view: the fresh user has no messages
        // Three parsed messages go straight to the result callback: one plain web link and two
        // app-scheme links, so each routing branch is hit.
        messages.onRequestMessageListResult(GsonUtil.getGsonInstance().fromJson("{resultCode: 1, data: {data: ["
                + "{id: 1, type: 1, title: 'Welcome', detailUrl: 'http://127.0.0.1/web/welcome', createTime: 0},"
                + "{id: 2, type: 1, title: 'Trial', detailUrl: 'irayka://class/detail?id=21', createTime: 0},"
                + "{id: 3, type: 1, title: 'Course', detailUrl: 'irayka://course/detail?id=5', createTime: 0}]}}", MessageListBean.class));
        // Each row lists the expected activity class, the extra's key, and the extra's value; the
        // number after id= in each link comes back as the extra.
        String[][] expected = {{WebActivity.class.getName(), "url", "http://127.0.0.1/web/welcome"},
                {AuditionDetailActivity.class.getName(), AuditionDetailActivity.INTENT_PARAM_AUDITON_ID, "21"},
                {CourseDetailActivity.class.getName(), "courseId", "5"}};
        for (int i = 0; i < 3; i++) {
            row(messages, i).performClick();
            Intent opened = shadowOf(messages).getNextStartedActivity();
            assertEquals(expected[i][0], opened.getComponent().getClassName());
            assertEquals(expected[i][2], opened.getStringExtra(expected[i][1]));
        }
    }

    @Test
    public void webPagesGetTheLoginTokenOnlyFromTheAppsServer() {
        String own = TestServer.get().url() + "/web/welcome";
        WebActivity page = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("url", own)).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.webview)).getChildAt(0);
        ShadowWebView shadow = shadowOf(web);
        ObranorTeachClientObject bridge = (ObranorTeachClientObject) shadow.getJavascriptInterface("obranorTeachClientObject");
        // The shadow WebView loads nothing, so onPageStarted is called by hand to let the client
        // hand the token to the bridge for this URL.
        shadow.getWebViewClient().onPageStarted(web, own, null);
        assertEquals(ObranorUtil.getLoginerBean().getToken(), bridge.getToken());
        // A link followed to another site.
        shadow.getWebViewClient().onPageStarted(web, "http://example.com/welcome", null);
        // A page on another host leaves the bridge without a token.
        assertNull(bridge.getToken());
    }

    @Test
    public void confirmedLongPressDeletesTheMessage() throws Exception {
        teacherWrites(me, "First question");
        teacherWrites(me, "Second question");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestServer.await(() -> adapter(messages).getData().size() == 2);
        // Row 0 is the newer "Second question", so after confirming, the older one should remain.
        row(messages, 0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestServer.await(() -> adapter(messages).getData().size() == 1);
        assertEquals("First question", adapter(messages).getData().get(0).getTitle());
        // A new screen reloads from the server, so a single row shows the deletion was stored, not
        // only removed from the adapter.
        MessageActivity reopened = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestServer.await(() -> adapter(reopened).getData().size() == 1);
    }
}

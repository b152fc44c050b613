/*
 * Tests the consultation screen for trial class 21 against messages posted through TestServer. The
 * first test seeds 31 questions to the class's school creator and opens the screen from an intent
 * carrying the class id. It then checks, in order, the first page, a send that shows before the
 * server answers, the fetch of older messages on pull-up, and the call button's permission and
 * dial intent. The second test uses an existing account's messages to tap a receiver head and
 * reach the teacher page.
 */
package com.obranor.student.android.moudle.audition.view;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.student.android.moudle.train.adapter.CommentListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Consultation about a trial class: the newest messages, sending one, older ones on pulling up, the call button and the teacher's head. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    @Test
    public void messagesAreShownSentAndOlderOnesFetched() throws Exception {
        TestServer.newUser();
        AuditionBean audition = AuditionData.audition(21);
        // 31 messages is one more than a page of 30, so exactly one is left for the pull-up fetch.
        for (int i = 1; i <= 31; i++) {
            TestServer.post("/api/message/session/send", "content", "Question " + i, "toAppId", "1001",
                    "toUserProfileId", "" + audition.getSchoolCreatorId(), "targetId", "21", "targetType", "7");
            // The 2 ms pause keeps send times apart so the message order does not tie.
            Thread.sleep(2);
        }
        Intent intent = new Intent().putExtra(ConsultationActivity.INTENT_PARAM_AUDITON_ID, "21");
        ConsultationActivity chat = Robolectric.buildActivity(ConsultationActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.train_comment_list);
        TestServer.await(() -> list.getAdapter() != null && ((CommentListAdapter) list.getAdapter()).getData().size() == 30);
        CommentListAdapter adapter = (CommentListAdapter) list.getAdapter();
        assertEquals("Trial piano lesson", ((TextView) chat.findViewById(R.id.master_title)).getText().toString());
        // The first page holds the newest 30, oldest first, so Question 1 is left out and Question
        // 2 leads.
        assertEquals("Question 2", adapter.getData().get(0).getContent());
        assertEquals("4000000001", ((TextView) chat.findViewById(R.id.mPhoneTv)).getText().toString());

        ((EditText) chat.findViewById(R.id.comment_et)).setText("Is there parking?");
        chat.findViewById(R.id.send_comment_btn).performClick();
        // The sent message is appended at index 30 at once, before the server answers.
        assertEquals("Is there parking?", adapter.getData().get(30).getContent());
        // maxCreateTime one second ahead keeps the just-sent message inside the queried range.
        TestServer.await(() -> TestServer.post("/api/message/list/from", "toUserProfileId", "" + audition.getSchoolCreatorId(), "targetId", "21", "targetType", "7",
                "sortByAsc", "false", "maxCreateTime", "" + (System.currentTimeMillis() + 1000)).toString().contains("Is there parking?"));
        assertNotEquals(Boolean.TRUE, adapter.getmMessageResultStatusMap().get("30"));

        // Pull-up fetching must be enabled before scrolling to the top can trigger it.
        TestServer.await(adapter::isUpFetchEnable);
        list.scrollToPosition(0);
        AuditionData.layout(list);
        // The 30 first-page messages, plus the sent one, plus Question 1 fetched from above, give
        // 32.
        TestServer.await(() -> adapter.getData().size() == 32);
        assertEquals("Question 1", adapter.getData().get(0).getContent());

        shadowOf(getMainLooper()).idle();
        chat.findViewById(R.id.mServicePhoneView).performClick();
        // Without the call permission, the tap asks for it with request code 122.
        assertEquals(122, shadowOf(chat).getLastRequestedPermission().requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The grant is delivered by hand, and only then does the screen start the dial intent with
        // the phone number shown above.
        chat.onRequestPermissionsResult(122, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent dial = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000001", dial.getDataString());
    }

    @Test
    public void teachersHeadOpensTheTeacherPage() throws Exception {
        TestServer.loginAs("13800000001", "123456");
        Intent intent = new Intent().putExtra(ConsultationActivity.INTENT_PARAM_AUDITON_ID, "21");
        ConsultationActivity chat = Robolectric.buildActivity(ConsultationActivity.class, intent).setup().get();
        RecyclerView list = chat.findViewById(R.id.train_comment_list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AuditionData.layout(list);
        list.getChildAt(0).findViewById(R.id.iv_receiver_head).performClick();
        // Advancing the clock 300 ms runs delayed main-thread work before the started activity is
        // read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(300));
        TeacherInfoActivity teacher = TestServer.next(chat, TeacherInfoActivity.class);
        // The teacher passed as the speaker extra has id 102, and that teacher's name shows on the
        // page.
        assertEquals(102, ((TeacherBean) teacher.getIntent().getSerializableExtra("speaker")).getId());
        assertEquals("Chen Jing", TestServer.text(teacher, R.id.teacher_name));
    }
}

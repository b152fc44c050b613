/*
 * Sends push broadcasts to the app's own package and checks how the app handles them under
 * Robolectric. runningOnTop fakes the ActivityManager task list with MainActivity at the base and
 * a chosen activity on top, so code that reads running tasks sees that activity in front. The
 * first test has the teacher write twice through MessageActivityTest's helpers and delivers the
 * second as an ACTION_RECEIVE broadcast. It waits for the message list to grow, then fires the
 * shown notification and expects the chat. The second opens a notification while logged out,
 * expects LoginActivity, logs in, and expects MainActivity to start the chat once on a later
 * resume.
 */
package com.obranor.student.android.service;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.obranor.student.android.R;
import com.obranor.student.android.TestServer;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.moudle.account.login.ui.PasswordLoginActivity;
import com.obranor.student.android.moudle.audition.view.ConsultationActivity;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.message.ui.MessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static com.obranor.student.android.moudle.message.ui.MessageActivityTest.adapter;
import static com.obranor.student.android.moudle.message.ui.MessageActivityTest.teacherWrites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A push broadcast reaches PushHandle through the app's receiver: the message list refreshes, its notification opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class AliMessageReceiverTest {

    private static void runningOnTop(Class<?> top) {
        Application app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        task.topActivity = new ComponentName(app, top);
        // setTasks replaces the whole list with this one task, so each call swaps what is on top.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    @Test
    public void chatPushRefreshesMessagesAndItsNotificationOpensTheChat() throws Exception {
        int me = TestServer.newUser().getAccount().getUserProfile().getId();
        teacherWrites(me, "Hello");
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // One item after the first message; handling the pushed second one must raise this to two.
        TestServer.await(() -> adapter(messages).getData().size() == 1);

        teacherWrites(me, "Are you coming?");
        Application app = RuntimeEnvironment.getApplication();
        // The chat screen is placed on top while the push is received, and MainActivity before the
        // notification is opened.
        runningOnTop(ConsultationActivity.class);
        // No type extra is set, so the receiver base takes the notification path: it calls
        // onNotification and shows a notification whose tap rebroadcasts
        // ACTION_NOTIFICATION_OPENED with the same extras.
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.getPackageName())
                .putExtra("title", "Chen Jing").putExtra("summary", "Are you coming?")
                .putExtra("extraMap", "{\"action\": \"1\", \"dataId\": \"0\", \"url\": \"irayka://message/session?auditionId=21&targetId=21\"}"));
        TestServer.await(() -> adapter(messages).getData().size() == 2);

        // get(0) relies on this being the only notification posted in the test.
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("Are you coming?", shadowOf(shown).getContentText().toString());
        runningOnTop(MainActivity.class);
        // Sending the PendingIntent delivers the opened broadcast; idling the looper runs the
        // receiver, whose start is recorded on the application.
        shown.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultationActivity.class.getName(), chat.getComponent().getClassName());
        // The extra must be 21, the value the pushed url carries.
        assertEquals("21", chat.getStringExtra(ConsultationActivity.INTENT_PARAM_AUDITON_ID));
    }

    @Test
    public void chatPushOpenedWhileLoggedOutOpensTheChatAfterLogin() throws Exception {
        // TestServer is started but no one logs in, so the opened notification is handled with no
        // user.
        TestServer.get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        runningOnTop(MainActivity.class);
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
                .putExtra("extraMap", "{\"action\": \"1\", \"dataId\": \"0\", \"url\": \"irayka://message/session?auditionId=21&targetId=21\"}"));
        shadowOf(getMainLooper()).idle();
        // Opening the chat push while logged out must lead to LoginActivity first.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        PasswordLoginActivity login = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.account_txt)).setText("13800000001");
        ((EditText) login.findViewById(R.id.password_txt)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes once login succeeds, and waiting on that keeps the resume
        // below after the login.
        TestServer.await(login::isFinishing);
        // After login, the next resume of MainActivity must start the pending chat; a second
        // resume starts nothing, so it is used only once.
        main.pause().resume();
        Intent chat = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(ConsultationActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("21", chat.getStringExtra(ConsultationActivity.INTENT_PARAM_AUDITON_ID));
        main.pause().resume();
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }
}

package com.obranor.student.android.service;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

/**
 * The push SDK's receiver: hands every notification, silent message and notification tap to
 * PushHandle. A tap may start a screen, which from a receiver's context needs a new task.
 */
public class AliMessageReceiver extends MessageReceiver {

    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        PushHandle.getInstance().onNotification(context, title, summary, extraMap);
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        PushHandle.getInstance().onMessage(context, cPushMessage);
    }

    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        PushHandle.getInstance().onNotificationOpened(new ContextWrapper(context) {
            @Override
            public void startActivity(Intent intent) {
                super.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }, title, summary, extraMap);
    }
}

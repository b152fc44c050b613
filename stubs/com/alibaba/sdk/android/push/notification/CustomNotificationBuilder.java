// Stand-in for the Aliyun push SDK (CustomNotificationBuilder): accepts a notification style; the stand-in
// shows every push in one plain style.
package com.alibaba.sdk.android.push.notification;

public class CustomNotificationBuilder {

    private static final CustomNotificationBuilder instance = new CustomNotificationBuilder();

    public static CustomNotificationBuilder getInstance() {
        return instance;
    }

    public boolean setCustomNotification(int id, BasicCustomPushNotification notification) {
        return true;
    }
}

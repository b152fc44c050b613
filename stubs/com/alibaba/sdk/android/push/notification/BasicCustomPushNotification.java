// Stand-in for the Aliyun push SDK (BasicCustomPushNotification): the style of a shown push notification
// (not applied by the stand-in, see CustomNotificationBuilder).
package com.alibaba.sdk.android.push.notification;

public class BasicCustomPushNotification {

    public void setRemindType(int remindType) {
    }

    public void setStatusBarDrawable(int statusBarDrawable) {
    }
}

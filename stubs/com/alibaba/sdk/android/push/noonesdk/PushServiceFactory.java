// Stand-in for the Aliyun push SDK (PushServiceFactory): a local push service whose calls all succeed;
// pushes arrive as broadcasts to the app's MessageReceiver.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final LocalPushService service = new LocalPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        @Override
        public void register(Context context, CommonCallback callback) {
            callback.onSuccess("");
        }

        @Override
        public void setNotificationSmallIcon(int iconId) {
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onSuccess("");
        }
    }
}

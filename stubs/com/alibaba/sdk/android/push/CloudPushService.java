// Stand-in for the Aliyun push SDK (CloudPushService): registration and account binding of this device.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    void register(Context context, CommonCallback callback);

    void setNotificationSmallIcon(int iconId);

    void bindAccount(String account, CommonCallback callback);

    void unbindAccount(CommonCallback callback);
}

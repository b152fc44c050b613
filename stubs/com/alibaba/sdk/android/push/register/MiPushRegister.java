// Stand-in for the Aliyun push SDK (MiPushRegister): the vendor channel is not available here, so nothing
// is registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}

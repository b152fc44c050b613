// Stand-in for the Aliyun push SDK (HuaWeiRegister): the vendor channel is not available here, so nothing
// is registered.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class HuaWeiRegister {

    public static void register(Context context) {
    }
}

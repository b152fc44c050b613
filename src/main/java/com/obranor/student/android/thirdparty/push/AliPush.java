/*
 * Sets up cloud push for the app through a lazily created shared instance. initCloudChannel
 * initialises the push factory, registers the device, sets the small notification icon and, if
 * user info is stored, binds the push account from ObranorUtil. bindAliyunPushAccount binds an
 * account built from a login result, using the service that the factory provides after that
 * initialisation. initThirdPush registers the MiPush and HuaWei vendor channels.
 */
package com.obranor.student.android.thirdparty.push;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.obranor.student.android.R;
import com.obranor.student.android.app.App;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.AppUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;

public class AliPush {
    private static AliPush instance;
    public static AliPush getInstance(){
        if(instance == null){
            instance = new AliPush();
        }
        return instance;
    }

    /**
     * 初始化云推送通道
     * @param applicationContext
     */
    public void initCloudChannel(Context applicationContext) {
        // Must run before getCloudPushService so that the returned service is initialised.
        PushServiceFactory.init(applicationContext);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        // Registration is asynchronous and its result is only logged; the later calls here do not
        // wait for it.
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Log.d("ServiceDownLoadApp", "init cloudchannel success");
            }
            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Log.d("ServiceDownLoadApp", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
        pushService.setNotificationSmallIcon(R.drawable.ic_push_small);
        // Binds only when stored user info exists and the push account is non-empty.
        if(SharedPreferenceUtil.getUserInfo() != null){
            String account = ObranorUtil.getPushAccount(applicationContext);
            if(!StringUtil.isEmpty(account)){
                Log.d("ServiceDownLoadApp", "bindAccount account " + account);
                pushService.bindAccount(account, new CommonCallback(){
                    @Override
                    public void onSuccess(String s) {
                        Log.d("ServiceDownLoadApp", "bindAccount success " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        Log.d("ServiceDownLoadApp", "bindAccount failed " + s + " " + s1);
                    }
                });
            }
        }
    }

    public static void bindAliyunPushAccount(LoginSucessBean loginSucessBean) {
        // For a profile id of 42 this gives "_42", and the line below makes "1001_1_42" for a
        // debuggable build or "1001_2_42" otherwise.
        String mUserProfile = "_"+ loginSucessBean.getData().getAccount().getUserProfile().getId();
        String s2 = AppUtil.isApkDebugable(App.getInstance())?"1001_1"+mUserProfile:"1001_2"+mUserProfile;
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.bindAccount(s2, new CommonCallback(){
            @Override
            public void onSuccess(String s) {
                Log.d("ServiceDownLoadApp", "bindAccount success " + s);
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d("ServiceDownLoadApp", "bindAccount failed " + s + " " + s1);
            }
        });
    }

    public void initThirdPush(Context context){
        // The MiPush register takes an app id and key, while HuaWeiRegister takes only the
        // context.
        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(context);
    }
}

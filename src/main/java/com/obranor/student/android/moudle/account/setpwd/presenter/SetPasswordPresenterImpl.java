/*
 * Builds the request that sets a new password with a phone or email verification code, and sends
 * it through the model. The server's ResultBean is forwarded unchanged to the view's
 * onResultUpdate.
 */
package com.obranor.student.android.moudle.account.setpwd.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.setpwd.model.ISetPasswordModel;
import com.obranor.student.android.moudle.account.setpwd.view.ISetPasswordView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class SetPasswordPresenterImpl {
    private ISetPasswordView iSetPasswordView;
    private ISetPasswordModel iSetPasswordModel;

    public SetPasswordPresenterImpl(ISetPasswordView iSetPasswordView) {
        this.iSetPasswordView = iSetPasswordView;
        iSetPasswordModel = new ISetPasswordModel.Model();
    }

    /**
     * 发送通过手机/邮箱验证码修改密码的请求
     */
    public void sendUpdatePwdRequest(Context context, Object tag, String cacheKey, String phoneOrEmail, String verify, String password, boolean isPhone) {
        // The map starts from the base parameters that OkgoUtils.initMap adds for the context.
        // Being a TreeMap, it keeps its keys in sorted order however they are inserted.
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        String url;
        // The phone branch adds zone "86" plus the phone number and targets the phone-update
        // endpoint; otherwise only the email is added and the email-update endpoint is used.
        if (isPhone) {
            paramsMap.put("zone", "86");
            paramsMap.put("phone", phoneOrEmail);
            url = "https://api.tutorapp.example/api/account/password/phone/update";
        } else {
            paramsMap.put("email", phoneOrEmail);
            url = "https://api.tutorapp.example/api/account/password/email/update";
        }
        // The verification code and the new password are added for both phone and email.
        paramsMap.put("code", verify);
        paramsMap.put("password", password);
        iSetPasswordModel.onSendUpdateRequest(url, tag, cacheKey, paramsMap, new ISetPasswordModel.ISetPasswordCallBack() {
            @Override
            public void onResult(ResultBean resultBean) {
                iSetPasswordView.onResultUpdate(resultBean);
            }
        });
    }
}

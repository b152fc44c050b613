/*
 * Turns the retrieve-password screen's actions into network requests and routes their parsed
 * results back to the view. Each public method starts from the parameter map built by
 * OkgoUtils.initMap. It then adds either the phone (with zone 86) or the email, picks the matching
 * endpoint and hands the request to IRetrieveModel.Model. One callback interface carries both
 * result kinds, so each request implements both methods. Each one forwards only the result its
 * model call fires, to getVerifyResult or getCheckVerifyCodeResult.
 */
package com.obranor.student.android.moudle.account.retrieve.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.retrieve.model.IRetrieveModel;
import com.obranor.student.android.moudle.account.retrieve.view.IRetrieveView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class RetrievePresenterImpl{
    private IRetrieveView iRetrieveView;
    private IRetrieveModel iRetrieveModel;
    /**
     * The model is always the built-in IRetrieveModel.Model, and the view passed in receives every
     * result.
     */
    public RetrievePresenterImpl(IRetrieveView iRegisterView) {
        this.iRetrieveView = iRegisterView;
        this.iRetrieveModel = new IRetrieveModel.Model();
    }

    /**
     * 发送验证码
     * @param isPhone 验证码接收 true：手机，否则邮箱
     */
    public void sendVerifyCode(Context context, Object tag, String cacheKey,final String phoneOrEmail,final boolean isPhone){
        TreeMap<String,String> paramsMap = OkgoUtils.initMap(context);
        String url;
        // isPhone selects both the parameters and the URL: true sends phone plus zone=86 to the
        // phone endpoint, false sends only email to the email endpoint.
        if(isPhone){
            //自动补规则86
            paramsMap.put("zone","86");
            paramsMap.put("phone",phoneOrEmail);
            url = "https://api.school-app.example/api/account/password/retrieve/phone";

        }else{
            paramsMap.put("email",phoneOrEmail);
            url = "https://api.school-app.example/api/account/password/retrieve/email";
        }
        //网络请求
        iRetrieveModel.sendVerifyCode(url, tag, cacheKey, paramsMap, new IRetrieveModel.IRetrieveCallBack() {
            @Override
            public void onSendResult(ResultBean resultBean) {
                iRetrieveView.getVerifyResult(resultBean);
            }

            // Left empty because sendVerifyCode only fires onSendResult.
            @Override
            public void onCheckCodeResult(ResultBean resultBean) {

            }
        });
    }

    /**
     * 校验验证码
     * @param smsCode 用户输入的验证码
     * @param isPhone 验证码接收 true：手机，否则邮箱
     */
    public void checkVerifyCode(Context context, Object tag, String cacheKey,final String phoneOrEmail,String smsCode,boolean isPhone){
        TreeMap<String,String> paramsMap = OkgoUtils.initMap(context);
        String url;
        if(isPhone){
            paramsMap.put("phone",phoneOrEmail);
            //自动补规则86
            paramsMap.put("zone","86");
            url = "https://api.school-app.example/api/code/phone/verify";
        }else{
            paramsMap.put("email",phoneOrEmail);
            url = "https://api.school-app.example/api/code/email/verify";
        }
        // The entered code is added for either channel, alongside the phone or email key.
        paramsMap.put("code",smsCode);
        //网络请求
        iRetrieveModel.checkVerifyCode(url, tag, cacheKey, paramsMap, new IRetrieveModel.IRetrieveCallBack() {
            @Override
            public void onSendResult(ResultBean resultBean) {

            }

            @Override
            public void onCheckCodeResult(ResultBean resultBean) {
                iRetrieveView.getCheckVerifyCodeResult(resultBean);
            }
        });
    }
}

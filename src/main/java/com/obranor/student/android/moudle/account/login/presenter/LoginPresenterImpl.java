/*
 * Builds request parameters for each way of signing in, sends them through ILoginModel.Model and
 * forwards the parsed reply to the ILoginView given at construction. Every method starts from
 * OkgoUtils.initMap(context), adds its own fields and passes a full url on one fixed host. Each
 * anonymous ILoginCallBack fills in only the method its model call triggers and leaves the other
 * five empty. Verify-code replies go to onVerifyCodeResult, and all five login kinds converge on
 * onLoginResult. Phone numbers always go out with zone 86.
 */
package com.obranor.student.android.moudle.account.login.presenter;

import android.content.Context;

import com.obranor.student.android.R;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.login.model.ILoginModel;
import com.obranor.student.android.moudle.account.login.view.ILoginView;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.TreeMap;

public class LoginPresenterImpl implements ILoginPresenter {

    /**
     * Set once in the constructor. Every callback below forwards to it, possibly after the calling
     * method has returned.
     */
    private ILoginView iLoginView;
    /**
     * Always the concrete ILoginModel.Model, because the constructor offers no way to pass in
     * another implementation.
     */
    private ILoginModel iLoginModel;

    public LoginPresenterImpl(ILoginView loginView) {
        this.iLoginView = loginView;
        iLoginModel = new ILoginModel.Model();
    }

    @Override
    public void sendVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail) {
        // Whatever entries initMap(context) provides are kept. Because this is a TreeMap, the
        // fields added below are kept in sorted key order along with them.
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        // The path defaults to the phone endpoint and only the email branch switches it. The final
        // url is the fixed host followed by this path.
        String baseUrl= "/api/code/phone/send";
        if (StringUtil.isPhone(phoneOrEmail)) {
            map.put("zone", "86");
            map.put("phone", phoneOrEmail);
        } else if (StringUtil.isEmail(phoneOrEmail)) {
            map.put("email", phoneOrEmail);
            baseUrl="/api/code/email/send";
        } else {
            ToastUtil.shortShow(context.getString(R.string.tx_phone_or_email_error));
            return;
        }
        // Only onVerifyCodeResult is wired here, because the model never calls the five login
        // methods for this request.
        iLoginModel.sendVerifyCode("https://api.lessons.example" + baseUrl,tag,cacheKey, map, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {
                iLoginView.onVerifyCodeResult(resultBean);
            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }
        });
    }

    /**
     * This method is not declared in ILoginPresenter, so callers need a LoginPresenterImpl
     * reference. It sends phone, password and the fixed zone to the phone login endpoint.
     */
    public void sendLoginRequestByPhone(Context context, Object tag, String cacheKey, String phone, String password) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("phone", phone);
        map.put("password", password);
        map.put("zone", "86");
        iLoginModel.sendLoginRequestByPhone("https://api.lessons.example/api/account/login/phone", tag, cacheKey, map, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {
                // Password login by phone reports through the same onLoginResult as every other
                // login kind, so the view cannot tell which path produced the bean.
                iLoginView.onLoginResult(loginSucessBean);
            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }
        });
    }

    /**
     * This method is also outside the interface. The phone argument is sent as the email value,
     * and no zone is added.
     */
    public void sendLoginRequestByEmail(Context context, Object tag, String cacheKey, String phone, String password) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("email", phone);
        map.put("password", password);
        iLoginModel.sendLoginRequestByEmail("https://api.lessons.example/api/account/login/email", tag, cacheKey, map, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }

            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }
        });
    }

    /**
     * The access token, openId and sourceType are sent exactly as given, with no checks here.
     */
    public void loginByThird(Context context, Object tag, String cacheKey, String accessToken, String openId, String sourceType) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("accessToken", accessToken);
        map.put("openId", openId);
        map.put("sourceType", sourceType);
        iLoginModel.loginByThird("https://api.lessons.example/api/account/login/third", tag, cacheKey, map, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }
        });
    }

    /**
     * Unlike sendVerifyCode, this method does not check the phone number. It is sent with zone 86
     * and the code under the key "code".
     */
    @Override
    public void loginBySmsCode(Context context, Object tag, String cacheKey, String phone, String smsCode) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("zone", "86");
        map.put("phone", phone);
        map.put("code", smsCode);
        // If the reply body is null or empty, the model never calls back, so onLoginResult is not
        // reached for that request.
        iLoginModel.loginBySmsCode("https://api.lessons.example/api/account/login/smscode", tag, cacheKey, map, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {

            }
        });

    }

    /**
     * Works like loginBySmsCode for email: the phone parameter is sent under the email key and
     * smsCode as the code, with no zone.
     */
    @Override
    public void loginByEmailCode(Context context, Object tag, String cacheKey, String phone, String smsCode) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("email", phone);
        map.put("code", smsCode);
        iLoginModel.loginByEmailCode("https://api.lessons.example/api/account/login/code/email", tag, cacheKey, map, new ILoginModel.ILoginCallBack() {
            @Override
            public void onVerifyCodeResult(ResultBean resultBean) {

            }

            @Override
            public void onPhoneLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onThirdLoginResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onPhoneLoginBySmsResult(LoginSucessBean loginSucessBean) {

            }

            @Override
            public void onEmailLoginByCodeResult(LoginSucessBean loginSucessBean) {
                iLoginView.onLoginResult(loginSucessBean);
            }
        });

    }
}

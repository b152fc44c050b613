/*
 * Turns screen input into registration requests. Each method starts from the common map built by
 * OkgoUtils.initMap, adds phone or email fields according to isPhone, picks the matching phone or
 * email endpoint, and hands the request to the model. Results come back on the model's callback
 * and go to the view given to the constructor without change. The presenter keeps only the view
 * and its own model and holds no per-request state.
 */
package com.obranor.student.android.moudle.account.register.presenter;

import android.content.Context;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.register.model.IRegisterModel;
import com.obranor.student.android.moudle.account.register.view.IRegisterView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public class RegisterPresenterImpl implements IRegisterPresenter {
    private IRegisterModel iRegisterModel;
    private IRegisterView iRegisterView;

    /**
     * The view must be non-null before any result arrives, because every callback calls it
     * directly.
     */
    public RegisterPresenterImpl(IRegisterView iRegisterView) {
        this.iRegisterView = iRegisterView;
        iRegisterModel = new IRegisterModel.Model();
    }

    @Override
    public void getVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail,
                              boolean isPhone) {
        Map<String, String> paramsMap = OkgoUtils.initMap(context);
        String url;
        if (isPhone) {
            paramsMap.put("phone", phoneOrEmail);
            // Phone requests also carry a fixed zone value; email requests carry none.
            paramsMap.put("zone", "86");
            url = "https://api.lessons-app.example/api/code/phone/send";
        } else {
            paramsMap.put("email", phoneOrEmail);
            url = "https://api.lessons-app.example/api/code/email/send";
        }
        iRegisterModel.getVerify(url, tag, cacheKey, paramsMap, new IRegisterModel.SendVerifyCallBack() {
            @Override
            public void onVerify(ResultBean resultBean) {
                iRegisterView.getVerifyResult(resultBean);
            }
        });
    }

    /**
     * This method is not part of IRegisterPresenter, so a caller must hold the concrete type to
     * register, as RegisterActivity does.
     */
    public void registerAccount(Context context, Object tag, String cacheKey, String phoneOrEmail, String verify,
                                String pwd, boolean isPhone) {
        Map<String, String> paramsMap = OkgoUtils.initMap(context);
        String url;
        if (isPhone) {
            paramsMap.put("phone", phoneOrEmail);
            paramsMap.put("zone", "86");
            // The field name for the code depends on the channel: smsCode for phone, verifyCode
            // for email, and code in checkVerifyCode below.
            paramsMap.put("smsCode", verify);
            url = "https://api.lessons-app.example/api/account/register/phone";
        } else {
            paramsMap.put("email", phoneOrEmail);
            paramsMap.put("verifyCode", verify);
            url = "https://api.lessons-app.example/api/account/register/email";
        }
        // The password is added after the branch, so both channels send it.
        paramsMap.put("password", pwd);
        iRegisterModel.registerAccount(url, tag, cacheKey, paramsMap, new IRegisterModel.RegisterCallBack() {
            @Override
            public void onRegisterResult(LoginSucessBean resultBean) {
                iRegisterView.registerResult(resultBean);
            }
        });
    }

    @Override
    public void checkVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail, String smsCode, boolean isPhone) {
        Map<String, String> paramsMap = OkgoUtils.initMap(context);
        String url;
        if (isPhone) {
            paramsMap.put("phone", phoneOrEmail);
            paramsMap.put("zone", "86");
            url = "https://api.lessons-app.example/api/code/phone/verify";
        } else {
            paramsMap.put("email", phoneOrEmail);
            url = "https://api.lessons-app.example/api/code/email/verify";
        }
        paramsMap.put("code", smsCode);
        iRegisterModel.checkVerifyCode(url, tag, cacheKey, paramsMap, new IRegisterModel.IRetrieveCallBack() {
            @Override
            public void onCheckCodeResult(ResultBean resultBean) {
                iRegisterView.getCheckVerifyCodeResult(resultBean);
            }
        });
    }
}

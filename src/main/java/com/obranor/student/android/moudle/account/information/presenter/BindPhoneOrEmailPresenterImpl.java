/*
 * Sends the verify-code binding request for either an email address or a phone number and reports
 * the outcome to the IBindPhoneOrEmailView. The type argument chooses both the endpoint and the
 * parameter names. The IBindPhoneOrEmailModel built in the constructor performs the request, and
 * its IBindResult callback passes the ResultBean straight through.
 */
package com.obranor.student.android.moudle.account.information.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.information.model.IBindPhoneOrEmailModel;
import com.obranor.student.android.moudle.account.information.ui.BindPhoneEmailActivity;
import com.obranor.student.android.moudle.account.information.view.IBindPhoneOrEmailView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class BindPhoneOrEmailPresenterImpl implements IBindPhoneOrEmailPresenter {

    private IBindPhoneOrEmailModel iBindPhoneOrEmailModel;
    private IBindPhoneOrEmailView iBindPhoneOrEmailView;

    public BindPhoneOrEmailPresenterImpl(IBindPhoneOrEmailView iBindPhoneOrEmailView) {
        this.iBindPhoneOrEmailView = iBindPhoneOrEmailView;
        iBindPhoneOrEmailModel = new IBindPhoneOrEmailModel.Model();
    }

    @Override
    public void bindPhoneOrEmail(Context context, Object tag, String cacheKey, String type, String phoneOrEmail, String verifyCode) {
        String url_path;
        TreeMap<String, String> paramsMap = OkgoUtils.initMap(context);
        // Only BindPhoneEmailActivity.TYPE_EMAIL selects the email path; any other type, including
        // null, is treated as a phone bind.
        if (BindPhoneEmailActivity.TYPE_EMAIL.equals(type)) {
            paramsMap.put("email", phoneOrEmail);
            paramsMap.put("code", verifyCode);
            url_path = "/api/account/email/bind";
        } else {
            // The phone path always sends a fixed zone value together with the number and the
            // code.
            paramsMap.put("zone", "86");
            paramsMap.put("phone", phoneOrEmail);
            paramsMap.put("code", verifyCode);
            url_path = "/api/account/phone/bind";
        }
        iBindPhoneOrEmailModel.bind("http://api.app.example" + url_path, tag, cacheKey, paramsMap, new IBindPhoneOrEmailModel.IBindResult() {
            @Override
            public void onBindResult(ResultBean resultBean) {
                // The result is forwarded even when null, so the view must handle that case.
                iBindPhoneOrEmailView.onBindPhoneOrEmailResult(resultBean);
            }
        });
    }
}

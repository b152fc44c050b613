/*
 * Builds the request parameters for a password update and passes the model's parsed reply on to
 * the view. The constructor creates its own IPasswordModel.Model, so the presenter can be used as
 * soon as it is built. resetPassword adds both passwords to the base map and posts it to the fixed
 * update URL.
 */
package com.obranor.student.android.moudle.account.updatepwd.presenter;

import android.content.Context;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.account.updatepwd.model.IPasswordModel;
import com.obranor.student.android.moudle.account.updatepwd.view.IPasswordView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

/**
 * 修改密码
 */

public class PasswordPresenterImpl implements IPasswordPresenter {

    private IPasswordView iPasswordView;
    private IPasswordModel iPasswordModel;

    public PasswordPresenterImpl(IPasswordView iPasswordView) {
        this.iPasswordView = iPasswordView;
        iPasswordModel=new IPasswordModel.Model();
    }

    @Override
    public void resetPassword(Context context,Object tag, String cacheKey, String password, String newPassword) {
        // Starts from the common parameter map that OkgoUtils builds for this context, then adds
        // the two password fields.
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("oldPassword",password);
        map.put("newPassword", newPassword);
        iPasswordModel.resetPassword("https://api.lessonhub.example/api/account/password/update", tag, cacheKey, map, new IPasswordModel.IPasswordCallBack() {
            @Override
            public void onResetPasswordResult(LoginSucessBean loginSucessBean) {
                // A null bean is dropped, so the view is only called with a parsed reply.
                if (loginSucessBean!=null){
                    iPasswordView.onResetPasswordResult(loginSucessBean);
                }
            }
        });
    }
}

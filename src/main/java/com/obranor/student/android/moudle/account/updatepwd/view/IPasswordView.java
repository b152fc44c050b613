/*
 * Defines the single callback through which a view receives the LoginSucessBean produced by a
 * password request.
 */
package com.obranor.student.android.moudle.account.updatepwd.view;

import com.obranor.student.android.bean.LoginSucessBean;

public interface IPasswordView {
    /**
     * 重置密码结果回调
     */
    void onResetPasswordResult(LoginSucessBean loginSucessBean);
}

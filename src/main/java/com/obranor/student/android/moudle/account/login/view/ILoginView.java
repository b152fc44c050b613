/*
 * Callback contract for a login screen, receiving the parsed verification-code and login
 * responses.
 */
package com.obranor.student.android.moudle.account.login.view;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;

public interface ILoginView {
    void onVerifyCodeResult(ResultBean resultBean);
    void onLoginResult(LoginSucessBean resultBean);
}

/*
 * Callback contract the register screen implements to receive the results of requesting a
 * verification code, checking that code and registering.
 */
package com.obranor.student.android.moudle.account.register.view;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;

/**
 * Description:注册账号
 */

public interface IRegisterView {
    /**
     * 获取验证码结果反馈
     * @param resultBean 返回实体类
     */
    void getVerifyResult(ResultBean resultBean);

    /**
     * 注册事件请求结果
     *
     * @param sucessBean 返回注册成功的实体类
     */
    void registerResult(LoginSucessBean sucessBean);

    void getCheckVerifyCodeResult(ResultBean resultBean);
}

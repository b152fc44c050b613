/*
 * Callbacks that deliver server results for requesting and checking a verification code.
 */
package com.obranor.student.android.moudle.account.retrieve.view;

import com.obranor.student.android.bean.ResultBean;

public interface IRetrieveView {
    //获取验证码结果
    void getVerifyResult(ResultBean resultBean);

    //核对验证码是否有效
    void getCheckVerifyCodeResult(ResultBean resultBean);
}

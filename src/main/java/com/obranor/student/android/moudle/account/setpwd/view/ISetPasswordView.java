/*
 * Declares the callback through which a password-setting screen receives a ResultBean.
 */
package com.obranor.student.android.moudle.account.setpwd.view;

import com.obranor.student.android.bean.ResultBean;

/**
 * 重设密码
 */

public interface ISetPasswordView {
    void onResultUpdate(ResultBean resultBean);

}

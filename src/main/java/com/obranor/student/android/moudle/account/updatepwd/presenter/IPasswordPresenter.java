/*
 * Declares the presenter call that submits an old and a new password for update.
 */
package com.obranor.student.android.moudle.account.updatepwd.presenter;

import android.content.Context;

/**
 * 修改密码
 */

public interface IPasswordPresenter {


    void resetPassword(Context context,Object tag, String cacheKey, String password, String newPassword);
}

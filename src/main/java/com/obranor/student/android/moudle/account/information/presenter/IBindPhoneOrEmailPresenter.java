/*
 * Contract for binding a phone number or an email address with a verification code, chosen by
 * type.
 */
package com.obranor.student.android.moudle.account.information.presenter;

import android.content.Context;

public interface IBindPhoneOrEmailPresenter {
    void bindPhoneOrEmail(Context context, Object tag, String cacheKey, String type, String phoneOrEmail, String verifyCode);
}

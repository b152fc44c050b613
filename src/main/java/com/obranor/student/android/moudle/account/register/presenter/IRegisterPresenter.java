/*
 * Operations a registration screen calls to request or check a verification code; isPhone decides
 * whether the address is a phone number or an email.
 */
package com.obranor.student.android.moudle.account.register.presenter;

import android.content.Context;

public interface IRegisterPresenter {
    void getVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail,
                       boolean isPhone);

    void checkVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail, String smsCode,
                                  boolean isPhone);
}

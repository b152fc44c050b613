/*
 * Presenter entry points for sending a verify code and for logging in with an SMS or email code.
 * Each takes a Context, a request tag and a cache key.
 */
package com.obranor.student.android.moudle.account.login.presenter;

import android.content.Context;

public interface ILoginPresenter {

    void sendVerifyCode(Context context, Object tag, String cacheKey, String phoneOrEmail);


    void loginBySmsCode(Context context, Object tag, String cacheKey, String phone, String smsCode);


    void loginByEmailCode(Context context, Object tag, String cacheKey, String phone, String smsCode);
}

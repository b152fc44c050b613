/*
 * Contract the account screen uses to update a profile field or the avatar and to fetch user
 * details; the getUserInfo overloads differ only in taking a data value.
 */
package com.obranor.student.android.moudle.account.information.presenter;

import android.content.Context;

public interface IAccountPresenter {

    void updateBaseInfo(Context context, Object tag, String cacheKey, String key, String data);

    void updateAvatar(Context context, Object tag , String cacheKey, String data);

    void getUserInfo(Context context , Object tag, String cacheKey, String key, String data);

    void getUserInfo(Context context , Object tag, String cacheKey, String key);
}

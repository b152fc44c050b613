/*
 * Contract for sending a logout request for the current account.
 */
package com.obranor.student.android.moudle.personal.settings.presenter;

import android.content.Context;

public interface ILogoutPresenter {
    void logout(Context context, Object tag, String cacheKey);
}

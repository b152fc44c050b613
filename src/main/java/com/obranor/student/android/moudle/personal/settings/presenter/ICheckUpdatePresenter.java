/*
 * Contract for asking the server whether a newer version than oldversion exists.
 */
package com.obranor.student.android.moudle.personal.settings.presenter;

import android.content.Context;

public interface ICheckUpdatePresenter {
    void checkUpdate(Context context, Object tag, String cacheKey, String oldversion);
}

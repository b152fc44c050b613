/*
 * Contract for submitting a user's feedback text to the server.
 */
package com.obranor.student.android.moudle.personal.settings.presenter;

import android.content.Context;

public interface IFeedBackPresenter {
    void commonFeedback(Context context, Object tag, String cacheKey, String content);
}

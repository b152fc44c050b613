/*
 * Declares only the list fetch; the submit methods exist only on CertificationPresenterImpl.
 */
package com.obranor.student.android.moudle.account.certification.presenter;

import android.content.Context;

public interface ICertificationPresenter {
    void getIdentificationList(Context mContext, Object tag, String cacheKey);

}

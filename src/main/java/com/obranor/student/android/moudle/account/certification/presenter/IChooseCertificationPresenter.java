/*
 * The contract the choose-certification view uses to request the certification list.
 */
package com.obranor.student.android.moudle.account.certification.presenter;

import android.content.Context;

public interface IChooseCertificationPresenter {
    void getCertificationList(Context mContext, Object tag, String cacheKey);

}

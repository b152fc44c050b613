/*
 * Receives the parsed identification list when that list request completes.
 */
package com.obranor.student.android.moudle.account.certification.view;

import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;

public interface IChooseCertificationView {
    void onCertificationListResult(IdentificationListBean resultBean);
}

/*
 * Callback interface through which a certification screen receives the outcome of a teacher
 * certification, a school certification and an identification list request.
 */
package com.obranor.student.android.moudle.account.certification.view;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;

public interface ICertificationView {
    void onCertificationResultForTeacher(ResultBean resultBean);

    void onCertificationResultForSchool(ResultBean resultBean);

    void onIdentificationListResult(IdentificationListBean resultBean);
}

/*
 * Callback through which a view receives the result bean of an add-school request.
 */
package com.obranor.student.android.moudle.personal.school.view;

import com.obranor.student.android.moudle.personal.school.bean.AddSchoolSuccessBean;

public interface IAddSchoolView {
    void onAddResult(AddSchoolSuccessBean successBean);
}

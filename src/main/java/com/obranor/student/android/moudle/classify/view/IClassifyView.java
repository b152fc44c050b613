/*
 * Callbacks a classify screen implements to receive a classify list, the result of selecting a
 * classify, and a course list.
 */
package com.obranor.student.android.moudle.classify.view;

import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;

public interface IClassifyView {

    void onClassifyList(ClassifyListBean classifyListBean);

    void onSelectClassify(ResultBean resultBean);

    void onRequestClassifyData(CourseListBean courseListBean);
}

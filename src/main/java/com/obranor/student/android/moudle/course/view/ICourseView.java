/*
 * Receives the four course results the presenter forwards: ticket sync, course detail, join and
 * list, each bean passed through unchanged.
 */
package com.obranor.student.android.moudle.course.view;

import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;

public interface ICourseView {

    void onSyncTicketResult(ResultBean resultBean);

    void onCourseDetailResult(CourseDetailBean courseDetailBean);

    void onJoinCourseResult(ResultBean resultBean);

    void onCourseListResult(CourseListBean resultBean);
}

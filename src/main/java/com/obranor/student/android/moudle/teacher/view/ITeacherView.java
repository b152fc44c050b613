/*
 * Callbacks a teacher screen implements to receive three loaded results as beans: a course list, a
 * teacher user list and speaker honour data.
 */
package com.obranor.student.android.moudle.teacher.view;

import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;

public interface ITeacherView {

    public void onCourseListResult(CourseListBean resultBean);

    public void onTeacherListResult(TeacherUserBean resultBean);

    public void onTeacherHonour(SpeakerHonourBean resultBean);
}

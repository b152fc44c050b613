/*
 * Callbacks a school-search screen implements to receive three parsed results: a teacher joining
 * an institution, a school search list, and teacher user details.
 */
package com.obranor.student.android.moudle.personal.school.view;

import com.obranor.student.android.moudle.personal.school.bean.SearchSchoolListBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;

public interface ISchoolSearchView {

    /**
     * 老师关联机构返回结果
     * @param teacherUserBean
     */
    void onJoinResult(TeacherUserBean teacherUserBean);

    /**
     * 搜索返回结果
     * @param searchSchoolBean
     */
    void onSchoolListResult(SearchSchoolListBean searchSchoolBean);

    /**
     * 用户详情返回结果
     * @param userBean
     */
    void onTeacherUserListReuslt(TeacherUserBean userBean);
}

/*
 * Receives the parsed teacher user list after a role request returns.
 */
package com.obranor.student.android.moudle.account.role.view;

import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;

public interface ITeacherRoleView {
    void onTeacherRole(TeacherUserBean teacherUserBean);
}

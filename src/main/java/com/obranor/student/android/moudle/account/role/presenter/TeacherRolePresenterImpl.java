/*
 * Connects the teacher-role view to the model. getTeacherRole builds the base parameter map from
 * the context and requests the teacher user list. It forwards the parsed bean unchanged to the
 * view.
 */
package com.obranor.student.android.moudle.account.role.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.account.role.model.ITeacherRoleModel;
import com.obranor.student.android.moudle.account.role.view.ITeacherRoleView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.OkgoUtils;

public class TeacherRolePresenterImpl {
    private ITeacherRoleView iTeacherRoleView;
    private ITeacherRoleModel iTeacherRoleModel;

    public TeacherRolePresenterImpl(ITeacherRoleView iTeacherRoleView) {
        this.iTeacherRoleView = iTeacherRoleView;
        iTeacherRoleModel = new ITeacherRoleModel.Model();
    }

    public void getTeacherRole(Context context, Object tag, String cacheKey) {
        // tag and cacheKey go straight through to OkgoUtils. The view is called only when the
        // model receives non-empty JSON.
        iTeacherRoleModel.getTeacherRoleList("http://api.tutorapp.example/api/teacher/user/list", tag, cacheKey, OkgoUtils.initMap(context), new ITeacherRoleModel.ITeacherRoleCallBack() {
            @Override
            public void onTeacherRoleResult(TeacherUserBean teacherUserBean) {
                iTeacherRoleView.onTeacherRole(teacherUserBean);
            }
        });
    }
}

/*
 * Declares the teacher-role list request and its callback, with Model as the implementation. Model
 * passes the request to OkgoUtils.downloadJson and parses the returned JSON into a TeacherUserBean
 * with the shared Gson instance before handing it to the callback.
 */
package com.obranor.student.android.moudle.account.role.model;

import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface ITeacherRoleModel {
    void getTeacherRoleList(String url, Object tag, String cacheKey, Map<String, String> paramMap, ITeacherRoleCallBack callBack);

    interface ITeacherRoleCallBack {
        void onTeacherRoleResult(TeacherUserBean teacherUserBean);
    }

    class Model implements ITeacherRoleModel {
        @Override
        public void getTeacherRoleList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ITeacherRoleCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // A null or empty JSON string is dropped, so the callback never fires and the
                    // caller gets nothing for that request.
                    if (!StringUtil.isEmpty(json)) {
                        TeacherUserBean teacherUserBean = GsonUtil.getGsonInstance().fromJson(json, TeacherUserBean.class);
                        callBack.onTeacherRoleResult(teacherUserBean);
                    }
                }
            });
        }
    }
}

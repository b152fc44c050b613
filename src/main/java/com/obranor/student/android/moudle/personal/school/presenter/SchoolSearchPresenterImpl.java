/*
 * Handles school search, joining a school and the list of schools the user belongs to. Each of the
 * three public methods builds a parameter map and passes it with its endpoint to one
 * ISchoolSearchModel instance. The bean from the model's callback goes unchanged to the view held
 * since construction. Join and list results both arrive as TeacherUserBean but reach separate view
 * methods. No state is kept between calls.
 */
package com.obranor.student.android.moudle.personal.school.presenter;

import android.content.Context;

import com.obranor.student.android.moudle.personal.school.bean.SearchSchoolListBean;
import com.obranor.student.android.moudle.personal.school.model.ISchoolSearchModel;
import com.obranor.student.android.moudle.personal.school.view.ISchoolSearchView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class SchoolSearchPresenterImpl {
    private ISchoolSearchView iSchoolSearchView;
    private ISchoolSearchModel iSchoolSearchModel;


    public SchoolSearchPresenterImpl(ISchoolSearchView schoolView) {
        this.iSchoolSearchView = schoolView;
        this.iSchoolSearchModel = new ISchoolSearchModel.Model();
    }

    /**
     * 通过keyword获取学校列表
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param keyWord
     * @param pageNo
     * @param pageSize
     */
    public void getSchoolList(Context context, Object tag, String cacheKey, String keyWord, String pageNo, String pageSize) {

        // Page number and size travel as strings and are sent under the keys page and size, not
        // pageNo and pageSize.
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("keyword", keyWord);
        treeMap.put("page", pageNo);
        treeMap.put("size", pageSize);

        iSchoolSearchModel.getSchoolListByKeyWord("http://api.school-app.example/api/school/list", tag, cacheKey, treeMap, new ISchoolSearchModel.ISchoolListCallBack() {
            @Override
            public void onSchoolList(SearchSchoolListBean resultBean) {
                // The list bean is forwarded as received, with no check on its contents.
                iSchoolSearchView.onSchoolListResult(resultBean);
            }
        });
    }


    /**
     * 加入学校
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param schoolId
     */
    public void joinSchool(Context context, Object tag, String cacheKey, String schoolId) {

        TreeMap treeMap = OkgoUtils.initMap(context);
        // Only the school id is added on top of the map from initMap.
        treeMap.put("schoolId", schoolId);

        iSchoolSearchModel.joinSchool("http://api.school-app.example/api/teacher/apply", tag, cacheKey, treeMap, new ISchoolSearchModel.IJoinSchoolCallBack() {
            @Override
            public void onJoinResult(TeacherUserBean resultBean) {
                iSchoolSearchView.onJoinResult(resultBean);
            }
        });
    }

    /**
     * 用户所在的学校列表
     *
     * @param context
     * @param tag
     * @param cacheKey
     */
    public void getTeacherUserList(Context context, Object tag, String cacheKey) {
        // Sends the map from initMap with nothing added, so the request carries no parameters of
        // its own.
        iSchoolSearchModel.getTeacherUserList("http://api.school-app.example/api/teacher/user/list", tag, cacheKey, OkgoUtils.initMap(context),
                new ISchoolSearchModel.IUserListCallBack() {
                    @Override
                    public void onUserListResult(TeacherUserBean teacherUserBean) {
                        iSchoolSearchView.onTeacherUserListReuslt(teacherUserBean);
                    }
                });
    }
}

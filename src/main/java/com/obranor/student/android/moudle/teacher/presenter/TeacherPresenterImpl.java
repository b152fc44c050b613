/*
 * Turns view requests into model calls. Each method starts from the base parameter map that
 * OkgoUtils.initMap builds from the Context, adds its own keys, calls ITeacherModel.Model with a
 * fixed endpoint, and forwards the parsed bean to ITeacherView. Callback methods that a request
 * cannot trigger are left empty. Results reach the view only when the model invokes the callback,
 * which it skips for an empty or null body.
 */
package com.obranor.student.android.moudle.teacher.presenter;

import android.content.Context;

import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.moudle.teacher.model.ITeacherModel;
import com.obranor.student.android.moudle.teacher.view.ITeacherView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TeacherPresenterImpl implements ITeacherPresenter {

    private ITeacherView iTeacherView;
    private ITeacherModel iTeacherModel;

    public TeacherPresenterImpl(ITeacherView iTeacherView) {
        this.iTeacherView = iTeacherView;
        // Each presenter builds its own Model; since the model keeps no state, nothing is shared
        // between presenters.
        this.iTeacherModel = new ITeacherModel.Model();
    }

    @Override
    public void getTeacherUserList(Context context, Object tag, String cacheKey) {
        // initMap returns a TreeMap, so the parameters stay sorted by key whatever order they are
        // added in.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        iTeacherModel.getTeacherUserList("http://api.lessons.example/api/teacher/user/list", tag, cacheKey, paramMap, new ITeacherModel.ITreacherCallBack() {
            @Override
            public void onTeacheUserListResult(TeacherUserBean resultBean) {
                iTeacherView.onTeacherListResult(resultBean);
            }

            @Override
            public void onTeacherHonour(SpeakerHonourBean resultBean) {

            }
        });
    }

    /**
     * Uses the same endpoint as the overload above; the only difference is the extra userProfileId
     * parameter.
     */
    @Override
    public void getTeacherUserList(Context context, Object tag, String cacheKey, String userProfileId) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("userProfileId", userProfileId);
        iTeacherModel.getTeacherUserList("http://api.lessons.example/api/teacher/user/list", tag, cacheKey, paramMap, new ITeacherModel.ITreacherCallBack() {
            @Override
            public void onTeacheUserListResult(TeacherUserBean resultBean) {
                iTeacherView.onTeacherListResult(resultBean);
            }

            @Override
            public void onTeacherHonour(SpeakerHonourBean resultBean) {

            }
        });
    }

    @Override
    public void getTeacherHonour(Context context, Object tag, String cacheKey, String userProfileId) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("userProfileId", userProfileId);
        // The honour request also uses ITreacherCallBack, so only onTeacherHonour is wired to the
        // view here.
        iTeacherModel.getTeacherHonour("http://api.lessons.example/api/honour/list", tag, cacheKey, paramMap, new ITeacherModel.ITreacherCallBack() {
            @Override
            public void onTeacheUserListResult(TeacherUserBean resultBean) {

            }

            @Override
            public void onTeacherHonour(SpeakerHonourBean resultBean) {
                iTeacherView.onTeacherHonour(resultBean);
            }
        });
    }

    @Override
    public void getCoursesByTeacherId(Context context, Object tag, String cacheKey, String teacherId, int page, int size) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("teacherId", teacherId);
        // Page and size are sent as decimal strings, so page 2 and size 20 become "2" and "20".
        paramMap.put("page", page + "");
        paramMap.put("size", size + "");
        iTeacherModel.getCourseList("http://api.lessons.example/api/traincourse/teacher/list", tag, cacheKey, paramMap, new ITeacherModel.ICoursesCallBack() {
            @Override
            public void onCourseListResult(CourseListBean resultBean) {
                iTeacherView.onCourseListResult(resultBean);
            }
        });
    }
}

/*
 * Fetches teacher, honour and course data for the presenter. Each Model method passes the URL,
 * tag, cache key and parameters to OkgoUtils.downloadJson, parses the returned JSON with the
 * shared Gson instance into the matching bean, and hands it to the given callback. Teacher-list
 * and honour results share one callback interface, so implementers must supply both methods even
 * though a single request triggers only one. Course lists use their own callback.
 */
package com.obranor.student.android.moudle.teacher.model;

import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface ITeacherModel {

    void getTeacherUserList(String url, Object tag, String cacheKey, Map<String, String> paramMap, ITreacherCallBack iTreacherCallBack);

    void getTeacherHonour(String url, Object tag, String cacheKey, Map<String, String> paramMap, ITreacherCallBack iTreacherCallBack);

    void getCourseList(String url, Object tag, String cacheKey, Map<String, String> paramMap, ICoursesCallBack iCoursesCallBack);

    interface ITreacherCallBack {
        void onTeacheUserListResult(TeacherUserBean resultBean);

        void onTeacherHonour(SpeakerHonourBean resultBean);
    }

    interface ICoursesCallBack {
        void onCourseListResult(CourseListBean resultBean);
    }

    /**
     * Holds no state; each call hands its arguments straight to OkgoUtils.downloadJson.
     */
    class Model implements ITeacherModel {

        @Override
        public void getTeacherUserList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ITreacherCallBack iTreacherCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonStr) {
                    // The empty-string test is null-safe because "".equals(null) is false, and the
                    // null test then excludes null. An empty or null body means the callback is
                    // never invoked.
                    if (!"".equals(jsonStr) && jsonStr != null) {
                        // If the body is not valid JSON for TeacherUserBean, Gson throws and the
                        // callback is skipped.
                        TeacherUserBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonStr, TeacherUserBean.class);
                        iTreacherCallBack.onTeacheUserListResult(resultBean);
                        return;
                    }

                }
            });
        }

        @Override
        public void getTeacherHonour(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ITreacherCallBack iTreacherCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonStr) {
                    if (!"".equals(jsonStr) && jsonStr != null) {
                        // Same guard and parsing as the teacher list, but into SpeakerHonourBean
                        // and reported through onTeacherHonour.
                        SpeakerHonourBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonStr, SpeakerHonourBean.class);
                        iTreacherCallBack.onTeacherHonour(resultBean);
                        return;
                    }

                }
            });
        }

        @Override
        public void getCourseList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ICoursesCallBack iCoursesCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonStr) {
                    if (!"".equals(jsonStr) && jsonStr != null) {
                        // Same pattern for courses: the result is parsed into CourseListBean and
                        // delivered through the separate ICoursesCallBack.
                        CourseListBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonStr, CourseListBean.class);
                        iCoursesCallBack.onCourseListResult(resultBean);
                        return;
                    }

                }
            });
        }
    }

}

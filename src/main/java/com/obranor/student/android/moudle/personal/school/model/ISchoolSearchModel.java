/*
 * Handles three requests for school search: listing schools by keyword, joining a school, and
 * fetching the teacher's user list. Each one goes through OkgoUtils.downloadJson with the caller's
 * URL, tag, cache key and parameters. It waits for the JSON text, uses Gson to parse it into the
 * matching bean, and passes that bean to a callback interface used only for that request. Joining
 * and the user list both parse into TeacherUserBean. The three methods share no state, so they can
 * be called in any order.
 */
package com.obranor.student.android.moudle.personal.school.model;

import com.obranor.student.android.moudle.personal.school.bean.SearchSchoolListBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface ISchoolSearchModel {
    /**
     * Each request has its own one-method callback, so a presenter can pass a separate listener
     * per call.
     */
    interface ISchoolListCallBack{
        void onSchoolList(SearchSchoolListBean resultBean);
    }
    interface IJoinSchoolCallBack{
        void onJoinResult(TeacherUserBean resultBean);
    }
    interface IUserListCallBack{
        void onUserListResult(TeacherUserBean resultBean);
    }
    public void getSchoolListByKeyWord(String url, Object tag, String cache_key, Map<String, String> params, final
    ISchoolListCallBack callBack);
    public void joinSchool(String url, Object tag, String cache_key, Map<String, String> params, final
    IJoinSchoolCallBack callBack);
    public void getTeacherUserList(String url, Object tag, String cache_key, Map<String, String> params, final
    IUserListCallBack callBack);

    class Model implements ISchoolSearchModel{

        @Override
        public void getSchoolListByKeyWord(String url, Object tag, String cache_key, Map<String, String> params, final ISchoolListCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cache_key, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    // An empty reply is dropped without a callback, so the caller's handler does
                    // not run at all for that request.
                    if (!StringUtil.isEmpty(result)) {
                        SearchSchoolListBean schoolListBean = GsonUtil.getGsonInstance().fromJson(result, SearchSchoolListBean.class);
                        callBack.onSchoolList(schoolListBean);
                    }
                }
            });
        }

        @Override
        public void joinSchool(String url, Object tag, String cache_key, Map<String, String> params, final IJoinSchoolCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cache_key, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    // A reply is parsed only when it is not empty. The resulting bean's result
                    // code is what the search adapter branches on to tell success from an
                    // already-bound school.
                    if (!StringUtil.isEmpty(result)) {
                        TeacherUserBean schooluserBean = GsonUtil.getGsonInstance().fromJson(result, TeacherUserBean.class);
                        callBack.onJoinResult(schooluserBean);
                    }
                }
            });
        }

        @Override
        public void getTeacherUserList(String url, Object tag, String cache_key, Map<String, String> params, final IUserListCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cache_key, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String result) {
                    if (!StringUtil.isEmpty(result)) {
                        // The user list is parsed into the same bean type as the join reply, so
                        // both callbacks hand over the same structure.
                        TeacherUserBean schooluserBean = GsonUtil.getGsonInstance().fromJson(result, TeacherUserBean.class);
                        callBack.onUserListResult(schooluserBean);
                    }
                }
            });
        }
    }

}

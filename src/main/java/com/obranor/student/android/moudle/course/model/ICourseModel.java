/*
 * Fetches course data over the network and turns each JSON reply into a bean. The nested Model
 * passes url, tag, cacheKey and paramMap unchanged to OkgoUtils.downloadJson. Its NetCallBack
 * parses the returned string with the shared Gson instance into the bean type for that request. It
 * then hands the bean to the single-method callback interface passed in with that call. An empty
 * reply skips parsing and never reaches the callback, so a caller hears nothing on that path.
 */
package com.obranor.student.android.moudle.course.model;

import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

/**
 * M 全称为 Model（模型接口类）
 * 负责 和服务器打交道
 * 定义了接口方法具体做什么交给实现类
 *
 */

public interface ICourseModel {

    /**
     * Each callback interface has one method and receives the bean parsed from one request type;
     * implementations are passed per call, not stored.
     */
    interface ICourseCallBack {
        void onCourseDetailResult(CourseDetailBean resultBean);
    }

    interface IWantLearnCallBack{
        void onJoinCourseResult(ResultBean resultBean);
    }

    interface ICourseListCallBack{
        void onCourseListResult(CourseListBean resultBean);
    }

    interface ISyncCourseTicketCallBack{
        void onSyncTicketResult(ResultBean resultBean);
    }

    //同步课程的票
    void syncCourseTicket(String url, Object tag, String cacheKey, Map<String, String> paramMap, ISyncCourseTicketCallBack iSyncCourseTicketCallBack);

    //获取课程详情
    void getCourseDetail(String url, Object tag, String cacheKey, Map<String, String> paramMap, ICourseCallBack iCourseCallBack);

    //加入课程
    void joinCourse(String url, Object tag, String cacheKey, Map<String, String> paramMap, IWantLearnCallBack iWantLearnCallBack);

    //获取课程列表
    void getCourseListByType(String url, Object tag, String cacheKey, Map<String, String> paramMap, ICourseListCallBack iCourseListCallBack);

    /**
     * Default implementation; it keeps no state, so one instance can serve any number of
     * concurrent requests.
     */
    class Model implements ICourseModel {

        @Override
        public void syncCourseTicket(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ISyncCourseTicketCallBack iSyncCourseTicketCallBack) {

            // The callback is declared final so the anonymous NetCallBack can reach it when the
            // reply arrives.
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonStr) {
                    // For a null reply, "".equals(null) is false, so the first test passes and the
                    // null test stops it; null and "" both skip the callback.
                    if (!"".equals(jsonStr) && jsonStr != null) {
                        // Gson throws on malformed JSON, and that exception surfaces inside this
                        // callback before the caller is notified.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonStr, ResultBean.class);
                        iSyncCourseTicketCallBack.onSyncTicketResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getCourseDetail(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ICourseCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonStr) {
                    // Only a non-empty reply is parsed; otherwise the detail callback is not
                    // called.
                    if (!StringUtil.isEmpty(jsonStr)) {
                        CourseDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonStr, CourseDetailBean.class);
                        callBack.onCourseDetailResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void joinCourse(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IWantLearnCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonStr) {
                    // Same guard as above: an empty reply means the join result never reaches the
                    // caller.
                    if (!StringUtil.isEmpty(jsonStr)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonStr, ResultBean.class);
                        callBack.onJoinCourseResult(resultBean);
                    }
                }
            });
        }


        @Override
        public void getCourseListByType(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ICourseListCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonStr) {
                    // The list result is parsed as CourseListBean; a reply of another shape still
                    // yields a bean with whatever fields match.
                    if (!StringUtil.isEmpty(jsonStr)) {
                        CourseListBean resultBean = GsonUtil.getGsonInstance().fromJson(jsonStr, CourseListBean.class);
                        callBack.onCourseListResult(resultBean);
                    }
                }
            });
        }
    }
}

/*
 * Builds the request parameters for each course action and hands them to the model along with a
 * fixed endpoint. Each map starts from OkgoUtils.initMap(context), and the method then adds its
 * own keys. Each model callback forwards the parsed bean unchanged to the matching ICourseView
 * method. The view comes from the constructor and the model is created there, so both are set
 * before any request runs.
 */
package com.obranor.student.android.moudle.course.presenter;

import android.content.Context;

import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.course.model.ICourseModel;
import com.obranor.student.android.moudle.course.view.ICourseView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class CoursePresenterImpl implements ICoursePresenter {

    private ICourseView iCourseView;
    private ICourseModel iCourseModel;

    /**
     * The view is held for the presenter's lifetime and receives every result; it is not cleared
     * anywhere here.
     */
    public CoursePresenterImpl(ICourseView iCourseView){
        this.iCourseView = iCourseView;
        iCourseModel = new ICourseModel.Model();
    }

    @Override
    public void syncCourseTicket(Context context, Object tag, String cacheKey, String productDataId, String productDataType) {
        // A TreeMap keeps keys in sorted order, so the added keys sit alongside the base ones in
        // alphabetical order.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("productDataId", productDataId); //商品的id
        paramMap.put("productDataType", productDataType); //商品的主数据类型

        iCourseModel.syncCourseTicket("http://api.lesson-hub.example/api/payment/sync", tag, cacheKey, paramMap, new ICourseModel.ISyncCourseTicketCallBack() {
            @Override
            public void onSyncTicketResult(ResultBean resultBean) {
                iCourseView.onSyncTicketResult(resultBean);
            }
        });

    }

    @Override
    public void getCourseDetail(Context context, Object tag, String cacheKey, boolean isVideo, String id) {
        TreeMap treeMap = OkgoUtils.initMap(context);

        String activity = "/api/traincourse/course/details";//课程详情
        // isVideo selects both endpoint and key: true with id "12" requests .../details_v2 with
        // chapterId=12, false requests .../details with courseId=12.
        if (isVideo) {//视频
            activity = "/api/traincourse/course/details_v2";
            treeMap.put("chapterId",id);
        } else {
            treeMap.put("courseId",id);
        }
        iCourseModel.getCourseDetail("http://api.lesson-hub.example" + activity , tag, cacheKey, treeMap, new ICourseModel.ICourseCallBack() {
            @Override
            public void onCourseDetailResult(CourseDetailBean resultBean) {
                iCourseView.onCourseDetailResult(resultBean);
            }
        });
    }

    @Override
    public void joinCourse(Context context, Object tag, String cacheKey, String courseId, String type) {
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("courseId",courseId);
        treeMap.put("type",type);

        iCourseModel.joinCourse("http://api.lesson-hub.example/api/collect/add" , tag, cacheKey, treeMap, new ICourseModel.IWantLearnCallBack() {
            @Override
            public void onJoinCourseResult(ResultBean resultBean) {
                iCourseView.onJoinCourseResult(resultBean);
            }
        });
    }

    @Override
    public void getCourseListByType(Context context, Object tag, String cacheKey, String type, int page, int size) {
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("type",type);
        // The map holds strings, so numbers are appended to "" first: page 2 becomes "2".
        treeMap.put("page", page + "");
        treeMap.put("size", size + "");

        // The same endpoint serves every list type; type, page and size choose which slice is
        // returned.
        iCourseModel.getCourseListByType("http://api.lesson-hub.example/api/collect/list", tag, cacheKey, treeMap, new ICourseModel.ICourseListCallBack() {
            @Override
            public void onCourseListResult(CourseListBean resultBean) {
                iCourseView.onCourseListResult(resultBean);
            }
        });
    }
}

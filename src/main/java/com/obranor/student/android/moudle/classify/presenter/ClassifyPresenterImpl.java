/*
 * Connects the category screen to the model. Each request starts from the common parameter map
 * built by OkgoUtils.initMap and adds its own fields. It then calls the model with a fixed
 * endpoint and passes the parsed result to the view. Both category list results are also written
 * to shared preferences before the view sees them, so the two share one stored list.
 */
package com.obranor.student.android.moudle.classify.presenter;

import android.content.Context;

import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.classify.model.IClassifyModel;
import com.obranor.student.android.moudle.classify.view.IClassifyView;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import java.util.TreeMap;

/**
 * Description: <分类数据 presenter 具体实现><br>
 */
public class ClassifyPresenterImpl implements IInterestClassifyPresenter {

    private IClassifyModel iClassifyModel;
    private IClassifyView iClassifyView;

    public ClassifyPresenterImpl(IClassifyView iClassifyView){
        this.iClassifyView=iClassifyView;
        iClassifyModel=new IClassifyModel.Model();
    }

    @Override
    public void getClassifyList(Context context,Object tag, String cacheKey){
        // initMap supplies the shared request parameters. This request adds none of its own.
        TreeMap treeMap= OkgoUtils.initMap(context);
        iClassifyModel.getClassifyList("http://api.lessonhub.example/api/trainclassify/list",tag,cacheKey,treeMap, new IClassifyModel.IClassifyListCallBack() {
            @Override
            public void onClassifyListResult(ClassifyListBean resultBean) {
                if (resultBean!=null){
                    // The list is only saved when non-null, but the view is told in either case.
                    SharedPreferenceUtil.saveCourseClassifyList(resultBean);
                }
                iClassifyView.onClassifyList(resultBean);
            }
        });
    }

    /**
     * Same handling as getClassifyList, against the endpoint for all categories. Its result
     * replaces the same stored list.
     */
    @Override
    public void getAllClassifyList(Context context, Object tag, String cacheKey) {
        TreeMap treeMap= OkgoUtils.initMap(context);
        iClassifyModel.getClassifyList("http://api.lessonhub.example/api/trainclassify/all/list",tag,cacheKey,treeMap,new IClassifyModel.IClassifyListCallBack() {
            @Override
            public void onClassifyListResult(ClassifyListBean resultBean) {
                if (resultBean!=null){
                    SharedPreferenceUtil.saveCourseClassifyList(resultBean);
                }
                iClassifyView.onClassifyList(resultBean);
            }
        });
    }

    @Override
    public void selectClassifies(Context context,Object tag, String cacheKey,String userId,String interests) {
        TreeMap treeMap=OkgoUtils.initMap(context);
        // The interests string is sent as-is under "classifyIds". Its format is up to the caller.
        treeMap.put("classifyIds",interests);
        iClassifyModel.selectClassifies("http://api.lessonhub.example/api/trainclassify/update/interests",tag,cacheKey,treeMap,new IClassifyModel.ISelectClassifyCallBack() {
            @Override
            public void onSelectClassifyResult(ResultBean resultBean) {
                iClassifyView.onSelectClassify(resultBean);
            }
        });
    }

    /**
     * Nothing is requested and the view is never called when classifyId is null. The optional
     * filters are sent only when non-null.
     */
    @Override
    public void getDataByClassifyId(Context context,Object tag, String cacheKey,String classifyId,String courseId,String courseType,String priceType,int page,int pagesize){

        TreeMap treeMap=OkgoUtils.initMap(context);
        if (classifyId!=null){
            treeMap.put("classifyId",classifyId);
            if (courseId!=null){
                // The courseId argument, declared as tagId in the interface, is sent under
                // "courseId".
                treeMap.put("courseId",courseId);
            }
            if (courseType!=null){
                treeMap.put("courseType",courseType);
            }
            if (priceType!=null){
                treeMap.put("priceType",priceType);
            }
            // Numbers are sent as strings. For example, page 2 with pagesize 10 adds "page"="2"
            // and "size"="10".
            treeMap.put("page",page+"");
            treeMap.put("size",pagesize+"");

            iClassifyModel.getDataByClassifyId("http://api.lessonhub.example/api/traincourse/coursesList",tag,cacheKey,treeMap,new IClassifyModel.IClassifyDataCallBack() {
                @Override
                public void onRequestDataResult(CourseListBean resultBean) {
                    iClassifyView.onRequestClassifyData(resultBean);
                }
            });
        }
    }
}

/*
 * Declares the category data operations and a Model that runs each one as a JSON download through
 * OkgoUtils. Each download is parsed with Gson into the bean type of its callback and handed on.
 * There is one callback interface per result type. A null or empty response body is dropped, so no
 * callback fires at all in that case.
 */
package com.obranor.student.android.moudle.classify.model;

import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

/**
 * Description: <分类model><br>
 */
public interface IClassifyModel {

    /**
     * The URL, tag, cache key and parameters are passed unchanged to the download helper.
     */
    void getClassifyList(String url, Object tag, String cacheKey, Map<String,String> parameters,IClassifyListCallBack iClassifyListCallBack);

    void getDataByClassifyId(String url, Object tag, String cacheKey, Map<String,String> parameters, IClassifyModel.IClassifyDataCallBack iClassifyDataCallBack);

    void selectClassifies(String url, Object tag, String cacheKey, Map<String,String> parameters,ISelectClassifyCallBack iSelectClassifyCallBack);

    /**
     * Every method has the same shape: download, skip an empty body, parse with the shared Gson
     * instance, then call back.
     */
    class Model implements IClassifyModel{
        @Override
        public void getClassifyList(String url, Object tag, String cacheKey, Map<String,String> parameters,final IClassifyListCallBack callBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, parameters, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        // A body that is not valid JSON for this bean makes Gson throw inside the
                        // network callback, and the callback is not invoked.
                        ClassifyListBean resultBean= GsonUtil.getGsonInstance().fromJson(json,ClassifyListBean.class);
                        callBack.onClassifyListResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void selectClassifies(String url, Object tag, String cacheKey, Map<String,String> parameters,final ISelectClassifyCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, parameters, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        // The update response is parsed as the generic ResultBean, not a list.
                        ResultBean resultBean= GsonUtil.getGsonInstance().fromJson(json,ResultBean.class);
                        callBack.onSelectClassifyResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getDataByClassifyId(String url, Object tag, String cacheKey, Map<String,String> parameters,final IClassifyModel.IClassifyDataCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, parameters, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        CourseListBean resultBean= GsonUtil.getGsonInstance().fromJson(json,CourseListBean.class);
                        callBack.onRequestDataResult(resultBean);
                    }
                }
            });
        }
    }

    /**
     * Receives the parsed category list. Both the "list" and "all list" requests use this
     * callback.
     */
    interface IClassifyListCallBack{
        void onClassifyListResult(ClassifyListBean resultBean);
    }

    interface ISelectClassifyCallBack{
        void onSelectClassifyResult(ResultBean resultBean);
    }

    /**
     * Receives one page of courses for a category query.
     */
    interface IClassifyDataCallBack{
        void onRequestDataResult(CourseListBean resultBean);
    }
}

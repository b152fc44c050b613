/*
 * Declares how the training plan list and a live-session start link are fetched, with one
 * single-method callback for each result. The nested Model sends both requests through
 * OkgoUtils.downloadJson with the caller's URL, tag, cache key and parameters. It parses the JSON
 * reply with Gson into a TrainPlanListBean or a LiveBean. It then hands that object to the
 * caller's callback.
 */
package com.obranor.student.android.moudle.train.model;

import com.obranor.student.android.bean.LiveBean;
import com.obranor.student.android.bean.TrainPlanListBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface ITrainPlanModel {


    public interface ITrainPlanCallBack {
        void onTrainList(TrainPlanListBean resultBean);
    }

    public interface IStartLiveCallBack {
        void onstartLiveLink(LiveBean resultBean);
    }


    public void getTrainList(String url, Object tag,
                             String cacheKey, Map<String, String> paramMap,
                             ITrainPlanCallBack iTrainPlanCallBack);


    public void getStartLiveLink(String url, Object tag,
                                 String cacheKey, Map<String, String> paramMap,
                                 IStartLiveCallBack iStartLiveCallBack);

    class Model implements ITrainPlanModel {

        /**
         * The callback is called only when StringUtil.isEmpty reports false for the response; an
         * empty reply produces no call at all.
         */
        @Override
        public void getTrainList(String url, Object tag, String cacheKey, Map<String, String> paramMap, final ITrainPlanCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        TrainPlanListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TrainPlanListBean.class);
                        callBack.onTrainList(resultBean);
                    }
                }
            });
        }

        /**
         * Same pattern as getTrainList, except the reply is parsed into a LiveBean and delivered
         * through onstartLiveLink.
         */
        @Override
        public void getStartLiveLink(String url, Object tag, String cacheKey, Map<String, String> paramMap, final IStartLiveCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        LiveBean resultBean = GsonUtil.getGsonInstance().fromJson(json, LiveBean.class);
                        callBack.onstartLiveLink(resultBean);
                    }
                }
            });
        }
    }
}

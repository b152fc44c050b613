/*
 * Drives the training-plan screen's two requests, loading a page of training plans and getting a
 * live-session start link, through an ITrainPlanModel.Model it creates itself. Each method builds
 * parameters on top of OkgoUtils.initMap(context). It then passes the parsed result to the
 * ITrainPlanView given at construction.
 */
package com.obranor.student.android.moudle.train.presenter;

import android.content.Context;

import com.obranor.student.android.bean.LiveBean;
import com.obranor.student.android.bean.TrainPlanListBean;
import com.obranor.student.android.moudle.train.model.ITrainPlanModel;
import com.obranor.student.android.moudle.train.view.ITrainPlanView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class TrainPlanPresenterImpl {


    private ITrainPlanView iTrainPlanView;
    private ITrainPlanModel iTrainPlanModel;

    public TrainPlanPresenterImpl(ITrainPlanView iTrainPlanView) {
        this.iTrainPlanView = iTrainPlanView;
        iTrainPlanModel = new ITrainPlanModel.Model();
    }


    /**
     * Page and size are sent as text, so pageNum 2 and pageSize 20 become "page"="2" and
     * "size"="20"; isAll is sent unchanged under "all".
     */
    public void getTrainPlanList(Context context, Object tag, String cacheKey, int pageNum, int pageSize, String isAll) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("page", pageNum + "");
        map.put("size", pageSize + "");
        map.put("all", isAll);
        iTrainPlanModel.getTrainList("https://api.trainapp.example/api/v2/train/attend/list", tag, cacheKey, map, new ITrainPlanModel.ITrainPlanCallBack() {
            @Override
            public void onTrainList(TrainPlanListBean resultBean) {
                iTrainPlanView.onTrainList(resultBean);
            }
        });

    }

    /**
     * Only trainId is sent; title never reaches the server.
     */
    public void startLiveLink(Context context, Object tag, String cacheKey, final String trainId, final String title) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("trainId", trainId);
        iTrainPlanModel.getStartLiveLink("https://api.trainapp.example/api/train/live/start", tag, cacheKey, map,
                new ITrainPlanModel.IStartLiveCallBack() {
            @Override
            public void onstartLiveLink(LiveBean resultBean) {
                // trainId and title come from the captured arguments, not from the response, so
                // the view gets back the same values the request was made with.
                iTrainPlanView.onStartLiveLink(resultBean, title, trainId);
            }
        });
    }

}

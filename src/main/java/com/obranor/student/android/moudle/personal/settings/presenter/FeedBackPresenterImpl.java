/*
 * Builds a feedback submission for an IFeedBackView. It starts from the common parameters of
 * OkgoUtils.initMap, adds the feedback text as "content", and sends the map through
 * IFeedbackModel.Model to the fixed feedback endpoint. The parsed ResultBean is relayed to the
 * constructor's view unchanged.
 */
package com.obranor.student.android.moudle.personal.settings.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.personal.settings.model.IFeedbackModel;
import com.obranor.student.android.moudle.personal.settings.view.IFeedBackView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class FeedBackPresenterImpl implements IFeedBackPresenter{
    private IFeedBackView iFeedBackView;
    private IFeedbackModel iFeedbackModel;

    public FeedBackPresenterImpl(IFeedBackView view) {
        this.iFeedBackView = view;
        iFeedbackModel = new IFeedbackModel.Model();
    }

    @Override
    public void commonFeedback(Context context, Object tag, String cacheKey, String content) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("content", content);

        iFeedbackModel.onRequestFeedBack("https://api.app-backend.example/api/common/feedback", tag, cacheKey, map,
                new IFeedbackModel.IFeedbackCallback() {
                    @Override
                    public void onRequestFeedBackResult(ResultBean resultBean) {
                        iFeedBackView.onFeedback(resultBean);
                    }
                });
    }
}

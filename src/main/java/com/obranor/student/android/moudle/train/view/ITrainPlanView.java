/*
 * Callbacks through which TrainPlanActivity receives a page of training lessons and a live-link
 * result.
 */
package com.obranor.student.android.moudle.train.view;

import com.obranor.student.android.bean.LiveBean;
import com.obranor.student.android.bean.TrainPlanListBean;

public interface ITrainPlanView {
    void onTrainList(TrainPlanListBean trainPlanListBean);

    void onStartLiveLink(LiveBean resultBean, String teacherId, String courseScheduleId);
}

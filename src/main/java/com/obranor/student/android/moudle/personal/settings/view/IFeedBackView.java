/*
 * View callback that receives the server result of a feedback submission.
 */
package com.obranor.student.android.moudle.personal.settings.view;

import com.obranor.student.android.bean.ResultBean;

public interface IFeedBackView {
    void onFeedback(ResultBean resultBean);

}

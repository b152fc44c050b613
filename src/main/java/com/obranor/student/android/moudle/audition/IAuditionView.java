/*
 * Receives the parsed results that AuditionPresenterImpl forwards, one method per result kind.
 * onParentChildResult serves both saveChild and editChild, and onAuditionListResult serves both
 * list requests.
 */
package com.obranor.student.android.moudle.audition;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;

public interface IAuditionView {
    void onAuditionListResult(AuditionListBean auditionListBean);
    void onAuditionDetailResult(AuditionDetailBean auditionDetailBean);
    void onParentChildResult(ChildResultBean childResultBean);
    void onChildListResult(ChildListBean childListBean);
    void onDeleteChildResult(ResultBean resultBean);
    void onChildResult(ChildResultBean childResultBean);
}

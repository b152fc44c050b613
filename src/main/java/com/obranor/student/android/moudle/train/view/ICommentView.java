/*
 * Callbacks for a comment screen: one receives a consultation list, the other an add result with
 * its index.
 */
package com.obranor.student.android.moudle.train.view;

import com.obranor.student.android.moudle.audition.bean.ConsultationListBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationResultBean;

public interface ICommentView {
    void onCommentListResult(ConsultationListBean consultationListBean);
    void onCommentAddResult(ConsultationResultBean commentResultBean, int index);
}

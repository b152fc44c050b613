/*
 * Declares the callbacks through which a scan presenter hands four kinds of parsed server results
 * to the screen: the check-in scan result, the teacher's ongoing courses, a course's attendee
 * list, and a course's check-in summary.
 */
package com.obranor.student.android.moudle.personal.scan.view;

import com.obranor.student.android.bean.CheckTicketBean;
import com.obranor.student.android.bean.UnfinishTrainBean;
import com.obranor.student.android.moudle.personal.scan.bean.AttenderBean;
import com.obranor.student.android.moudle.personal.scan.bean.CheckedTicketBean;

public interface IScanCodeView {
    /**
     * 签到扫码结果
     * @param resultBean
     */
    void scanCodeResult(CheckTicketBean resultBean);

    /**
     * 获取当前老师在当前学校正在进行的课程列表
     * @param resultBean
     */
    void onTrainListResult(UnfinishTrainBean resultBean);

    /**
     * 获取当前课程参课人员列表
     * @param attenderBean
     */
    void onAttendResult(AttenderBean attenderBean);

    /**
     * 获取当前课程签到小结
     * @param resultBean
     */
    void onSummaryResult(CheckedTicketBean resultBean);
}

/*
 * A single callback through which a SkillListBean result reaches the view.
 */
package com.obranor.student.android.moudle.account.information.view;

import com.obranor.student.android.moudle.account.bean.SkillListBean;

public interface IChooseSkillView {
    void onCourseTypleListResult(SkillListBean skillListBean);
}

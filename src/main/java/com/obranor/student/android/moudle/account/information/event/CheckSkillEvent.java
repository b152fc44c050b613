/*
 * Immutable event carrying one skill entry from a skill list response, together with its list
 * position and a delete flag; all three are set once in the constructor and exposed only through
 * getters.
 */
package com.obranor.student.android.moudle.account.information.event;

import com.obranor.student.android.moudle.account.bean.SkillListBean;

public class CheckSkillEvent {

    private int position;
    private SkillListBean.DataBean dataBean;
    private boolean delete;

    public CheckSkillEvent(int position, SkillListBean.DataBean dataBean, boolean delete) {
        this.position = position;
        this.dataBean = dataBean;
        this.delete = delete;
    }

    public int getPosition() {
        return position;
    }

    public SkillListBean.DataBean getDataBean() {
        return dataBean;
    }

    public boolean getDelete() {
        return delete;
    }
}

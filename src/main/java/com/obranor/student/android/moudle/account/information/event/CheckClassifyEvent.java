/*
 * Immutable event carrying a classify item, its list position and a delete flag; all three are set
 * once in the constructor and only read back through getters.
 */
package com.obranor.student.android.moudle.account.information.event;

import com.obranor.student.android.bean.ClassifyBean;

public class CheckClassifyEvent {

    private int position;
    private ClassifyBean dataBean;
    private boolean delete;

    public CheckClassifyEvent(int position, ClassifyBean dataBean, boolean delete) {
        this.position = position;
        this.dataBean = dataBean;
        this.delete = delete;
    }

    public int getPosition() {
        return position;
    }

    public ClassifyBean getDataBean() {
        return dataBean;
    }

    public boolean getDelete() {
        return delete;
    }
}

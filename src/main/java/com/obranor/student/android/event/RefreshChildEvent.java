/*
 * Wraps a single ChildBean in a public field that the constructor sets.
 */
package com.obranor.student.android.event;

import com.obranor.student.android.moudle.audition.bean.ChildBean;

public class RefreshChildEvent {
    public ChildBean childBean;

    public RefreshChildEvent(ChildBean childBean) {
        this.childBean = childBean;
    }
}

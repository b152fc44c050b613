/*
 * Wraps a List of ChildBean in a public field; the constructor stores the given reference, not a
 * copy, and keeps null as given.
 */
package com.obranor.student.android.event;

import com.obranor.student.android.moudle.audition.bean.ChildBean;

import java.util.List;

public class RefreshChildListEvent {
    public List<ChildBean> childBeanList;

    public RefreshChildListEvent(List<ChildBean> childBeanList) {
        this.childBeanList = childBeanList;
    }
}

/*
 * Carries one ChildBean and an edit flag, both kept in public mutable fields set by the only
 * constructor.
 */
package com.obranor.student.android.event;

import com.obranor.student.android.moudle.audition.bean.ChildBean;

public class RefreshAddChildEvent {
    public boolean isEdit;
    public ChildBean childBean;

    public RefreshAddChildEvent(ChildBean childBean, boolean isEdit) {
        this.childBean = childBean;
        this.isEdit = isEdit;
    }
}

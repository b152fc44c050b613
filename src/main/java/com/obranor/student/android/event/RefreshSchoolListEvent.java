/*
 * Serializable marker with no fields, so its serialized form holds no state.
 */
package com.obranor.student.android.event;

import java.io.Serializable;

public class RefreshSchoolListEvent implements Serializable {
    public RefreshSchoolListEvent() {
    }
}

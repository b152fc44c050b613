/*
 * Serializable holder for one child's profile id, read and written through getId and setId.
 */
package com.obranor.student.android.moudle.audition.bean;

import java.io.Serializable;

public class ChildIDBean implements Serializable {
    private int childUserProfileId;

    public int getId() {
        return childUserProfileId;
    }

    public void setId(int id) {
        childUserProfileId = id;
    }
}

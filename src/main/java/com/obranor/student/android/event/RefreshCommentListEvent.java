/*
 * Carries one String id in a public field set by the constructor.
 */
package com.obranor.student.android.event;

public class RefreshCommentListEvent {

    public String dataId;

    public RefreshCommentListEvent(String dataId) {
        this.dataId = dataId;
    }
}

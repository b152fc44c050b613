/*
 * Empty marker with no fields, so only its type matters.
 */
package com.obranor.student.android.event;

public class RefreshAuditionListEvent {
    public RefreshAuditionListEvent() {
    }
}

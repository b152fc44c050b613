/*
 * Marker with an empty constructor and no fields to read.
 */
package com.obranor.student.android.event;

public class RefreshMeEvent {
    public RefreshMeEvent() {
    }
}

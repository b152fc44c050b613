/*
 * Empty marker; its type is the whole message it carries.
 */
package com.obranor.student.android.event;

public class RefreshApplyLocationEvent {
    public RefreshApplyLocationEvent() {
    }
}

/*
 * Field-less marker; receivers can tell it apart only by type.
 */
package com.obranor.student.android.event;

public class RefreshTrainListEvent {
    public RefreshTrainListEvent() {
    }
}

/*
 * Empty marker whose type alone carries the signal.
 */
package com.obranor.student.android.event;

public class RefreshReqeustLocationEvent {
    public RefreshReqeustLocationEvent() {
    }
}

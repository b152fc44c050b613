/*
 * Empty marker whose type alone carries the signal.
 */
package com.obranor.student.android.event;

public class RefreshOrderListEvent {
    public RefreshOrderListEvent() {
    }
}

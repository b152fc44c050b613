/*
 * State-free marker; only the class itself carries meaning.
 */
package com.obranor.student.android.event;

public class RefreshEvent {
    public RefreshEvent() {
    }
}

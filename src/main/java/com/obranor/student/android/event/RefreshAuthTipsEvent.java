/*
 * Marker carrying no data, so receivers can react only to its type.
 */
package com.obranor.student.android.event;

public class RefreshAuthTipsEvent {
    public RefreshAuthTipsEvent() {
    }
}

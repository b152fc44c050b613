/*
 * Marker with no state, so receivers learn nothing beyond its type.
 */
package com.obranor.student.android.event;

public class LoginResultEvent {
    public LoginResultEvent() {
    }
}

/*
 * Marker with no state, so receivers can act only on its type.
 */
package com.obranor.student.android.event;

public class HideRedPointEvent {
    public HideRedPointEvent() {
    }
}

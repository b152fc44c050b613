/*
 * Data-free marker event; only its type carries the signal.
 */
package com.obranor.student.android.moudle.personal.vip.event;

public class CloseCodeAndBuyEvent {
    public CloseCodeAndBuyEvent() {
    }
}

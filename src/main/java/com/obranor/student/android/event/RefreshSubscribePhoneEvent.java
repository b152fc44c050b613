/*
 * Holds one phone string; the only constructor always overwrites the empty default, even with
 * null.
 */
package com.obranor.student.android.event;

public class RefreshSubscribePhoneEvent {

    public String phone = "";

    public RefreshSubscribePhoneEvent(String phone) {
        this.phone = phone;
    }
}

/*
 * Carries an optional message id; when the no-argument constructor is used, messageId stays null.
 */
package com.obranor.student.android.event;

public class RefreshMessageListEvent {
    public String messageId;

    public RefreshMessageListEvent() {
    }

    public RefreshMessageListEvent(String messageId) {
        this.messageId = messageId;
    }
}

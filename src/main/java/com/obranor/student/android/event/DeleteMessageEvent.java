/*
 * Carries one id in a public field that any holder can overwrite.
 */
package com.obranor.student.android.event;

public class DeleteMessageEvent {
    public int id;

    public DeleteMessageEvent(int id) {
        this.id = id;
    }
}

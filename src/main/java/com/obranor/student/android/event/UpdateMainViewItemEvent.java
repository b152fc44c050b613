/*
 * Carries one item number in a public, mutable field.
 */
package com.obranor.student.android.event;

public class UpdateMainViewItemEvent {
    public int item;

    public UpdateMainViewItemEvent(int item) {
        this.item = item;
    }
}

/*
 * Marker carrying no data beyond its own type.
 */
package com.obranor.student.android.event;

public class RefreshTicketCountEvent {
    public RefreshTicketCountEvent() {
    }
}

/*
 * Marker event with no fields; only its type carries meaning.
 */
package com.obranor.student.android.moudle.personal.ticket.event;

public class RefreshTicketEvent {
}

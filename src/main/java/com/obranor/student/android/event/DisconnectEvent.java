/*
 * Empty marker class that relies on the default constructor and carries no data.
 */
package com.obranor.student.android.event;

public class DisconnectEvent {
}

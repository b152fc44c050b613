/*
 * Declares an empty class with no fields or methods, so each instance carries only its type.
 */
package com.obranor.student.android.moudle.train.event;

public class RefreshTrainListAllEvent {
}

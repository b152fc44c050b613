/*
 * Declares a Serializable type with no fields or methods.
 */
package com.obranor.student.android.moudle.train.bean;

import java.io.Serializable;

public class CommentBean implements Serializable {
}

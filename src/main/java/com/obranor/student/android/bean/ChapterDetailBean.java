/*
 * Has no fields; an instance holds no data beyond its type.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class ChapterDetailBean implements Serializable {
}

/*
 * Pairs a result code with one CourseBean; data may be null like any object field.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class CourseDetailBean implements Serializable {

    private int resultCode;
    private CourseBean data;

    public int getResultCode() {
        return resultCode;
    }

    public CourseBean getData() {
        return data;
    }
}

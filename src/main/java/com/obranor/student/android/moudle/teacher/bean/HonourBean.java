/*
 * Holds a single integer value, read through its only getter.
 */
package com.obranor.student.android.moudle.teacher.bean;

import java.io.Serializable;

public class HonourBean implements Serializable {

    private int value;

    public int getValue() {
        return value;
    }
}

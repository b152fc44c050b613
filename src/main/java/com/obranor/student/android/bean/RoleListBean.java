/*
 * SCHOOL_TYPE is a compile-time constant, inlined into every class that reads it.
 */
package com.obranor.student.android.bean;

public class RoleListBean {
    public static final int SCHOOL_TYPE = 0;
}

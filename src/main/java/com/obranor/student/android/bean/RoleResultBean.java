/*
 * Declares no fields, so a serialized copy carries only its class.
 */
package com.obranor.student.android.bean;

import java.io.Serializable;

public class RoleResultBean implements Serializable {
}

/*
 * Field-less Serializable marker that carries meaning only through its type.
 */
package com.obranor.student.android.event;

import java.io.Serializable;

/**
 * 功能：关闭ticket详情事件
 */

public class CloseTicketDetailEvent implements Serializable {
    public CloseTicketDetailEvent() {

    }
}

/*
 * Field-less Serializable marker whose type alone carries the signal.
 */
package com.obranor.student.android.event;

import java.io.Serializable;

public class CloseSpeakerDetailEvent implements Serializable {

    public CloseSpeakerDetailEvent() {

    }
    /**
     * 关闭老师详情事件
     */

}

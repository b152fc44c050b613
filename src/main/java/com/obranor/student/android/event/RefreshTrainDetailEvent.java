/*
 * Carries two flags and an id, and which of them are set depends on the constructor called.
 */
package com.obranor.student.android.event;

public class RefreshTrainDetailEvent {
    public boolean isStopLive;
    public boolean isClick;
    public String dataId;

    /**
     * Sets only isStopLive, so isClick stays false and dataId null.
     */
    public RefreshTrainDetailEvent(boolean isStopLive) {
        this.isStopLive = isStopLive;
    }

    /**
     * Leaves isStopLive at its default of false.
     */
    public RefreshTrainDetailEvent(boolean isClick, String dataId) {
        this.isClick = isClick;
        this.dataId = dataId;
    }
}

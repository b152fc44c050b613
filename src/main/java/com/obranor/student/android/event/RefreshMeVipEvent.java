/*
 * Marker with an empty constructor and no fields to read.
 */
package com.obranor.student.android.event;

/**
 * 我的vip的刷新事件
 */
public class RefreshMeVipEvent {
    public RefreshMeVipEvent() {
    }
}

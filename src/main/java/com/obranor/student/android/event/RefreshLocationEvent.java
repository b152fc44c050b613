/*
 * Carries province and city strings, which the only constructor stores unchanged.
 */
package com.obranor.student.android.event;

public class RefreshLocationEvent {
    public String province;
    public String city;

    public RefreshLocationEvent(String province, String city) {
        this.province = province;
        this.city = city;
    }
}

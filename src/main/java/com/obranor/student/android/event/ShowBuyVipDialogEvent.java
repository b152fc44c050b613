/*
 * Wraps one VipBaseProductBean in a private field that only the constructor sets and that is read
 * back through the single getter, so the reference cannot be replaced after construction.
 */
package com.obranor.student.android.event;

import com.obranor.student.android.moudle.personal.vip.bean.VipBaseProductBean;

public class ShowBuyVipDialogEvent {
    private VipBaseProductBean vipBaseProductBean;

    public ShowBuyVipDialogEvent(VipBaseProductBean vipBaseProductBean) {
        this.vipBaseProductBean = vipBaseProductBean;
    }

    public VipBaseProductBean getVipBaseProductBean() {
        return vipBaseProductBean;
    }
}

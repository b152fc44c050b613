/*
 * Declares the callbacks a VIP screen implements to receive results, each one handed a single
 * already-parsed response bean.
 */
package com.obranor.student.android.moudle.personal.vip.view;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;

public interface IVipView {

    void onVipProductList(VipProductListBean resultBean);

    void onVipProductBean(VipProductDetailBean resultBean);

    /**
     * Activation is the one callback typed with the shared ResultBean rather than with a bean from
     * the vip package.
     */
    void onActiveVip(ResultBean resultBean);

    void onVipCodeDetail(VipCodeDetailBean resultBean);

    void onVipOrder(VipOrderBean resultBean);

    void onVipList(VipPrivilegeBean resultBean);
}

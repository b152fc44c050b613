/*
 * Callback contract for a payment view, which receives results for a generated training order,
 * payment info for a target id, order deletion, the order list and the pay-complete report.
 */
package com.obranor.student.android.moudle.pay.view;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.pay.bean.OrderBean;
import com.obranor.student.android.moudle.pay.bean.OrderListBean;
import com.obranor.student.android.moudle.pay.bean.PayInfoBean;

public interface IPayView {
    void onGenerateTrainOrderResult(OrderBean result);

    void onOrderPayInfoResult(String targetId, PayInfoBean result);

    void onDeleteOrderResult(ResultBean result);

    void onOrderListResult(OrderListBean result);

    /**
     * Receives the generic result of reporting that an order's payment completed.
     */
    void onSendOrderPayCompleteResult(ResultBean result);
}

/*
 * Holds a nested response object carrying a trade_no string; with no setters, the private fields
 * can only be filled reflectively, as by Gson.
 */
package com.obranor.student.android.moudle.pay.bean;

public class PayResult {

    private AlipayTradeAppPayResponseBean alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponseBean getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponseBean {

        private String trade_no;

        public String getTrade_no() {
            return trade_no;
        }
    }
}

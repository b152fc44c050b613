/*
 * Declares five order and payment requests and runs them through the nested Model, which hands
 * each URL, tag, cache key and parameter map straight to OkgoUtils.downloadJson. Each reply string
 * is parsed into a bean and passed to exactly one IPayCallBack method matching the request. A
 * caller therefore supplies one callback object, and Model invokes only the method for that
 * request. Model keeps no state between calls. An empty or null reply ends the flow silently, so
 * callers get no notification in that case.
 */
package com.obranor.student.android.moudle.pay.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.pay.bean.OrderBean;
import com.obranor.student.android.moudle.pay.bean.OrderListBean;
import com.obranor.student.android.moudle.pay.bean.PayInfoBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface IPayModel {

    /**
     * 生成试听订单
     *
     * @param url
     * @param tag
     * @param cacheKey
     * @param paramMap
     * @param iPayCallBack
     */
    void generateTrainOrder(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack);

    /**
     * 查询订单支付信息
     *
     * @param url
     * @param tag
     * @param cacheKey
     * @param paramMap
     * @param iPayCallBack
     */
    void getOrderPayInfo(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack);

    /**
     * 支付完成返回
     *
     * @param url
     * @param tag
     * @param cacheKey
     * @param paramMap
     * @param iPayCallBack
     */
    void sendOrderPayComplete(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack);

    /**
     * 查询订单列表
     *
     * @param url
     * @param tag
     * @param cacheKey
     * @param paramMap
     * @param iPayCallBack
     */
    void getOrderList(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack);

    /**
     * 删除订单
     *
     * @param url
     * @param tag
     * @param cacheKey
     * @param paramMap
     * @param iPayCallBack
     */
    void deleteOrder(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack);


    /**
     * Stateless implementation: all five methods follow one pattern of download, empty check, Gson
     * parse and a single callback, differing only in the bean class and callback method.
     */
    class Model implements IPayModel {

        @Override
        public void generateTrainOrder(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack) {
            // The url, tag, cacheKey and paramMap are forwarded unchanged; how they are used for
            // the request, cancellation or caching is decided inside OkgoUtils.
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String s) {
                    // Null and empty replies return before parsing, so the callback is never
                    // invoked for them; the order of the two tests is harmless because
                    // "".equals(null) is false.
                    if ("".equals(s) || s == null) {
                        return;
                    }

                    // Parsing is not wrapped in a try block, so any exception thrown for malformed
                    // JSON propagates out of onJsonResult instead of reaching the callback.
                    OrderBean resultBean = GsonUtil.getGsonInstance().fromJson(s, OrderBean.class);
                    iPayCallBack.onGenerateTrainOrderResult(resultBean);

                }
            });

        }

        @Override
        public void getOrderPayInfo(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String s) {
                    if ("".equals(s) || s == null) {
                        return;
                    }

                    PayInfoBean resultBean = GsonUtil.getGsonInstance().fromJson(s, PayInfoBean.class);
                    iPayCallBack.onOrderPayInfoResult(resultBean);

                }
            });

        }

        @Override
        public void getOrderList(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String s) {
                    if ("".equals(s) || s == null) {
                        return;
                    }

                    OrderListBean resultBean = GsonUtil.getGsonInstance().fromJson(s, OrderListBean.class);
                    iPayCallBack.onOrderListResult(resultBean);

                }
            });
        }

        @Override
        public void sendOrderPayComplete(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String s) {
                    if ("".equals(s) || s == null) {
                        return;
                    }

                    // Both this method and deleteOrder parse into ResultBean; they differ only in
                    // which callback method receives it, so a shared callback can tell the two
                    // replies apart.
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(s, ResultBean.class);
                    iPayCallBack.onSendOrderPayCompleteResult(resultBean);

                }
            });
        }

        @Override
        public void deleteOrder(String url, Object tag, String cacheKey, Map<String, String> paramMap, IPayCallBack iPayCallBack) {

            OkgoUtils.downloadJson(url, tag, cacheKey, paramMap, new OkgoUtils.NetCallBack() {

                @Override
                public void onJsonResult(String s) {
                    if ("".equals(s) || s == null) {
                        return;
                    }

                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(s, ResultBean.class);
                    iPayCallBack.onDeleteOrder(resultBean);

                }
            });
        }

    }

    /**
     * Callers must implement all five methods even though each Model call triggers just one of
     * them; the rest can be left empty.
     */
    interface IPayCallBack {

        void onGenerateTrainOrderResult(OrderBean resultBean);

        void onOrderPayInfoResult(PayInfoBean resultBean);

        void onSendOrderPayCompleteResult(ResultBean resultBean);

        void onOrderListResult(OrderListBean resultBean);

        void onDeleteOrder(ResultBean resultBean);


    }

}

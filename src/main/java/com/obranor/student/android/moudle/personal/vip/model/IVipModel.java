/*
 * Declares six membership requests, each a method paired with a one-method callback interface that
 * receives the parsed result, plus Model as the implementation. Every Model method hands the url,
 * tag, cache key and parameters to OkgoUtils.downloadJson, parses the JSON text from NetCallBack
 * with the shared Gson instance into that request's bean type, and passes the bean to the caller's
 * callback. When StringUtil.isEmpty reports the text empty, the callback is not invoked, so
 * callers receive nothing for that case. Results reach callers only through the callbacks, never
 * as return values.
 */
package com.obranor.student.android.moudle.personal.vip.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IVipModel {
    void getVipProductList(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IVipProductListCallBack callback);

    interface IVipProductListCallBack{
        void onVipProductListResult(VipProductListBean vipProductListBean);
    }
    /**
     * The result is parsed as a VipPrivilegeBean holding privilege entries, whatever the callback
     * parameter's name suggests.
     */
    void getVipList(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IVipListCallBack callback);

    interface IVipListCallBack{
        void onVipListCallBack(VipPrivilegeBean vipProductListBean);
    }

    /**
     * Creates a payment order; VipPresenterImpl supplies the product id inside paramsMap.
     */
    void generatePayOrder(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IVipOrderCallBack callback);

    interface IVipOrderCallBack{
        void onVipOrderResult(VipOrderBean vipOrderBean);
    }

    void getVipCodeDetail(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IVipCodeDetailCallBack callback);

    interface IVipCodeDetailCallBack{
        void onVipCodeDetail(VipCodeDetailBean vipCodeDetailBean);
    }

    /**
     * Activation yields the generic ResultBean, while the other five requests each have a
     * dedicated bean type.
     */
    void activeVipByCode(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IVipActiveCallBack callback);

    interface IVipActiveCallBack{
        void onActiveVip(ResultBean resultBean);
    }

    void getVipProductBean(String url, Object tag, String cacheKey, Map<String, String> paramsMap, IVipProductCallBack callback);

    interface IVipProductCallBack{
        void onVipProductBean(VipProductDetailBean vipProductDetailBean);
    }

    /**
     * Holds no fields: each method builds a fresh anonymous NetCallBack that captures only the
     * caller's callback, so requests share no state in this class.
     */
    class Model implements IVipModel{
        @Override
        public void getVipProductList(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IVipProductListCallBack callback) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Empty text skips both parsing and the callback, so the listener is only
                    // handed a bean parsed from non-empty text.
                    if (!StringUtil.isEmpty(json)){
                        // Gson maps the JSON fields onto the bean by name; fields absent from the
                        // text are left unset.
                        VipProductListBean vipProductListBean = GsonUtil.getGsonInstance().fromJson(json, VipProductListBean.class);
                        callback.onVipProductListResult(vipProductListBean);
                    }
                }
            });
        }

        @Override
        public void getVipList(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IVipListCallBack callback) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        VipPrivilegeBean vipProductListBean = GsonUtil.getGsonInstance().fromJson(json, VipPrivilegeBean.class);
                        callback.onVipListCallBack(vipProductListBean);
                    }
                }
            });
        }

        @Override
        public void generatePayOrder(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IVipOrderCallBack callback) {
            // tag and cacheKey pass through untouched; their effect is decided inside OkgoUtils.
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        VipOrderBean resultBean = GsonUtil.getGsonInstance().fromJson(json, VipOrderBean.class);
                        callback.onVipOrderResult(resultBean);
                    }
                }
            });
        }

        @Override
        public void getVipCodeDetail(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IVipCodeDetailCallBack callback) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        VipCodeDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(json, VipCodeDetailBean.class);
                        callback.onVipCodeDetail(resultBean);
                    }
                }
            });
        }

        @Override
        public void activeVipByCode(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IVipActiveCallBack callback) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        // The same check-parse-forward sequence as the other methods, with
                        // ResultBean as the target type.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                        callback.onActiveVip(resultBean);
                    }
                }
            });
        }

        @Override
        public void getVipProductBean(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final IVipProductCallBack callback) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)){
                        // The detail reply uses a different bean type from the list request, even
                        // though both concern membership products.
                        VipProductDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(json, VipProductDetailBean.class);
                        callback.onVipProductBean(resultBean);
                    }
                }
            });
        }
    }
}

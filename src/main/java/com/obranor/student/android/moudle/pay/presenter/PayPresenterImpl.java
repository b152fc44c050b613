/*
 * Turns screen-level order and payment requests into parameter maps for fixed server endpoints and
 * relays the parsed replies to the view. Each method starts from the map returned by
 * OkgoUtils.initMap(context) and adds its own keys. It then calls the matching IPayModel.Model
 * method with an anonymous IPayModel.IPayCallBack. In each callback only the method matching the
 * request forwards to iPayView; the other four are empty because Model never calls them for that
 * request. The view hears nothing when the model receives an empty or null reply.
 */
package com.obranor.student.android.moudle.pay.presenter;

import android.content.Context;

import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.PriceBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.bean.VipBaseBean;
import com.obranor.student.android.moudle.pay.bean.OrderBean;
import com.obranor.student.android.moudle.pay.bean.OrderListBean;
import com.obranor.student.android.moudle.pay.bean.PayInfoBean;
import com.obranor.student.android.moudle.pay.model.IPayModel;
import com.obranor.student.android.moudle.pay.view.IPayView;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;

import java.util.TreeMap;

public class PayPresenterImpl implements IPayPresenter {

    /**
     * The view that receives every forwarded result; it is set once in the constructor and called
     * from each callback.
     */
    private IPayView iPayView;
    private IPayModel iPayModel;

    public PayPresenterImpl(IPayView iPayView) {
        this.iPayView = iPayView;
        // Each presenter builds its own model rather than receiving one, so the view only needs to
        // pass itself in.
        this.iPayModel = new IPayModel.Model();
    }


    @Override
    public void generateTrainOrder(Context context, Object tag, String cacheKey, String productDataType, String productDataId, String childUserProfileId, String zone, String phone) {
        // initMap supplies the base parameters as a TreeMap, so keys stay sorted by name; all five
        // values are put even when null, which TreeMap accepts as values.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("productDataType", productDataType);
        paramMap.put("productDataId", productDataId);
        paramMap.put("childUserProfileId", childUserProfileId);
        paramMap.put("zone", zone);
        paramMap.put("phone", phone);

        // The URL is the same as in the CourseBean overload; the two overloads differ only in how
        // the parameter map is filled.
        iPayModel.generateTrainOrder("http://api.school.example/api/order/generate", tag, cacheKey, paramMap, new IPayModel.IPayCallBack() {
            @Override
            public void onGenerateTrainOrderResult(OrderBean resultBean) {
                iPayView.onGenerateTrainOrderResult(resultBean);
            }

            @Override
            public void onOrderPayInfoResult(PayInfoBean resultBean) {

            }

            @Override
            public void onSendOrderPayCompleteResult(ResultBean resultBean) {

            }

            @Override
            public void onOrderListResult(OrderListBean resultBean) {

            }

            @Override
            public void onDeleteOrder(ResultBean resultBean) {

            }
        });
    }

    /**
     * Builds a course order from a CourseBean: optional fields are added only when present,
     * productDataType is fixed to "3", and courseBean itself must be non-null since it is read
     * without a check.
     */
    @Override
    public void generateTrainOrder(Context context, Object tag, String cacheKey, CourseBean courseBean, String zone, String phone) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("productDataId", courseBean.getId() + "");
        // The description is added only when StringUtil.isEmpty reports it non-empty, so an absent
        // description leaves the key out of the map.
        String description = ObranorUtil.getCourseDescription(courseBean);
        if (!StringUtil.isEmpty(description)) {
            paramMap.put("description", description);
        }
        if (courseBean.getCoverUrl() != null && courseBean.getCoverUrl().getObjectKey() != null) {
            paramMap.put("imageObjectKey", courseBean.getCoverUrl().getObjectKey());
        }
        if (courseBean.getMaxAttender() != null) {
            // intValue drops any fractional part before the number is sent as text.
            paramMap.put("maxProductOrder", courseBean.getMaxAttender().intValue() + "");
        }
        if (courseBean.getPrice() != null) {
            VipBaseBean vipBean = ObranorUtil.isVip();
            PriceBean priceBean = courseBean.getPrice();
            // The full price is sent via string concatenation, so it uses Java's default string
            // form rather than a fixed number of decimals.
            String currentPrice = priceBean.getCurrent() + "";
            // The discount applies only when the VIP record exists and its end time, compared as
            // epoch milliseconds, is still in the future; for example a current price of 100 with
            // a vipDiscount of 0.8 is sent as 80.00, formatted with the device's default locale.
            if (vipBean != null && vipBean.getEndTime() > System.currentTimeMillis()) {//vip订单
                currentPrice = String.format("%.2f", priceBean.getCurrent() * courseBean.getVipDiscount());
            }
            paramMap.put("currentPrice", currentPrice);
        }
        if (courseBean.getName() != null) {
            paramMap.put("name", courseBean.getName());
        }
        paramMap.put("productDataType", "3");
        // zone and phone are sent together only when phone is non-null; zone is not checked on its
        // own and may be put as null.
        if (phone != null) {
            paramMap.put("zone", zone);
            paramMap.put("phone", phone);
        }

        iPayModel.generateTrainOrder("http://api.school.example/api/order/generate", tag, cacheKey, paramMap, new IPayModel.IPayCallBack() {
            @Override
            public void onGenerateTrainOrderResult(OrderBean resultBean) {
                iPayView.onGenerateTrainOrderResult(resultBean);
            }

            @Override
            public void onOrderPayInfoResult(PayInfoBean resultBean) {

            }

            @Override
            public void onSendOrderPayCompleteResult(ResultBean resultBean) {

            }

            @Override
            public void onOrderListResult(OrderListBean resultBean) {

            }

            @Override
            public void onDeleteOrder(ResultBean resultBean) {

            }
        });
    }

    @Override
    public void getOrderPayInfo(Context context, Object tag, String cacheKey, String orderNo, String payType) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("orderNo", orderNo);
        paramMap.put("payType", payType);
        iPayModel.getOrderPayInfo("http://api.school.example/api/payment/param", tag, cacheKey, paramMap, new IPayModel.IPayCallBack() {
            @Override
            public void onGenerateTrainOrderResult(OrderBean resultBean) {

            }

            @Override
            public void onOrderPayInfoResult(PayInfoBean resultBean) {
                // payType is captured from the enclosing call, so the view learns which payment
                // type the returned info belongs to.
                iPayView.onOrderPayInfoResult(payType, resultBean);
            }

            @Override
            public void onSendOrderPayCompleteResult(ResultBean resultBean) {

            }

            @Override
            public void onOrderListResult(OrderListBean resultBean) {

            }

            @Override
            public void onDeleteOrder(ResultBean resultBean) {

            }
        });

    }

    @Override
    public void getOrderList(Context context, Object tag, String cacheKey, String page, String size) {
        // page and size are passed through as strings exactly as given; no range or default is
        // applied here.
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("page", page);
        paramMap.put("size", size);
        iPayModel.getOrderList("http://api.school.example/api/order/list", tag, cacheKey, paramMap, new IPayModel.IPayCallBack() {

            @Override
            public void onGenerateTrainOrderResult(OrderBean resultBean) {

            }

            @Override
            public void onOrderPayInfoResult(PayInfoBean resultBean) {

            }

            @Override
            public void onSendOrderPayCompleteResult(ResultBean resultBean) {

            }

            @Override
            public void onOrderListResult(OrderListBean resultBean) {
                iPayView.onOrderListResult(resultBean);
            }

            @Override
            public void onDeleteOrder(ResultBean resultBean) {

            }
        });
    }


    @Override
    public void sendOrderPayComplete(Context context, Object tag, String cacheKey, String orderNo, String tradeNo, String payType, String payParam) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("orderNo", orderNo);
        // payType is left out of the request when empty, while orderNo is always put, even if
        // null.
        if (!StringUtil.isEmpty(payType)) {
            paramMap.put("payType", payType);
        }

        iPayModel.sendOrderPayComplete("http://api.school.example/api/payment/complete", tag, cacheKey, paramMap, new IPayModel.IPayCallBack() {

            @Override
            public void onGenerateTrainOrderResult(OrderBean resultBean) {

            }

            @Override
            public void onOrderPayInfoResult(PayInfoBean resultBean) {

            }

            @Override
            public void onSendOrderPayCompleteResult(ResultBean resultBean) {
                iPayView.onSendOrderPayCompleteResult(resultBean);
            }

            @Override
            public void onOrderListResult(OrderListBean resultBean) {

            }

            @Override
            public void onDeleteOrder(ResultBean resultBean) {

            }

        });
    }

    /**
     * Sends only orderNo beyond the base parameters and forwards the ResultBean to the view's
     * onDeleteOrderResult.
     */
    @Override
    public void deleteOrder(Context context, Object tag, String cacheKey, String orderNo) {
        TreeMap<String, String> paramMap = OkgoUtils.initMap(context);
        paramMap.put("orderNo", orderNo);
        iPayModel.deleteOrder("http://api.school.example/api/order/delete", tag, cacheKey, paramMap, new IPayModel.IPayCallBack() {
            @Override
            public void onGenerateTrainOrderResult(OrderBean resultBean) {

            }

            @Override
            public void onOrderPayInfoResult(PayInfoBean resultBean) {

            }

            @Override
            public void onSendOrderPayCompleteResult(ResultBean resultBean) {

            }

            @Override
            public void onOrderListResult(OrderListBean resultBean) {

            }

            @Override
            public void onDeleteOrder(ResultBean resultBean) {
                iPayView.onDeleteOrderResult(resultBean);
            }

        });
    }

}

package com.obranor.student.android.moudle.pay.presenter;

import android.content.Context;

import com.obranor.student.android.bean.CourseBean;

public interface IPayPresenter {

    /**
     * 生成订单
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param productDataType
     * @param productDataId
     * @param childUserProfileId
     * @param zone
     * @param phone
     */
    void generateTrainOrder(Context context, Object tag, String cacheKey, String productDataType, String productDataId, String childUserProfileId, String zone, String phone);

    /**
     * 购买课程命令
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param courseBean
     * @param zone
     * @param phone
     */
    void generateTrainOrder(Context context, Object tag, String cacheKey, CourseBean courseBean, String zone, String phone);

    /**
     * 查询订单支付信息
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param orderNo
     * @param payType
     */
    void getOrderPayInfo(Context context, Object tag, String cacheKey, String orderNo, String payType);

    /**
     * 支付完成返回
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param orderNo
     * @param tradeNo
     * @param payType
     * @param payParam
     */
    void sendOrderPayComplete(Context context, Object tag, String cacheKey, String orderNo, String tradeNo, String payType, String payParam);

    /**
     * 查询订单列表
     *
     * @param context
     * @param tag
     * @param cacheKey
     * @param page
     * @param size
     */
    void getOrderList(Context context, Object tag, String cacheKey, String page, String size);

    void deleteOrder(Context context, Object tag, String cacheKey, String orderNo);
}

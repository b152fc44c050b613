/*
 * Connects a membership view to the network model: each public method starts from the map
 * OkgoUtils.initMap returns, adds any request-specific key, calls the matching IVipModel method
 * with a fixed endpoint and forwards the parsed bean unchanged to the matching IVipView method.
 * The presenter keeps no request state, so its methods can be called in any order. The view hears
 * back only when the model invokes its callback.
 */
package com.obranor.student.android.moudle.personal.vip.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;
import com.obranor.student.android.moudle.personal.vip.model.IVipModel;
import com.obranor.student.android.moudle.personal.vip.view.IVipView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

public class VipPresenterImpl {
    private IVipModel iVipModel;
    private IVipView iVipView;
    /**
     * The model is created here rather than injected, so every presenter uses IVipModel.Model and
     * its OkgoUtils requests.
     */
    public VipPresenterImpl(IVipView iVipView){
        this.iVipView = iVipView;
        iVipModel = new IVipModel.Model();
    }

    public void getVipProductList(Context context, Object tag, String cacheKey){
        // A TreeMap keeps keys in ascending order, so added keys such as vipProductId sort in
        // among the ones initMap put there.
        TreeMap treeMap = OkgoUtils.initMap(context);
        iVipModel.getVipProductList("https://api.lesson-hub.example/api/vip/product/list",tag,cacheKey, treeMap, new IVipModel.IVipProductListCallBack() {
            @Override
            public void onVipProductListResult(VipProductListBean vipProductListBean) {
                iVipView.onVipProductList(vipProductListBean);
            }
        });
    }

    public void generatePayOrder(Context context,Object tag, String cacheKey,String vipProductId){
        TreeMap treeMap = OkgoUtils.initMap(context);
        // The product id is sent under the key vipProductId; a null id still enters the map, since
        // TreeMap accepts null values.
        treeMap.put("vipProductId",vipProductId);
        iVipModel.generatePayOrder("https://api.lesson-hub.example/api/vip/order/generate", tag, cacheKey, treeMap, new IVipModel.IVipOrderCallBack() {
            @Override
            public void onVipOrderResult(VipOrderBean vipOrderBean) {
                iVipView.onVipOrder(vipOrderBean);
            }
        });
    }

    public void getVipList(Context context, Object tag, String cacheKey){
        TreeMap treeMap = OkgoUtils.initMap(context);
        iVipModel.getVipList("https://api.lesson-hub.example/api/v2/vip/privilege/list", tag, cacheKey, treeMap, new IVipModel.IVipListCallBack() {
            @Override
            public void onVipListCallBack(VipPrivilegeBean vipProductListBean) {
                iVipView.onVipList(vipProductListBean);
            }
        });
    }

    public void getVipCodeDetail(Context context, Object tag, String cacheKey,String code){
        iVipModel.getVipCodeDetail("https://api.lesson-hub.example/api/vip/code/detail", tag, cacheKey, initParamMap(context, code), new IVipModel.IVipCodeDetailCallBack() {
            @Override
            public void onVipCodeDetail(VipCodeDetailBean vipCodeDetailBean) {
                iVipView.onVipCodeDetail(vipCodeDetailBean);
            }
        });
    }

    /**
     * Shared by code lookup and code activation, so both send the code under the same key on top
     * of the initMap parameters.
     */
    private TreeMap initParamMap(Context context, String code) {
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("code",code);
        return treeMap;
    }

    public void activeVipByCode(Context context, Object tag, String cacheKey,String code){
        // Lookup and activation send identical parameters and differ only in endpoint and result
        // type.
        iVipModel.activeVipByCode("https://api.lesson-hub.example/api/vip/code/active", tag, cacheKey, initParamMap(context, code), new IVipModel.IVipActiveCallBack() {
            @Override
            public void onActiveVip(ResultBean resultBean) {
                iVipView.onActiveVip(resultBean);
            }
        });
    }

    /**
     * Sends the same vipProductId key as generatePayOrder but asks for the product's detail
     * instead of creating an order.
     */
    public void getVipProduct(Context context, Object tag, String cacheKey,String vipProductId){
        TreeMap treeMap = OkgoUtils.initMap(context);
        treeMap.put("vipProductId",vipProductId);
        iVipModel.getVipProductBean("https://api.lesson-hub.example/api/vip/product/detail", tag, cacheKey, treeMap, new IVipModel.IVipProductCallBack() {
            @Override
            public void onVipProductBean(VipProductDetailBean vipProductDetailBean) {
                iVipView.onVipProductBean(vipProductDetailBean);
            }
        });
    }
}

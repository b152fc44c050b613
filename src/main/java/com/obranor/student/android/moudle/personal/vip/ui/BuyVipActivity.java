/*
 * Shows the VIP product and privilege lists and runs a purchase from product choice to payment. A
 * ShowBuyVipDialogEvent reuses or creates an order, onVipOrder opens a PayDialog with its price,
 * and the chosen pay type fetches pay info for Alipay, whose result returns on mHandler, or
 * WeChat, whose success arrives as a RefreshBuyPagerEvent. Either success clears orderNo and
 * reloads the user info, which onUserInfo saves before revealing the user panel. The fields
 * orderNo, productId and desc carry the purchase across these callbacks, and EventBus delivery
 * lasts from onCreate to onDestroy.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.event.RefreshBuyPagerEvent;
import com.obranor.student.android.event.ShowBuyVipDialogEvent;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.presenter.AccountPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.IAccountPresenter;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.moudle.pay.bean.OrderBean;
import com.obranor.student.android.moudle.pay.bean.OrderListBean;
import com.obranor.student.android.moudle.pay.bean.PayInfoBean;
import com.obranor.student.android.moudle.pay.bean.PayResult;
import com.obranor.student.android.moudle.pay.presenter.PayPresenterImpl;
import com.obranor.student.android.moudle.pay.view.IPayView;
import com.obranor.student.android.moudle.personal.vip.adapter.BuyVipListAdapter;
import com.obranor.student.android.moudle.personal.vip.adapter.PrivilegeAdapter;
import com.obranor.student.android.moudle.personal.vip.bean.VipBaseProductBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPriceBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;
import com.obranor.student.android.moudle.personal.vip.event.CloseCodeAndBuyEvent;
import com.obranor.student.android.moudle.personal.vip.presenter.VipPresenterImpl;
import com.obranor.student.android.moudle.personal.vip.view.IVipView;
import com.obranor.student.android.thirdparty.pay.AliPay;
import com.obranor.student.android.thirdparty.pay.AliPayResult;
import com.obranor.student.android.thirdparty.pay.WXPay;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.WrapContentLinearLayoutManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BuyVipActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult, IAccountView, IPayView, IVipView {

    /**
     * Intent extra key for a boolean; when true the user panel and privilege list are shown and
     * the product adapter is built in that mode.
     */
    public static final String TYPE = "type";
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.btn_vip_code)
    TextView mBtnVipCode;
    @Bind(R.id.user_icon)
    SimpleDraweeView mUserIcon;
    @Bind(R.id.user_name)
    TextView mUserName;
    @Bind(R.id.user_time)
    TextView mUserTime;
    @Bind(R.id.user_msg_container)
    RelativeLayout mUserMsgContainer;
    @Bind(R.id.vip_recy)
    RecyclerView mVipRecy;
    @Bind(R.id.privilege_container)
    RelativeLayout mPrivilegeContainer;
    @Bind(R.id.privilege_list)
    RecyclerView mPrivilegeList;

    private AliPay aliPay;
    private WXPay wxPay;
    private VipPresenterImpl mBuyVipPresenter;
    private PrivilegeAdapter privilegeAdapter;
    private BuyVipListAdapter mAdapter;
    private PayPresenterImpl iPayPresenter;
    private List<VipBaseProductBean> mBuyVipList;
    private List<VipPrivilegeBean.DataBean> privilegeList;
    /**
     * Read from the TYPE extra and set to true after a successful user-info reload; it decides
     * initUserMsg's visibility and the list adapter's mode.
     */
    private boolean isContinueJump;
    private IAccountPresenter iAccountPresenter;
    private PayDialog payDialog;
    /**
     * Number of the order currently open for productId; emptied after a successful payment or
     * before a new order is requested, so the next purchase asks for a fresh order.
     */
    private String orderNo;
    /**
     * Holds the data of the last successful pay-info result; only the WeChat path reads it.
     */
    private String payinfo;
    /**
     * Description of the last chosen product, passed to the pay dialog.
     */
    private String desc;
    /**
     * Id of the last chosen product as text; showPayDialog compares it with the new choice to
     * decide whether orderNo can be reused.
     */
    private String productId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_vip);

        // Registered before any request goes out so the Subscribe methods below can receive
        // events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

        mPrivilegeContainer.setVisibility(View.VISIBLE);
        // Must be read before initBaseUI, since initUserMsg and the list adapter both depend on
        // it; initUserMsg then overrides the visibility just set above.
        isContinueJump = getIntent().getBooleanExtra(TYPE, false);
        initBaseUI();
    }

    private void initBaseUI() {
        masterTitle.setText(getString(R.string.vip_buy));
        mBtnVipCode.setText(getString(R.string.vip_code));
        // The code-activation button starts hidden, so its branch in onViewClicked runs only if
        // the button is shown later.
        mBtnVipCode.setVisibility(View.GONE);

        initUserMsg();

        aliPay = new AliPay();
        wxPay = new WXPay(this);
        // Both adapters start on empty lists; the request callbacks swap in server data with
        // setNewData.
        privilegeList = new ArrayList<>();
        privilegeAdapter = new PrivilegeAdapter(R.layout.item_privilege_list, privilegeList);
        mPrivilegeList.setAdapter(privilegeAdapter);
        mPrivilegeList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mBuyVipPresenter = new VipPresenterImpl(this);
        iPayPresenter = new PayPresenterImpl(this);
        iAccountPresenter = new AccountPresenterImpl(this);
        mBuyVipList = new ArrayList<>();
        mAdapter = new BuyVipListAdapter(R.layout.item_buy_vip, mBuyVipList, isContinueJump);
        mVipRecy.setAdapter(mAdapter);
        mVipRecy.setLayoutManager(new WrapContentLinearLayoutManager(this));

        //获取列表
        mBuyVipPresenter.getVipProductList(this, this, "");
        // The two requests go out one after the other without waiting; their results arrive
        // independently in onVipProductList and onVipList.
        mBuyVipPresenter.getVipList(this, this, "");
    }

    private void initUserMsg() {
        if (isContinueJump) {
            mUserMsgContainer.setVisibility(View.VISIBLE);
            mPrivilegeContainer.setVisibility(View.VISIBLE);
            // The user is read back from the saved preferences, so after a purchase onUserInfo
            // saves the fresh data before this method runs again.
            LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
            ObranorUtil.setUserIcon(this, user, false, mUserIcon, true, mUserName);
            ObranorUtil.setVipTime(this, user, mUserTime);
        } else {
            mPrivilegeContainer.setVisibility(View.GONE);
            mUserMsgContainer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.btn_vip_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_vip_code:
                startActivity(new Intent(this, CodeActivateVipActivity.class));
                break;
        }
    }

    /**
     * VIP套餐列表
     *
     * @param vipProductListBean
     */
    @Override
    public void onVipProductList(VipProductListBean vipProductListBean) {
        // Only result code 1 is handled; a null or empty list keeps whatever the adapter already
        // shows.
        switch (vipProductListBean.getResultCode()) {
            case 1:
                List<VipBaseProductBean> data = vipProductListBean.getData();
                if (data != null && data.size() != 0) {
                    mAdapter.setNewData(data);
                }
                break;

            default:
                break;
        }
    }

    /**
     * VIP特权列表
     *
     * @param resultBean
     */
    @Override
    public void onVipList(VipPrivilegeBean resultBean) {
        if (resultBean != null) {
            // Privileges load only when the code matches the success constant; any other result
            // leaves the list as it was.
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    privilegeAdapter.setNewData(resultBean.getData());
                }
            }
        }
    }


    @Override
    public void onVipOrder(VipOrderBean vipOrderBean) {
        // The loading shown by requestGenerateOrder is dismissed first, whatever the result code.
        dismissLoading();
        switch (vipOrderBean.getResultCode()) {
            case 1:
                VipOrderBean.DataBean dataBean = vipOrderBean.getData();
                if (dataBean != null) {
                    // The order number is kept even when no dialog opens, so a later choice of the
                    // same product can reuse it in showPayDialog.
                    orderNo = dataBean.getOrderNo();
                    VipPriceBean priceBean = dataBean.getProduct().getPrice();
                    if (priceBean != null){
                        Double price = priceBean.getCurrent();
                        // The dialog opens only for a positive price from the order's product; a
                        // current price of 0 or null stores orderNo but shows nothing.
                        if (price != null&&price>0){
                            initOrderAndPayDialog(price);
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {

    }

    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // The only handled message is what 1, whose obj must be the String map of
                    // Alipay result fields; other what values are ignored.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The order is paid, so it is cleared and the next purchase creates a new
                        // one.
                        orderNo = null;
                        //解析返回的字符串
                        if (resultInfo != null) {
                            PayResult mPayResult = GsonUtil.getGsonInstance().fromJson(resultInfo, PayResult.class);
                            // User info is refreshed only when the parsed response carries a trade
                            // number; a success status without one ends silently.
                            if (mPayResult != null && mPayResult.getAlipay_trade_app_pay_response() != null && mPayResult.getAlipay_trade_app_pay_response().getTrade_no() != null) {
                                //刷新用户信息
                                showLoading();
                                iAccountPresenter.getUserInfo(BuyVipActivity.this, BuyVipActivity.this, "", "");
                            }
                        }
                    } else {
                        // Every status other than 9000, not only a cancel, ends here with the same
                        // toast.
                        ToastUtil.shortShow("支付取消");
                    }
                    break;
                }
            }
        }
    };

    @Override
    public void onSelectPayClick(int type) {
        // Either branch dismisses the dialog afterwards, even when no request was sent because
        // orderNo is empty or WeChat is missing.
        switch (type) {
            case 1://微信支付
                boolean flag = false;
                // WeChat pay runs only if the WeChat app is installed, checked through the Umeng
                // share API.
                flag = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
                if (flag) {
                    if (!StringUtil.isEmpty(orderNo)) {
                        showLoading();
                        // Pay type "1" asks for WeChat pay info for the current order; with no
                        // order number nothing is requested.
                        iPayPresenter.getOrderPayInfo(this, this, "", orderNo, "1");
                    }
                } else {
                    ToastUtil.shortShow("您还没有安装微信");
                }
                //移除对话框
                payDialog.dismiss();
                break;
            case 2://支付宝
                if (!StringUtil.isEmpty(orderNo)) {
                    showLoading();
                    // Pay type "2" requests Alipay pay info; onOrderPayInfoResult compares against
                    // this string to pick the payment path.
                    iPayPresenter.getOrderPayInfo(this, this, "", orderNo, "2");
                }
                //移除对话框
                payDialog.dismiss();
                break;
        }
    }

    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {

    }

    /**
     * 获取订单信息
     *
     * @param resultBean
     */
    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            // On success the data is the pay string handed to the chosen SDK; on the
            // order-overtime code a fresh order is created for productId, and onVipOrder then
            // reopens the dialog.
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                payinfo = resultBean.getData();
                // Only "2" selects Alipay; any other pay type, including "1", goes to WeChat.
                // mHandler is passed so the Alipay result comes back to handleMessage.
                if (payType.equals("2")) {//支付宝支付
                    aliPay.pay(mHandler, this, resultBean.getData());
                } else {
                    wxPay.callWxPay(payinfo);
                }
            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_ORDER_OVERTIME_CODE) {//订单过时
                //重新生成订单
                requestGenerateOrder();
            } else {
                // Other result codes show the tip text mapped from the code; a null result only
                // dismisses the loading.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    private void requestGenerateOrder() {
        //产品id生成订单
        if (!StringUtil.isEmpty(productId)) {
            // Does nothing without a product id. Clearing orderNo first means a second
            // ShowBuyVipDialogEvent arriving before onVipOrder also requests a new order instead
            // of reusing the old one.
            orderNo = null;
            showLoading();
            mBuyVipPresenter.generatePayOrder(this, this, "", productId);
        }
    }

    @Override
    public void onSendOrderPayCompleteResult(ResultBean resultBean) {

    }

    @Override
    public void onOrderListResult(OrderListBean resultBean) {

    }

    @Override
    public void onDeleteOrderResult(ResultBean resultBean) {

    }

    /**
     * 激活码关闭购买vip
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseCodeAndBuyEvent event) {
        // Finishing here also leads to onDestroy, which unregisters from EventBus.
        finish();
    }

    /**
     * 显示支付类型对话框
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showPayDialog(ShowBuyVipDialogEvent event) {
        // desc and productId always follow the latest product. If an order number already exists
        // for this same product, the dialog opens at once with its price. Otherwise a new order is
        // requested and the dialog opens from onVipOrder after the order is created.
        VipBaseProductBean vipBaseProductBean = event.getVipBaseProductBean();
        if (vipBaseProductBean != null) {
            desc = vipBaseProductBean.getDescription();
            String orderProductId = productId;
            // Worked example: with productId "12" and orderNo set, choosing product 12 again
            // compares "12" with "12" and the dialog opens at once; choosing product 13 gives
            // "13", so requestGenerateOrder runs.
            productId = vipBaseProductBean.getId() + "";
            if (!StringUtil.isEmpty(orderNo) && productId.equals(orderProductId)) {
                //弹出对话框
                VipPriceBean price = vipBaseProductBean.getPrice();
                // This path takes the price from the event's product, whereas onVipOrder takes it
                // from the order's product.
                if (price != null && price.getCurrent() != null) {
                    initOrderAndPayDialog(price.getCurrent());
                }
            } else {
                //订单还没生成，则请求生成
                requestGenerateOrder();
            }
        }
    }

    private void initOrderAndPayDialog(double priceAmount) {
        if (priceAmount > 0){
            // A new dialog replaces the field on every call, with this activity as its pay-type
            // listener; onSelectPayClick dismisses whichever dialog the field holds.
            payDialog = new PayDialog(this, priceAmount, desc, this);
            payDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weixinPaySuccess(RefreshBuyPagerEvent event) {
        // Same ending as the Alipay success path: the paid order is cleared and the user info
        // reloaded.
        orderNo = null;
        showLoading();
        //刷新用户信息
        iAccountPresenter.getUserInfo(this, this, "", "");
    }

    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {

    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {

    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    // Saving before the delayed initUserMsg matters, since initUserMsg reads the
                    // user back from the preferences and shows the panel only while this flag is
                    // true.
                    isContinueJump = true;
                    SharedPreferenceUtil.saveUserInfo(resultBean.getData());
                    finishLoading();
                    //延时
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs 900 ms later on handler, a field not declared in this class:
                            // the adapter switches mode, the loading closes and initUserMsg shows
                            // the panel with the saved user.
                            mAdapter.setIsContinueVip(true);
                            dismissLoading();
                            initUserMsg();
                        }
                    }, 900);
                }
            } else {
                // A failure or null result only closes the loading; orderNo stays cleared and the
                // user panel is left unchanged.
                dismissLoading();
            }
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }
}

/*
 * Shows the VIP product passed in the intent (its title, current price and struck-through original
 * price), loads the privilege list into a RecyclerView, and runs the purchase. A buy click either
 * reuses an order number it already holds or asks VipPresenterImpl for a new order; onVipOrder
 * stores that number and opens PayDialog. The pay type chosen in onSelectPayClick leads to a
 * pay-info request, and onOrderPayInfoResult hands the result to AliPay (which reports through
 * mHandler) or to WXPay. A successful Alipay result or a RefreshBuyPagerEvent triggers a user-info
 * refresh. The LoginSucessBean callback saves the refreshed info and shows a success dialog, which
 * posts RefreshOrderListEvent and finishes when dismissed.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.dialog.PayVipSuccessDialog;
import com.obranor.student.android.event.RefreshBuyPagerEvent;
import com.obranor.student.android.event.RefreshOrderListEvent;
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
import com.obranor.student.android.moudle.personal.vip.adapter.PrivilegeAdapter;
import com.obranor.student.android.moudle.personal.vip.bean.VipBaseProductBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPriceBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;
import com.obranor.student.android.moudle.personal.vip.presenter.VipPresenterImpl;
import com.obranor.student.android.moudle.personal.vip.view.IVipView;
import com.obranor.student.android.thirdparty.pay.AliPay;
import com.obranor.student.android.thirdparty.pay.AliPayResult;
import com.obranor.student.android.thirdparty.pay.WXPay;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.MoneyTextView;
import com.obranor.student.android.widget.WrapContentLinearLayoutManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipPrivilegeActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult, IAccountView, IPayView,IVipView {

    /**
     * The view binder fills these fields in bind and nulls them in unbind, so they are only usable
     * between setContentView and unbind.
     */
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.vip_current_price_tv)
    MoneyTextView mCurrentPriceTv;
    @Bind(R.id.vip_old_price_tv)
    MoneyTextView mOldPriceTv;
    @Bind(R.id.vip_privilege_container)
    RelativeLayout mVipPrivilegeContainer;
    @Bind(R.id.vip_bottom_pay_container)
    LinearLayout mBottomPayContainer;
    @Bind(R.id.vip_privilege_list)
    RecyclerView mPrivilegeList;

    /**
     * Intent extra keys. VIP_PRODUCTBEAN carries a Serializable VipBaseProductBean, and ORDER_NO
     * carries an order number that already exists.
     */
    public static final String VIP_PRODUCTBEAN = "vipProductBean";
    public static final String ORDER_NO = "orderNo";

    private VipBaseProductBean vipBaseProductBean;
    private VipPresenterImpl mBuyVipPresenter;
    private PayPresenterImpl iPayPresenter;
    private IAccountPresenter iAccountPresenter;
    private AliPay aliPay;
    private WXPay mWxPay;
    private String productId;
    private String desc;
    /**
     * Set from the intent or by onVipOrder. While it is non-empty, the buy button skips order
     * creation, and it is the key for every pay-info request.
     */
    private String orderNo;
    private PayDialog payDialog;
    private String payinfo;
    private PayVipSuccessDialog payVipSuccessDialog;
    private PrivilegeAdapter privilegeAdapter;
    private List<VipPrivilegeBean.DataBean> privilegeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_privilege);

        // Registration lets weixinPaySuccess receive events. It is balanced by the unregister call
        // in onDestroy.
        EventBus.getDefault().register(this);
        // This is null when the extra is absent. In that case no adapter is created, productId
        // stays null, and a buy click cannot create an order.
        vipBaseProductBean = (VipBaseProductBean) getIntent().getSerializableExtra(VIP_PRODUCTBEAN);

        // Must run before the getVipList call below, because it creates mBuyVipPresenter.
        initBaseParam();

        if (vipBaseProductBean != null) {
            mVipPrivilegeContainer.setVisibility(View.VISIBLE);
            orderNo = getIntent().getStringExtra(ORDER_NO);
            desc = vipBaseProductBean.getDescription();
            masterTitle.setText(desc);
            // Concatenating with an empty string turns the id into text; for example, an id of 12
            // becomes "12".
            productId = vipBaseProductBean.getId() + "";

            privilegeList = new ArrayList<>();
            privilegeAdapter = new PrivilegeAdapter(R.layout.vip_privilege_item, privilegeList);
            mPrivilegeList.setAdapter(privilegeAdapter);
            mPrivilegeList.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

            VipPriceBean price = vipBaseProductBean.getPrice();
            if (price != null) {
                // The current price is printed by plain concatenation, while the original price
                // goes through nf. For example, an original price of 1234.567 shows as "¥
                // 1,234.57".
                mCurrentPriceTv.setText("¥ " + price.getCurrent());
                if (price.getOriginal() != null) {
                    mOldPriceTv.setVisibility(View.VISIBLE);
                    // nf is usable here even though it is declared at the end of the class,
                    // because field initializers run when the activity is constructed, before
                    // onCreate.
                    mOldPriceTv.setText("¥ " + nf.format(price.getOriginal()));
                    // setFlags replaces the paint's whole flag set with the strike-through flag
                    // alone.
                    mOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    mOldPriceTv.setVisibility(View.GONE);
                }
            }
        }

        // The privilege list is requested whether or not a product bean was passed. onVipList only
        // uses the result when the adapter exists.
        mBuyVipPresenter.getVipList(this, this, "");
    }

    /**
     * Each presenter receives this activity as its view, so its results come back through the
     * callback methods below.
     */
    private void initBaseParam() {
        mBuyVipPresenter = new VipPresenterImpl(this);
        iPayPresenter = new PayPresenterImpl(this);
        iAccountPresenter = new AccountPresenterImpl(this);
        aliPay = new AliPay();
        mWxPay = new WXPay(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The success dialog is dismissed so it does not outlive the activity's window.
        if (payVipSuccessDialog != null) {
            payVipSuccessDialog.dismiss();
        }
    }

    /**
     * Does nothing when productId is null or empty. Otherwise the loading indicator stays up until
     * onVipOrder dismisses it.
     */
    private void requestGenerateOrder() {
        if (!StringUtil.isEmpty(productId)) {
            showLoading();
            mBuyVipPresenter.generatePayOrder(this, this, "", productId);
        }
    }

    @OnClick({R.id.back_img, R.id.vip_go_buy_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.vip_go_buy_tv:
                // An order number that is already known opens the pay dialog straight away, using
                // the product's current price. If that price is missing, the click does nothing.
                if (!StringUtil.isEmpty(orderNo)) {
                    VipPriceBean price = vipBaseProductBean.getPrice();
                    if (price != null && price.getCurrent() != null) {
                        initOrderAndPayDialog(price.getCurrent());
                    }
                } else {
                    requestGenerateOrder();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {

    }

    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            // On success the pay info is handed to a payment SDK. On an order-timeout code, a
            // fresh order is requested, which restarts the flow through onVipOrder. Any other code
            // shows a tip for that code. A null result only clears the loading indicator.
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                payinfo = resultBean.getData();
                // "2" is the type sent by the Alipay branch of onSelectPayClick; any other type
                // goes to WeChat Pay.
                if (payType.equals("2")) {
                    // The Alipay outcome comes back as a message to mHandler.
                    aliPay.pay(mHandler, this, resultBean.getData());
                } else {
                    mWxPay.callWxPay(payinfo);
                }
            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_ORDER_OVERTIME_CODE) {
                requestGenerateOrder();
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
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

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    @Override
    public void onVipList(VipPrivilegeBean resultBean) {
        dismissLoading();
        // Only result code 1 fills the list; any other code is ignored once loading is dismissed.
        switch (resultBean.getResultCode()) {
            case 1:
                if (resultBean.getData() != null && privilegeAdapter != null) {
                    // setNewData replaces the adapter's contents rather than appending to them.
                    privilegeAdapter.setNewData(resultBean.getData());
                }
                break;
        }
    }

    @Override
    public void onVipOrder(VipOrderBean vipOrderBean) {
        dismissLoading();
        switch (vipOrderBean.getResultCode()) {
            case 1:
                VipOrderBean.DataBean dataBean = vipOrderBean.getData();
                if (dataBean != null) {
                    // The order number is saved so a later buy click reuses this order instead of
                    // creating another.
                    orderNo = dataBean.getOrderNo();
                    VipPriceBean price = dataBean.getProduct().getPrice();

                    if (price != null && price.getCurrent() != null) {
                        // A price of zero or below opens no dialog, although the order number is
                        // still kept.
                        if (price.getCurrent() > 0) {
                            initOrderAndPayDialog(price.getCurrent());
                        }
                    }
                }
                break;
        }
    }

    /**
     * Each call builds a new PayDialog. Passing this as the listener routes the user's choice to
     * onSelectPayClick.
     */
    private void initOrderAndPayDialog(double priceAmount) {
        if (priceAmount > 0) {
            payDialog = new PayDialog(this, priceAmount, desc, this);
            payDialog.show();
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

    @Override
    public void onSelectPayClick(int type) {
        // Type 1 is WeChat, which needs the WeChat app installed according to UMShareAPI; type 2
        // is Alipay. In both cases the dialog is dismissed whether or not a request was sent,
        // while any other type leaves it open.
        switch (type) {
            case 1:
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    if (!StringUtil.isEmpty(orderNo)) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(this, this, "", orderNo, "1");
                    }
                } else {
                    ToastUtil.shortShow("您还没有安装微信");
                }
                payDialog.dismiss();
                break;
            case 2:
                if (!StringUtil.isEmpty(orderNo)) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(this, this, "", orderNo, "2");
                }
                payDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog is created once and reused by later calls, so its dismiss listener is attached
     * only once.
     */
    private void showPaySuccessDialog() {
        if (payVipSuccessDialog == null) {
            payVipSuccessDialog = new PayVipSuccessDialog(this, R.style.DialogTheme, getString(R.string.dialog_pay_vip_success));
            payVipSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal, including a touch outside the dialog, posts the order-list
                    // refresh and closes this screen.
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    finish();
                }
            });
            payVipSuccessDialog.setCanceledOnTouchOutside(true);
        }
        payVipSuccessDialog.show();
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
        dismissLoading();
        // The new user info is saved before the success dialog appears. A failed or empty result
        // only clears the loading indicator.
        if (resultBean != null && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if (resultBean.getData() != null) {
                SharedPreferenceUtil.saveUserInfo(resultBean.getData());
                showPaySuccessDialog();
            }
        }
    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }

    /**
     * MAIN thread mode keeps the loading and presenter calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void weixinPaySuccess(RefreshBuyPagerEvent event) {
        showLoading();
        // Of the two onUserInfo callbacks, only the LoginSucessBean one acts on a result.
        iAccountPresenter.getUserInfo(this, this, "", "");
    }


    /**
     * Constructed along with the activity, so it handles messages on the looper of the thread that
     * created the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is cast to a string map without a check.
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Even with the success status, user info is refreshed only when
                        // resultInfo parses into a response that has a trade number. Otherwise
                        // nothing visible happens.
                        if (resultInfo != null) {
                            PayResult payResultInfo = GsonUtil.getGsonInstance().fromJson(resultInfo, PayResult.class);
                            if (payResultInfo != null && payResultInfo.getAlipay_trade_app_pay_response() != null) {
                                String string = payResultInfo.getAlipay_trade_app_pay_response().getTrade_no();
                                if (string != null)  {
                                    showLoading();
                                    iAccountPresenter.getUserInfo(VipPrivilegeActivity.this, VipPrivilegeActivity.this, "", "");
                                }
                            }
                        }
                    } else {
                        // Every status other than "9000" shows this same toast.
                        ToastUtil.shortShow("支付取消");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Groups by thousands and keeps at most two fraction digits, rounding half-even. For example,
     * 1234.567 becomes "1,234.57", and 12.0 becomes "12".
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");
}

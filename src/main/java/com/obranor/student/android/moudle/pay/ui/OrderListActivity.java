/*
 * Shows a paged list of orders and lets the user delete an order, pay for one with WeChat or
 * Alipay, or open the VIP product page for one. Requests go through the pay and VIP presenters.
 * Their callbacks update the adapter, the dialogs and the loading indicator. Paging state (page,
 * isRefresh, isLoadingMore, isLastPage) is shared by pull-to-refresh, scroll-to-end loading,
 * event-bus reloads and the list callback. Alipay results come back on mHandler, and a successful
 * pay report posts a refresh event that this screen also receives.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.OrderItemBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshAuditionDetailEvent;
import com.obranor.student.android.event.RefreshCourseListEvent;
import com.obranor.student.android.event.RefreshOrderListEvent;
import com.obranor.student.android.moudle.pay.adapter.OrderListAdapter;
import com.obranor.student.android.moudle.pay.bean.OrderBean;
import com.obranor.student.android.moudle.pay.bean.OrderListBean;
import com.obranor.student.android.moudle.pay.bean.PayInfoBean;
import com.obranor.student.android.moudle.pay.bean.PayResult;
import com.obranor.student.android.moudle.pay.presenter.IPayPresenter;
import com.obranor.student.android.moudle.pay.presenter.PayPresenterImpl;
import com.obranor.student.android.moudle.pay.view.IPayView;
import com.obranor.student.android.moudle.personal.vip.bean.VipBaseProductBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;
import com.obranor.student.android.moudle.personal.vip.presenter.VipPresenterImpl;
import com.obranor.student.android.moudle.personal.vip.ui.VipPrivilegeActivity;
import com.obranor.student.android.moudle.personal.vip.view.IVipView;
import com.obranor.student.android.thirdparty.pay.AliPay;
import com.obranor.student.android.thirdparty.pay.AliPayResult;
import com.obranor.student.android.thirdparty.pay.WXPay;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderListActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult, OrderListAdapter.IOnDeleteOrderListener, OrderListAdapter.IOnPayOrderListener, IPayView, IVipView {
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.order_list)
    RecyclerView mOrderList;
    private IPayPresenter iPayPresenter;
    @Bind(R.id.swipe_refreshview)
    CustomSwipeRefreshLayout mSwipeRefreshview;
    private OrderListAdapter orderListAdapter;
    private List<OrderItemBean> orderBeanList;
    private int orderPosition;
    /**
     * Order last confirmed for deletion. The delete callback searches the adapter for it instead
     * of trusting a stored position, so rows that shifted meanwhile do not cause the wrong row to
     * be removed.
     */
    private OrderItemBean deletingOrder;
    /**
     * Set while a next-page request is pending so scrolling cannot start a second one; cleared
     * only through endLoadMore.
     */
    private boolean isLoadingMore;
    /**
     * Taken from the last successful list response; once true, scrolling to the end only calls
     * loadMoreEnd.
     */
    private boolean isLastPage;
    /**
     * Makes the next successful list result replace the adapter data instead of appending to it.
     */
    private boolean isRefresh;
    /**
     * Zero-based page index sent as a string; it is raised before a load-more request, put back by
     * endLoadMore on failure and reset to 0 by every refresh.
     */
    private int page = 0;
    /**
     * Used both as the request size and as the load-more threshold: fewer loaded rows than this
     * means no further page is requested.
     */
    private final int PAGESIZE = 10;
    private SweetAlertDialog quitDialog;
    private PayDialog payDialog;
    /**
     * Order picked in onPayAudition; used for the pay-info request and for the Alipay completion
     * report.
     */
    private OrderItemBean orderItemBean;
    /**
     * Pay string from the last pay-info response, sent back with the completion report.
     */
    private String payinfo;
    private WXPay wxPay;
    private AliPay aliPay;
    private VipPresenterImpl vipPresenter;
    /**
     * Number of the order whose VIP product is being fetched, passed on to the VIP screen.
     */
    private String orderNo;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case 1: {

                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // resultStatus 为“9000”则代表支付成功

                    if (TextUtils.equals(resultStatus, "9000")) {

                        // On success, the completion is reported only when the result JSON parses,
                        // carries a trade number and an order is selected; pay type "2" matches
                        // the Alipay choice in onSelectPayClick.
                        showLoading();
                        if (resultInfo != null) {
                            PayResult payResultInfo = GsonUtil.getGsonInstance().fromJson(resultInfo, PayResult.class);
                            if (payResultInfo != null && payResultInfo.getAlipay_trade_app_pay_response() != null && payResultInfo.getAlipay_trade_app_pay_response().getTrade_no() != null && orderItemBean != null) {
                                iPayPresenter.sendOrderPayComplete(OrderListActivity.this, OrderListActivity.this, "", orderItemBean.getOrderNo(), payResultInfo.getAlipay_trade_app_pay_response().getTrade_no(), "2", payinfo);
                            }
                        }
                    } else {

                        ToastUtil.shortShow("支付取消");
                    }

                    break;

                }

                default:

                    break;

            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Paired with unregister in onDestroy; this registration lets the disconnect and
        // refresh-list subscribers run.
        EventBus.getDefault().register(this);
        mMasterTitle.setText(getString(R.string.my_order_title));
        iPayPresenter = new PayPresenterImpl(this);
        vipPresenter = new VipPresenterImpl(this);
        aliPay = new AliPay();
        wxPay = new WXPay(this);
        orderBeanList = new ArrayList<>();
        orderListAdapter = new OrderListAdapter(this, R.layout.item_order_list, orderBeanList, this, this);
        mOrderList.setAdapter(orderListAdapter);
        mOrderList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first load is page 0 with isRefresh still false, so its result goes through the
        // append branch into the empty list.
        iPayPresenter.getOrderList(OrderListActivity.this, this, "", page + "", PAGESIZE + "");//获取订单列表
        mSwipeRefreshview.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 0 and marks the next result as a replacement.
                isRefresh = true;
                page = 0;
                iPayPresenter.getOrderList(OrderListActivity.this, OrderListActivity.this, "", page + "", PAGESIZE + "");
            }
        });
        // Read back from the RecyclerView after setLayoutManager above, so it is the manager the
        // scroll check measures.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mOrderList.getLayoutManager();
        mOrderList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more is checked only when scrolling stops with the last row visible.
                // Example: with 10 rows loaded and isLastPage false, page goes from 0 to 1 and
                // page 1 is requested; with 7 rows, or after the last page, the adapter is told
                // loading has ended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1 && !isLoadingMore) {
                        if (orderListAdapter.getData().size() >= PAGESIZE && !isLastPage) {
                            // Pull-to-refresh stays off until the result of this request arrives.
                            mSwipeRefreshview.setEnabled(false);
                            isLoadingMore = true;
                            page++;
                            iPayPresenter.getOrderList(OrderListActivity.this, OrderListActivity.this, "", page + "", PAGESIZE + "");
                            // The adapter's load-more state is completed right away, not when the
                            // response arrives; the paging flags are settled later in
                            // onOrderListResult.
                            orderListAdapter.loadMoreComplete();
                        } else {
                            orderListAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });

    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, OrderListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Acts only while a load-more is pending: it clears the flag, re-enables pull-to-refresh and,
     * on failure, steps page back so the same page is asked for again. Example: a failed request
     * for page 2 puts page back to 1, and the next scroll to the end requests 2 again.
     */
    private void endLoadMore(boolean failed) {
        if (isLoadingMore) {
            isLoadingMore = false;
            if (failed && page > 0) {
                page--;
            }
            if (mSwipeRefreshview != null) {
                mSwipeRefreshview.setEnabled(true);
            }
        }
    }

    /**
     * A disconnect counts a pending load-more as failed and stops the refresh spinner. The adapter
     * then shows a network message, and the refresh button of the empty view just made is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        endLoadMore(true);
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
        orderListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(OrderListActivity.this, getString(R.string.network_disconnected_fresh), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);

    }

    /**
     * Event-driven reload from page 0 with loading shown; this screen fires it itself after a
     * successful pay report.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshOrderList(RefreshOrderListEvent refreshOrderListEvent) {
        showLoading();
        isRefresh = true;
        page = 0;
        iPayPresenter.getOrderList(OrderListActivity.this, OrderListActivity.this, "", page + "", PAGESIZE + "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.master_btn_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onOrderListResult(OrderListBean resultBean) {
        // A null or non-success result counts as a failed load-more before anything else is
        // applied.
        endLoadMore(resultBean == null || resultBean.getResultCode() != Constants.REQUEST_DATA_SUCCESS_RESULT_CODE);
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                isLastPage = resultBean.getData().isLastPage();
                // A refresh clears the adapter and sets the new page; other results are appended.
                // isRefresh is reset only on success, so after a failed refresh the next
                // successful result still replaces the data.
                if (isRefresh) {
                    orderListAdapter.getData().clear();
                    isRefresh = false;
                    if (resultBean.getData() != null && resultBean.getData().getData() != null) {
                        orderListAdapter.setNewData(resultBean.getData().getData());
                    }
                } else {
                    if (resultBean.getData() != null && resultBean.getData().getData() != null) {
                        orderListAdapter.addData(resultBean.getData().getData());
                    }
                }

                // The empty view is set only when the server's total is zero.
                if (resultBean.getData().getTotal() == 0) {
                    orderListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(OrderListActivity.this, getString(R.string.no_order_text), false));
                }

            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }

        }
        // Loading is dismissed on every path, including a null result.
        dismissLoading();
    }

    @Override
    public void onDeleteOrderResult(ResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                // On success the row stays for 900 ms before the deleted order's row is removed,
                // and loading is dismissed at the same moment.
                finishLoading();
                // Copied into a final local so the delayed task removes this exact order even if
                // another delete starts before it runs; if the order is no longer in the list,
                // nothing is removed.
                final OrderItemBean deleted = deletingOrder;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        int index = orderListAdapter.getData().indexOf(deleted);
                        if (index >= 0) {
                            orderListAdapter.remove(index);
                        }
                        dismissLoading();
                    }
                }, 900);

            } else {
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }

        }
    }

    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {

    }

    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {
        // payType "2" starts the Alipay flow, whose result arrives on mHandler; any other type
        // hands payinfo to WeChat pay.
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                payinfo = resultBean.getData();
                if (payType.equals("2")) {
                    aliPay.pay(mHandler, OrderListActivity.this, resultBean.getData());
                } else {
                    wxPay.callWxPay(payinfo);
                }

            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }

        }
    }

    @Override
    public void onSendOrderPayCompleteResult(ResultBean resultBean) {

        // On success, three refresh events are posted: this screen reloads itself through
        // refreshOrderList, and the course-list and audition-detail events go to their
        // subscribers.
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                EventBus.getDefault().post(new RefreshOrderListEvent());
                EventBus.getDefault().post(new RefreshCourseListEvent());
                EventBus.getDefault().post(new RefreshAuditionDetailEvent());
            }

        }
    }

    @Override
    public void onDeleteOrder(final int position, final OrderItemBean orderItemBean) {
        // Nothing is sent until the user confirms; only then are the position and order recorded,
        // loading shown and the delete requested.
        if (orderItemBean != null) {
            showResendMessageDialog(orderItemBean.getTitle()).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    OrderListActivity.this.orderPosition = position;
                    OrderListActivity.this.deletingOrder = orderItemBean;
                    showLoading();
                    iPayPresenter.deleteOrder(OrderListActivity.this, OrderListActivity.this, "", orderItemBean.getOrderNo());

                }
            });
        }
    }

    @Override
    public void onSelectPayClick(int type) {
        // Type 1 (WeChat) first checks through UMShareAPI that WeChat is installed and shows a
        // toast if not; type 2 (Alipay) has no such check. Both request pay info for the order
        // saved by onPayAudition and then close the dialog, which onPayAudition must already have
        // created. Other types are ignored.
        switch (type) {
            case 1://微信
                UMShareAPI umShareAPI = UMShareAPI.get(OrderListActivity.this);
                if (umShareAPI.isInstall(OrderListActivity.this, SHARE_MEDIA.WEIXIN)) {
                    if (orderItemBean != null && orderItemBean.getOrderNo() != null) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(OrderListActivity.this, this, "", orderItemBean.getOrderNo(), "1");
                    }
                } else {
                    ToastUtil.shortShow(getString(R.string.wechat_not_installed));

                }
                payDialog.dismiss();
                break;
            case 2://支付宝
                if (orderItemBean != null && orderItemBean.getOrderNo() != null) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(OrderListActivity.this, this, "", orderItemBean.getOrderNo(), "2");
                }
                payDialog.dismiss();
                break;
        }
    }

    /**
     * 消息提示
     *
     * @param msg
     */
    private SweetAlertDialog showResendMessageDialog(String msg) {
        // Dismisses any confirm dialog still showing before building a new one. The order title is
        // put into the title format string, and the dialog is returned already shown so the caller
        // can attach the confirm action.
        if (quitDialog != null && quitDialog.isShowing()) {
            quitDialog.dismiss();
        }
        quitDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        quitDialog.setTitleText(String.format(getString(R.string.order_delete_title), msg));
        quitDialog.setContentText("");
        quitDialog.setConfirmText(getResources().getString(R.string.order_delete_confirm));
        quitDialog.setCancelText(getResources().getString(R.string.order_delete_cancel));
        quitDialog.show();
        return quitDialog;
    }

    @Override
    public void onPayVip(OrderItemBean orderItemBean) {
        // Keeps the order number and asks the VIP presenter for the order's product by its data
        // id; onVipProductBean then opens the VIP screen with both.
        if (orderItemBean != null && orderItemBean.getProduct() != null) {
            orderNo = orderItemBean.getOrderNo();
            showLoading();
            vipPresenter.getVipProduct(OrderListActivity.this, this, "", orderItemBean.getProduct().getDataId() + "");
        }
    }

    /**
     * Only opens the pay dialog, created once and reused, and records the order; the payment
     * itself starts when a type is chosen in onSelectPayClick.
     */
    public void onPayAudition(OrderItemBean orderItemBean) {
        if (orderItemBean != null) {
            if (payDialog == null) {
                payDialog = new PayDialog(this, this);
            }
            payDialog.show();
            this.orderItemBean = orderItemBean;
        }
    }

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    @Override
    public void onVipList(VipPrivilegeBean resultBean) {

    }

    @Override
    public void onVipOrder(VipOrderBean resultBean) {

    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {

    }

    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {
        // Result code 1 with data opens VipPrivilegeActivity with the product and the saved order
        // number; any other code, or missing data, shows the same failure toast.
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                VipBaseProductBean data = resultBean.getData();
                if (data != null) {
                    Intent intent = new Intent(OrderListActivity.this, VipPrivilegeActivity.class);
                    intent.putExtra("vipProductBean", data);
                    intent.putExtra("orderNo", orderNo);
                    startActivity(intent);
                } else {
                    ToastUtil.shortShow(getString(R.string.vip_product_failed));
                }

                break;
            default:
                ToastUtil.shortShow(getString(R.string.vip_product_failed));
                break;
        }
    }
}

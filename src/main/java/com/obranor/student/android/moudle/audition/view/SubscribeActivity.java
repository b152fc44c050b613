/*
 * Lets a parent book a trial lesson: it shows the lesson name, school and fee, collects a parent
 * phone number and a child, then creates a training order. A paid order goes on to Alipay or
 * WeChat, while a free one is reported complete at once. The screen starts either from an
 * AuditionBean extra, or from an OrderItemBean extra whose product detail is fetched first; both
 * paths then load the child list and preselect a child. Submit and the presenter callbacks form a
 * chain that passes orderBean, childBean and payinfo along as shared state. EventBus events from
 * the phone and child screens update the form between onCreate and onDestroy.
 */
package com.obranor.student.android.moudle.audition.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshAddChildEvent;
import com.obranor.student.android.event.RefreshAuditionDetailEvent;
import com.obranor.student.android.event.RefreshAuditionListEvent;
import com.obranor.student.android.event.RefreshChildEvent;
import com.obranor.student.android.event.RefreshChildListEvent;
import com.obranor.student.android.event.RefreshCourseListEvent;
import com.obranor.student.android.event.RefreshSubscribePhoneEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildBean;
import com.obranor.student.android.moudle.audition.bean.ChildIDBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.moudle.pay.bean.OrderBean;
import com.obranor.student.android.moudle.pay.bean.OrderListBean;
import com.obranor.student.android.moudle.pay.bean.PayInfoBean;
import com.obranor.student.android.moudle.pay.bean.PayResult;
import com.obranor.student.android.moudle.pay.presenter.IPayPresenter;
import com.obranor.student.android.moudle.pay.presenter.PayPresenterImpl;
import com.obranor.student.android.moudle.pay.view.IPayView;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketView;
import com.obranor.student.android.moudle.train.bean.TicketBean;
import com.obranor.student.android.thirdparty.pay.AliPay;
import com.obranor.student.android.thirdparty.pay.AliPayResult;
import com.obranor.student.android.thirdparty.pay.WXPay;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;
import com.obranor.student.android.widget.MoneyTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen implements several view interfaces so that the audition and pay presenters can report
 * back to it; callbacks it does not use are left with empty bodies.
 */
public class SubscribeActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult, IAuditionView, IPayView, ITicketView {
    /**
     * Intent keys written by the two actionStart overloads and read back in onCreate; each launch
     * sets only one of them.
     */
    public static String INTENT_PARAM_AUDITON_BEAN = "auditionBean";
    public static String INTENT_PARAM_ORDERITEM_BEAN = "orderItemBean";
    @Bind(R.id.mMasterTitle)
    TextView mMasterTitle;
    /**
     * 试听信息
     */
    private AuditionBean auditionBean;

    /**
     * Creates orders, fetches payment strings and reports payment completion; its results return
     * through the IPayView callbacks below.
     */
    private IPayPresenter iPayPresenter;

    /**
     * 申请试听
     */
    private IAuditionPresenter iAuditionPresenter;
    /**
     * 产品类型
     */
    private final String PRODUCT_DATA_TYPE_VALUE = "4";

    /**
     * 支付窗口
     */
    private PayDialog payDialog;
    /**
     * 生成的订单
     */
    private OrderBean.DataBean orderBean;

    /**
     * Set only when the screen was opened for an existing order. Its order number is the fallback
     * when orderBean is null, and the product extra of the order chooses which child is
     * preselected.
     */
    private OrderItemBean orderItemBean;

    /**
     * The child currently chosen. It is needed for every generateTrainOrder call and for the
     * getChild request after payment completes.
     */
    private ChildBean childBean;

    /**
     * A mutable list that is handed to ChildrenListActivity. onChildListResult and the three child
     * events keep it up to date.
     */
    private ArrayList<ChildBean> childBeanList;

    /**
     * The payment string returned by the server. It is kept so that the Alipay completion report
     * can send it back along with the trade number.
     */
    private String payinfo;

    /**
     * 阿里支付
     */
    private AliPay aliPay;

    /**
     * 微信支付
     */
    private WXPay wxPay;

    /**
     * The button's clickable flag is the gate that onViewClicked checks before it submits.
     */
    @Bind(R.id.mCommitSubscribeBtn)
    TextView mCommitSubscribeBtn;
    @Bind(R.id.mAuditionTitle)
    TextView mAuditionTitle;
    @Bind(R.id.mAuditionSchoolName)
    TextView mAuditionSchoolName;
    @Bind(R.id.mParentPhoneNum)
    TextView mParentPhoneNum;
    @Bind(R.id.mChildNameContent)
    TextView mChildNameContent;
    @Bind(R.id.mChildSexContent)
    TextView mChildSexContent;
    @Bind(R.id.mFeeValue)
    MoneyTextView mFeeValue;
    /**
     * 孩子信息
     */
    private List<ChildBean> childListData;

    /**
     * 性别数据
     */
    private ArrayList<String> sexList;

    /**
     * Chooses the start path from whichever extra is present; the audition path fills the UI at
     * once, while the order path waits for onAuditionDetailResult.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_subscribe);
        // Registration happens before any request or child screen can post events, so phone and
        // child updates are not missed.
        EventBus.getDefault().register(this);
        mMasterTitle.setText("预约试听");
        auditionBean = (AuditionBean) getIntent().getSerializableExtra(INTENT_PARAM_AUDITON_BEAN);
        iPayPresenter = new PayPresenterImpl(this);
        iAuditionPresenter = new AuditionPresenterImpl(this);
        childBeanList = new ArrayList<>();
        if (auditionBean != null) {
            initUIData();
            showLoading();
            // The loading indicator started here stays up until onChildListResult dismisses it.
            iAuditionPresenter.reqeustChildList(this, this, "");
        }
        orderItemBean = (OrderItemBean) getIntent().getSerializableExtra(INTENT_PARAM_ORDERITEM_BEAN);
        if (orderItemBean != null) {
            showLoading();
            // The product data id is turned into a string by concatenation before it is sent to
            // the detail request.
            iAuditionPresenter.requestAuditionDetail(this, this, "",orderItemBean.getProduct().getDataId() + "");
        }
        //关闭软键盘
        closeKeyboard();
    }

    /**
     * Shows a toast when a disconnect event is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disConnectEvent) {
        ToastUtil.shortShow(getString(R.string.tip_login_state_connect_error));
    }

    /**
     * 初始化UI数据
     */
    private void initUIData() {
        // The payment helpers are created here, so on the order path they exist only after
        // onAuditionDetailResult has called this method.
        aliPay = new AliPay();
        wxPay = new WXPay(this);
        if (auditionBean != null) {
            if (auditionBean.getName() != null) {
                mAuditionTitle.setText(auditionBean.getName());
            }
            if (auditionBean.getSchoolName() != null) {
                mAuditionSchoolName.setText(auditionBean.getSchoolName());
            }
            // A price of 0 or below shows the free label; for example a price of 30 shows "¥ "
            // followed by ObranorUtil's formatting of 30.
            String price = "免费";
            if (auditionBean.getPrice() > 0) {
                price = "¥ " + ObranorUtil.getMoneyFormat(auditionBean.getPrice());
            }
            mFeeValue.setText(price);
        }
        // The logged-in user's phone number is used first; otherwise the number saved at the last
        // submit is used, if there is one.
        UserProfileBean loginer = ObranorUtil.getLoginer();
        /**
         * 家长信息
         */
        if (loginer != null && loginer.getPhone() != null) {
            mParentPhoneNum.setText(loginer.getPhone());
        } else {
            String phone = SharedPreferenceUtil.getSubscribeAccountPhone();
            if (!StringUtil.isEmpty(phone)) {
                mParentPhoneNum.setText(phone);
            }
        }

        sexList = new ArrayList<>();

        sexList.add(getString(R.string.male));
        sexList.add(getString(R.string.female));

        // Maps each view id to whether that field has text. The same map and the submit button are
        // shared by both watchers, so each watcher can see the state of the other field.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mParentPhoneNum.getId(), !StringUtil.isEmpty(mParentPhoneNum.getText().toString()));
        mEditTextIsFillMap.put(mChildNameContent.getId(), !StringUtil.isEmpty(mChildNameContent.getText().toString()));
        mParentPhoneNum.addTextChangedListener(new CustomTextWatcher(this, mParentPhoneNum.getId(), mEditTextIsFillMap, mCommitSubscribeBtn));
        mChildNameContent.addTextChangedListener(new CustomTextWatcher(this, mChildNameContent.getId(), mEditTextIsFillMap, mCommitSubscribeBtn));
        // The button starts out unclickable; apart from this line, only the watchers, which hold a
        // reference to it, can change that.
        mCommitSubscribeBtn.setClickable(false);
    }

    /**
     * 刷新手机号码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSubscribePhoneEvent(RefreshSubscribePhoneEvent refreshSubscribePhoneEvent) {
        // Shows the number that EditSubscribePhoneActivity posts back.
        mParentPhoneNum.setText(refreshSubscribePhoneEvent.phone);
    }

    /**
     * 刷新孩子信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshChildEvent(RefreshChildEvent refreshChildEvent) {
        // Replaces the selected child and shows it as "name,gender". Gender 1 shows male and any
        // other value shows female, so gender 2 gives "name,female".
        if (refreshChildEvent.childBean != null) {
            childBean = refreshChildEvent.childBean;
            mChildNameContent.setText(childBean.getName() + "," + (childBean.getGender() == 1 ? getString(R.string.male) : getString(R.string.female)));
        }
    }

    /**
     * 添加孩子信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddChildEvent(RefreshAddChildEvent refreshAddChildEvent) {
        // An edit replaces every entry in the list with the same id; neither childBean nor the
        // label shown on screen is changed here.
        if (childBeanList != null && refreshAddChildEvent.isEdit) {
            // 编辑过的孩子已在列表中,替换同 id 的那一项。
            for (int i = 0; i < childBeanList.size(); i++) {
                if (childBeanList.get(i).getId() == refreshAddChildEvent.childBean.getId()) {
                    childBeanList.set(i, refreshAddChildEvent.childBean);
                }
            }
        } else if (childBeanList != null) {
            // A new child is appended, but it becomes the selection only when it is the first one;
            // adding to a list that already holds 2 children leaves the current choice as it was.
            childBeanList.add(refreshAddChildEvent.childBean);
            if (childBeanList.size() == 1) {
                childBean = childBeanList.get(0);
                mChildNameContent.setText(childBean.getName() + "," + (childBean.getGender() == 1 ? getString(R.string.male) : getString(R.string.female)));
            }
        }
    }

    /**
     * 刷新孩子列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddChildEvent(RefreshChildListEvent refreshChildListEvent) {
        // The second overload handles a different event type, and EventBus dispatches by parameter
        // type, so it receives only list refreshes. The whole list is replaced, and an empty
        // result clears the child label.
        childBeanList.clear();
        childBeanList.addAll(refreshChildListEvent.childBeanList);

        if (childBeanList.size() == 0) {
            mChildNameContent.setText("");
        }
    }

    /**
     * 试听预约
     *
     * @param context
     * @param auditionBean
     */
    public static void actionStart(Context context, AuditionBean auditionBean) {
        // Opens the screen in audition mode, with the lesson passed as a serializable extra.
        Intent intent = new Intent(context, SubscribeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_AUDITON_BEAN, auditionBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 订单预约
     *
     * @param context
     * @param orderItemBean
     */
    public static void actionStart(Context context, OrderItemBean orderItemBean) {
        // Opens the screen in order mode; onCreate then fetches the lesson detail by the product
        // data id.
        Intent intent = new Intent(context, SubscribeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_ORDERITEM_BEAN, orderItemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.back, R.id.parent_phone_layout, R.id.child_info_layout, R.id.child_sex_layout, R.id.mCommitSubscribeBtn})
    public void onViewClicked(View view) {
        // The branches match the ids bound in the view binder; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.parent_phone_layout: // 家长手机号一栏
                // When a number is already filled in, the user must confirm before the phone
                // editor opens; an empty field opens the editor directly.
                if (!StringUtil.isEmpty(mParentPhoneNum.getText().toString())) {
                    SweetAlertDialog sweetAlertDialog = ObranorUtil.showWarnMessageDialog(this, "是否更换手机号码?", "否", "是");
                    sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            EditSubscribePhoneActivity.actionStart(SubscribeActivity.this);
                            sweetAlertDialog.dismiss();
                        }
                    });
                } else {
                    EditSubscribePhoneActivity.actionStart(SubscribeActivity.this);
                }


                break;
            case R.id.child_info_layout: // 孩子信息一栏
                // With children already loaded the picker list opens; with none, the add-child
                // screen opens instead.
                if (childBeanList != null && childBeanList.size() > 0) {
                    ChildrenListActivity.actionStart(this, childBeanList);
                } else {
                    AddChildActivity.actionStart(this);
                }
                break;
            case R.id.mCommitSubscribeBtn:
                // Submitting requires the clickable flag, network access and a selected child.
                // Loading is shown before the child check, and the order result is what later
                // dismisses it.
                if (mCommitSubscribeBtn.isClickable()) {
                    if (!SystemUtil.isNetworkConnected()) {
                        ToastUtil.shortShow(getString(R.string.data_error_conect));
                        return;
                    }
                    showLoading();
                    if (childBean != null) {
                        // The number is saved before the order request, so the next visit can
                        // prefill it in initUIData even when no user is logged in.
                        SharedPreferenceUtil.setSubscribeAccountPhone(mParentPhoneNum.getText().toString());
                        /**
                         * 生成课程订单
                         */
                        iPayPresenter.generateTrainOrder(this, this, "", PRODUCT_DATA_TYPE_VALUE, auditionBean.getId() + "", childBean.getId() + "", "86", mParentPhoneNum.getText().toString());
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops events posted after this point from reaching a destroyed screen.
        EventBus.getDefault().unregister(this);
        dismissLoading();
    }

    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {

    }

    /**
     * Step two of the order path: the server detail becomes auditionBean, the UI is filled, and
     * the child list is requested. On any failure only the loading indicator is cleared.
     */
    @Override
    public void onAuditionDetailResult(AuditionDetailBean auditionDetailBean) {
        if (auditionDetailBean != null) {
            if (auditionDetailBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                auditionBean = auditionDetailBean.getData();
                initUIData();
                /**
                 * 请求孩子列表
                 */
                iAuditionPresenter.reqeustChildList(this, this, "");
            } else {
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(auditionDetailBean.getResultCode()));
            }
        } else {
            dismissLoading();
        }
    }

    /**
     * When the server returns a child, an order is generated for that child. The callback assumes
     * auditionBean has already been set.
     */
    @Override
    public void onParentChildResult(ChildResultBean childResultBean) {
        if (childResultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            childBean = childResultBean.getData();
            if (childBean != null) {
                /**
                 * 生成课程订单
                 */
                iPayPresenter.generateTrainOrder(this, this, "", PRODUCT_DATA_TYPE_VALUE, auditionBean.getId() + "", childBean.getId() + "", "86", mParentPhoneNum.getText().toString());
            }

        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(childResultBean.getResultCode()));
        }
    }

    /**
     * Selects the first child by default, then prefers the child whose id matches the one stored
     * in the order's product extra. For example, with children of ids 5 and 8 and an extra id of
     * 8, child 8 is shown. Loading is dismissed whether or not the call succeeded.
     */
    @Override
    public void onChildListResult(ChildListBean resultBean) {
        if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            childListData = resultBean.getData();
            if (childListData != null) {
                childBeanList.clear();
                childBeanList.addAll(childListData);
                if (childBeanList.size() > 0) {
                    childBean = childBeanList.get(0);
                    if (orderItemBean != null && orderItemBean.getProduct() != null && orderItemBean.getProduct().getExtra() != null) {
                        // The product extra is read as JSON holding a child id.
                        ChildIDBean childIDBean = GsonUtil.getGsonInstance().fromJson(orderItemBean.getProduct().getExtra(), ChildIDBean.class);
                        if (childIDBean != null) {
                            for (int i = 0; i < childBeanList.size(); i++) {
                                if (childBeanList.get(i).getId() == childIDBean.getId()) {
                                    childBean = childBeanList.get(i);
                                    break;
                                }
                            }
                        }
                    }
                    mChildNameContent.setText(childBean.getName() + "," + (childBean.getGender() == 1 ? getString(R.string.male) : getString(R.string.female)));
                }
            }
        }
        dismissLoading();
    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    /**
     * Opens the ticket screen for the returned child with auditionBean, then closes this screen.
     */
    @Override
    public void onChildResult(ChildResultBean resultBean) {
        dismissLoading();
        if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if (resultBean != null) {
                ChildBean childBean = resultBean.getData();
                SubscribeTicketActivity.actionStart(this, auditionBean, childBean, true);
                finish();
            }
        }
    }

    /**
     * A price above 0 dismisses loading and shows the pay dialog, which is built once and reused
     * on later calls. A free lesson reports completion at once with empty trade fields, and
     * loading stays up for that request.
     */
    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                orderBean = resultBean.getData();
                if (auditionBean.getPrice() > 0) {
                    dismissLoading();
                    if (payDialog == null) {
                        payDialog = new PayDialog(this, this);
                    }
                    payDialog.show();
                } else {
                    iPayPresenter.sendOrderPayComplete(SubscribeActivity.this, this, "", orderBean.getOrderNo(), "", "", "");
                }
            } else {
                dismissLoading();
                // Result code 130 also tells the audition list to refresh before the tip is shown.
                if (resultBean.getResultCode() == 130) {
                    EventBus.getDefault().post(new RefreshAuditionListEvent());
                }
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                payinfo = resultBean.getData();
                // "2" selects Alipay, matching the type that onSelectPayClick sends; any other
                // type goes to WeChat with the same pay string.
                if (payType.equals("2")) {
                    aliPay.pay(mHandler, this, resultBean.getData());
                } else {
                    wxPay.callWxPay(payinfo);
                }
            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_ORDER_OVERTIME_CODE) {
                // When the order has expired, a new order is generated and the flow loops back
                // through onGenerateTrainOrderResult and the pay dialog.
                showLoading();
                /**
                 * 生成课程订单
                 */
                if (childBean != null) {
                    iPayPresenter.generateTrainOrder(this, this, "", PRODUCT_DATA_TYPE_VALUE, auditionBean.getId() + "", childBean.getId() + "", "86", mParentPhoneNum.getText().toString());
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * On success the chosen child is requested again for this lesson, and the course,
     * audition-list and audition-detail screens are told to refresh. Loading stays up only on this
     * path.
     */
    @Override
    public void onSendOrderPayCompleteResult(ResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                iAuditionPresenter.getChild(this, this, "", auditionBean.getId() + "", childBean.getId() + "");
                EventBus.getDefault().post(new RefreshCourseListEvent());
                EventBus.getDefault().post(new RefreshAuditionListEvent());
                EventBus.getDefault().post(new RefreshAuditionDetailEvent());
            } else {
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        } else {
            dismissLoading();
        }
    }

    @Override
    public void onOrderListResult(OrderListBean resultBean) {

    }

    @Override
    public void onDeleteOrderResult(ResultBean resultBean) {

    }

    /**
     * Id 1 is WeChat and needs the app installed; id 2 is Alipay. The new orderBean's number takes
     * precedence over the number of the order the screen was opened with. The dialog is dismissed
     * in every case, even when no request is sent.
     */
    @Override
    public void onSelectPayClick(int payId) {
        switch (payId) {
            case 1://微信
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    if (orderBean != null && orderBean.getOrderNo() != null) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(this, this, "", orderBean.getOrderNo(), "1");
                    } else if (orderItemBean != null && orderItemBean.getOrderNo() != null) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(this, this, "", orderItemBean.getOrderNo(), "1");
                    }
                } else {
                    ToastUtil.shortShow(getString(R.string.tip_wechat_not_install));
                }

                payDialog.dismiss();
                break;
            case 2://阿里支付
                if (orderBean != null && orderBean.getOrderNo() != null) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(this, this, "", orderBean.getOrderNo(), "2");
                } else if (orderItemBean != null && orderItemBean.getOrderNo() != null) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(this, this, "", orderItemBean.getOrderNo(), "2");
                }
                payDialog.dismiss();
                break;
        }
    }

    /**
     * 预约票据详情
     */
    @Override
    public void onTicketDetail(TicketBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    SubscribeTicketActivity.actionStart(this, auditionBean, resultBean.getData(), true);
                    EventBus.getDefault().post(new RefreshCourseListEvent());
                    EventBus.getDefault().post(new RefreshAuditionListEvent());
                    finish();
                }

            }
        }
        dismissLoading();
    }

    @Override
    public void onTicketList(TicketListBean resultBean) {

    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }

    /**
     * Receives the Alipay result that aliPay.pay posts as what 1, with a string map in msg.obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Loading is shown before the result is parsed; the trade number is nested
                        // inside the result JSON, and the completion report is sent only when that
                        // number is present.
                        showLoading();
                        if (resultInfo != null) {
                            PayResult gsonResultInfo = GsonUtil.getGsonInstance().fromJson(resultInfo, PayResult.class);
                            if (gsonResultInfo != null) {
                                if (gsonResultInfo.getAlipay_trade_app_pay_response() != null) {
                                    if (gsonResultInfo.getAlipay_trade_app_pay_response().getTrade_no() != null) {
                                        if (orderBean != null) {
                                            // Reports completion with the order number, the Alipay
                                            // trade number, type "2" and the stored payinfo,
                                            // preferring the new order over the one the screen was
                                            // opened with.
                                            iPayPresenter.sendOrderPayComplete(SubscribeActivity.this, SubscribeActivity.this, "", SubscribeActivity.this.orderBean.getOrderNo(), gsonResultInfo.getAlipay_trade_app_pay_response().getTrade_no(), "2", payinfo);
                                        } else if (orderItemBean != null) {
                                            iPayPresenter.sendOrderPayComplete(SubscribeActivity.this, SubscribeActivity.this, "", SubscribeActivity.this.orderItemBean.getOrderNo(), gsonResultInfo.getAlipay_trade_app_pay_response().getTrade_no(), "2", payinfo);
                                        }

                                    }
                                }
                            }

                        }

                    } else { // 其他状态值则为支付取消
                        ToastUtil.shortShow("支付取消");
                    }
                    break;
                default:
                    break;
            }
        }
    };

}

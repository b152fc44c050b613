/*
 * Shows one ticket's details: order data, owner profile, course info and a code image that a
 * presenter returns as base64. The activity starts from either a TicketBaseBean extra or an
 * OrderItemBean extra. With the ticket bean it fills the views at once and requests the image by
 * ticket id. With only the order bean it first looks the ticket up by order number and requests
 * the image from that callback. The loading indicator shown in initData stays until the image
 * callback or a failed order-number lookup dismisses it, and a posted CloseTicketDetailEvent
 * finishes the screen.
 */
package com.obranor.student.android.moudle.personal.ticket.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.OrderItemBean;
import com.obranor.student.android.bean.TicketBaseBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.event.CloseTicketDetailEvent;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCodeBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketOrderDetailBean;
import com.obranor.student.android.moudle.personal.ticket.presenter.TicketDetailPresenterImpl;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketDetailView;
import com.obranor.student.android.utils.Base64Util;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TicketDetailActivity extends BaseActivity implements ITicketDetailView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.ticket_detail_code_img)
    ImageView ticketDetailCodeImg;
    @Bind(R.id.course_container)
    RelativeLayout mCourseContainer;
    @Bind(R.id.owner_img)
    SimpleDraweeView mOwnerImg;
    @Bind(R.id.real_flag)
    ImageView mRealFlag;
    @Bind(R.id.owner_name)
    TextView mOwnerName;
    @Bind(R.id.owner_idcard)
    TextView mOwnerIdcard;
    @Bind(R.id.owner_phone)
    TextView mOwnerPhone;
    @Bind(R.id.tellPhoneView)
    View mTellPhoneView;
    @Bind(R.id.course_name)
    TextView mCourseName;
    @Bind(R.id.course_time)
    TextView mCourseTime;

    /**
     * Comes from the "ticketBean" extra or, later, from the order-number lookup. Whether it is
     * null decides which branch initData takes.
     */
    private TicketBaseBean ticketBaseBean;
    private OrderItemBean orderItemBean;//培训课程无预约时根据orderNo查询票详情
    private TicketDetailPresenterImpl mTicketPresenter;
    /**
     * Copied from ticketBaseBean before every image request, because requestCodeImg reads this
     * field rather than the bean.
     */
    private int ticketId;
    /**
     * Read from the SEE_TICKET_DETAIL_KEY extra with a default of false. When true, the course
     * container is hidden.
     */
    private boolean isTrainDetailCome = false;
    @Bind(R.id.order_create_time)
    TextView mOrderCreateTime;
    @Bind(R.id.order_no)
    TextView mOrderNo;
    @Bind(R.id.order_price)
    TextView mOrderPrice;
    @Bind(R.id.pay_order_desc)
    TextView mPayOrderDesc;
    @Bind(R.id.pay_order)
    TextView mPayOrder;
    @Bind(R.id.orderPayContainer)
    RelativeLayout mPayOrderContainer;
    /**
     * Always prints two decimals and at least one integer digit, for example 12.5 becomes "12.50"
     * and 0.3 becomes "0.30".
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    @Bind(R.id.ticketDetailCodeView)
    View mTickerDetailCodeView;
    /**
     * Shared by actionStart, which writes the flag, and onCreate, which reads it.
     */
    public static final String SEE_TICKET_DETAIL_KEY = "isTrainDetailCome";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail);
        // Registered here and unregistered in onDestroy, so closeDetail only receives events while
        // the activity is alive.
        EventBus.getDefault().register(this);
        // actionStart supplies only "ticketBean". When that extra is absent, initData dereferences
        // orderItemBean, so one of the two extras must be present.
        ticketBaseBean = (TicketBaseBean) getIntent().getSerializableExtra("ticketBean");
        orderItemBean = (OrderItemBean) getIntent().getSerializableExtra("order_bean");
        isTrainDetailCome = getIntent().getBooleanExtra(SEE_TICKET_DETAIL_KEY,false);
        if (isTrainDetailCome) {
            mCourseContainer.setVisibility(View.GONE);
        } else {
            mCourseContainer.setVisibility(View.VISIBLE);
        }
        initData();
    }

    /**
     * Creates the presenter first because both branches below call it.
     */
    private void initData() {
        mTicketPresenter = new TicketDetailPresenterImpl(this);
        masterTitle.setText(getString(R.string.ticket_detail_title));
        if (ticketBaseBean != null) {
            ticketId = ticketBaseBean.getId();
            long startTime = ticketBaseBean.getStartTime();
            OrderItemBean orderBean = ticketBaseBean.getOrder();
            // On this path the order comes from the ticket bean, and initOrderMsg needs it to be
            // non-null.
            initOrderMsg(orderBean);

            initOwner(ticketBaseBean.getOwner());
            initCourseMsg(orderBean);
            showLoading();
            // The loading indicator shown here is dismissed in onTicketDetail.
            requestCodeImg();

        } else {
            initOrderMsg(orderItemBean);
            // No ticket bean carries an owner on this path, so the logged-in user's profile fills
            // the owner section.
            initOwner(ObranorUtil.getLoginer());
            if (orderItemBean.getTitle() != null) {
                mCourseName.setText(orderItemBean.getTitle());
            }
            showLoading();
            // The flow continues in onTicketDetailByOrderNoResult, which may then request the code
            // image.
            mTicketPresenter.getTicketDetailByOrderNo(this, this, "", orderItemBean.getOrderNo());
        }

    }

    private void requestCodeImg() {
        // The last argument is built by concatenation. For example, ticketId 42 gives
        // "{ticketId:42}".
        mTicketPresenter.getTicketDetailImg(this, this, "", "1", "{ticketId:" + ticketId + "}");
    }

    /**
     * Each view is set only when its value exists, so otherwise it keeps its previous text. The
     * method runs again after the order-number lookup, once a ticket name may be available.
     */
    private void initCourseMsg(OrderItemBean orderBean) {
        if (ticketBaseBean != null) {
            String name = ticketBaseBean.getName();
            if (!StringUtil.isEmpty(name)) {
                mCourseName.setText(name);
            }
        }

        if (orderBean != null) {
            if (orderBean.getProduct() != null) {
                if (orderBean.getProduct().getDescription() != null) {
                    mCourseTime.setText(orderBean.getProduct().getDescription());
                }
            }
        }
    }

    private void initOrderMsg(OrderItemBean orderItemBean) {
        // createTime is taken as milliseconds since the epoch and formatted in the device's
        // default time zone. For example, 0 in UTC gives "1970-01-01 00:00:00".
        long createTime = orderItemBean.getCreateTime();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        mOrderCreateTime.setText(formatter.format(new Date(createTime)));
        mOrderNo.setText(orderItemBean.getOrderNo());
        // With an amount of 12.5 the price reads "¥ 12.50".
        mOrderPrice.setText("¥ " + df.format(orderItemBean.getAmount()));

        // The whole phone row is shown only when the order has a phone number object.
        if (orderItemBean.getPhoneNumber() != null) {
            mOwnerPhone.setText(orderItemBean.getPhoneNumber().getPhone());
            mTellPhoneView.setVisibility(View.VISIBLE);
        } else {
            mTellPhoneView.setVisibility(View.GONE);
        }

        // Only an amount of exactly zero hides the payment row. Any other amount dereferences
        // getPayment(), so paid orders need a payment object.
        if (orderItemBean.getAmount() == 0) {
            mPayOrderContainer.setVisibility(View.GONE);
        } else {
            mPayOrderContainer.setVisibility(View.VISIBLE);
            String payType = "";
            // Type 1 maps to the Alipay label and type 2 to the WeChat label. Any other type
            // leaves the description empty while the trade number is still shown.
            if (orderItemBean.getPayment().getType() == 1) {
                payType = getString(R.string.alipay);
            } else if (orderItemBean.getPayment().getType() == 2) {

                payType = getString(R.string.wechat);
            }

            mPayOrderDesc.setText(payType);
            mPayOrder.setText(orderItemBean.getPayment().getTradeNo());
        }
    }

    /**
     * A null owner leaves every owner view unchanged. The avatar loads only for a non-null,
     * non-empty URL.
     */
    private void initOwner(UserProfileBean owner) {
        if (owner != null) {

            if (owner.getAvatar() != null) {
                if (owner.getAvatar().getUrl() != null && !"".equals(owner.getAvatar().getUrl())) {
                    mOwnerImg.setImageURI(owner.getAvatar().getUrl());
                }
            }

            mOwnerName.setText(owner.getName());

            // The ID number is shown, formatted by formatPrivateIdNumber, only for real-name
            // users, and everyone else gets "-".
            if (owner.isRealName()) {
                mRealFlag.setVisibility(View.VISIBLE);
                mOwnerIdcard.setText(ObranorUtil.formatPrivateIdNumber(owner.getIdentityCard()));
            } else {
                mRealFlag.setVisibility(View.GONE);
                mOwnerIdcard.setText("-");
            }

        }
    }

    /**
     * Puts the ticket in a bundle, so the started activity always takes the ticket-bean branch of
     * initData. The flag decides whether the course container is visible.
     */
    public static void actionStart(Context context, TicketBaseBean ticketBean, boolean isTrainDetailCome) {
        Intent intent = new Intent(context, TicketDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("ticketBean", ticketBean);
        intent.putExtras(bundle);
        intent.putExtra(SEE_TICKET_DETAIL_KEY, isTrainDetailCome);
        context.startActivity(intent);
    }

    @OnClick({R.id.master_back, R.id.course_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.course_container:
                if (ticketBaseBean == null) {
                    if (orderItemBean.getProduct() != null) {
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps EventBus from holding the destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onTicketDetail(TicketCodeBean ticketCodeBean) {
        dismissLoading();
        switch (ticketCodeBean.getResultCode()) {
            case 1:
                // For result code 1, the data string is base64. It is decoded to bytes and then to
                // a bitmap, and any exception along the way shows the same toast as a null bitmap.
                String base64Img = ticketCodeBean.getData();
                try {
                    byte[] bytes = Base64Util.decode(base64Img);
                    for (int i = 0; i < bytes.length; ++i) {
                        if (bytes[i] < 0) {
                            bytes[i] += 256;
                        }
                    }
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap == null) {
                        ToastUtil.shortShow(getString(R.string.str_result_code2));
                    }
                    ticketDetailCodeImg.setImageBitmap(bitmap);
                } catch (Exception e) {
                    ToastUtil.shortShow(getString(R.string.str_result_code2));
                }
                break;
            // Code 2 gets its own message, and every other code is turned into a tip string by
            // TipsUtil.
            case 2:
                ToastUtil.shortShow(getString(R.string.tips_train_without_ticket));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketCodeBean.getResultCode()));
                break;
        }

    }

    @Override
    public void onTicketDetailByOrderNoResult(TicketOrderDetailBean resultBean) {
        switch (resultBean.getResultCode()) {
            case 1:
                ticketBaseBean = resultBean.getData();
                // ticketBaseBean is now set, so the course name can come from the fetched ticket,
                // and the course time comes from the order's product.
                initCourseMsg(orderItemBean);
                if (ticketBaseBean != null) {
                    ticketId = ticketBaseBean.getId();
                    requestCodeImg();
                } else {
                    // Without a ticket there is no code to fetch, so the code area is hidden.
                    mTickerDetailCodeView.setVisibility(View.GONE);
                    dismissLoading();
                }

                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.tips_train_without_order));
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * MAIN thread mode runs finish on the main thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeDetail(CloseTicketDetailEvent event) {
        finish();
    }
}

/*
 * Drives the ticket purchase screen for a course: it shows course and buyer details, creates or
 * reuses an order, collects payment through WeChat or Alipay, and ends by opening the resulting
 * ticket. onCreate always loads the course detail with rePay set, so the first successful
 * onCourseDetailResult fills the screen through init; after that, each successful detail result
 * runs dealBackControl, which opens the ticket and closes the activity. The confirm button either
 * requests a new order, reuses orderBean, or reuses the passed-in orderItemBean, and a positive
 * price opens PayDialog, whose choice asks the server for pay info. Alipay reports back through
 * mHandler and WeChat through RefreshBuyPagerEvent; both send sendOrderPayComplete, then ticket
 * sync, ticket detail and a final course-detail reload. Wherever an order number is needed,
 * orderBean wins over orderItemBean.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ChapterDetailBean;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.OrderItemBean;
import com.obranor.student.android.bean.PriceBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.bean.TicketBaseBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.dialog.PayDialog;
import com.obranor.student.android.event.RefreshBuyPagerEvent;
import com.obranor.student.android.event.RefreshCourseListEvent;
import com.obranor.student.android.event.RefreshOrderListEvent;
import com.obranor.student.android.event.RefreshTrainListEvent;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.moudle.account.certification.presenter.ChooseCertificationPresenterImpl;
import com.obranor.student.android.moudle.account.certification.presenter.IChooseCertificationPresenter;
import com.obranor.student.android.moudle.account.certification.ui.CertificationActivity;
import com.obranor.student.android.moudle.account.certification.ui.CertificationResultActivity;
import com.obranor.student.android.moudle.account.certification.view.IChooseCertificationView;
import com.obranor.student.android.moudle.account.information.presenter.AccountPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.IAccountPresenter;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.moudle.course.presenter.CoursePresenterImpl;
import com.obranor.student.android.moudle.course.presenter.ICoursePresenter;
import com.obranor.student.android.moudle.course.view.ICourseView;
import com.obranor.student.android.moudle.pay.bean.OrderBean;
import com.obranor.student.android.moudle.pay.bean.OrderListBean;
import com.obranor.student.android.moudle.pay.bean.PayInfoBean;
import com.obranor.student.android.moudle.pay.bean.PayResult;
import com.obranor.student.android.moudle.pay.presenter.IPayPresenter;
import com.obranor.student.android.moudle.pay.presenter.PayPresenterImpl;
import com.obranor.student.android.moudle.pay.view.IPayView;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.presenter.ITicketPresenter;
import com.obranor.student.android.moudle.personal.ticket.presenter.TicketPresenterImpl;
import com.obranor.student.android.moudle.personal.ticket.ui.TicketDetailActivity;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketView;
import com.obranor.student.android.moudle.train.bean.TicketBean;
import com.obranor.student.android.thirdparty.pay.AliPay;
import com.obranor.student.android.thirdparty.pay.AliPayResult;
import com.obranor.student.android.thirdparty.pay.WXPay;
import com.obranor.student.android.utils.CalanderReminderUtil;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TimeZoneUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.MoneyTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.obranor.student.android.app.Constants.REQUEST_DATA_SUCCESS_RESULT_CODE;

/**
 * 购票界面
 */

public class BuyTicketActivity extends BaseActivity implements PayDialog.IOnPayTypeClickResult, IChooseCertificationView, IAccountView, ICourseView, IPayView, ITicketView {
    @Bind(R.id.tv_master_title)
    TextView masterTitle;
    /**
     * Shows "¥ " plus the formatted current price, or the free label when the price is zero,
     * negative or missing.
     */
    @Bind(R.id.train_current_price_tv)
    MoneyTextView mTrainCurrentPriceTv;
    /**
     * VIP label driven by courseBean.getVipDiscount in init: shown for free or fractional
     * discounts, hidden for a discount of 1.
     */
    @Bind(R.id.course_vip_price)
    TextView mCoursePriceVip;
    @Bind(R.id.train_title_tv)
    TextView mTrainTitleTv;
    @Bind(R.id.train_speaker_tv)
    TextView mTrainSpeakerTv;
    @Bind(R.id.train_time_tv)
    TextView mTrainTimeTv;
    @Bind(R.id.train_type_tv)
    TextView mTrainTypeTv;
    /**
     * Hidden when the course has no start time; otherwise it holds mTrainTimeTv.
     */
    @Bind(R.id.view_training_time)
    View mCourseTimeView;
    /**
     * Shown only when the course has a line address and is not type 1.
     */
    @Bind(R.id.view_training_place)
    View mTrainPlaceView;
    @Bind(R.id.train_place_tv)
    TextView mTrainPlaceTv;

    //买家信息
    @Bind(R.id.portrait_iv)
    SimpleDraweeView mBuyerPortraitIv;
    @Bind(R.id.authed_view)
    ImageView mAuthedView;
    @Bind(R.id.buyer_name_tv)
    TextView mBuyerNameTv;
    @Bind(R.id.buyer_idno_tv)
    TextView mBuyerIdnoTv;
    /**
     * Also the source of the phone number: the confirm button validates its text,
     * requestGenerateOrder sends it with the order, and an OK result from EditPhoneActivity
     * replaces it.
     */
    @Bind(R.id.buyer_phone_tv)
    TextView mTellphoneTv;

    /**
     * Made visible for type 2 courses and hidden for type 0; other types leave it as the layout
     * sets it.
     */
    @Bind(R.id.view_training_agreement)
    View mCourseShuomingView;

    private AliPay aliPay;
    private PayDialog payDialog;
    private WXPay wxPay;
    /**
     * Raw pay info from the last successful onOrderPayInfoResult; refreshPager reads the WeChat
     * prepay id from it, and both payment paths send it back with sendOrderPayComplete.
     */
    private String payinfo;
    /**
     * Starts as the intent extra, or null on the order-id launch path, and is replaced by each
     * successful course-detail result.
     */
    private CourseBean courseBean;
    /**
     * Order created on this screen by generateTrainOrder; when it is set, it takes precedence over
     * orderItemBean for pay info and completion calls.
     */
    private OrderBean.DataBean orderBean;
    /**
     * Existing order passed in by the order-id actionStart; its payExpireTime decides whether the
     * confirm button reuses it or requests a new order.
     */
    private OrderItemBean orderItemBean;
    private IAccountPresenter iAccountPresenter;
    private ICoursePresenter iCoursePresenter;
    private IPayPresenter iPayPresenter;
    private IChooseCertificationPresenter iCertificationPresenter;
    private ITicketPresenter iTicketPresenter;
    /**
     * Computed once when the activity is constructed: true only if a VIP record exists and its end
     * time is still in the future, so a membership that expires while the screen is open still
     * counts.
     */
    private boolean isVip = ObranorUtil.isVip() != null && ObranorUtil.isVip().getEndTime() > System.currentTimeMillis();
    private final String TARGET_TYPE = "1";
    private final String PRODUCT_DATA_TYPE = "3";
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");
    /**
     * Set by onTicketDetail on success and opened by dealBackControl; if that lookup failed, it
     * stays null and no ticket screen opens.
     */
    private TicketBaseBean ticketBean;
    /**
     * True until the first successful course-detail result, which then runs init instead of
     * dealBackControl and clears it.
     */
    private boolean rePay = false;
    /**
     * Makes setResult run only once; it is always true after that block, so
     * TicketDetailActivity.actionStart receives false.
     */
    private boolean rePayToDetail = false;
    /**
     * Set just before the delayed runnable is posted; the runnable acts only when it is true.
     */
    private boolean isResult = false;
    /**
     * True when the screen is opened with an existing order; cleared once this screen creates its
     * own order, so later presses of the confirm button use orderBean.
     */
    private boolean hasOrder = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_ticket);
        // Registered here and unregistered in onDestroy, so refreshPager receives
        // RefreshBuyPagerEvent while the screen exists.
        EventBus.getDefault().register(this);
        aliPay = new AliPay();
        wxPay = new WXPay(this);
        iAccountPresenter = new AccountPresenterImpl(this);
        iPayPresenter = new PayPresenterImpl(this);
        iCoursePresenter = new CoursePresenterImpl(this);
        iTicketPresenter = new TicketPresenterImpl(this);
        iCertificationPresenter = new ChooseCertificationPresenterImpl(this);
        // There are two launch paths: a full CourseBean, or a course id plus an existing order.
        // Either way the course detail is fetched again, and rePay is set so that the result feeds
        // init.
        courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        if (courseBean != null) {
            showLoading();
            rePay = true;
            iCoursePresenter.getCourseDetail(this, this, "", false, courseBean.getId() + "");
        } else {
            showLoading();
            rePay = true;
            String courseId = getIntent().getStringExtra("courseId");
            // Only this branch reads has_order and trainOrderBean; on the CourseBean path,
            // hasOrder stays false and orderItemBean stays null.
            hasOrder = getIntent().getBooleanExtra("has_order", false);
            orderItemBean = (OrderItemBean) getIntent().getSerializableExtra("trainOrderBean");
            iCoursePresenter.getCourseDetail(this, this, "", false, courseId);
        }
    }

    /**
     * Copies the stored login profile into the buyer section. Null values keep whatever text the
     * view already has, and nothing changes when no one is logged in.
     */
    private void fillBuyerInfo() {
        UserProfileBean loginer = ObranorUtil.getLoginer();
        if (loginer != null) {
            //头像
            if (loginer.getAvatar() != null && loginer.getAvatar().getUrl() != null) {
                mBuyerPortraitIv.setImageURI(loginer.getAvatar().getUrl());
            } else {
                // Without an avatar URL, loads the bundled default portrait through Fresco's local
                // resource scheme, with the drawable id as the path.
                mBuyerPortraitIv.setImageURI(new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(R.drawable.mine_portrait_default))
                        .build());
            }

            //姓名
            if (loginer.getName() != null) {
                mBuyerNameTv.setText(loginer.getName());
            }

            //身份认证
            if (loginer.isRealName()) {//已认证
                mAuthedView.setVisibility(View.VISIBLE);
                if (loginer.getIdentityCard() != null) {
                    mBuyerIdnoTv.setText(ObranorUtil.formatPrivateIdNumber(loginer.getIdentityCard())); //身份证号
                }
            } else {//未认证
                mAuthedView.setVisibility(View.GONE);
                // Unverified users see the placeholder tip instead of any ID number.
                mBuyerIdnoTv.setText(getString(R.string.account_identification_idno_empty_tip));
            }

            if (loginer.getPhone() != null) {
                mTellphoneTv.setText(loginer.getPhone());
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fills the screen from courseBean after its first detail load. An unverified user triggers a
     * fresh profile fetch, and onUserInfo fills the buyer section later; a verified user is filled
     * from the cached profile at once.
     */
    private void init() {
        UserProfileBean loginer = ObranorUtil.getLoginer();
        if (loginer != null) {
            if (!loginer.isRealName()) {
                showLoading();
                iAccountPresenter.getUserInfo(this, this, "", "", loginer.getId() + "");
            } else {
                fillBuyerInfo();
            }
        }
        if (courseBean != null) {
            // Course type selects the labels: 0 and 2 have their own titles and toggle the
            // agreement view, and any other value uses the webinar labels.
            if (courseBean.getType() == 0) {
                mCourseShuomingView.setVisibility(View.GONE);
                mTrainTypeTv.setText(getString(R.string.train_detail_share_title));
                masterTitle.setText(getString(R.string.course_train_sure_title));
            } else if (courseBean.getType() == 2) {
                mCourseShuomingView.setVisibility(View.VISIBLE);
                mTrainTypeTv.setText(getString(R.string.course_detail_liveshare));
                masterTitle.setText(getString(R.string.course_coach_sure_title));
            } else {
                mTrainTypeTv.setText(getString(R.string.webinar_detail_title));
                masterTitle.setText(getString(R.string.course_webinar_sure_title));
            }
            if (courseBean.getPrice() != null) {
                PriceBean price = courseBean.getPrice();
                if (price.getCurrent() > 0) {
                    mTrainCurrentPriceTv.setVisibility(View.VISIBLE);
                    mTrainCurrentPriceTv.setText("¥ " + ObranorUtil.getMoneyFormat(price.getCurrent()));

                } else {
                    mTrainCurrentPriceTv.setText(getString(R.string.course_free));
                }
                // vipDiscount acts as a multiplier: 0 shows "VIP免费", 1 hides the label, and values
                // in between show tenths, e.g. 0.85 × 10 formats as "VIP8.5折". Values outside 0..1
                // leave the label as it was.
                if (courseBean.getVipDiscount() == 0) {
                    mCoursePriceVip.setVisibility(View.VISIBLE);
                    mCoursePriceVip.setText("VIP免费");
                } else if (courseBean.getVipDiscount() == 1) {
                    mCoursePriceVip.setVisibility(View.GONE);
                } else if (courseBean.getVipDiscount() > 0 && courseBean.getVipDiscount() < 1) {
                    mCoursePriceVip.setVisibility(View.VISIBLE);
                    mCoursePriceVip.setText("VIP" + String.format("%.1f", courseBean.getVipDiscount() * 10) + "折");
                }
            } else {
                mTrainCurrentPriceTv.setVisibility(View.VISIBLE);
                mTrainCurrentPriceTv.setText(getString(R.string.course_free));
            }

            if (courseBean.getName() != null) {
                mTrainTitleTv.setText(courseBean.getName());
            }
            // Shows the first speaker's name, with "等" appended when there are two or more
            // speakers; a null or empty list leaves the text unchanged.
            boolean hasMulSpeakers = false;
            if (courseBean.getSpeakerList() != null && courseBean.getSpeakerList().size() > 1) {
                hasMulSpeakers = true;
            }
            if (courseBean.getSpeakerList() != null && courseBean.getSpeakerList().size() > 0) {
                hasMulSpeakers = courseBean.getSpeakerList().size() > 1;
                mTrainSpeakerTv.setText(courseBean.getSpeakerList().get(0).getName() + (hasMulSpeakers ? "等" : ""));
            }

            if (courseBean.getLineAddress() != null) {
                mTrainPlaceView.setVisibility(View.VISIBLE);
                mTrainPlaceTv.setText(courseBean.getLineAddress().getAddressString());
            } else {
                mTrainPlaceView.setVisibility(View.GONE);
            }
            // Type 1 hides the place row even when an address exists, overriding the check above.
            if (courseBean.getType() == 1) {
                mTrainPlaceView.setVisibility(View.GONE);
            }
            // If the start and end fall on the same date, one date with a time range is shown;
            // otherwise the end date is added plus a day count of betweenDays + 1, so a
            // betweenDays of 2 is shown as 3 days. With no end time, only the start is shown.
            if (courseBean.getStartTime() != null) {
                mCourseTimeView.setVisibility(View.VISIBLE);
                String startDate = TimeZoneUtil.getTime(courseBean.getStartTime(), "yyyy年MM月dd日");
                String startTime = TimeZoneUtil.getTime(courseBean.getStartTime(), "HH:mm");
                if (courseBean.getEndTime() != null) {
                    int betweenDays = TimeZoneUtil.daysBetween(new Date(courseBean.getStartTime()), new Date(courseBean.getEndTime()));
                    String endDateTime = TimeZoneUtil.getTime(courseBean.getEndTime(), "MM月dd日");
                    String endTime = TimeZoneUtil.getTime(courseBean.getEndTime(), "HH:mm");
                    if (TimeZoneUtil.isSameDate(new Date(courseBean.getEndTime()), new Date(courseBean.getStartTime()))) {
                        mTrainTimeTv.setText(startDate + " " + startTime + " - " + endTime);
                    } else {
                        mTrainTimeTv.setText(startDate + " " + startTime + " - " + endDateTime + " " + endTime + "\n" + String.format(getString(R.string.time_happen_days), (betweenDays + 1)));
                    }
                } else {
                    mTrainTimeTv.setText(startDate + " " + startTime);
                }
            } else {
                mCourseTimeView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the screen for an existing order: has_order is always true on this path, and the
     * course is loaded later from courseId.
     */
    public static void actionStart(Context context, String courseId, OrderItemBean orderItemBean, boolean rePay) {
        Intent intent = new Intent(context, BuyTicketActivity.class);
        intent.putExtra("courseId", courseId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("trainOrderBean", orderItemBean);
        intent.putExtra("has_order", true);
        intent.putExtra("repay", rePay);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 以课程信息打开购票界面
     */
    public static void actionStart(Context context, CourseBean courseBean) {
        Intent intent = new Intent(context, BuyTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("courseBean", courseBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Back closes the screen, the phone edit view opens EditPhoneActivity, and the confirm button
     * runs the order and payment decision once the phone passes validation.
     */
    @OnClick({R.id.back_iv, R.id.train_sure_btn, R.id.phone_edit_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.train_sure_btn:
                // The phone shown in mTellphoneTv must be non-empty and pass StringUtil.isPhone
                // before any order or payment step starts.
                if (StringUtil.isEmpty(mTellphoneTv.getText().toString())) {
                    ToastUtil.shortShow(getString(R.string.identification_phone_null));
                    return;
                }
                if (!StringUtil.isPhone(mTellphoneTv.getText().toString())) {
                    ToastUtil.shortShow(getString(R.string.register_phone_format_wrong));
                    return;
                }
                //获取支付方式界面
                if (!hasOrder) {
                    // With no passed-in order, the first press creates an order; later presses
                    // reuse orderBean and recompute the amount the same way
                    // onGenerateTrainOrderResult does.
                    if (orderBean == null) {
                        requestGenerateOrder();
                    } else {
                        PriceBean price = courseBean.getPrice();
                        double priceValue = price != null ? price.getCurrent() : 0;
                        // The VIP amount is current × vipDiscount, e.g. 200 × 0.5 = 100; a
                        // discount of 0 gives 0, which sends getPayinfoOrEnroll down the free
                        // path.
                        if (isVip && price != null) {
                            priceValue = price.getCurrent() * courseBean.getVipDiscount();
                        }
                        getPayinfoOrEnroll(priceValue, orderBean.getOrderNo());
                    }
                } else {
                    if (orderItemBean != null) {
                        // An existing order whose payExpireTime has passed is replaced by a new
                        // one; otherwise, a product with a positive price opens the pay dialog for
                        // orderItemBean's order number.
                        if (orderItemBean.getPayExpireTime() < System.currentTimeMillis()) {
                            requestGenerateOrder();
                        } else {
                            OrderItemBean.ProductBean product = orderItemBean.getProduct();
                            if (product.getPrice() != null && product.getPrice().getCurrent() > 0) {
                                if (payDialog == null) {
                                    payDialog = new PayDialog(this, this);
                                }
                                payDialog.show();
                            } else {
                                if (orderItemBean.getStatus() == 2 && !StringUtil.isEmpty(orderItemBean.getOrderNo())) {
                                }
                            }
                        }
                    } else {
                        requestGenerateOrder();
                    }
                }
                break;
            case R.id.phone_edit_iv:
                // The current phone text is handed to the editor as its starting value.
                Intent intent = new Intent(this, EditPhoneActivity.class);
                intent.putExtra("data", mTellphoneTv.getText().toString());
                startActivityForResult(intent, 2);
                break;
        }
    }

    //请求生成订单
    private void requestGenerateOrder() {
        // Loading stays visible until onGenerateTrainOrderResult. The order takes the phone as
        // currently displayed, so an edit made in EditPhoneActivity applies to the next request.
        showLoading();
        iPayPresenter.generateTrainOrder(this, this, "", courseBean, "86", mTellphoneTv.getText().toString());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (payDialog == null || !payDialog.isShowing()) {
            finish();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the phone editor is started for a result here, so any OK result carrying a data
        // string is taken as the new phone.
        if (resultCode == RESULT_OK) {
            if (data != null && data.getStringExtra("data") != null) {
                mTellphoneTv.setText(data.getStringExtra("data"));
            }
        }
    }

    @Override
    public void onSelectPayClick(int type) {
        switch (type) {
            case 1: //微信支付
                // The WeChat branch first checks through UMShareAPI that the app is installed; the
                // Alipay branch has no such check.
                if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN)) {
                    if (orderBean != null && orderBean.getOrderNo() != null) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(this, this, "", orderBean.getOrderNo(), "1");
                    } else {
                        if (orderItemBean != null && orderItemBean.getOrderNo() != null) {
                            showLoading();
                            iPayPresenter.getOrderPayInfo(this, this, "", orderItemBean.getOrderNo(), "1");
                        }
                    }
                } else {
                    ToastUtil.shortShow(getString(R.string.operate_failure_due_to_no_weixin));
                }
                payDialog.dismiss();
                break;
            case 2: //支付宝支付
                if (orderBean != null && orderBean.getOrderNo() != null) {
                    showLoading();
                    iPayPresenter.getOrderPayInfo(this, this, "", orderBean.getOrderNo(), "2");
                } else {
                    if (orderItemBean != null && orderItemBean.getOrderNo() != null) {
                        showLoading();
                        iPayPresenter.getOrderPayInfo(this, this, "", orderItemBean.getOrderNo(), "2");
                    }
                }
                payDialog.dismiss();
                break;
        }
    }

    /**
     * Completes the WeChat branch on the main thread. Completion is reported only when payinfo is
     * set and yields a non-empty prepay id, using orderBean's order number or else
     * orderItemBean's; loading is shown first and stays up if nothing is sent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPager(RefreshBuyPagerEvent refreshBuyPagerEvent) {
        showLoading();
        if (payinfo != null) {
            if (!wxPay.getPrepayId(payinfo).equals("")) {
                if (orderBean != null) {
                    iPayPresenter.sendOrderPayComplete(this, this, "", orderBean.getOrderNo(), wxPay.getPrepayId(payinfo), "1", payinfo);
                } else {
                    if (orderItemBean != null) {
                        iPayPresenter.sendOrderPayComplete(this, this, "", orderItemBean.getOrderNo(), wxPay.getPrepayId(payinfo), "1", payinfo);
                    }
                }
            }
        }
    }

    @Override
    public void onGenerateTrainOrderResult(OrderBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
                orderBean = resultBean.getData();
                if (orderBean != null) {
                    hasOrder = false;
                }
                PriceBean price = courseBean.getPrice();
                double priceValue = price != null ? price.getCurrent() : 0;
                if (isVip && price != null) {
                    priceValue = price.getCurrent() * courseBean.getVipDiscount();
                }
                getPayinfoOrEnroll(priceValue, resultBean.getData().getOrderNo());
            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_AUTH_RESULT_CODE) {
                iCertificationPresenter.getCertificationList(this, this, "");
            } else if (resultBean.getResultCode() == Constants.REQUEST_DATA_PAYED_RESULT_CODE) {
                showLoading();
                iCoursePresenter.joinCourse(this, this, "", courseBean.getId() + "", "1");
            } else {
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * 根据订单价格选择是获取支付信息还是直接获取票
     */
    private void getPayinfoOrEnroll(Double price, String orderNo) {
        // For a paid order, hides loading and shows the one PayDialog, creating it on first use.
        // For a free order (price 0 or null), status 2 syncs the ticket directly and keeps loading
        // visible through that chain; any other status just hides loading. The status check reads
        // orderBean.
        if (price != null && price > 0) {
            dismissLoading();
            if (payDialog == null) {
                payDialog = new PayDialog(this, this);
            }
            payDialog.show();
        } else {
            if (orderBean.getStatus() == 2 && courseBean != null) {
                //报名参加活动
                iCoursePresenter.syncCourseTicket(this, this, "", courseBean.getId() + "", "3");
            } else {
                dismissLoading();
            }
        }
    }

    /**
     * Builds and shows a confirm/cancel dialog with the purchase-failure title and empty content;
     * callers attach the confirm action, and no cancel listener is set here.
     */
    private SweetAlertDialog showResendMessageDialog() {
        SweetAlertDialog quitDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        quitDialog.setTitleText(getString(R.string.buyvip_dialog_fail_tv));
        quitDialog.setContentText("");
        quitDialog.setConfirmText(getResources().getString(R.string.buyvip_dialog_sure_tv));
        quitDialog.setCancelText(getResources().getString(R.string.content_cancel));
        quitDialog.show();
        return quitDialog;
    }

    @Override
    public void onOrderPayInfoResult(String payType, PayInfoBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
                payinfo = resultBean.getData();
                if (payType.equals("2")) {
                    aliPay.pay(mHandler, this, resultBean.getData());
                } else {
                    wxPay.callWxPay(payinfo);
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
        if (resultBean != null) {
            if (resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (courseBean != null) {
                    iCoursePresenter.syncCourseTicket(this, this, "", courseBean.getId() + "", "3");
                }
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
     * Final step after a purchase. After a 900 ms delay, it sets the activity result once and
     * opens TicketDetailActivity if ticketBean was loaded. For type 2 courses it sets a calendar
     * reminder, or requests calendar permission when write access is missing. It then posts
     * refresh events for the order, train and course lists and closes the screen.
     */
    private void dealBackControl(final CourseBean courseBean) {
        isResult = true;
        finishLoading();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResult) {
                    if (!rePayToDetail) {
                        rePayToDetail = true;
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        intent.putExtras(bundle);
                        // -1 equals Activity.RESULT_OK; the bundle is empty, so the caller gets
                        // only the result code.
                        setResult(-1, intent);
                    }
                    if (ticketBean != null) {
                        TicketDetailActivity.actionStart(BuyTicketActivity.this, ticketBean, !rePayToDetail);
                    }

                    if (ActivityCompat.checkSelfPermission(BuyTicketActivity.this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED && courseBean.getType() == 2) {
                        // The reminder is set only when calendar write permission is already
                        // granted; otherwise the request goes out with code 1 and is answered in
                        // onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(BuyTicketActivity.this, permissionManifest, 1);
                    } else {
                        if (courseBean != null && courseBean.getType() == 2) {
                            CalanderReminderUtil.setReminder(BuyTicketActivity.this, courseBean);
                        }
                    }
                    EventBus.getDefault().post(new RefreshOrderListEvent());
                    EventBus.getDefault().post(new RefreshTrainListEvent());
                    EventBus.getDefault().post(new RefreshCourseListEvent());
                    finish();
                }
            }
        }, 900);
    }

    /**
     * Both calendar permissions are requested together under request code 1.
     */
    private static final String[] permissionManifest = {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR
    };

    /**
     * Receives the outcome of aliPay.pay as message what 1 with a map payload. Status "9000" with
     * a parseable trade number reports completion using orderBean or else orderItemBean; any other
     * status shows a cancel toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    @SuppressWarnings("unchecked")
                    AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        showLoading();
                        // If resultInfo is null, parses to null, or has no trade number, nothing
                        // is reported and the loading shown above stays visible.
                        if (resultInfo != null) {
                            PayResult payResultInfo;
                            if ((payResultInfo = GsonUtil.getGsonInstance().fromJson(resultInfo, PayResult.class)) != null) {
                                if (payResultInfo.getAlipay_trade_app_pay_response() != null && payResultInfo.getAlipay_trade_app_pay_response().getTrade_no() != null) {
                                    if (orderBean != null) {
                                        iPayPresenter.sendOrderPayComplete(BuyTicketActivity.this, BuyTicketActivity.this, "", orderBean.getOrderNo(), payResultInfo.getAlipay_trade_app_pay_response().getTrade_no(), "2", payinfo);
                                    } else {
                                        if (orderItemBean != null) {
                                            iPayPresenter.sendOrderPayComplete(BuyTicketActivity.this, BuyTicketActivity.this, "", orderItemBean.getOrderNo(), payResultInfo.getAlipay_trade_app_pay_response().getTrade_no(), "2", payinfo);
                                        }
                                    }
                                }
                            }

                        }
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        ToastUtil.shortShow("支付取消");
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    @Override
    public void onTicketDetail(TicketBean resultBean) {
        if (resultBean != null && resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
            ticketBean = resultBean.getData();
        }
        if (courseBean != null) {
            iCoursePresenter.getCourseDetail(this, this, "", false, courseBean.getId() + "");
        }
    }

    @Override
    public void onTicketList(TicketListBean resultBean) {

    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }

    /**
     * Outcome of the last calendar permission request; false after a denial of either calendar
     * permission.
     */
    private boolean mHasPermission;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each denied calendar permission shows the same tip; hasPermission starts true, so an
        // empty result array counts as granted.
        switch (requestCode) {
            case 1:
                boolean hasPermission = true;
                for (int i = 0; i < permissions.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        int toastTip = 0;
                        if (Manifest.permission.READ_CALENDAR.equals(permissions[i])) {
                            toastTip = R.string.calendar_permission_tip;
                        } else if (android.Manifest.permission.WRITE_CALENDAR.equals(permissions[i])) {
                            toastTip = R.string.calendar_permission_tip;
                        }
                        if (toastTip != 0) {
                            ToastUtil.shortShow("" + getString(toastTip));
                            hasPermission = false;
                        }
                    }
                }

                mHasPermission = hasPermission;

                break;
            default:
                break;
        }
        if (mHasPermission && courseBean != null) {
        }
    }

    @Override
    public void onCertificationListResult(IdentificationListBean resultBean) {
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
                List<IdentificationListBean.DataBean> data = resultBean.getData();
                if (data != null) {
                    boolean isHas = false;
                    for (final IdentificationListBean.DataBean dataBean : data) {
                        if (dataBean.getType() == 1) {
                            isHas = true;
                            gotoAuth(dataBean);
                        }
                    }
                    if (!isHas) {
                        gotoAuth();
                    }
                } else {
                    gotoAuth();
                }
            } else {
                gotoAuth();
            }
        } else {
            gotoAuth();
        }
    }

    /**
     * Confirming opens CertificationActivity with type "1" and closes this screen; cancelling
     * keeps the user here.
     */
    private void gotoAuth() {
        SweetAlertDialog dialog = showResendMessageDialog();
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                Intent intent = new Intent(BuyTicketActivity.this, CertificationActivity.class);
                intent.putExtra("certification_type", "1");
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * On confirm, status 1 opens CertificationResultActivity with that status, and statuses other
     * than 1 and 2 open the certification form; both navigations close this screen.
     */
    private void gotoAuth(final IdentificationListBean.DataBean dataBean) {
        SweetAlertDialog dialog = showResendMessageDialog();
        dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                if (dataBean.getStatus() == 1) {
                    Intent intent = new Intent(BuyTicketActivity.this, CertificationResultActivity.class);
                    intent.putExtra("status", 1);
                    startActivity(intent);
                    finish();
                } else if (dataBean.getStatus() == 2) {

                } else {
                    Intent intent = new Intent(BuyTicketActivity.this, CertificationActivity.class);
                    intent.putExtra("certification_type", "1");
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {

    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {
        if (resultBean != null && resultBean.getResultCode() == 1) {
            if (resultBean.getData() != null) {
                LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                user.getAccount().setUserProfile(resultBean.getData());
                SharedPreferenceUtil.saveUserInfo(user);
                fillBuyerInfo();
            }
        }
        SharedPreferenceUtil.setUpdateUserInfo(false);
        dismissLoading();
    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {

    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }

    @Override
    public void onCourseListResult(CourseListBean resultBean) {

    }

    @Override
    public void onCourseDetailResult(CourseDetailBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    courseBean = resultBean.getData();
                    if (!rePay) {
                        dealBackControl(courseBean);
                    } else {
                        dismissLoading();
                        init();
                        rePay = false;
                    }
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                dismissLoading();
            }
        }
    }

    public void onChapterListResult(ChapterDetailBean resultBean) {

    }

    public void onRelevantListResult(ResultBean resultBean) {

    }

    public void onWantLearnResult(ResultBean resultBean) {

    }

    public void onCourseDeleteResult(ResultBean resultBean) {

    }

    @Override
    public void onJoinCourseResult(ResultBean resultBean) {
        if (resultBean != null && resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
            iCoursePresenter.getCourseDetail(this, this, "", false, courseBean.getId() + "");
        }
    }

    @Override
    public void onSyncTicketResult(ResultBean resultBean) {
        if (resultBean != null && resultBean.getResultCode() == REQUEST_DATA_SUCCESS_RESULT_CODE) {
            iTicketPresenter.getTicketDetail(this, this, "", courseBean.getId() + "", "1");
        } else {
            dismissLoading();
            if (resultBean != null) {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }
}

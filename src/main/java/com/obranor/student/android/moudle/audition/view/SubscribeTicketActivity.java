/*
 * Shows one audition ticket: the lesson title, address, scheduling status and date, a checked-in
 * mark, and a ticket image that arrives as Base64 text. onCreate reads the beans passed by an
 * actionStart overload, fills the static parts of the screen, then starts one of three request
 * chains. The presenter callbacks below carry each chain forward, and a successful one ends in
 * onTicketDetail(TicketCodeBean), which shows the image. The bean fields are shared state:
 * callbacks replace auditionBean and ticketBaseBean, and initUIData redraws from whatever they
 * hold at the time. A RefreshTicketStatusEvent sets the checked-in mark while the screen is
 * registered, between onCreate and onDestroy.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.OrderItemBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.bean.TicketBaseBean;
import com.obranor.student.android.event.RefreshTicketStatusEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCodeBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketOrderDetailBean;
import com.obranor.student.android.moudle.personal.ticket.presenter.ITicketPresenter;
import com.obranor.student.android.moudle.personal.ticket.presenter.TicketDetailPresenterImpl;
import com.obranor.student.android.moudle.personal.ticket.presenter.TicketPresenterImpl;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketDetailView;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketView;
import com.obranor.student.android.moudle.train.bean.TicketBean;
import com.obranor.student.android.utils.Base64Util;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeTicketActivity extends BaseActivity implements IAuditionView,
        ITicketDetailView,ITicketView {
    /**
     * These extra keys are written by the actionStart overloads and read back in onCreate. They
     * are plain static fields, not constants, so changing one at run time changes both sides.
     */
    public static  String INTENT_PARAM_CHILD_BEAN="childBean";
    public static  String INTENT_PARAM_TICKET_BEAN="ticketBean";
    public static  String INTENT_PARAM_ORDER_BEAN="orderItemBean";
    public static  String INTENT_PARAM_AUDITON_BEAN="auditionBean";
    public static  String INTENT_PARAM_SHOW_BSUCCESSVIEW="showBuySuccessView";

    /**
     * These fields are set by the ViewBinder's bind and cleared by its unbind. onCreate uses them
     * right after setContentView, so binding must be done by then.
     */
    @Bind(R.id.mMasterTitle)
    TextView mMasterTitle;
    @Bind(R.id.mAuditionTitle)
    TextView mAuditionTitle;
    @Bind(R.id.mAuditionStatus)
    TextView mAuditionStatus;
    @Bind(R.id.mAuditionAddress)
    TextView mAuditionAddress;
    @Bind(R.id.mTicketDetailCodeImg)
    ImageView mTicketDetailCodeImg;
    @Bind(R.id.mBuySuccessView)
    ImageView mBuySuccessView;
    @Bind(R.id.mTicketView)
    LinearLayout mTicketView;
    @Bind(R.id.mAuditionDateView)
    TextView mAuditionDateView;
    @Bind(R.id.mCheckedTicketIv)
    ImageView mCheckedTicketIv;
    /**
     * Each of the three presenters is given this activity as its view, and their results come back
     * through the callbacks below.
     */
    private IAuditionPresenter iAuditionPresenter;
    private ITicketPresenter iTicketPresenter;
    /**
     * This is read from the intent only when no child bean is given, so it stays null on the child
     * path. onAuditionDetailResult reads its order number, and only the order path sends that
     * request.
     */
    private OrderItemBean orderItemBean;
    private AuditionBean auditionBean;
    private TicketDetailPresenterImpl mTicketPresenter;
    private ChildBean childBean;
    private boolean showBuySuccessView;
    /**
     * This is replaced by each successful ticket lookup. Without a child, its id is what the image
     * request is built from.
     */
    private TicketBaseBean ticketBaseBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        showBuySuccessView = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribe_ticket_activity);
        EventBus.getDefault().register(this);
        iTicketPresenter = new TicketPresenterImpl(this);
        iAuditionPresenter = new AuditionPresenterImpl(this);
        mTicketPresenter = new TicketDetailPresenterImpl(this);
        auditionBean = (AuditionBean) getIntent().getSerializableExtra(INTENT_PARAM_AUDITON_BEAN);
        childBean = (ChildBean) getIntent().getSerializableExtra(INTENT_PARAM_CHILD_BEAN);
        ticketBaseBean = (TicketBaseBean) getIntent().getSerializableExtra(INTENT_PARAM_TICKET_BEAN);

        // A missing extra reads as false, which is what the order-only actionStart gives, since it
        // never puts this extra.
        showBuySuccessView = getIntent().getBooleanExtra(INTENT_PARAM_SHOW_BSUCCESSVIEW, false);

        // A non-null child name goes in front of the heading text; otherwise the plain heading is
        // shown.
        if (childBean != null && childBean.getName()!=null) {
            mMasterTitle.setText(childBean.getName()+"的上课信息");
        } else {
            mMasterTitle.setText("上课信息");
        }

        // When the success view is hidden, the ticket panel gets a different background and is
        // pushed down instead. A later successful lookup in onTicketDetail(TicketBean) makes the
        // success view visible again but keeps this background and margin.
        if (showBuySuccessView) {
            mBuySuccessView.setVisibility(View.VISIBLE);
        } else {
            mBuySuccessView.setVisibility(View.GONE);
            mTicketView.setBackgroundResource(R.mipmap.bg_ticket_subscribe_success);

            // The new params replace the panel's existing ones, so width becomes match parent and
            // height wrap content. topMargin is in pixels, so 100 is not scaled by screen density.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin=100;

            mTicketView.setLayoutParams(layoutParams);
        }

        // Three launch paths pick the first request. With a child, the ticket image is fetched at
        // once. With an order, the chain is audition detail, then order detail, then image.
        // Otherwise the ticket is looked up by auditionBean's id, then its image is fetched, so
        // auditionBean must be present on that path.
        if (childBean != null) {
            // Loading stays up across the chained requests. The callbacks dismiss it on errors and
            // when the image result arrives.
            showLoading();
            // The last argument is built as unquoted key:value text. For example, child id 12 and
            // lesson 34 give "{studentId:12,lessonId:34}". Without a child, the other request
            // paths send the ticket's id in the same format, as in "{ticketId:56}".
            mTicketPresenter.getTicketDetailImg(this, this , "", "1"
                    ,"{studentId:" +childBean.getId()
                    +",lessonId:" +auditionBean.getLessonId()+"}");
        } else {
            orderItemBean = (OrderItemBean) getIntent().getSerializableExtra(INTENT_PARAM_ORDER_BEAN);
            showLoading();
            if (orderItemBean!=null && orderItemBean.getProduct()!=null){
                iAuditionPresenter.requestAuditionDetail(this, this, "", orderItemBean.getProduct().getDataId() + "");
            } else {
                iTicketPresenter.getTicketDetail(this, this, "",auditionBean.getId() + "","6");
            }
        }

        // This runs at once with the intent's beans, before any response arrives. The order-only
        // launch puts no auditionBean in the intent, so the audition views stay empty until
        // onAuditionDetailResult sets one and calls this again.
        initUIData();
    }

    /**
     * Redraws from the current auditionBean and childBean. A null bean leaves its views as they
     * are.
     */
    private void initUIData() {
        if (auditionBean != null) {
            mAuditionTitle.setText(auditionBean.getName());
            // The address and school name are joined with no separator, and a null part is
            // skipped. For example, address "Hall 2" and school "North" give "Hall 2North", and
            // both null give an empty label.
            String textAddress="";
            if (auditionBean.getAddressString()!=null){
                textAddress=auditionBean.getAddressString();
            }

            if (auditionBean.getSchoolName()!=null) {
                textAddress=textAddress+auditionBean.getSchoolName();
            }
            mAuditionAddress.setText(textAddress);
            // Status 1 and 2 show the unscheduled badge with no date, 3 the scheduled badge with
            // the date, and 4 the ended badge with the date. Any other value leaves the status and
            // date views unchanged.
            if (auditionBean.getStatus() == 1 || auditionBean.getStatus() == 2) {
                mAuditionStatus.setText("未排课");
                mAuditionDateView.setVisibility(View.GONE);
                mAuditionStatus.setTextColor(getResources().getColor(R.color.white));
                mAuditionStatus.setBackgroundResource(R.mipmap.ic_ticket_noarrange);
            } else if (auditionBean.getStatus() == 3) {
                mAuditionStatus.setText("已排课");
                mAuditionDateView.setVisibility(View.VISIBLE);
                mAuditionDateView.setText(ObranorUtil.getDateString(auditionBean));
                mAuditionStatus.setTextColor(getResources().getColor(R.color.cg));
                mAuditionStatus.setBackgroundResource(R.mipmap.ic_ticket_arrange);
            } else if (auditionBean.getStatus() == 4) {
                mAuditionStatus.setText("已结束");
                mAuditionDateView.setVisibility(View.VISIBLE);
                mAuditionDateView.setText(ObranorUtil.getDateString(auditionBean));
                mAuditionStatus.setTextColor(getResources().getColor(R.color.gray_aa));
                mAuditionStatus.setBackgroundResource(R.mipmap.ic_ticket_end);
            }
        }
        
        // The checked-in mark follows the child's check flag. With no child the mark is left as
        // is, so the refresh event can still show it.
        if (childBean!=null){
            if (childBean.isCheck()){
                mCheckedTicketIv.setVisibility(View.VISIBLE);
            } else {
                mCheckedTicketIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Child launch: with a non-null child, onCreate asks for the image by the child's id and the
     * audition's lesson id right away, so auditionBean must also be non-null.
     */
    public static void actionStart(Context context, AuditionBean auditionBean, ChildBean childBean,boolean showBuySuccessView) {
        Intent intent = new Intent(context, SubscribeTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_CHILD_BEAN, childBean);
        bundle.putSerializable(INTENT_PARAM_AUDITON_BEAN, auditionBean);
        intent.putExtra(INTENT_PARAM_SHOW_BSUCCESSVIEW,showBuySuccessView);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Ticket launch: with no child and no order, onCreate looks up the ticket by auditionBean's
     * id, and a successful lookup replaces the ticketBaseBean passed here.
     */
    public static void actionStart(Context context, AuditionBean auditionBean, TicketBaseBean ticketBaseBean,boolean showBuySuccessView) {
        Intent intent = new Intent(context, SubscribeTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_TICKET_BEAN, ticketBaseBean);
        bundle.putSerializable(INTENT_PARAM_AUDITON_BEAN, auditionBean);
        intent.putExtra(INTENT_PARAM_SHOW_BSUCCESSVIEW,showBuySuccessView);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    
    /**
     * Order launch: this carries only the order, so the success view stays hidden, and when the
     * order has a product the audition is fetched by the product's data id.
     */
    public static void actionStart(Context context, OrderItemBean orderItemBean) {
        Intent intent = new Intent(context, SubscribeTicketActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_ORDER_BEAN, orderItemBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The ViewBinder gives two views a listener that calls this method. The switch picks the
     * action by the clicked view's id and ignores any id that has no case.
     */
    @OnClick({R.id.mCloseView, R.id.audition_info_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.audition_info_layout:
                // On the order path auditionBean is null until the detail arrives, so a click
                // before then does nothing.
                if (auditionBean!=null) {
                    AuditionDetailActivity.actionStart(this, auditionBean);
                }
                break;
        }
    }

    /**
     * Required by the implemented interfaces; this screen ignores these results.
     */
    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }

    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {

    }

    /**
     * Second step of the order chain. On success, the fetched audition replaces auditionBean, the
     * ticket is requested by order number, and the screen is redrawn. On failure, loading ends and
     * the tip for the result code is shown.
     */
    @Override
    public void onAuditionDetailResult(AuditionDetailBean resultBean) {
        if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            auditionBean = resultBean.getData();
            mTicketPresenter.getTicketDetailByOrderNo(this,this,"",orderItemBean.getOrderNo());
            initUIData();
        } else {
            dismissLoading();
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    /**
     * Loading ends first, whatever the result. Code 1 carries the Base64 image, code 2 shows the
     * str_result_code2 message, and any other code shows the tip mapped from that code.
     */
    @Override
    public void onTicketDetail(TicketCodeBean ticketCodeBean) {
        dismissLoading();
        switch (ticketCodeBean.getResultCode()) {
            case 1:
                String base64Img = ticketCodeBean.getData();
                try {
                    byte[] b = Base64Util.decode(base64Img);
                    for (int i = 0; i < b.length; ++i) {
                        if (b[i] < 0) {//调整异常数据
                            b[i] += 256;
                        }
                    }
                    //解码为位图
                    Bitmap bitmap = BitmapFactory.decodeByteArray(b, 0, b.length);
                    // decodeByteArray returns null when the bytes are not a decodable image. The
                    // message is shown, and the null bitmap still goes to the view, which clears
                    // any image it had.
                    if (bitmap == null) {
                        ToastUtil.shortShow(getString(R.string.str_result_code2));
                    }
                    mTicketDetailCodeImg.setImageBitmap(bitmap);
                } catch (Exception e) {
                    ToastUtil.shortShow(getString(R.string.str_result_code2));
                }
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.str_result_code2));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketCodeBean.getResultCode()));
                break;
        }
    }

    /**
     * Result of the lookup by auditionBean's id; a null result does nothing. On success with data,
     * the success view is shown and the image is requested: by child and lesson when a child
     * exists, otherwise by ticket id. Loading stays up for that request, and any other outcome
     * shows a message and ends loading.
     */
    @Override
    public void onTicketDetail(TicketBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                ticketBaseBean = resultBean.getData();
                if (ticketBaseBean != null) {
                    mBuySuccessView.setVisibility(View.VISIBLE);
                    if (childBean != null) {
                        mTicketPresenter.getTicketDetailImg(this, this , "",
                                "1","{studentId:" +childBean.getId()+",lessonId:" +auditionBean.getLessonId()+"}");
                    } else {
                        mTicketPresenter.getTicketDetailImg(this, this, "", "1", "{ticketId:" + ticketBaseBean.getId() + "}");
                    }
                } else {
                    ToastUtil.shortShow(getString(R.string.str_result_code3));
                    dismissLoading();
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                dismissLoading();
            }
        }
    }


    @Override
    public void onTicketDetailByOrderNoResult(TicketOrderDetailBean resultBean) {
        // Code 2 shows the str_result_code3 message, the same one onTicketDetail(TicketBean) shows
        // when a ticket has no data. Any other failing code shows its mapped tip.
        switch (resultBean.getResultCode()){
            case 1:
                ticketBaseBean = resultBean.getData();
                // Without a child the image is asked for by the ticket's id. With no ticket, there
                // is no image request, so loading is dismissed here.
                if (childBean!=null) {
                    mTicketPresenter.getTicketDetailImg(this, this , "",
                            "1","{studentId:" +childBean.getId()
                            +",lessonId:" +auditionBean.getLessonId()+"}");
                } else if (ticketBaseBean != null) {
                    mTicketPresenter.getTicketDetailImg(this, this, "", "1", "{ticketId:" + ticketBaseBean.getId() + "}");
                } else {
                    dismissLoading();
                }
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.str_result_code3));
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * Required by ITicketView; this screen does not use list or count results.
     */
    @Override
    public void onTicketList(TicketListBean resultBean) {

    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }

    /**
     * Handled on the main thread. Setting the child's flag keeps the mark when initUIData runs
     * again, and the mark is shown even when there is no child.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTicketStatusEvent(RefreshTicketStatusEvent event) {
        if (childBean != null) {
            childBean.setCheck(true);
        }
        mCheckedTicketIv.setVisibility(View.VISIBLE);
    }

    /**
     * Interface callbacks this screen leaves empty.
     */
    @Override
    public void onParentChildResult(ChildResultBean resultBean) {

    }

    @Override
    public void onChildListResult(ChildListBean resultBean) {

    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    /**
     * Pairs with the register call in onCreate. Without it, the default bus keeps a reference to
     * the destroyed activity and still delivers events to it.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


}

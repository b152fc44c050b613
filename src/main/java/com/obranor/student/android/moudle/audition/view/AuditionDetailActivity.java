/*
 * Shows one trial lesson's details: it is started with either a serialized lesson object or just
 * its id, asks the presenter for fresh detail, and fills the page in initUIData when
 * onAuditionDetailResult reports success. The auditionBean field is the shared state: read from
 * the intent, replaced by the server copy, and used by the click handler for consulting, signing
 * up and map navigation. EventBus events switch the page to the empty/retry view on disconnect or
 * trigger a reload, and a Picasso target extracts a cover colour with Palette that the scroll
 * listener fades in on the title bar. The bus registration and view binding set up here are undone
 * in onDestroy.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.graphics.Palette;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshAuditionDetailEvent;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.BannerViewHolder;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CirclePercentView;
import com.obranor.student.android.widget.MoneyTextView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 试听详情
 */
public class AuditionDetailActivity extends BaseActivity implements IAuditionView {
    /**
     * Extra keys for the two launch forms; onCreate reads the id key only when no bean was passed.
     */
    public static String INTENT_PARAM_AUDITON_BEAN = "auditionBean";
    public static String INTENT_PARAM_AUDITON_ID = "auditionId";

    @Bind(R.id.backout_btn)
    ImageView mBackoutBtn;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.audition_cover_banner)
    MZBannerView mAuditionCoverBanner;
    @Bind(R.id.audition_address)
    TextView mAuditionAddress;
    @Bind(R.id.progress_circle_view)
    CirclePercentView mProgressCircleView;
    @Bind(R.id.attender_current_text)
    TextView mAttenderCurrentText;
    @Bind(R.id.attender_max_text)
    TextView mAttenderMaxText;
    @Bind(R.id.audition_title)
    TextView mAuditionTitle;
    @Bind(R.id.duration_value)
    TextView mDurationValue;
    @Bind(R.id.fee_value)
    MoneyTextView mFeeValue;
    @Bind(R.id.address_content)
    TextView mAddressContent;
    @Bind(R.id.syno_content)
    TextView mSynoContent;
    @Bind(R.id.scrollView)
    NestedScrollView scrollView;
    @Bind(R.id.audition_view)
    View mAuditionView;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.root_view)
    FrameLayout mRootView;
    @Bind(R.id.title_view)
    RelativeLayout mTitleView;
    @Bind(R.id.audition_status_tv)
    TextView mAuditionStatusTv;
    @Bind(R.id.subscribe_btn)
    TextView mSubscribeBtn;
    @Bind(R.id.audition_date_view)
    View mAuditionDateView;
    @Bind(R.id.audition_date_tv)
    TextView mAuditionDateTv;

    /**
     * 试听presenter
     */
    private IAuditionPresenter iAuditionPresenter;

    /**
     * 当前试听
     */
    private AuditionBean auditionBean;

    /**
     * Title bar colour shared by the scroll listener and the palette callback; each initUIData
     * resets it to colorPrimary, a finished cover palette overwrites it, and the bar picks it up
     * on the next scroll.
     */
    private int titleColorValue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audition_detail);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // mRootView is used right after setContentView, so the view fields must already be bound
        // at this point.
        mRootView.setBackgroundColor(Color.BLACK);
        // Registered before any request goes out, so events posted during the first load are not
        // missed; unregistered in onDestroy.
        EventBus.getDefault().register(this);

        //初始化presenter
        iAuditionPresenter = new AuditionPresenterImpl(this);

        //接收intent参数
        Intent intent = getIntent();
        // Null when the activity was started with the id form of actionStart.
        auditionBean = (AuditionBean) intent.getSerializableExtra(INTENT_PARAM_AUDITON_BEAN);

        //先判断网络，如果没有网络提示网络不给力
        if (!SystemUtil.isNetworkConnected()) {
            //提示没有网络
            ToastUtil.shortShow(getString(R.string.network_failed_toast));
        }

        // The network check above only warns and never returns, so the request is issued
        // regardless. Only this bean path bumps the view count; the id path loads detail alone.
        if (auditionBean != null) {
            showLoading();
            //请求试听详细
            iAuditionPresenter.requestAuditionDetail(this, this, "", auditionBean.getId() + "");

            //更新试听浏览量
            iAuditionPresenter.updateAuditionViewCount(this, this, "", auditionBean.getId() + "");
        } else {

            // With neither extra present, no request is made and no loading indicator is shown.
            String auditionId = getIntent().getStringExtra(INTENT_PARAM_AUDITON_ID);
            if (auditionId != null) {
                showLoading();
                //请求试听详细
                iAuditionPresenter.requestAuditionDetail(this, this, "", auditionId);

            }
        }

    }

    /**
     * 统一处理断网
     *
     * @param event 断网事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        //消除loading
        dismissLoading();
        //断网情况下显示一个没有网络的图片，和一个重试的按钮
        mAuditionView.setVisibility(View.GONE);
        // Content hidden and the empty view with its retry button shown; the retry_btn case in
        // onViewClicked reverses both before reloading.
        mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新试听详情
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAuditionDetailEvent(RefreshAuditionDetailEvent event) {
        // Reloads only when a lesson is already held, so a screen opened by id whose first load
        // never succeeded ignores this event.
        if (auditionBean != null) {
            //先判断网络，如果没有网络提示网络不给力
            if (!SystemUtil.isNetworkConnected()) {
                //提示没有网络
                ToastUtil.shortShow(getString(R.string.network_failed_toast));
            }

            showLoading();
            //刷新试听详情
            iAuditionPresenter.requestAuditionDetail(this, this, "", auditionBean.getId() + "");
        }
    }

    /**
     * 初始化UI数据
     */
    private void initUIData() {
        //初始化标题条颜色
        titleColorValue = getResources().getColor(R.color.colorPrimary);

        // setOnScrollChangeListener replaces any earlier listener, so rerunning initUIData on each
        // refresh leaves just one.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Fades the bar in over the banner's height: with a 600px banner, scrollY 150
                // gives alpha 0.25 and 600 gives 1; the value is not clamped here.
                float alpha = scrollY / (1.0f * mAuditionCoverBanner.getHeight());

                // Colour reapplied on every scroll so a palette colour that arrived since the last
                // scroll takes effect.
                mTitleView.setBackgroundColor(titleColorValue);
                mTitleView.setAlpha(alpha);
                mBackoutBtn.setAlpha(1f);
                // The title, hidden when data is bound, becomes visible on the first scroll and
                // fades together with the bar.
                mMasterTitle.setVisibility(View.VISIBLE);
                mMasterTitle.setAlpha(alpha);
            }
        });

        //初始化数据
        if (auditionBean != null) {

            List<String> coverUrlList = auditionBean.getCoverUrlList();
            // A null or empty cover list becomes a single empty entry so the banner always has one
            // page; that empty path is skipped for Picasso below.
            if (coverUrlList == null) {
                coverUrlList = new ArrayList<>();
            }
            if (coverUrlList.size() == 0) {
                coverUrlList.add("");
            }

            //加载banner
            mAuditionCoverBanner.setPages(coverUrlList, new MZHolderCreator<BannerViewHolder>() {
                @Override
                public BannerViewHolder createViewHolder() {
                    return new BannerViewHolder();
                }
            });

            //供内部类使用的final引用
            final List<String> finalCoverUrlList = coverUrlList;

            // The first page's colour is requested at once; other pages request theirs when
            // selected.
            String path = coverUrlList.get(0);
            if (!StringUtil.isEmpty(path)) {
                // The bitmap goes to the target field, whose palette callback sets titleColorValue
                // and the status bar colour.
                Picasso.with(this).load(path).into(target);

            }

            //添加监听器，使toolbar跟着banner变色
            mAuditionCoverBanner.addPageChangeLisnter(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Same list that built the banner pages, so the selected position indexes it
                    // directly.
                    String path = finalCoverUrlList.get(position);
                    if (!StringUtil.isEmpty(path)) {
                        Picasso.with(AuditionDetailActivity.this).load(path).into(target);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // A single page, including the placeholder, hides the indicator.
            if (coverUrlList.size() <= 1) {
                mAuditionCoverBanner.setIndicatorVisible(false);
            } else {
                mAuditionCoverBanner.setIndicatorVisible(true);
            }

            //详细地址
            mAddressContent.setText(auditionBean.getAddressString());

            //下方的试听地点
            String schoolName = "";
            // Region "X" and school "Y" give "X·Y"; without a region just the school name; if that
            // is also empty the label keeps its layout text.
            if (!StringUtil.isEmpty(auditionBean.getRegion())) {
                schoolName = auditionBean.getRegion() + "·" + auditionBean.getSchoolName();
            } else {
                schoolName = auditionBean.getSchoolName();
            }
            if (!StringUtil.isEmpty(schoolName)) {
                mAuditionAddress.setText(schoolName);
            }

            if (auditionBean.getName() != null) {
                mMasterTitle.setText(auditionBean.getName());
                // The name goes onto the title bar but stays hidden until the scroll listener
                // shows it.
                mMasterTitle.setVisibility(View.GONE);
                mAuditionTitle.setText(auditionBean.getName());

            }

            //1：招生中 2：招生完毕 3：已排课 4：课程结束
            if (auditionBean.getStatus() == 1) {
                mAuditionDateView.setVisibility(View.GONE);
                mAuditionStatusTv.setVisibility(View.VISIBLE);
                mAuditionStatusTv.setText("招生中");
                mAuditionStatusTv.setTextColor(getResources().getColor(R.color.audition_process_status_color));
                mAuditionStatusTv.setBackgroundResource(R.drawable.circle_ring_bg);
            } else if (auditionBean.getStatus() == 2) {
                mAuditionDateView.setVisibility(View.GONE);
                mAuditionStatusTv.setVisibility(View.VISIBLE);
                mAuditionStatusTv.setText("招生完毕");
                //灰色不可点
                mSubscribeBtn.setBackgroundColor(getResources().getColor(R.color.color_999999));
                mSubscribeBtn.setEnabled(false);
                mAuditionStatusTv.setTextColor(getResources().getColor(R.color.color_666666));
                mAuditionStatusTv.setBackgroundResource(R.drawable.mine_attention_bg);
            } else if (auditionBean.getStatus() == 3) {
                // Statuses 3 and 4 show the date row filled by ObranorUtil.getDateString; statuses
                // 1 and 2 hide it.
                mAuditionDateView.setVisibility(View.VISIBLE);
                mAuditionStatusTv.setVisibility(View.VISIBLE);
                mAuditionStatusTv.setText("已排课");
                mAuditionStatusTv.setTextColor(getResources().getColor(R.color.button_enable_color));
                mAuditionStatusTv.setBackgroundResource(R.drawable.to_appraise_bg);
                mAuditionDateTv.setText(ObranorUtil.getDateString(auditionBean));
            } else if (auditionBean.getStatus() == 4) {
                mAuditionDateView.setVisibility(View.VISIBLE);
                mAuditionStatusTv.setVisibility(View.VISIBLE);
                mAuditionStatusTv.setText("课程结束");
                mAuditionStatusTv.setTextColor(getResources().getColor(R.color.color_666666));
                mAuditionStatusTv.setBackgroundResource(R.drawable.to_appraise_bg);
                mAuditionDateTv.setText(ObranorUtil.getDateString(auditionBean));
                //不可点
                mSubscribeBtn.setEnabled(false);
                mAuditionStatusTv.setTextColor(getResources().getColor(R.color.color_666666));
                // These repeat the colour call above with another background; the later values
                // win, so status 4 ends with color_666666 and mine_attention_bg.
                mAuditionStatusTv.setBackgroundResource(R.drawable.mine_attention_bg);
            } else {
                // Any other status value hides both the status tag and the date row.
                mAuditionStatusTv.setVisibility(View.GONE);
                mAuditionDateView.setVisibility(View.GONE);
            }

            //不是招生中状态，报名按钮不能点击
            if (auditionBean.getStatus() != 1) {
                // Applies to every status except 1, unknown values included, so the sign-up button
                // is greyed and disabled unless enrolling.
                mSubscribeBtn.setBackgroundColor(getResources().getColor(R.color.color_999999));
                mSubscribeBtn.setEnabled(false);
            }

            //上课时间
            mDurationValue.setText(ObranorUtil.getLessonTime(auditionBean.getLessonTime()));

            //报名费用
            String priceStr = "免费";
            // Zero or negative prices show the free label; a price of 50 shows "¥ " followed by
            // ObranorUtil's formatting of 50.
            if (auditionBean.getPrice() > 0) {
                priceStr = "¥ " + ObranorUtil.getMoneyFormat(auditionBean.getPrice());
            }
            mFeeValue.setText(priceStr);

            //更新报名人数
            //当前报名人数
            mAttenderCurrentText.setText(auditionBean.getAttenderCount() + "");
            //最大报名人数
            if (auditionBean.getMaxAttenderCount() != 0) {
                mAttenderMaxText.setVisibility(View.VISIBLE);
                mAttenderMaxText.setText("/" + auditionBean.getMaxAttenderCount());

                //报名比例(最大为100%)
                double progressValue = auditionBean.getAttenderCount() / (1.0 * auditionBean.getMaxAttenderCount()) * 100;
                // Percentage capped at 100: 15 of 60 gives 25, while 30 of 20 gives 150 and is cut
                // to 100; the int cast below drops any fraction.
                if (progressValue > 100) {
                    progressValue = 100;
                }

                //设置进度条的值
                mProgressCircleView.setPercent((int) progressValue);
            } else {
                // With a max of 0 the division is avoided: the "/max" text is hidden and the ring
                // is drawn full.
                mAttenderMaxText.setVisibility(View.GONE);
                //设置进度条的值
                mProgressCircleView.setPercent(100);
            }

            //课程简介
            if (!StringUtil.isEmpty(auditionBean.getDescription())) {
                mSynoContent.setText(auditionBean.getDescription());
            } else {
                // Placeholder text in grey when the description is null or empty.
                mSynoContent.setText("该试听课没有简介");
                mSynoContent.setTextColor(getResources().getColor(R.color.color_666666));
            }

        }
    }

    /**
     * 跳转到试听详情页面
     */
    public static void actionStart(Context context, AuditionBean auditionBean) {
        // The bean travels serialized in a Bundle under INTENT_PARAM_AUDITON_BEAN, which onCreate
        // casts back, so AuditionBean has to stay Serializable.
        Intent intent = new Intent(context, AuditionDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_AUDITON_BEAN, auditionBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 跳转到试听详情页面(传id跳转)
     */
    public static void actionStart(Context context, String auditionId) {
        // Id-only launch: onCreate finds no bean, loads detail by this id and skips the view-count
        // update.
        Intent intent = new Intent(context, AuditionDetailActivity.class);
        intent.putExtra(INTENT_PARAM_AUDITON_ID, auditionId);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields, which the palette callback checks through mRootView;
        // unregistering stops bus events from reaching a finished screen.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * One handler for the five ids the view binder wires, dispatched on the clicked view's id.
     */
    @OnClick({R.id.backout_btn, R.id.consultation_btn, R.id.subscribe_btn, R.id.retry_btn, R.id.navigate_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backout_btn:
                finish();
                break;
            case R.id.consultation_btn:
                // Consultation and sign-up both need a logged-in user (non-null getLoginer), else
                // they open login; the held auditionBean is passed to the next screen.
                if (ObranorUtil.getLoginer() != null) {
                    //跳转到咨询页面
                    ConsultationActivity.actionStart(this, auditionBean);
                } else {
                    //跳转到登录界面
                    LoginActivity.actionStart(this);
                }

                break;
            case R.id.subscribe_btn:
                //判断是否登录
                if (ObranorUtil.getLoginer() == null) {
                    //跳转到登录页面
                    LoginActivity.actionStart(this);
                } else {
                    //跳转到报名页面
                    SubscribeActivity.actionStart(this, auditionBean);

                }
                break;
            case R.id.retry_btn:
                //点击重试按钮
                if (!SystemUtil.isNetworkConnected()) {
                    //提示没有网络
                    ToastUtil.shortShow(getString(R.string.network_failed_toast));
                    // Still offline: the empty view stays and no request is made.
                    return;
                }
                //恢复显示试听内容
                mEmptyView.setVisibility(View.GONE);
                mAuditionView.setVisibility(View.VISIBLE);

                // Re-requests by the held bean, or by the launch id when no bean is held yet.
                if (auditionBean != null) {
                    showLoading();
                    //请求试听详细
                    iAuditionPresenter.requestAuditionDetail(this, this, "", auditionBean.getId() + "");
                } else {
                    String auditionId = getIntent().getStringExtra(INTENT_PARAM_AUDITON_ID);
                    if (auditionId != null) {
                        showLoading();
                        //请求试听详细
                        iAuditionPresenter.requestAuditionDetail(this, this, "", auditionId);
                    }
                }
                break;
            case R.id.navigate_btn:
                //跳转到map
                try {
                    // Any exception here, such as no app able to handle a geo URI, is caught and
                    // ignored, so the tap simply does nothing.
                    if (auditionBean.getAddressString() != null) {
                        // Coordinates are fixed at 0,0 and the q parameter carries the address
                        // text, so the map app searches for that address.
                        String lat = "0";
                        String lng = "0";
                        Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + auditionBean.getAddressString());
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    }
                } catch (Exception ex) {
                }
                break;
        }
    }

    /**
     * Kept in a field because Picasso holds targets only weakly; a local would be collected before
     * the bitmap arrives. Shared by the first cover load and every page selection.
     */
    private Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (bitmap != null) {
                // Palette generation runs asynchronously, so onGenerated can arrive after the
                // activity has been destroyed.
                Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                    @Override
                    public void onGenerated(Palette palette) {
                        //Vibrant(充满活力的)：鲜艳
                        Palette.Swatch darkVibrant = palette.getDarkVibrantSwatch(); // 获取到充满活力的鲜艳色
                        Palette.Swatch lightVibrant = palette.getLightVibrantSwatch(); // 获取到充满活力的亮度色
                        //Muted(柔和)：灰调
                        palette.getMutedSwatch();
                        Palette.Swatch darkMuted = palette.getDarkMutedSwatch(); // 获取到柔和的灰调暗色
                        Palette.Swatch lightMuted = palette.getLightMutedSwatch();// 获取到柔和的灰调明亮色
                        //获取图片主要色调
                        Palette.Swatch dominant = palette.getDominantSwatch();

                        // unbind nulls mRootView, so a palette that finishes after onDestroy
                        // changes nothing.
                        if (mRootView != null) {
                            // Fallback order is dominant, dark vibrant, light muted, light
                            // vibrant, dark muted; if none exists the previous colour is kept.
                            if (dominant != null) {
                                titleColorValue = dominant.getRgb();

                            } else if (darkVibrant != null) {
                                titleColorValue = darkVibrant.getRgb();

                            } else if (lightMuted != null) {
                                titleColorValue = lightMuted.getRgb();

                            } else if (lightVibrant != null) {
                                titleColorValue = lightVibrant.getRgb();

                            } else if (darkMuted != null) {
                                titleColorValue = darkMuted.getRgb();

                            }

                            // The status bar takes the colour now; the title bar only on the next
                            // scroll event.
                            StatusBarUtil.setColor(AuditionDetailActivity.this,titleColorValue);

                        }

                    }
                });
            }
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };


    /**
     * Left empty: this screen only issues detail and view-count requests, so the list and child
     * callbacks do nothing.
     */
    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {
    }

    @Override
    public void onAuditionDetailResult(AuditionDetailBean auditionDetailBean) {
        if (auditionDetailBean != null) {
            // Only the success code replaces the bean and redraws; a null result or other codes
            // keep the current page.
            if (auditionDetailBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                //刷新页面数据
                auditionBean = auditionDetailBean.getData();
                initUIData();
            }
        }

        // Dismissed in every case, matching the showLoading issued before each detail request.
        dismissLoading();
    }

    @Override
    public void onParentChildResult(ChildResultBean resultBean) {

    }

    @Override
    public void onChildListResult(ChildListBean resultBean) {
    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }
}

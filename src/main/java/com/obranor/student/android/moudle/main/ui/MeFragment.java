/*
 * Drives the "me" tab. It shows the cached logged-in user's name, masked phone, avatar and VIP
 * time, plus a ticket count, a school count, an auth badge and a banner asking for a phone or
 * email. The user comes from SharedPreferenceUtil, while counts and badges come from four
 * presenters that call back into the view-interface methods implemented here. EventBus events
 * posted elsewhere trigger refreshes between onCreate and onDestroyView. onCreateView binds views
 * and builds the presenters before the first fillUserInfo, and onResume repeats fillUserInfo only
 * when the view exists and the tab is visible.
 */
package com.obranor.student.android.moudle.main.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.base.StatedFragment;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.HideRedPointEvent;
import com.obranor.student.android.event.RefreshAuthTipsEvent;
import com.obranor.student.android.event.RefreshMeEvent;
import com.obranor.student.android.event.RefreshMeVipEvent;
import com.obranor.student.android.event.RefreshSchoolListEvent;
import com.obranor.student.android.event.RefreshTicketCountEvent;
import com.obranor.student.android.event.RefreshTipsEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.moudle.account.certification.presenter.CertificationPresenterImpl;
import com.obranor.student.android.moudle.account.certification.presenter.ICertificationPresenter;
import com.obranor.student.android.moudle.account.certification.ui.ChooseCertificationActivity;
import com.obranor.student.android.moudle.account.certification.view.ICertificationView;
import com.obranor.student.android.moudle.account.information.ui.AccountInfoActivity;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.moudle.audition.view.ChildrenManageActivity;
import com.obranor.student.android.moudle.pay.ui.OrderListActivity;
import com.obranor.student.android.moudle.personal.school.bean.SearchSchoolListBean;
import com.obranor.student.android.moudle.personal.school.presenter.SchoolSearchPresenterImpl;
import com.obranor.student.android.moudle.personal.school.ui.SchoolListActivity;
import com.obranor.student.android.moudle.personal.school.view.ISchoolSearchView;
import com.obranor.student.android.moudle.personal.settings.ui.FeedBackActivity;
import com.obranor.student.android.moudle.personal.settings.ui.SettingsActivity;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.presenter.ITicketPresenter;
import com.obranor.student.android.moudle.personal.ticket.presenter.TicketPresenterImpl;
import com.obranor.student.android.moudle.personal.ticket.ui.TicketListActivity;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketView;
import com.obranor.student.android.moudle.personal.vip.ui.BuyVipActivity;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.student.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.student.android.moudle.teacher.view.ITeacherView;
import com.obranor.student.android.moudle.train.bean.TicketBean;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the four presenter view interfaces so each presenter built in onCreateView can report
 * back here; several callbacks are empty because this screen ignores those results.
 */
public class MeFragment extends StatedFragment implements ICertificationView, ISchoolSearchView,
        ITicketView, ITeacherView {
    /**
     * The bound fields are filled by ButterKnife.bind in onCreateView and nulled by unbind in
     * onDestroyView, so they are usable only between those two calls.
     */
    @Bind(R.id.user_portrait_iv)
    SimpleDraweeView mUserPortraitIv;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.user_account_tv)
    TextView mUserAccountTv;
    @Bind(R.id.user_auth_tv)
    LinearLayout mUserAuthTv;
    @Bind(R.id.authed_view)
    View mAuthedView;
    @Bind(R.id.ticket_count)
    TextView mTicketCount;
    @Bind(R.id.school_list_txt)
    TextView mSchoolListTxt;
    @Bind(R.id.account_vip_icon)
    ImageView mAccountVipIcon;
    @Bind(R.id.vip_time_txt)
    TextView mVipTimeTxt;
    @Bind(R.id.btn_buy)
    TextView mBtnBuy;
    @Bind(R.id.tips_view)
    RelativeLayout mTipsView;
    private ICertificationPresenter iCertificationPresenter;
    private ITicketPresenter iTicketPresenter;
    private ITeacherPresenter iTeacherPresenter;
    /**
     * Never changes from false in this class; it is sent to BuyVipActivity as the boolean extra
     * "type".
     */
    private boolean isContinueJump = false;
    /**
     * Set by checkFillUserInfo when both phone and email are empty and cleared by closeTips;
     * showOrHideTips also checks the saved close preference before showing the banner.
     */
    private boolean isShowTips = false;
    private String avatarUrl;
    private SchoolSearchPresenterImpl iSchoolSearchPresenter;
    /**
     * isUIVisible follows setUserVisibleHint, and isViewCreated is set once onCreateView has bound
     * views and built presenters; onResume refreshes only when both are true.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;
    /**
     * Host activity saved in onAttach. It is cast to MainActivity and BaseActivity below, so the
     * host must be both or those calls throw ClassCastException.
     */
    private Context context;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_me, container, false);
        // Views are bound before anything writes to them, and fillUserInfo at the end of this
        // method depends on that.
        ButterKnife.bind(this, rootView);
        // The presenters are built before fillUserInfo because checkFillUserInfo asks two of them
        // for the teacher user list and silently skips any that are still null.
        iTicketPresenter = new TicketPresenterImpl(this);
        iTeacherPresenter = new TeacherPresenterImpl(this);
        iCertificationPresenter = new CertificationPresenterImpl(this);
        iSchoolSearchPresenter = new SchoolSearchPresenterImpl(this);
        // Offline at creation, so the host's loading dialog is dismissed right away.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        isViewCreated = true;
        fillUserInfo();
        return rootView;
    }


    @Override
    public void lazyLoad() {
        super.lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView, so it only records visibility, and onResume
        // acts on the flag.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    //根据用户手机号和邮箱信息来显示Tips
    private void checkFillUserInfo(LoginSucessBean.DataBean user) {
        // For a logged-out user or an incomplete cache, the banner and red point keep their
        // current state and nothing is requested.
        if (user == null || user.getAccount() == null || user.getAccount().getUserProfile() == null) {
            return;
        }
        UserProfileBean userProfileBean = user.getAccount().getUserProfile();
        if (userProfileBean != null) {
            String phone = userProfileBean.getPhone();
            String email = userProfileBean.getEmail();
            // The banner is wanted only when StringUtil.isEmpty holds for both contact fields; for
            // example, a non-empty phone with no email gives false.
            isShowTips = StringUtil.isEmpty(phone) && StringUtil.isEmpty(email);
            showOrHideTips();
            // MainActivity mirrors the same flag as a red point, so the banner and the point stay
            // in step.
            if (context != null) {
                ((MainActivity) context).showOrHidePoint(isShowTips);
            }
        }
        // Both teacher user list requests are issued on every call, so every fillUserInfo and
        // refreshTipsView also triggers them.
        if (iSchoolSearchPresenter != null) {
            iSchoolSearchPresenter.getTeacherUserList(getContext(), getContext(), "");
        }
        if (iTeacherPresenter != null) {
            iTeacherPresenter.getTeacherUserList(getContext(), getContext(), "");
        }
    }

    @Override
    protected void onSaveState(Bundle outState) {
        super.onSaveState(outState);
    }

    @Override
    protected void onRestoreState(Bundle savedInstanceState) {
        super.onRestoreState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the screens opened by onViewClicked lands here, so profile changes made
        // there show up; the refresh is skipped while the tab is hidden or before the view exists.
        if (isViewCreated && isUIVisible) {
            fillUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTicketCount(RefreshTicketCountEvent refreshTicketCountEvent) {
        if (iTicketPresenter != null) {
            // Reloads the ticket count and the teacher user list together.
            iTicketPresenter.getTicketCount(getContext(), getContext(), "");
        }
        if (iTeacherPresenter != null) {
            iTeacherPresenter.getTeacherUserList(getContext(), getContext(), "");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo refreshUserInfo) {
        // Asks for the identification list only when the saved flag says the user info was
        // updated; it relies on onCreateView having built iCertificationPresenter.
        if (SharedPreferenceUtil.isUpdateUserInfo()) {
            iCertificationPresenter.getIdentificationList(getContext(), getContext(), "");
        }
    }

    /**
     * 刷新用户信息
     *
     * @param refreshMeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshMeEvent refreshMeEvent) {
        // Only the teacher user list is reloaded; the cached profile is not re-read here.
        if (iTeacherPresenter != null) {
            iTeacherPresenter.getTeacherUserList(getContext(), getContext(), "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshSchool(RefreshSchoolListEvent refreshSchoolListEvent) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUser(RefreshMeVipEvent refreshMeVipEvent) {
        // Re-reads the cached user so the VIP time and the other profile fields follow a VIP
        // change.
        fillUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeTips(RefreshTipsEvent refreshTipsEvent) {
        // Hides the banner and red point for now without saving the close preference. The next
        // checkFillUserInfo can show them again if phone and email are still empty, whereas
        // iv_tips_close hides them for good.
        isShowTips = false;
        showOrHideTips();
        if (context != null) {
            ((MainActivity) context).showOrHidePoint(isShowTips);
        }
    }

    /**
     * 刷新Tips
     *
     * @param refreshTipsEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshTipsView(RefreshAuthTipsEvent refreshTipsEvent) {
        // Skipped once the banner has been closed permanently; otherwise it re-checks the cached
        // profile, which also reissues the teacher list requests.
        if (!SharedPreferenceUtil.isCloseFillUserInfoTips()) {
            LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
            checkFillUserInfo(user);
        }
    }

    private void fillUserInfo() {
        // Fresco is initialized before setImageURI is called on the drawee view below.
        Fresco.initialize(getContext());
        LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        checkFillUserInfo(user);
        // In the logged-out state the name shows the login prompt and the account row is hidden.
        // The portrait and VIP text are also cleared, so nothing from a previous user remains.
        if (user == null || user.getAccount() == null || user.getAccount().getUserProfile() == null) {
            mUserNameTv.setText(getString(R.string.me_login_entry));
            mUserAccountTv.setVisibility(View.GONE);
            mUserPortraitIv.setImageURI((String) null);
            mVipTimeTxt.setText("");
            return;
        }
        // avatarUrl keeps the value setUserIcon returns after it loads the portrait into
        // mUserPortraitIv.
        avatarUrl = ObranorUtil.setUserIcon(getContext(), user, true, mUserPortraitIv, false, null);
        String username = user.getAccount().getUserProfile().getName();
        /**
         * 处理用户名为空的逻辑
         */
        if (!StringUtil.isEmpty(username)) {
            mUserNameTv.setText(username);
        } else {
            mUserNameTv.setText("");
        }
        String accountText = user.getAccount().getPhone();
        // The row is made visible first so one hidden by an earlier logout comes back; it is
        // hidden again below when there is no phone.
        mUserAccountTv.setVisibility(View.VISIBLE);
        if (!StringUtil.isEmpty(accountText)) {
            // The phone is shown masked through formatPrivatePhoneNumber, not in full.
            mUserAccountTv.setText(ObranorUtil.formatPrivatePhoneNumber(accountText));
        } else {
            mUserAccountTv.setVisibility(View.GONE);
        }
        ObranorUtil.setVipTime(getContext(), user, mVipTimeTxt);
    }

    private void showOrHideTips() {
        // Both conditions must hold, so a banner that is wanted still stays hidden once the close
        // preference has been saved.
        if (isShowTips && !SharedPreferenceUtil.isCloseFillUserInfoTips()) {
            mTipsView.setVisibility(View.VISIBLE);
        } else {
            mTipsView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the @Subscribe methods only fire
        // between those two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering together with unbind stops events from reaching handlers that write to the
        // now-null view fields.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.item_user_info, R.id.user_portrait_iv, R.id.item_settings,
            R.id.ll_certification, R.id.order_list_txt, R.id.btn_ignored, R.id.user_info_layout,
            R.id.item_ticket_list, R.id.btn_buy, R.id.buy_vip_layout, R.id.feed_back_layout, R.id.iv_tips_close,
            R.id.tips_view, R.id.school_list_click, R.id.children_manage})

    public void onViewClicked(View view) {
        // Only the two account-info entries require login; when logged out they open LoginActivity
        // instead, while every other id proceeds as normal.
        if (ObranorUtil.getLoginerBean() == null && (view.getId() == R.id.user_info_layout || view.getId() == R.id.item_user_info)) {
            LoginActivity.actionStart(getContext());
            return;
        }
        // btn_ignored has no case below, so its click does nothing after the login check.
        switch (view.getId()) {
            case R.id.user_info_layout:
                AccountInfoActivity.actionStart(getContext());
                break;
            case R.id.item_ticket_list:
                startActivity(new Intent(context, TicketListActivity.class));
                break;
            case R.id.school_list_click:
                startActivity(new Intent(context, SchoolListActivity.class));
                break;
            case R.id.item_user_info:
                AccountInfoActivity.actionStart(getContext());
                break;
            case R.id.user_portrait_iv:
                ((MainActivity) context).showLagerPortrait();
                // Showing the large portrait is handed to the host MainActivity.
                break;
            case R.id.order_list_txt:
                OrderListActivity.actionStart(getContext());
                break;
            case R.id.item_settings:
                SettingsActivity.actionStart(getContext());
                break;
            case R.id.ll_certification:
                startActivity(new Intent(context, ChooseCertificationActivity.class));
                break;
            case R.id.btn_buy:
            // Both buy entries open the same screen with the same extra.
            case R.id.buy_vip_layout:
                Intent buyVipIntent = new Intent(context, BuyVipActivity.class);
                buyVipIntent.putExtra("type", isContinueJump);
                startActivity(buyVipIntent);
                break;
            case R.id.feed_back_layout:
                FeedBackActivity.actionStart(getContext());
                break;
            case R.id.iv_tips_close:
                // Unlike closeTips, this saves the close preference, so showOrHideTips and
                // refreshTipsView keep the banner hidden from now on. HideRedPointEvent is posted
                // for whoever shows the red point.
                mTipsView.setVisibility(View.GONE);
                EventBus.getDefault().post(new HideRedPointEvent());
                SharedPreferenceUtil.saveFillUserInfoTip(true);
                break;
            case R.id.tips_view:
                AccountInfoActivity.actionStart(getContext());
                break;
            case R.id.children_manage:
                ChildrenManageActivity.actionStart(getContext(), true);
                break;
        }
    }

    @Override
    public void onTicketDetail(TicketBean resultBean) {

    }

    @Override
    public void onTicketList(TicketListBean resultBean) {

    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {
        if (ticketCountBean != null) {
            // A count above zero is shown as text, e.g. 3 gives "3"; zero or less blanks the
            // label, and a null bean leaves it unchanged.
            if (ticketCountBean.getData() > 0) {
                mTicketCount.setText(ticketCountBean.getData() + "");
            } else {
                mTicketCount.setText("");
            }
        }
    }

    @Override
    public void onCertificationResultForSchool(ResultBean resultBean) {

    }

    @Override
    public void onCertificationResultForTeacher(ResultBean resultBean) {

    }


    /**
     * 保存用户实名认证信息
     *
     * @param resultBean
     */
    @Override
    public void onIdentificationListResult(IdentificationListBean resultBean) {
        if (resultBean == null || resultBean.getResultCode() != Constants.REQUEST_DATA_SUCCESS_RESULT_CODE ||
                resultBean.getData() == null) {
            return;
        }
        for (IdentificationListBean.DataBean item : resultBean.getData()) {
            // Status 2 is the only status acted on: the first such item is saved and the loop
            // stops at it.
            if (item.getStatus() == 2) {
                SharedPreferenceUtil.saveIdentificationStatus(item.getStatus() + "");
                if (resultBean.getData() == null) {
                    return;
                }
                LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                // Without a complete cached user, the status is still saved but the profile is
                // left as it is.
                if (userInfo == null || userInfo.getAccount() == null || userInfo.getAccount().getUserProfile() == null) {
                    break;
                }
                if (item.getUserProfile() != null) {
                    // Copies the name and ID card from the matching record into the cached profile
                    // and marks it real-name; saveUserInfo then writes it back.
                    userInfo.getAccount().getUserProfile().setName(item.getUserProfile().getName());
                    userInfo.getAccount().getUserProfile().setIdentityCard(item.getUserProfile().getIdentityCard());
                    userInfo.getAccount().getUserProfile().setRealName(true);
                }
                SharedPreferenceUtil.saveUserInfo(userInfo);
                break;
            }
        }
    }

    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {
        // On a failure code or with no data, the auth view keeps its current state.
        if (resultBean == null || resultBean.getResultCode() != Constants.REQUEST_DATA_SUCCESS_RESULT_CODE
                || resultBean.getData() == null) {
            return;
        }
        //显示认证
        ObranorUtil.setAuthView(resultBean.getData(), getContext(), mUserAuthTv);
    }

    @Override
    public void onCourseListResult(CourseListBean resultBean) {

    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {
        if (resultBean == null) {
            return;
        }
        // Code 1 caches the bean through saveNoCreateTeacherUser, code 2 shows the no-data toast,
        // and any other code shows the text TipsUtil maps from it.
        switch (resultBean.getResultCode()) {
            case 1:
                SharedPreferenceUtil.saveNoCreateTeacherUser(resultBean);
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.user_no_data_tips));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    //网络断开时关闭加载框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        disconnect();
    }

    /**
     * Dismisses the host's loading dialog; it is used at creation when offline and on each
     * DisconnectEvent.
     */
    private void disconnect() {
        ((BaseActivity) context).dismissLoading();
    }

    @Override
    public void onSchoolListResult(SearchSchoolListBean resultBean) {

    }

    @Override
    public void onJoinResult(TeacherUserBean resultBean) {

    }

    @Override
    public void onTeacherUserListReuslt(TeacherUserBean teacherUserBean) {
        if (teacherUserBean != null && teacherUserBean.getData() != null) {
            // Shows how many entries the list has, e.g. two entries give "2" and an empty list
            // gives a blank label; a null bean or list leaves the label as it is.
            mSchoolListTxt.setText(teacherUserBean.getData().size() > 0 ? teacherUserBean.getData().size() + "" : "");
        }
    }
}

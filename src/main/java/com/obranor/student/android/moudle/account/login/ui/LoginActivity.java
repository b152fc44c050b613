/*
 * Drives the login screen: it validates the typed account and the verification code or password,
 * then starts a phone, email or third-party login through LoginPresenterImpl. It reacts to the
 * results that come back through the ILoginView and ITeacherRoleView callbacks. onCreate inflates
 * the layout, registers with EventBus and calls initUI, which builds both presenters and the
 * countdown helper before any click can use them. The isThirdAuth flag is shared between the click
 * paths and dismissLoading: toLogin clears it so the login button is re-enabled after a failed
 * result, while the WEIXIN and QQ paths set it. A successful login saves the user, posts events,
 * rebinds the push account and then asks mRolePresenter for the teacher role.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshMeVipEvent;
import com.obranor.student.android.moudle.account.login.presenter.LoginPresenterImpl;
import com.obranor.student.android.moudle.account.login.view.ILoginView;
import com.obranor.student.android.moudle.account.register.ui.RegisterActivity;
import com.obranor.student.android.moudle.account.retrieve.ui.RetrievePwdActivity;
import com.obranor.student.android.moudle.account.role.logic.TeacherRoleLogic;
import com.obranor.student.android.moudle.account.role.presenter.TeacherRolePresenterImpl;
import com.obranor.student.android.moudle.account.role.view.ITeacherRoleView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.thirdparty.push.AliPush;
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TimerUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity implements ILoginView, ITeacherRoleView {
    /**
     * Static, so every instance shares it; mHandler resets it to false whenever it handles a
     * message.
     */
    private static boolean isExit = false;
    @Bind(R.id.username_txt)
    EditText mUserTxt;
    @Bind(R.id.account_txt)
    EditText mAccountTxt;
    @Bind(R.id.password_txt)
    EditText mPasswordTxt;
    @Bind(R.id.code_verify_txt)
    EditText mCodeVerifyTxt;
    @Bind(com.obranor.student.android.R.id.login_btn)
    TextView mBtnLogin;
    @Bind(com.obranor.student.android.R.id.register_txt)
    TextView mBtnRegister;
    @Bind(com.obranor.student.android.R.id.forget_pwd_txt)
    TextView mBtnForgetPwd;
    @Bind(com.obranor.student.android.R.id.weixin_login)
    ImageView mWeixinLogin;
    @Bind(com.obranor.student.android.R.id.qq_login)
    ImageView mQqLogin;
    @Bind(com.obranor.student.android.R.id.empty_view)
    View mEmptyView;
    @Bind(com.obranor.student.android.R.id.empty_view2)
    View mEmptyView2;
    @Bind(com.obranor.student.android.R.id.ll_other_login_container)
    LinearLayout mOtherLoginContainer;
    @Bind(com.obranor.student.android.R.id.code_login_view)
    View mCodeLoginView;
    @Bind(com.obranor.student.android.R.id.account_password_login_view)
    View mAccountPwdLoginView;
    @Bind(com.obranor.student.android.R.id.send_verify_btn)
    TextView mBtnSendVerify;
    @Bind(com.obranor.student.android.R.id.login_type_img)
    ImageView mLoginTypeView;

    /**
     * Set true when a WEIXIN or QQ login is clicked and false when toLogin sends a request.
     * dismissLoading and onLoginResult read it to tell the two paths apart.
     */
    private boolean isThirdAuth = false;
    /**
     * Selects which field pair toLogin validates and which presenter call it makes: mAccountTxt
     * with mCodeVerifyTxt when true, mUserTxt with mPasswordTxt when false.
     */
    private boolean isCodeLogin = true;
    private LoginPresenterImpl mPresenter;
    private TeacherRolePresenterImpl mRolePresenter;
    /**
     * Countdown tied to mBtnSendVerify. It is started before a code request and stopped by a
     * failed code result, a disconnect event or onDestroy.
     */
    private TimerUtil timerUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered here and unregistered in onDestroy; in between, dealDisconnet receives each
        // DisconnectEvent on the main thread.
        EventBus.getDefault().register(this);
        initUI();
        // When the device is offline at start, disconnect shows the toast. Its dismissLoading call
        // also turns the login button back on after initBtnAndListener disabled it.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
    }

    /**
     * Presenters and timerUtil are created here, before any click or callback can dereference
     * them.
     */
    private void initUI() {
        mPresenter = new LoginPresenterImpl(this);
        mRolePresenter = new TeacherRolePresenterImpl(this);
        timerUtil = new TimerUtil(this, mBtnSendVerify);
        String accountName = SharedPreferenceUtil.getAccountName();
        // With a saved account name, both account fields are prefilled and the fill maps start
        // with the account entry true. The setText calls come after the watchers are attached, so
        // the watchers receive that change too. A null or empty name leaves every entry false.
        if (accountName != null && !accountName.equals("")) {
            initBtnAndListener(true, false);
            mUserTxt.setText(accountName);
            mAccountTxt.setText(accountName);
        } else {
            initBtnAndListener(false, false);
        }
        judgeOtherLogin();
    }

    /**
     * Exactly one of the four mutually exclusive branches runs, and the container is shown in
     * every case. For example, WEIXIN installed without QQ shows the WEIXIN icon and hides the QQ
     * icon and mEmptyView. With neither installed, mEmptyView2 is hidden as well, leaving only the
     * container.
     */
    public void judgeOtherLogin() {
        boolean weixinIsInstall = UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.WEIXIN);
        boolean qqIsInstall = UMShareAPI.get(LoginActivity.this).isInstall(LoginActivity.this, SHARE_MEDIA.QQ);
        if (weixinIsInstall && qqIsInstall) {
            otherLoginViewShowOrHide(View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE);
        }
        if (weixinIsInstall && !qqIsInstall) {
            otherLoginViewShowOrHide(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE);
        }
        if (!weixinIsInstall && qqIsInstall) {
            otherLoginViewShowOrHide(View.VISIBLE, View.GONE, View.VISIBLE, View.GONE);
        }
        if (!weixinIsInstall && !qqIsInstall) {
            otherLoginViewShowOrHide(View.VISIBLE, View.GONE, View.GONE, View.GONE);
            mEmptyView2.setVisibility(View.GONE);
        }
    }

    /**
     * Arguments apply in order to the container, the WEIXIN icon, the QQ icon and mEmptyView. Each
     * one is a View visibility constant.
     */
    public void otherLoginViewShowOrHide(int visiable1, int visiable2, int visiable3, int visiable4) {
        mOtherLoginContainer.setVisibility(visiable1);
        mWeixinLogin.setVisibility(visiable2);
        mQqLogin.setVisibility(visiable3);
        mEmptyView.setVisibility(visiable4);
    }

    /**
     * Disables mBtnLogin, then gives each field pair one shared TreeMap keyed by view id, so the
     * two watchers of a pair update the same entries and the same button. userFlag and
     * passwordFlag record whether the account field and the code or password field start filled.
     * Each call adds new watchers without removing old ones; initUI calls it once.
     */
    private void initBtnAndListener(boolean userFlag, boolean passwordFlag) {
        mBtnLogin.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap1 = new TreeMap<>();
        mEditTextIsFillMap1.put(mAccountTxt.getId(), userFlag);
        mEditTextIsFillMap1.put(mCodeVerifyTxt.getId(), passwordFlag);
        mAccountTxt.addTextChangedListener(new CustomTextWatcher(this, mAccountTxt.getId(),
                mEditTextIsFillMap1, mBtnLogin));
        mCodeVerifyTxt.addTextChangedListener(new CustomTextWatcher(this, mCodeVerifyTxt.getId(),
                mEditTextIsFillMap1, mBtnLogin));
        TreeMap<Integer, Boolean> mEditTextIsFillMap2 = new TreeMap<>();
        mEditTextIsFillMap2.put(mUserTxt.getId(), userFlag);
        mEditTextIsFillMap2.put(mPasswordTxt.getId(), passwordFlag);
        mUserTxt.addTextChangedListener(new CustomTextWatcher(this, mUserTxt.getId(), mEditTextIsFillMap2, mBtnLogin));
        mPasswordTxt.addTextChangedListener(new CustomTextWatcher(this, mPasswordTxt.getId(), mEditTextIsFillMap2, mBtnLogin));
    }

    /**
     * Hides the loading state and reports that there is no network. It runs at startup when
     * offline and for every DisconnectEvent.
     */
    private void disconnect() {
        dismissLoading();
        ToastUtil.shortShow(getString(com.obranor.student.android.R.string.unconnectnetwork));
    }

    /**
     * Re-enables the login button with its normal color and background only for non-third-party
     * logins. After a WEIXIN or QQ attempt, the button keeps whatever state it had.
     */
    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isThirdAuth) {
            mBtnLogin.setClickable(true);
            mBtnLogin.setTextColor(getResources().getColor(R.color.white));
            mBtnLogin.setBackgroundResource(R.drawable.btn_common_selector);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The null check covers a destroy that happens before initUI assigned the timer.
        if (timerUtil != null) {
            timerUtil.stopTimer();
        }
        super.onDestroy();
    }

    @Override
    public void onLoginResult(final LoginSucessBean loginSucessBean) {
        switch (loginSucessBean.getResultCode()) {
            case 1:
                if (loginSucessBean.getData() != null) {
                    //友盟，登录
                    MobclickAgent.onProfileSignIn(loginSucessBean.getData().getAccount().getId() + "");

                    //userInfo存储到SharedPreferences文件中
                    SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());
                    // Resets the saved classify position to the first entry for the newly
                    // signed-in user.
                    SharedPreferenceUtil.saveClassifyPosition(0);

                    //发送EventBus通知userInfo改变
                    EventBus.getDefault().post(loginSucessBean.getData());
                    //发送EventBus通知刷新vip用户信息
                    EventBus.getDefault().post(new RefreshMeVipEvent());

                    //先解绑其他账号，再绑定当前账号
                    PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                        // Binding runs in both onSuccess and onFailed, so a failed unbind still
                        // binds the new account.
                        @Override
                        public void onSuccess(String s) {
                            AliPush.bindAliyunPushAccount(loginSucessBean);
                        }

                        @Override
                        public void onFailed(String s, String s1) {
                            AliPush.bindAliyunPushAccount(loginSucessBean);
                        }
                    });
                    // Both paths fetch the teacher role next. Only the non-third-party path saves
                    // the text of mAccountTxt as the remembered name, which initUI uses to prefill
                    // the fields next time.
                    if (isThirdAuth) {
                        mRolePresenter.getTeacherRole(this, this, "");
                    } else {
                        SharedPreferenceUtil.setAccountName(mAccountTxt.getText().toString());
                        mRolePresenter.getTeacherRole(this, this, "");
                    }
                } else {
                    dismissLoading();
                    ToastUtil.shortShow(getResources().getString(R.string.login_failed));
                }
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.pwd_format_error));
                break;
            case 7:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.phone_format_error));
                break;

            case 64:
                dismissLoading();
                Intent intent = new Intent(this, CodeLoginActivity.class);
                intent.putExtra("account", mUserTxt.getText().toString());
                startActivity(intent);
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(loginSucessBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onVerifyCodeResult(ResultBean resultBean) {
        switch (resultBean.getResultCode()) {
            case 1:
                break;
            case 2:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(com.obranor.student.android.R.string.unbind_dev_later));
                break;
            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(com.obranor.student.android.R.string.email_do_send_failed));
                break;
            case 23:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(com.obranor.student.android.R.string.exceed_max_send_count));
                break;
            default:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({com.obranor.student.android.R.id.back_iv, com.obranor.student.android.R.id.login_btn, com.obranor.student.android.R.id.register_txt,
            com.obranor.student.android.R.id.forget_pwd_txt, com.obranor.student.android.R.id.weixin_login, com.obranor.student.android.R.id.qq_login,
            com.obranor.student.android.R.id.login_type_img, com.obranor.student.android.R.id.send_verify_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.obranor.student.android.R.id.back_iv:
                finish();
                break;
            case com.obranor.student.android.R.id.login_btn:
                toLogin();
                break;
            case com.obranor.student.android.R.id.register_txt:
                Intent intent = new Intent(this, RegisterActivity.class);
                // Request code 16 is checked in onActivityResult, where an OK result from
                // RegisterActivity finishes this screen too.
                startActivityForResult(intent, 16);
                break;
            case com.obranor.student.android.R.id.forget_pwd_txt:
                startActivity(new Intent(this, RetrievePwdActivity.class));
                break;
            case com.obranor.student.android.R.id.weixin_login:
                // Dimming to 0.3 marks the icon as pressed; umAuthListener.onStart restores full
                // opacity when authorization begins.
                mWeixinLogin.setAlpha(0.3f);
                isThirdAuth = true;
                //先清除微信授权，再重新获取用户信息
                UMShareAPI.get(this).deleteOauth(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {

                    }

                    // Only a completed deletion moves on to getPlatformInfo. The onStart, onError
                    // and onCancel methods of this listener do nothing.
                    @Override
                    public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                        UMShareAPI.get(LoginActivity.this).getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media, int i) {

                    }
                });
                break;
            case com.obranor.student.android.R.id.qq_login:
                mQqLogin.setAlpha(0.3f);
                isThirdAuth = true;
                // QQ skips the deleteOauth step and requests the platform info directly.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case com.obranor.student.android.R.id.login_type_img:
                // Switches to PasswordLoginActivity and finishes this one, so back does not return
                // here.
                PasswordLoginActivity.actionStart(this);
                finish();
                break;
            case R.id.send_verify_btn:
                // judgeIsEmpty returns true for an empty field and receives the reminder text. The
                // code is sent only when the account is non-empty, the network is up, and the
                // account is a phone number or an email. The timer starts before the request, so
                // the countdown is already running when onVerifyCodeResult arrives.
                if (!EditTextUtil.judgeIsEmpty(mAccountTxt, getString(R.string.input_account_reminder))) {
                    if (SystemUtil.isNetworkConnected()) {
                        if (StringUtil.isPhone(mAccountTxt.getText().toString()) || StringUtil.isEmail(mAccountTxt.getText().toString())) {
                            timerUtil.startTimer();
                            mPresenter.sendVerifyCode(this, this, "", mAccountTxt.getText().toString());
                        } else {
                            ToastUtil.shortShow(getString(R.string.unformat_phone_txt));
                        }
                    } else {
                        ToastUtil.shortShow(getString(R.string.no_network_reminder));
                    }
                }
                break;
        }
    }

    /**
     * Validates the active field pair and stops at the first empty field. It then classifies the
     * account: a phone number goes to the SMS code or phone password request, and an email goes to
     * the email code or email password request. Anything else only shows a format message and
     * leaves the button as it was. Before a request, the button is greyed and made unclickable and
     * loading is shown.
     */
    private void toLogin() {
        boolean isUserEmpty;
        boolean isPasswordEmpty;
        if (isCodeLogin) {
            isUserEmpty = EditTextUtil.judgeIsEmpty(mAccountTxt,
                    getResources().getString(R.string.account_null_reminder));
            if (isUserEmpty) return;
            isPasswordEmpty = EditTextUtil.judgeIsEmpty(mCodeVerifyTxt,
                    getResources().getString(R.string.verify_null_reminder));
            if (isPasswordEmpty) return;
        } else {
            isUserEmpty = EditTextUtil.judgeIsEmpty(mUserTxt,
                    getResources().getString(R.string.account_null_reminder));
            if (isUserEmpty) return;
            isPasswordEmpty = EditTextUtil.judgeIsEmpty(mPasswordTxt,
                    getResources().getString(R.string.pwd_null_reminder));
            if (isPasswordEmpty) return;
        }
        // Cleared before sending, so dismissLoading on a failed result restores the button and
        // onLoginResult takes the non-third-party path.
        isThirdAuth = false;
        String account;
        if (isCodeLogin) {
            account = mAccountTxt.getText().toString();
        } else {
            account = mUserTxt.getText().toString();
        }
        // Phone is checked before email, so a string that matches both is sent as a phone login.
        if (StringUtil.isPhone(account)) {
            mBtnLogin.setClickable(false);
            mBtnLogin.setTextColor(getResources().getColor(R.color.gray));
            mBtnLogin.setBackgroundResource(R.drawable.btn_common_unclick_selector);
            showLoading();
            if (isCodeLogin) {
                mPresenter.loginBySmsCode(this, this, "",
                        account, mCodeVerifyTxt.getText().toString());
            } else {
                mPresenter.sendLoginRequestByPhone(this, "login_tag", "",
                        account, mPasswordTxt.getText().toString());
            }
        } else {
            if (StringUtil.isEmail(account)) {
                mBtnLogin.setClickable(false);
                mBtnLogin.setTextColor(getResources().getColor(R.color.gray));
                mBtnLogin.setBackgroundResource(R.drawable.btn_common_unclick_selector);
                showLoading();
                if (isCodeLogin) {
                    mPresenter.loginByEmailCode(this, this, "",
                            account, mCodeVerifyTxt.getText().toString());
                } else {
                    mPresenter.sendLoginRequestByEmail(this, "login_tag", "",
                            account, mPasswordTxt.getText().toString());
                }
            } else {
                ToastUtil.shortShow(getString(R.string.unformat_phone_txt));
            }
        }
    }

    /**
     * Shared by the WEIXIN and QQ paths. onComplete passes the accessToken and openid from the
     * returned map to loginByThird, together with the platform's type code.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // Restores full opacity on the icon that was dimmed at click time.
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                mQqLogin.setAlpha(1.0f);
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                mWeixinLogin.setAlpha(1.0f);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Loading is shown, but unlike toLogin the button is not greyed here.
            showLoading();
            //第三方登录类型：QQ为"4"，微信为"3"
            if (share_media.equals(SHARE_MEDIA.QQ)) {
                mPresenter.loginByThird(LoginActivity.this, LoginActivity.this, "", map.get("accessToken"),
                        map.get("openid"), "4");
            } else if (share_media.equals(SHARE_MEDIA.WEIXIN)) {
                mPresenter.loginByThird(LoginActivity.this, LoginActivity.this, "", map.get("accessToken"),
                        map.get("openid"), "3");
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors and cancellations only show a toast; isThirdAuth stays true until the next
            // toLogin.
            ToastUtil.shortShow(LoginActivity.this.getString(R.string.affirm_fail));
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            ToastUtil.shortShow("授权取消");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to UMShareAPI, so authorization started from the WEIXIN or QQ
        // icons can report to its listener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == 16 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }

    };

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where disconnect touches the button
     * and shows a toast. The countdown is also stopped when the connection drops.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        disconnect();
        if (timerUtil != null) {
            timerUtil.stopTimerThreadRunning();
        }
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "login", false);
    }

    /**
     * Starts the screen from any Context with no extras.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }


}

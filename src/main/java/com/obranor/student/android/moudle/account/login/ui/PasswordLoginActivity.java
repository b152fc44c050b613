/*
 * Runs the login screen for an account and password, where the account must be a phone number or
 * an email address, and offers WeChat or QQ sign-in through the UMeng share SDK. Taps arrive in
 * onViewClicked. toLogin validates the fields and calls LoginPresenterImpl, which answers through
 * onLoginResult and onVerifyCodeResult. A successful login saves the user, posts events, rebinds
 * the push account and asks TeacherRolePresenterImpl for the role, and TeacherRoleLogic handles
 * that answer in onTeacherRole. The isThirdAuth flag is shared by the click, login and loading
 * paths and decides whether the login button is restored and whether the typed account name is
 * saved. The screen is registered with EventBus in onCreate and unregistered in onDestroy, and a
 * DisconnectEvent shows the offline toast.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.app.Activity;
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

public class PasswordLoginActivity extends BaseActivity implements ILoginView, ITeacherRoleView{
    @Bind(R.id.account_txt)
    EditText mUserTxt;
    @Bind(R.id.account_txt3)
    EditText mAccountTxt;
    @Bind(R.id.password_txt)
    EditText mPasswordTxt;
    @Bind(R.id.code_verify_txt)
    EditText mCodeVerifyTxt;
    @Bind(R.id.btn_login)
    TextView mBtnLogin;
    @Bind(R.id.btn_register)
    TextView mBtnRegister;
    @Bind(R.id.btn_forget_pwd)
    TextView mBtnForgetPwd;
    @Bind(R.id.login_other_weixin_img)
    ImageView mWeixinLogin;
    @Bind(R.id.login_other_qq_img)
    ImageView mQqLogin;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.empty_view2)
    View mEmptyView2;
    @Bind(R.id.other_login_container)
    LinearLayout mOtherLoginContainer;
    @Bind(R.id.code_login_view)
    View mCodeLoginView;
    @Bind(R.id.account_password_login_view)
    View mAccountPwdLoginView;
    @Bind(R.id.btn_send_verify)
    TextView mBtnSendVerify;
    @Bind(R.id.login_type_view)
    ImageView mLoginTypeView;

    private static boolean isExit = false;

    private LoginPresenterImpl mPresenter;

    /**
     * A no-argument Handler is tied to the looper of the thread that builds the activity. Every
     * message it receives only resets the static isExit flag.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    private TeacherRolePresenterImpl mRolePresenter;

    private TimerUtil timerUtil;

    /**
     * Set to true when WeChat or QQ is tapped and back to false when a password login starts.
     * While it is true, dismissLoading leaves the login button as it is and onLoginResult skips
     * saving the typed account name.
     */
    private boolean isThirdAuth = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_account_password_login);
        // The screen must be registered before any DisconnectEvent can reach dealDisconnet, and it
        // is unregistered in onDestroy.
        EventBus.getDefault().register(this);
        initUI();

        // When offline at start, disconnect also runs dismissLoading, and because isThirdAuth is
        // still false here, the login button becomes clickable again after initBtnAndListener
        // disabled it.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
    }

    /**
     * The screen starts in account/password mode with the code panel hidden. The presenters and
     * the countdown timer on mBtnSendVerify are created here, before any click can use them.
     */
    private void initUI() {
        mLoginTypeView.setImageResource(R.mipmap.login_to_code_icon);
        mCodeLoginView.setVisibility(View.GONE);
        mAccountPwdLoginView.setVisibility(View.VISIBLE);
        mBtnForgetPwd.setVisibility(View.VISIBLE);
        mPresenter = new LoginPresenterImpl(this);

        mRolePresenter = new TeacherRolePresenterImpl(this);

        timerUtil = new TimerUtil(this, mBtnSendVerify);

        String accountName = SharedPreferenceUtil.getAccountName();
        // A null or empty saved name counts as not filled. Otherwise the name fills both account
        // fields and the watcher map starts with the user field marked filled.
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
     * 判断显示第三方登录
     * */
    public void judgeOtherLogin() {
        boolean weixinIsInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN);
        boolean qqIsInstall = UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.QQ);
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
     * 设置第三方登录的显示或隐藏
     * @param visiable1 第三方登录的父布局是否显示
     * @param visiable2 微信登录是否显示
     * @param visiable3 QQ登录是否显示
     * @param visiable4 占位View是否显示
     * */
    public void otherLoginViewShowOrHide(int visiable1, int visiable2, int visiable3, int visiable4) {
        mOtherLoginContainer.setVisibility(visiable1);
        mWeixinLogin.setVisibility(visiable2);
        mQqLogin.setVisibility(visiable3);
        mEmptyView.setVisibility(visiable4);
    }

    /**
     * 初始化登录button的状态，同时添加editText的监听
     *
     * @param userFlag     用户名输入框的监听
     * @param passwordFlag 密码输入框的监听
     */
    private void initBtnAndListener(boolean userFlag, boolean passwordFlag) {
        mBtnLogin.setClickable(false);
        TreeMap<Integer, Boolean> mEditTextIsFillMap2 = new TreeMap<>();
        mEditTextIsFillMap2.put(mUserTxt.getId(), userFlag);
        mEditTextIsFillMap2.put(mPasswordTxt.getId(), passwordFlag);
        mUserTxt.addTextChangedListener(new CustomTextWatcher(this,
                mUserTxt.getId(), mEditTextIsFillMap2, mBtnLogin));
        mPasswordTxt.addTextChangedListener(new CustomTextWatcher(this,
                mPasswordTxt.getId(), mEditTextIsFillMap2, mBtnLogin));
    }

    /**
     * 断开连接
     */
    private void disconnect() {
        dismissLoading();
        ToastUtil.shortShow(getString(R.string.disconnected_check_network));
    }

    @Override
    public void dismissLoading() {
        super.dismissLoading();
        if (!isThirdAuth) {
            mBtnLogin.setClickable(true);
            mBtnLogin.setTextColor(getResources().getColor(R.color.white));
            mBtnLogin.setBackgroundResource(R.drawable.alpha_btn_shape);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The timer may be null if onCreate did not reach initUI.
        if (timerUtil != null) timerUtil.stopTimer();
        super.onDestroy();
    }

    @Override
    public void onLoginResult(final LoginSucessBean loginSucessBean) {
        switch (loginSucessBean.getResultCode()) {
            case 1: //success
                if(loginSucessBean.getData()!=null)
                {
                    MobclickAgent.onProfileSignIn(""+loginSucessBean.getData().getAccount().getId());
                    SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());

                    // The classify position is reset to 0, and the user data and a
                    // RefreshMeVipEvent are posted so any subscriber can refresh for the new
                    // account.
                    SharedPreferenceUtil.saveClassifyPosition(0);
                    EventBus.getDefault().post(loginSucessBean.getData());
                    EventBus.getDefault().post(new RefreshMeVipEvent());

                    //解绑后重新绑定推送账号
                    PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                        @Override
                        public void onSuccess(String response) {
                            AliPush.bindAliyunPushAccount(loginSucessBean);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMessage) {
                            AliPush.bindAliyunPushAccount(loginSucessBean);
                        }
                    });

                    // Only the password path saves the typed account name, so the next initUI can
                    // prefill it. The third-party path leaves the stored name unchanged.
                    if (isThirdAuth){
                        mRolePresenter.getTeacherRole(this, this, "");
                    } else {
                        SharedPreferenceUtil.setAccountName(mUserTxt.getText().toString());
                        mRolePresenter.getTeacherRole(this, this, "");
                    }

                } else {
                    dismissLoading();
                    ToastUtil.shortShow(getResources().getString(R.string.login_failed));
                }
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.user_exist));
                break;
            case 7:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.user_not_exist));
                break;
            // This opens CodeLoginActivity with the typed account as the "account" extra and keeps
            // this screen on the back stack.
            case 64:
                dismissLoading();
                Intent intent = new Intent(this, CodeLoginActivity.class);
                intent.putExtra("account", mUserTxt.getText().toString());
                startActivity(intent);
                break;
            default:
                dismissLoading();
                // Codes not handled above get their message text from TipsUtil.
                ToastUtil.shortShow(TipsUtil.getTipsString(loginSucessBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onVerifyCodeResult(ResultBean resultBean) {
        switch (resultBean.getResultCode()) {
            case 1: //success
                break;
            case 2:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.verify_code_error));
                break;
            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.verify_code_times_limit));
                break;
            case 23:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.register_account_in_new_para_account));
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

    /**
     * These ids are listed for documentation; the click wiring itself comes from
     * PasswordLoginActivity$$ViewBinder, which calls this method for each tapped view.
     */
    @OnClick({R.id.close_login_view,  R.id.btn_login, R.id.btn_register,
            R.id.btn_forget_pwd, R.id.login_other_weixin_img, R.id.login_other_qq_img, R.id.login_type_view,
            R.id.btn_send_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.btn_login:
                toLogin();
                break;
            case R.id.btn_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                // Request code 16 is checked in onActivityResult, where RESULT_OK from
                // registration closes this screen.
                startActivityForResult(intent, 16);
                break;
            case R.id.btn_forget_pwd:
                startActivity(new Intent(this, RetrievePwdActivity.class));
                break;
            case R.id.login_other_weixin_img:
                // The icon is dimmed to 0.3 on tap, and umAuthListener.onStart sets it back to
                // full opacity. isThirdAuth is set before the SDK call so that a later
                // dismissLoading leaves the login button unchanged.
                mWeixinLogin.setAlpha(0.3f);
                isThirdAuth = true;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, umAuthListener);
                break;
            case R.id.login_other_qq_img:
                mQqLogin.setAlpha(0.3f);
                isThirdAuth = true;
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, umAuthListener);
                break;
            case R.id.login_type_view:
                // Switches to LoginActivity and closes this screen, so the two login screens are
                // not stacked.
                LoginActivity.actionStart(this);
                finish();
                break;
            case R.id.btn_send_verify:
                // Goes on only when judgeIsEmpty reports the account field is not empty. The
                // network is checked before the timer starts, so no countdown begins while
                // offline.
                if (!EditTextUtil.judgeIsEmpty(mAccountTxt, getString(R.string.phone_number_is_empty))) {
                    if (!SystemUtil.isNetworkConnected()) {
                        ToastUtil.shortShow(getString(R.string.disconnected));
                        return;
                    }

                    // The countdown starts before the request is sent, and onVerifyCodeResult
                    // stops it on any code other than 1.
                    timerUtil.startTimer();
                    mPresenter.sendVerifyCode(this, this, "", mAccountTxt.getText().toString());
                }
                break;
        }
    }

    /**
     * 检验用户名和密码，执行登录操作
     */
    private void toLogin() {
        boolean isUserEmpty = EditTextUtil.judgeIsEmpty(mUserTxt, getResources().
                getString(R.string.user_name_is_empty));
        if (!isUserEmpty) {
            boolean isPasswordEmpty = EditTextUtil.judgeIsEmpty(mPasswordTxt, getResources().
                    getString(R.string.user_password_is_empty));
            if (!isPasswordEmpty) {

                // Clears any earlier third-party attempt, so dismissLoading will restore the
                // button after this request.
                isThirdAuth = false;

                String account = mUserTxt.getText().toString();
                if (StringUtil.isPhone(account)) {//登录帐号是手机号登录
                    // The button is disabled and dimmed before the request to block a second
                    // submit, and dismissLoading undoes this.
                    mBtnLogin.setClickable(false);
                    mBtnLogin.setTextColor(getResources().getColor(R.color.account_login_btn_enabled_text_color));
                    mBtnLogin.setBackgroundResource(R.drawable.alpha_60_btn_shape);
                    showLoading();
                    mPresenter.sendLoginRequestByPhone(this, "login_tag",
                            "", account, mPasswordTxt.getText().toString());
                } else if (StringUtil.isEmail(account)) {//登录帐号为邮箱登录
                    mBtnLogin.setClickable(false);
                    mBtnLogin.setTextColor(getResources().getColor(R.color.account_login_btn_enabled_text_color));
                    mBtnLogin.setBackgroundResource(R.drawable.alpha_60_btn_shape);
                    showLoading();
                    mPresenter.sendLoginRequestByEmail(this, "login_tag",
                            "", account, mPasswordTxt.getText().toString());
                } else {
                    ToastUtil.shortShow(getString(R.string.account_format_error));
                }
            }
        }
    }

    /**
     * Shared by both the WeChat and QQ taps. Each callback tells the platforms apart with the
     * SHARE_MEDIA value it receives.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onStart(SHARE_MEDIA platform) {
            if (platform.equals(SHARE_MEDIA.QQ)) {
                mQqLogin.setAlpha(1.0f);
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)){
                mWeixinLogin.setAlpha(1.0f);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Loading is shown before the request. The accessToken and openid from the SDK's data
            // map are passed on together with the literal "4" for QQ or "3" for WeChat.
            showLoading();
            if (platform.equals(SHARE_MEDIA.QQ)) {
                mPresenter.loginByThird(PasswordLoginActivity.this, PasswordLoginActivity.this, "",
                        data.get("accessToken"), data.get("openid"), "4");
            } else if (platform.equals(SHARE_MEDIA.WEIXIN)){
                mPresenter.loginByThird(PasswordLoginActivity.this, PasswordLoginActivity.this, "",
                        data.get("accessToken"), data.get("openid"), "3");
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Only a toast is shown here, and isThirdAuth stays true until the next password login
            // resets it.
            ToastUtil.shortShow(PasswordLoginActivity.this.getString(R.string.authorize_failed));
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the UMeng SDK, since it completes WeChat and QQ
        // authorization through this callback, whatever the request code.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == 16 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        disconnect();
        if (timerUtil != null) timerUtil.stopTimerThreadRunning();
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "password_login", false);
    }

    /**
     * Starts this screen with no extras or intent flags.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, PasswordLoginActivity.class);
        context.startActivity(intent);
    }
}

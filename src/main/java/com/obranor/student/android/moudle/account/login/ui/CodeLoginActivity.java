/*
 * Runs a login screen where the user enters a phone number or email plus a one-time code. onCreate
 * sets the layout and calls initEventAndData, which prefills the account from the intent, gates
 * the next button with two text watchers, and creates the countdown timer and both presenters.
 * Clicks send a code or start a login through the login presenter, which answers through
 * onVerifyCodeResult and onLoginResult. A successful login stores the user, posts it on EventBus,
 * rebinds the push account and requests the teacher role. onTeacherRole then hands the result to
 * TeacherRoleLogic. The timer is stopped on a failed send, a disconnect event and destroy.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.moudle.account.login.presenter.ILoginPresenter;
import com.obranor.student.android.moudle.account.login.presenter.LoginPresenterImpl;
import com.obranor.student.android.moudle.account.login.view.ILoginView;
import com.obranor.student.android.moudle.account.role.logic.TeacherRoleLogic;
import com.obranor.student.android.moudle.account.role.presenter.TeacherRolePresenterImpl;
import com.obranor.student.android.moudle.account.role.view.ITeacherRoleView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.thirdparty.push.AliPush;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TimerUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CodeLoginActivity extends BaseActivity implements ILoginView, ITeacherRoleView {

    /**
     * Holds either a phone number or an email; onViewClicked picks the login route from its text.
     */
    @Bind(R.id.et_select_conntry)
    EditText mPhoneTxt;

    @Bind(R.id.btn_send_verify_code)
    TextView mBtnSendVerify;

    @Bind(R.id.et_code)
    EditText mVerifyCodeTxt;

    @Bind(R.id.btn_next)
    TextView mBtnNext;

    /**
     * Intent extra key whose value, if present, prefills the account field.
     */
    public static final String INTENT_ACCOUNT = "account";
    private ILoginPresenter iLoginPresenter;//登陆中介者
    private TeacherRolePresenterImpl mTeacherRolePresenter;//老师角色中介者

    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    private TimerUtil timerUtil;//发送验证码的时间计时器

    private boolean currentIsTeacher = false;


    @OnClick({R.id.btn_send_verify_code, R.id.btn_next, R.id.master_btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back://返回
                finish();
                break;
            case R.id.btn_send_verify://发送验证码
                // A code is sent only when judgeIsEmpty reports the account field as filled.
                if (!EditTextUtil.judgeIsEmpty(mPhoneTxt, getResources().getString(R.string.account_empty_verify_code)))
                    if (SystemUtil.isNetworkConnected()) {//有可用网络才发送验证码，否则指示无网络可用
                        // The countdown starts before the request is made; onVerifyCodeResult
                        // stops it again for any result code other than 1.
                        timerUtil.startTimer();//开启计时器
                        showLoading();
                        iLoginPresenter.sendVerifyCode(this, this, "", mPhoneTxt.getText().toString());//发送验证码
                    } else
                        ToastUtil.shortShow(getString(R.string.network_unconnected));

                break;
            case R.id.btn_next://登陆

                // Because of &&, the code field is checked only after the account field passes.
                if (!EditTextUtil.judgeIsEmpty(mPhoneTxt, getResources().getString(R.string.account_need_empty_phone)) && !EditTextUtil.judgeIsEmpty(mVerifyCodeTxt, getResources().getString(R.string.account_need_code))) {
                    // Button and loading mask stay this way until onLoginResult fails, which calls
                    // btnClickAble, or until onTeacherRole re-enables the button.
                    ClickUtil.clickEnable(false, this, mBtnNext);//禁用登陆按钮
                    showLoading();//显示登陆中遮罩层

                    // Any text that isPhone rejects is sent as an email login.
                    if (StringUtil.isPhone(mPhoneTxt.getText().toString()))
                        iLoginPresenter.loginBySmsCode(this, this, "", mPhoneTxt.getText().toString(), mVerifyCodeTxt.getText().toString());//手机登陆
                    else
                        iLoginPresenter.loginByEmailCode(this, this, "", mPhoneTxt.getText().toString(), mVerifyCodeTxt.getText().toString());//邮箱登陆
                }

                break;
        }
    }

    /**
     * 监听网络异常事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        // Declared with ThreadMode.MAIN, so the toast and the timer call run on the UI thread.
        ToastUtil.shortShow(getString(R.string.network_not_connected));
        // The null check covers an event arriving before initEventAndData has created the timer.
        if (timerUtil != null)
            timerUtil.stopTimerThreadRunning();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_login);
        // Must follow setContentView, because initEventAndData reads the bound views.
        initEventAndData();
    }

    private void initEventAndData() {
        masterTitle.setText(getString(R.string.verify_code_login));

        String accountName = getIntent().getStringExtra(INTENT_ACCOUNT);
        boolean isHasAccountName = false;
        // Without the extra the field stays empty and its fill flag starts false.
        if (accountName != null) {
            isHasAccountName = true;
            mPhoneTxt.setText(accountName);
        }


        // Next starts unclickable even with a prefilled account, because the code field is still
        // empty.
        mBtnNext.setClickable(false);
        // Maps each EditText id to whether that field is filled. Both watchers get this same map
        // and mBtnNext, so each can see the other field's state. With an account extra the map
        // starts as {phone id: true, code id: false}.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mPhoneTxt.getId(), isHasAccountName);
        mEditTextIsFillMap.put(mVerifyCodeTxt.getId(), false);
        mPhoneTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneTxt.getId(), mEditTextIsFillMap, mBtnNext));
        mVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mVerifyCodeTxt.getId(), mEditTextIsFillMap, mBtnNext));

        // The timer is tied to the send button that its countdown acts on.
        timerUtil = new TimerUtil(this, mBtnSendVerify);
        // Both presenters take this activity as their view and report back through the ILoginView
        // and ITeacherRoleView callbacks.
        iLoginPresenter = new LoginPresenterImpl(this);
        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);

    }

    @Override
    public void onVerifyCodeResult(ResultBean resultBean) {
        switch (resultBean.getResultCode()) {
            // Code 1 leaves the countdown running.
            case 1:

                break;
            case 2:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.param_error));
                break;
            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.send_too_much));
                break;
            case 23:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getString(R.string.code_send_failed));
                break;
            // Codes without their own case get their message from TipsUtil.
            default:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }

        // The loading mask is removed for every result code.
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown before the activity is torn down.
        timerUtil.stopTimer();
        super.onDestroy();
    }

    @Override
    public void onLoginResult(final LoginSucessBean loginSucessBean) {
        switch (loginSucessBean.getResultCode()) {
            case 1:

                // A result code of 1 with null data is handled as a failed login.
                if (loginSucessBean.getData() != null) {
                    SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());
                    // Saves the text the user typed, so it may be an email rather than a phone
                    // number.
                    SharedPreferenceUtil.setAccountName(mPhoneTxt.getText().toString());
                    EventBus.getDefault().post(loginSucessBean.getData());//广播登录后的用户信息

                    // The push account is rebound only when the account and its user profile are
                    // both present.
                    if (loginSucessBean.getData().getAccount() != null && loginSucessBean.getData().getAccount().getUserProfile() != null) {
                        //解绑推送账号后重新绑定
                        CloudPushService pushService = PushServiceFactory.getCloudPushService();
                        // bind runs from both the success and the failure callback, so the new
                        // account is bound whether or not unbinding worked, and always after the
                        // unbind call completes.
                        pushService.unbindAccount(new CommonCallback() {
                            @Override
                            public void onSuccess(String s) {
                                AliPush.bindAliyunPushAccount(loginSucessBean);
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                AliPush.bindAliyunPushAccount(loginSucessBean);
                            }
                        });
                    }


                    // The next button stays disabled until onTeacherRole re-enables it.
                    mTeacherRolePresenter.getTeacherRole(this, this, "");//获取老师角色逻辑
                } else {
                    btnClickAble();
                    ToastUtil.shortShow(getString(R.string.login_failed));
                }
                break;
            case 2:
                btnClickAble();
                ToastUtil.shortShow(getString(R.string.password_error));
                break;
            case 9:
                btnClickAble();
                ToastUtil.shortShow(getString(R.string.send_too_much));
                break;
            case 23:
                btnClickAble();
                ToastUtil.shortShow(getString(R.string.code_send_failed));
                break;
            default:
                btnClickAble();
                ToastUtil.shortShow(getString(R.string.login_failed));
                break;
        }
    }

    /**
     * Undoes the disabling and loading mask that the next click set up.
     */
    private void btnClickAble() {
        dismissLoading();
        ClickUtil.clickEnable(true, this, mBtnNext);//开启登陆按钮
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        // "code_login" tells TeacherRoleLogic which screen this result comes from.
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "code_login", false);
        ClickUtil.clickEnable(true, this, mBtnNext);//开启登陆按钮
    }
}

/*
 * Registration screen: the user enters a phone number or an email, requests a verification code,
 * then submits the code and a password. Clicks arrive at onViewClicked, which checks the inputs
 * and calls RegisterPresenterImpl, and results return on getVerifyResult and registerResult. On
 * success the account data is stored, posted on EventBus and bound to the cloud push service, and
 * then a teacher-role lookup runs. Its answer in onTeacherRole goes to TeacherRoleLogic. TimerUtil
 * runs the countdown on the send-verify button and is stopped on failure, on back and on destroy.
 */
package com.obranor.student.android.moudle.account.register.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.obranor.student.android.moudle.account.register.presenter.RegisterPresenterImpl;
import com.obranor.student.android.moudle.account.register.view.IRegisterView;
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
import com.umeng.analytics.MobclickAgent;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends BaseActivity implements IRegisterView, ITeacherRoleView {

    /**
     * RegisterActivity$$ViewBinder assigns these fields directly, so they cannot be private.
     */
    @Bind(R.id.btn_back)
    ImageView mBtnBack;
    @Bind(R.id.text_title)
    TextView mTitle;
    @Bind(R.id.edt_phone_email)
    EditText mPhoneOrEmailTxt;
    @Bind(R.id.btn_send_verify)
    TextView mBtnSendVerify;
    @Bind(R.id.edt_verify_code)
    EditText mVerifyCodeTxt;
    @Bind(R.id.edt_account_pwd)
    EditText mPwdTxt;
    @Bind(R.id.btn_register)
    TextView mBtnRegister;
    /**
     * The presenters and the timer are created in initUI, so they stay null until onCreate has
     * run.
     */
    private RegisterPresenterImpl mPresenter;
    private TimerUtil timerUtil;
    /**
     * The teacher role is requested only after a successful registration.
     */
    private TeacherRolePresenterImpl mTeacherRolePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initUI();
        initBtnWatchListener();
        // Starting without a network only shows the disconnect toast; no control is disabled.
        if (!SystemUtil.isNetworkConnected())
            disconnect();
    }

    private void initUI() {
        mTitle.setText(getString(R.string.account_register));
        mBtnBack.setVisibility(View.VISIBLE);
        mPresenter = new RegisterPresenterImpl(this);
        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);
        timerUtil=new TimerUtil(this,mBtnSendVerify);
    }

    private void initBtnWatchListener() {
        // Register starts unclickable. Each CustomTextWatcher gets the shared fill map and the
        // button so that it can change the button's state.
        mBtnRegister.setClickable(false);
        // The map is keyed by EditText id. The phone/email entry starts as true, while the code
        // and password entries start as false.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mPhoneOrEmailTxt.getId(), true);
        mEditTextIsFillMap.put(mVerifyCodeTxt.getId(), false);
        mEditTextIsFillMap.put(mPwdTxt.getId(), false);
        mPhoneOrEmailTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneOrEmailTxt.getId(),
                mEditTextIsFillMap, mBtnRegister));
        mVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mVerifyCodeTxt.getId(),
                mEditTextIsFillMap, mBtnRegister));
        mPwdTxt.addTextChangedListener(new CustomTextWatcher(this, mPwdTxt.getId(),
                mEditTextIsFillMap, mBtnRegister));
    }

    @Override
    public void getCheckVerifyCodeResult(ResultBean resultBean) {
    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        // Code 1 leaves the countdown running. Codes 2 and 9 show a generic failure toast, and any
        // other code shows the text TipsUtil gives for it. Every code except 1 stops the countdown
        // started in onViewClicked.
        switch (resultBean.getResultCode()) {
            case 1:
                break;
            case 2:
            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getResources().getString(R.string.we_are_failed));
                break;
            default:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void registerResult(final LoginSucessBean loginSucessBean) {
        // Register is re-enabled first for any result, undoing the disable done before the
        // request.
        ClickUtil.clickEnable(true, this, mBtnRegister);
        switch (loginSucessBean.getResultCode()) {
            case 1:
                // The analytics sign-in uses the account id as a string. The user info and the
                // typed account name are then saved before the events are posted.
                MobclickAgent.onProfileSignIn(""+loginSucessBean.getData().getAccount().getId());
                SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());
                SharedPreferenceUtil.setAccountName(mPhoneOrEmailTxt.getText().toString());
                // The user data and a RefreshMeVipEvent go to any EventBus subscribers.
                EventBus.getDefault().post(loginSucessBean.getData());
                EventBus.getDefault().post(new RefreshMeVipEvent());
                // Any previous push account is unbound first. The new account is bound on both
                // success and failure, so a failed unbind does not stop the binding.
                PushServiceFactory.getCloudPushService().unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        AliPush.bindAliyunPushAccount(loginSucessBean);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        AliPush.bindAliyunPushAccount(loginSucessBean);
                    }
                });
                // Unlike the other cases, this one does not dismiss the loading indicator.
                mTeacherRolePresenter.getTeacherRole(this, this, "");
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.account_exist));
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(loginSucessBean.getResultCode()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        timerUtil.stopTimer();
        super.onDestroy();
    }

    /**
     * Runs on the main thread, so disconnect can touch views and show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        disconnect();
    }

    private void disconnect() {
        dismissLoading();
        ToastUtil.shortShow(getString(R.string.disconnect));
    }

    @OnClick({R.id.btn_back, R.id.btn_send_verify, R.id.btn_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Back stops the countdown as well as closing the screen; onDestroy stops it
                // again.
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.btn_send_verify:
                // A true result from judgeIsEmpty, which is given the tip text, ends the click
                // with no request sent.
                if (EditTextUtil.judgeIsEmpty(mPhoneOrEmailTxt, getString(R.string.nullPhoneOrEmailTips)))
                    return;
                // The countdown starts before the request, so a failed reply must stop it in
                // getVerifyResult.
                timerUtil.startTimer();
                boolean isPhone;
                isPhone = judgeIsPhone();
                mPresenter.getVerifyCode(this, this, "", mPhoneOrEmailTxt.getText().toString(), isPhone);
                break;
            case R.id.btn_register:
                // The checks run in order and stop at the first true result.
                if (EditTextUtil.judgeIsEmpty(mPhoneOrEmailTxt, getString(R.string.nullPhoneOrEmailTips)) ||
                        EditTextUtil.judgeIsEmpty(mVerifyCodeTxt, getString(R.string.nullVerifyTips)) ||
                        EditTextUtil.judgeIsEmpty(mPwdTxt, getString(R.string.nullPasswordTips)))
                    return;
                // The loading indicator and the disabled button are undone in registerResult or in
                // disconnect.
                showLoading();
                ClickUtil.clickEnable(false, this, mBtnRegister);
                boolean isPhoneFormat;
                isPhoneFormat = judgeIsPhone();
                mPresenter.registerAccount(this, this, "", mPhoneOrEmailTxt.getText().toString(),
                        mVerifyCodeTxt.getText().toString(), mPwdTxt.getText().toString(), isPhoneFormat);
                break;
        }
    }

    /**
     * Returns true only when StringUtil.isPhone accepts the text. An email address, or any other
     * text, gives false, which selects the email endpoints.
     */
    private boolean judgeIsPhone() {
        boolean isPhone = false;
        if (StringUtil.isPhone(mPhoneOrEmailTxt.getText().toString())) {
            isPhone = true;
        } else if (StringUtil.isEmail(mPhoneOrEmailTxt.getText().toString())) {
            isPhone = false;
        }
        return isPhone;
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        // The "register" label and the true flag pass unchanged to TeacherRoleLogic.
        TeacherRoleLogic.dealTeacherRoleResult(this,teacherUserBean,"register",true);
    }
}

/*
 * Binds a phone number or e-mail address, chosen by the boolean INTTENT_TYPE extra, by requesting
 * a verification code and then submitting the address and code. Clicks go through onViewClicked to
 * RegisterPresenterImpl or BindPhoneOrEmailPresenterImpl, which answer through getVerifyResult and
 * onBindPhoneOrEmailResult. A successful bind updates the cached user, posts RefreshUserInfo and
 * asks TeacherRolePresenterImpl for the role, whose answer reaches onTeacherRole. TimerUtil drives
 * the countdown on the send button. Back needs a second press within two seconds, which then exits
 * the whole app.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.App;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.information.presenter.BindPhoneOrEmailPresenterImpl;
import com.obranor.student.android.moudle.account.information.view.IBindPhoneOrEmailView;
import com.obranor.student.android.moudle.account.register.presenter.RegisterPresenterImpl;
import com.obranor.student.android.moudle.account.register.view.IRegisterView;
import com.obranor.student.android.moudle.account.role.logic.TeacherRoleLogic;
import com.obranor.student.android.moudle.account.role.presenter.TeacherRolePresenterImpl;
import com.obranor.student.android.moudle.account.role.view.ITeacherRoleView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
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

/**
 * description：绑定手机号
 */

public class ThirdBindPhoneEmailActivity extends BaseActivity implements IBindPhoneOrEmailView, IRegisterView,ITeacherRoleView {
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.et_phone_num)
    EditText mPhoneTxt;
    @Bind(R.id.et_veification_code)
    EditText mRetrieveVerifyCodeTxt;
    @Bind(R.id.tv_bind)
    TextView mBindPhoneOrEmailBtn;
    @Bind(R.id.tv_getVerCode)
    TextView mSendVerifyBtn;
    private String smsCode;
    private RegisterPresenterImpl mVerifyPresenter;
    private BindPhoneOrEmailPresenterImpl mBindPhonePresenter;
    private String phoneNum;
    /**
     * Read as a boolean: true binds a phone number, and false or a missing extra binds an e-mail
     * address; isPhone then picks the title, hint, keyboard, bind type and the profile field
     * updated on success.
     */
    public static final String INTTENT_TYPE = "intent_type";
    private boolean isPhone = false;
    private TimerUtil timerUtil;
    private TeacherRolePresenterImpl mTeacherRolePresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_bind_phone);
        // isPhone must be read before initUI, which chooses the title, hint and input type from
        // it.
        isPhone = getIntent().getBooleanExtra(INTTENT_TYPE,false);
        initUI();
        initBtnAndListener(false, false);
    }

    private void initUI() {
        if(isPhone){
            mMasterTitle.setText(getString(R.string.bind_cell_phone));
            mPhoneTxt.setHint(getString(R.string.enter_bind_phone));
            mPhoneTxt.setInputType(InputType.TYPE_CLASS_PHONE);
        }else {
            mMasterTitle.setText(getString(R.string.bind_cell_email));
            mPhoneTxt.setHint(getString(R.string.enter_bind_email));
            mPhoneTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        mBindPhoneOrEmailBtn.setText(getString(R.string.current_send_verification_code));
        // Each presenter gets this activity as its view and answers through the interface
        // callbacks further down.
        mVerifyPresenter = new RegisterPresenterImpl(this);
        mBindPhonePresenter = new BindPhoneOrEmailPresenterImpl(this);
        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);
        // The timer is tied to the send button; it is started after a code request and stopped on
        // exit, and its thread is stopped on every bind answer and on result code 9.
        timerUtil = new TimerUtil(this, mSendVerifyBtn);
    }

    /**
     * 初始化button颜色和监听
     *
     * @param userFlag
     * @param passwordFlag
     */
    private void initBtnAndListener(boolean userFlag, boolean passwordFlag) {
        // The bind button starts unclickable. Both CustomTextWatchers receive the bind button and
        // the same TreeMap, which is keyed by each field's view id and holds a fill flag that
        // starts as passed in (false and false from onCreate).
        mBindPhoneOrEmailBtn.setClickable(false);

        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mPhoneTxt.getId(), userFlag);
        mEditTextIsFillMap.put(mRetrieveVerifyCodeTxt.getId(), passwordFlag);

        mPhoneTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneTxt.getId(),
                mEditTextIsFillMap, mBindPhoneOrEmailBtn));
        mRetrieveVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mRetrieveVerifyCodeTxt.getId(),
                mEditTextIsFillMap, mBindPhoneOrEmailBtn));
    }


    /**
     * Static, so it is shared by every instance of this activity; mHandler clears it 2000 ms after
     * the first back press.
     */
    private static boolean isExit = false;

    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back skips super.onKeyDown and goes to exit, so one press does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void exit() {
        // Example: a press at 0 s sets isExit and shows a toast, and a second press at 1.5 s stops
        // the timer and exits the app; a second press at 2.5 s comes after the handler cleared the
        // flag and counts as a first press again.
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(getResources().getString(R.string.click_exit));
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            // 清除绑定手机号或邮箱页面TIMER
            timerUtil.stopTimer();
            App.getInstance().exitApp();
        }
    }

    /**
     * Dispatches by the clicked view's id; ids with no matching case do nothing.
     */
    @OnClick({R.id.tv_getVerCode, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_verify:
                phoneNum = mPhoneTxt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.shortShow(getString(R.string.phone_format_error));
                    return;
                }
                // The code request is issued before the network check; the check only decides
                // whether the countdown starts or a no-network toast is shown.
                mVerifyPresenter.getVerifyCode(this, this, "", phoneNum, isPhone);
                if (!SystemUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getString(R.string.network_not_work));
                } else {
                    timerUtil.startTimer();
                }
                break;
            case R.id.tv_bind:
                phoneNum = mPhoneTxt.getText().toString().trim();
                if (StringUtil.isEmpty(phoneNum)) {
                    ToastUtil.shortShow(getString(R.string.phone_format_error));
                    return;
                }
                // Both fields are trimmed and must be non-empty before the loading view is shown;
                // the loading view is hidden again by a failing bind answer or a DisconnectEvent.
                smsCode = mRetrieveVerifyCodeTxt.getText().toString().trim();
                if (StringUtil.isEmpty(smsCode)) {
                    ToastUtil.shortShow(getString(R.string.error_six_code));
                    return;
                }
                showLoading();
                mBindPhonePresenter.bindPhoneOrEmail(this, this, "", isPhone ? BindPhoneEmailActivity.TYPE_PHONE : BindPhoneEmailActivity.TYPE_EMAIL, phoneNum, smsCode);
                break;
        }
    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        // Code 9 warns and stops the countdown thread, and code 1 confirms the message was sent; a
        // null result or any other code shows nothing.
        if (resultBean != null) {
            if (resultBean.getResultCode() == 9) {
                ToastUtil.shortShow(getString(R.string.phone_num_has_registed));
                timerUtil.stopTimerThreadRunning();
            } else if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.has_sended_sms));
            }
        }
    }

    @Override
    public void registerResult(LoginSucessBean resultBean) {

    }

    @Override
    public void getCheckVerifyCodeResult(ResultBean resultBean) {

    }

    @Override
    public void onBindPhoneOrEmailResult(ResultBean resultBean) {
        // The countdown thread is stopped before the result is checked, so it stops even for a
        // null result, which otherwise leaves the loading view shown.
        timerUtil.stopTimerThreadRunning();
        if(resultBean != null){
            switch (resultBean.getResultCode()){
                case 1:
                    // On success, the cached user gets the field's current text as its phone or
                    // e-mail and is saved again. RefreshUserInfo is then posted so subscribers
                    // reload the profile.
                    LoginSucessBean.DataBean loginSucessBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if (isPhone) {
                        loginSucessBean.getAccount().getUserProfile().setPhone(mPhoneTxt.getText().toString().trim());
                    } else {
                        loginSucessBean.getAccount().getUserProfile().setEmail(mPhoneTxt.getText().toString().trim());
                    }
                    SharedPreferenceUtil.saveUserInfo(loginSucessBean);
                    EventBus.getDefault().post(new RefreshUserInfo());
                   // Loading is not dismissed on success; the flow continues with the role request
                   // and onTeacherRole.
                   mTeacherRolePresenter.getTeacherRole(this,this,"");
                    break;
                // Each failure code shows its own message and hides the loading view; codes
                // without a case take their text from TipsUtil.getTipsString.
                case 9:
                    ToastUtil.shortShow(getString(R.string.phone_num_has_registed));
                    dismissLoading();
                    break;
                case 4:
                    ToastUtil.shortShow(getString(R.string.video_code_fail));
                    dismissLoading();
                    break;
                case 7:
                    ToastUtil.shortShow(getString(R.string.bind_code_expired));
                    dismissLoading();
                    break;
                case 23:
                    ToastUtil.shortShow(getString(R.string.errror_phone_format));
                    dismissLoading();
                    break;
                case 54:
                    ToastUtil.shortShow(getString(R.string.identical_sms));
                    dismissLoading();
                    break;
                default:
                    ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                    dismissLoading();
                    break;
            }
        }
    }

    /**
     * 遇到网络异常时候的处理方式，该事件的订阅者线程为MAIN
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        // Hides the loading view and shows the server error toast, so a bind waiting on the
        // network does not leave the loading view up.
        disconnect();
    }

    private void disconnect() {
        dismissLoading();
        ToastUtil.shortShow(getString(R.string.server_data_error));
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        // Receives the role requested after a successful bind and hands it to
        // TeacherRoleLogic.dealTeacherRoleResult with the "bind_phone" tag and true.
        TeacherRoleLogic.dealTeacherRoleResult(this,teacherUserBean,"bind_phone",true);
    }
}

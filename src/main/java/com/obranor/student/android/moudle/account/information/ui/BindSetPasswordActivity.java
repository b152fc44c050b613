/*
 * Screen where the user binds a phone number or an email address to the account, and on a first
 * bind goes on to set a password. onCreate reads the type, prefilled value and first-bind extras
 * to choose phone or email mode, the labels and the input type, then adds text watchers that make
 * the bind button clickable only while both fields hold text. The send-code button checks the
 * input, asks RegisterPresenterImpl for a code and starts timerUtil. The bind button either opens
 * SetPasswordActivity for a result or calls the bind presenter, whose success result writes the
 * new phone or email into the stored user info and posts RefreshUserInfo.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.information.presenter.BindPhoneOrEmailPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.IBindPhoneOrEmailPresenter;
import com.obranor.student.android.moudle.account.information.view.IBindPhoneOrEmailView;
import com.obranor.student.android.moudle.account.register.presenter.RegisterPresenterImpl;
import com.obranor.student.android.moudle.account.register.view.IRegisterView;
import com.obranor.student.android.moudle.account.setpwd.ui.SetPasswordActivity;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TimerUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定手机号或者邮箱界面（设置密码）
 */

public class BindSetPasswordActivity extends BaseActivity implements IBindPhoneOrEmailView, IRegisterView {

    /**
     * These fields are filled by the ViewBinder's bind and set to null by its unbind.
     */
    @Bind(R.id.set_verify_view)
    ImageView mMasterBtnBack;
    @Bind(R.id.set_verify_header)
    TextView mMasterTitle;
    @Bind(R.id.input_phone_or_email_txt)
    EditText mPhoneOrEmailTxt;
    @Bind(R.id.input_verification_code_txt_1)
    EditText mRetrieveVerifyCodeTxt;
    @Bind(R.id.bind_btn)
    TextView mBindPhoneOrEmailBtn;
    @Bind(R.id.request_verification_code_btn)
    TextView mSendVerifyBtn;
    private String type;
    /**
     * Starts as the intent's prefilled value, then each click on send-code or bind overwrites it
     * with the trimmed input; onBindPhoneOrEmailResult later saves this value.
     */
    private String data;
    /**
     * Set by MyTextWatcher, and directly in onCreate when a value is prefilled; together with
     * isFillVerify it decides whether the bind button is enabled.
     */
    private boolean isFillPhoneOrEmail;
    private boolean isFillVerify;
    /**
     * True sends a bind click to SetPasswordActivity; false calls the bind presenter directly.
     */
    private boolean isFirstBind;
    private String smsCode;
    public static final String TYPE_KEY = "type";
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_VALUE = "value";
    private RegisterPresenterImpl mPresenter;
    private boolean isBindPhone = true;//是否是绑定手机号：是为true，否为false
    private IBindPhoneOrEmailPresenter iBindPhoneOrEmailPresenter;
    public static final String TYPE_FIRSTBIND = "first_bind";
    private TimerUtil timerUtil;
    /**
     * Compared in onActivityResult to spot the return from SetPasswordActivity.
     */
    public static final int REQUEST_CODE_SET_PWD = 0x36;//设置密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        EventBus.getDefault().register(this);
        // Defaults to false when the extra is absent, which gives the confirm flow.
        isFirstBind = getIntent().getBooleanExtra(TYPE_FIRSTBIND, false);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        // The button starts disabled; only the text watcher's afterTextChanged enables it again.
        mBindPhoneOrEmailBtn.setClickable(false);
        mPresenter = new RegisterPresenterImpl(this);
        iBindPhoneOrEmailPresenter = new BindPhoneOrEmailPresenterImpl(this);
        type = getIntent().getStringExtra(TYPE_KEY);
        data = getIntent().getStringExtra(TYPE_VALUE);
        // Any type other than "email", null included, falls through to phone mode.
        if (TYPE_EMAIL.equals(type)) {//绑定邮箱
            mMasterTitle.setText(getString(R.string.bind_email_verify));
            mPhoneOrEmailTxt.setHint(getString(R.string.input_email));
            mPhoneOrEmailTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            isBindPhone = false;
        } else {//绑定手机号
            mMasterTitle.setText(getString(R.string.bind_phone_verify));
            mPhoneOrEmailTxt.setHint(getString(R.string.input_phone_number));
            mPhoneOrEmailTxt.setInputType(InputType.TYPE_CLASS_PHONE);
            isBindPhone = true;
        }
        if (isFirstBind) {
            mBindPhoneOrEmailBtn.setText(getString(R.string.getback_pwd));
        } else {
            mBindPhoneOrEmailBtn.setText(getString(R.string.confirm));
        }
        if (data != null) {//已携带手机号或邮箱时，填入并把焦点移到验证码输入框
            // The flag must be set by hand here, because the watchers are only added further down,
            // so this setText does not reach them.
            isFillPhoneOrEmail = true;
            mPhoneOrEmailTxt.setText(data);
            mRetrieveVerifyCodeTxt.setFocusable(true);
            mRetrieveVerifyCodeTxt.setFocusableInTouchMode(true);
            mRetrieveVerifyCodeTxt.requestFocus();
        }
        // timerUtil is created here, and dealDisconnet, onViewClicked, the result callbacks and
        // onKeyDown all use it.
        timerUtil = new TimerUtil(this, mSendVerifyBtn);
        // Both watchers are the same class, told apart by the id of the field they watch.
        mPhoneOrEmailTxt.addTextChangedListener(new MyTextWatcher(mPhoneOrEmailTxt.getId()));
        mRetrieveVerifyCodeTxt.addTextChangedListener(new MyTextWatcher(mRetrieveVerifyCodeTxt.getId()));
        SystemUtil.showKeyBoard(this, mPhoneOrEmailTxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 断开链接事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        ToastUtil.shortShow(getString(R.string.network_disconnet));
        // Stops the running timer thread when the connection drops.
        timerUtil.stopTimerThreadRunning();
    }

    @OnClick({R.id.set_verify_view, R.id.bind_btn, R.id.request_verification_code_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_verify_view:
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.request_verification_code_btn://请求验证码
                // The field is read again on every click, so a value edited after prefill replaces
                // the intent extra.
                data = mPhoneOrEmailTxt.getText().toString().trim();
                if (StringUtil.isEmpty(data)) {
                    ToastUtil.shortShow(isBindPhone ? getString(R.string.input_phone_hint) : getString(R.string.input_email_hint));
                } else {
                    if (isBindPhone) {//绑定手机号
                        // In phone mode the number goes to the presenter without the isPhone check
                        // used by the bind button; a code 9 reply is shown in getVerifyResult.
                        mPresenter.getVerifyCode(this, this, "", data, true);
                    } else {//绑定邮箱
                        if (!StringUtil.isEmail(data)) {
                            ToastUtil.shortShow(getString(R.string.illegal_email));
                            // break leaves the switch, so the timer below is not started for an
                            // invalid email.
                            break;
                        } else {
                            mPresenter.getVerifyCode(this, this, "", data, false);
                        }
                    }
                    // The network check runs after the request has been passed to the presenter;
                    // offline, the user only sees a toast and the timer does not start.
                    if (!SystemUtil.isNetworkConnected()) {
                        ToastUtil.shortShow(getString(R.string.send_code_no_network));
                    } else {
                        timerUtil.startTimer();
                    }
                }
                break;
            case R.id.bind_btn://绑定按钮
                data = mPhoneOrEmailTxt.getText().toString().trim();
                if (StringUtil.isEmpty(data)) {
                    ToastUtil.shortShow(isBindPhone ? getString(R.string.input_phone_hint) : getString(R.string.input_email_hint));
                } else {
                    if (!isBindPhone) {
                        if (!StringUtil.isEmail(data)) {
                            ToastUtil.shortShow(getString(R.string.illegal_email));
                            // Returning here has the same effect as break, since nothing follows
                            // the switch.
                            return;
                        }
                    } else {
                        if (!StringUtil.isPhone(data)) {
                            ToastUtil.shortShow(getString(R.string.illegal_phone));
                            return;
                        }
                    }
                    smsCode = mRetrieveVerifyCodeTxt.getText().toString().trim();
                    if (StringUtil.isEmpty(smsCode)) {
                        ToastUtil.shortShow(getString(R.string.verifycode_hint));
                    } else {
                        // On a first bind no bind request is sent here; the number or email, the
                        // code, the mode and a bind_and_update_pwd flag go to SetPasswordActivity,
                        // and onActivityResult handles its reply.
                        if (isFirstBind) {//首次绑定，转到设置密码
                            Intent intent = new Intent(BindSetPasswordActivity.this, SetPasswordActivity.class);
                            intent.putExtra("phoneOrEmail", data);
                            intent.putExtra("verify", smsCode);
                            intent.putExtra("isPhone", isBindPhone);
                            intent.putExtra("bind_and_update_pwd", true);
                            startActivityForResult(intent, REQUEST_CODE_SET_PWD);
                        } else {
                            // This loading indicator is cleared by dismissLoading at the start of
                            // onBindPhoneOrEmailResult.
                            showLoading();
                            iBindPhoneOrEmailPresenter.bindPhoneOrEmail(this, this, "", isBindPhone ? TYPE_PHONE : TYPE_EMAIL, data, smsCode);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        if (resultBean != null) {
            // A null result, or any code other than 9 or 1, is ignored without a toast.
            if (resultBean.getResultCode() == 9) {
                ToastUtil.shortShow(getString(R.string.illegal_phone));
                timerUtil.stopTimerThreadRunning();
            } else if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.verify_getsucessful));
            }
        }
    }

    /**
     * Empty, because IRegisterView requires it but this screen only uses the verify-code request.
     */
    @Override
    public void registerResult(LoginSucessBean resultBean) {
    }

    @Override
    public void getCheckVerifyCodeResult(ResultBean resultBean) {
    }


    @Override
    public void onBindPhoneOrEmailResult(ResultBean resultBean) {
        dismissLoading();
        // The timer is stopped for every result, whether the bind succeeded or failed.
        timerUtil.stopTimerThreadRunning();
        if (resultBean != null) {
            // Known codes get their own message, and any other code, for example 12, is turned
            // into text by TipsUtil.getTipsString.
            if (resultBean.getResultCode() == 23) {
                ToastUtil.shortShow(getString(R.string.verify_error));
            } else if (resultBean.getResultCode() == 54) {
                ToastUtil.shortShow(getString(R.string.email_binded));
            } else if (resultBean.getResultCode() == 9) {
                ToastUtil.shortShow(getString(R.string.illegal_phone));
            } else if (resultBean.getResultCode() == 7) {
                ToastUtil.shortShow(getString(R.string.email_empty));
            } else if (resultBean.getResultCode() == 4) {
                ToastUtil.shortShow(isBindPhone ? getString(R.string.phone_exist) : getString(R.string.email_exist));
            } else if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.bind_successful));
                // Stores the value from the last bind click in the cached user profile, saves it,
                // and posts RefreshUserInfo so subscribers reload the user info.
                LoginSucessBean.DataBean dataBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                if (isBindPhone) {
                    dataBean.getAccount().getUserProfile().setPhone(data);
                } else {
                    dataBean.getAccount().getUserProfile().setEmail(data);
                }
                SharedPreferenceUtil.saveUserInfo(dataBean);
                EventBus.getDefault().post(new RefreshUserInfo());
                finish();

            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes this screen; if the password screen is cancelled, the user comes
        // back here with the inputs still filled in.
        if (requestCode == REQUEST_CODE_SET_PWD && resultCode == RESULT_OK) {
            timerUtil.stopTimerThreadRunning();
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            timerUtil.stopTimer();
            finish();
            // The back key finishes the activity after stopping the timer, and it does not pass
            // the event on to super.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class MyTextWatcher implements TextWatcher {
        private int id;

        public MyTextWatcher(int id) {
            this.id = id;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // When s is null the flags stay as they are, but the button state below is still
            // worked out again.
            if (s != null) {
                String str = s.toString();
                // Only an empty string clears a flag; a single space still counts as filled,
                // because trimming happens only on click.
                if (!"".equals(str)) {
                    if (id == mPhoneOrEmailTxt.getId()) {
                        isFillPhoneOrEmail = true;
                    } else if (id == mRetrieveVerifyCodeTxt.getId()) {
                        isFillVerify = true;
                    }
                } else {
                    if (id == mPhoneOrEmailTxt.getId()) {
                        isFillPhoneOrEmail = false;
                    } else if (id == mRetrieveVerifyCodeTxt.getId()) {
                        isFillVerify = false;
                    }
                }
            }
            // Both fields must be non-empty, for example a phone number typed in and a code still
            // empty keeps the button grey and not clickable.
            if (isFillPhoneOrEmail && isFillVerify) {
                mBindPhoneOrEmailBtn.setClickable(true);
                mBindPhoneOrEmailBtn.setTextColor(getResources().getColor(R.color.black));
                mBindPhoneOrEmailBtn.setBackgroundResource(R.drawable.register_btn_bg);
            } else {
                mBindPhoneOrEmailBtn.setClickable(false);
                mBindPhoneOrEmailBtn.setTextColor(getResources().getColor(R.color.lightGray));
                mBindPhoneOrEmailBtn.setBackgroundResource(R.drawable.bottom_dialog_bg);
            }
        }
    }
}

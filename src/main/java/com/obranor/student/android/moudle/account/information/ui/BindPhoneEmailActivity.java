/*
 * Screen for binding a phone number or an email address to the account with a verification code.
 * onCreate reads the intent extras to choose phone or email mode and whether this is the first
 * bind, then attaches two text watchers that enable the submit button only when both fields hold
 * text. The send button asks RegisterPresenterImpl for a code and starts a countdown in TimerUtil.
 * Submit either hands the value and code to SetPasswordActivity on a first bind, or calls
 * BindPhoneOrEmailPresenterImpl and, on success, writes the new phone or email into the cached
 * user info and posts RefreshUserInfo.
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

public class BindPhoneEmailActivity extends BaseActivity implements IBindPhoneOrEmailView, IRegisterView {
    /**
     * Intent extra names and values: TYPE_KEY carries TYPE_EMAIL or TYPE_PHONE, TYPE_VALUE an
     * optional value to prefill, and TYPE_FIRSTBIND a boolean for the first-bind flow; TYPE_EMAIL
     * is also what BindPhoneOrEmailPresenterImpl tests to pick its endpoint.
     */
    public static final String TYPE_KEY = "type";
    public static final String TYPE_VALUE = "value";
    public static final String TYPE_EMAIL = "email";
    public static final String TYPE_PHONE = "phone";
    public static final String TYPE_FIRSTBIND = "first_bind";

    /**
     * Request code that ties the SetPasswordActivity result back to this screen in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_SET_PWD = 54;

    /**
     * These fields are filled by the view binder and must stay non-private.
     */
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.phone_or_email_txt)
    EditText mPhoneOrEmailTxt;
    @Bind(R.id.retrieve_verify_code_txt)
    EditText mRetrieveVerifyCodeTxt;
    @Bind(R.id.bind_phone_or_email_btn)
    TextView mBindPhoneOrEmailBtn;
    @Bind(R.id.send_verify_btn)
    TextView mSendVerifyBtn;
    /**
     * Track whether each input holds text; together they decide whether the submit button is
     * enabled.
     */
    private boolean isFillPhoneOrEmail;
    private boolean isFillVerify;
    private IBindPhoneOrEmailPresenter iBindPhoneOrEmailPresenter;
    /**
     * Holds the prefilled value at first, then the trimmed input each time a button is pressed;
     * onBindPhoneOrEmailResult saves this value, so it must not change between the bind request
     * and its result.
     */
    private String data;
    private String type;
    private RegisterPresenterImpl mPresenter;
    private TimerUtil timerUtil;
    /**
     * True unless the email type was passed; selects the phone or email checks, the tips and the
     * kind of verify code requested.
     */
    private boolean isBindPhone = true;
    private boolean isFirstBind = false;
    /**
     * Verification code read at submit time and passed on to the bind request or to
     * SetPasswordActivity.
     */
    private String smsCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_email);
        // Registered here and unregistered in onDestroy, so dealDisconnet receives events only
        // while the activity exists.
        EventBus.getDefault().register(this);
        isFirstBind = getIntent().getBooleanExtra(TYPE_FIRSTBIND, false);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        // The submit button starts disabled; MyTextWatcher switches it on once both fields are
        // filled.
        mBindPhoneOrEmailBtn.setClickable(false);
        mPresenter = new RegisterPresenterImpl(this);
        iBindPhoneOrEmailPresenter = new BindPhoneOrEmailPresenterImpl(this);
        type = getIntent().getStringExtra(TYPE_KEY);
        data = getIntent().getStringExtra(TYPE_VALUE);
        // Any type other than TYPE_EMAIL, including a missing extra, sets up phone mode.
        if (TYPE_EMAIL.equals(type)) {
            mMasterTitle.setText(getString(R.string.bind_email));
            mPhoneOrEmailTxt.setHint(getString(R.string.tips_input_email));
            mPhoneOrEmailTxt.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            isBindPhone = false;
        } else {
            mMasterTitle.setText(getString(R.string.bind_phone));
            mPhoneOrEmailTxt.setHint(getString(R.string.invitation_see_certification_tips));
            mPhoneOrEmailTxt.setInputType(InputType.TYPE_CLASS_PHONE);
            isBindPhone = true;
        }
        // The button label on a first bind, where a password screen follows, differs from the
        // label for a plain bind.
        if (isFirstBind) {
            mBindPhoneOrEmailBtn.setText(getString(R.string.nest));
        } else {
            mBindPhoneOrEmailBtn.setText(getString(R.string.complete));
        }
        if (data != null) {
            // The flag is set by hand because the watchers are attached only below, so this
            // setText does not reach them; the verify field is still unfilled, so the button stays
            // disabled.
            isFillPhoneOrEmail = true;
            mPhoneOrEmailTxt.setText(data);
            mRetrieveVerifyCodeTxt.setFocusable(true);
            mRetrieveVerifyCodeTxt.setFocusableInTouchMode(true);
            mRetrieveVerifyCodeTxt.requestFocus();
        }
        // TimerUtil drives the countdown shown on the send button.
        timerUtil = new TimerUtil(this, mSendVerifyBtn);
        mPhoneOrEmailTxt.addTextChangedListener(new MyTextWatcher(mPhoneOrEmailTxt.getId()));
        mRetrieveVerifyCodeTxt.addTextChangedListener(new MyTextWatcher(mRetrieveVerifyCodeTxt.getId()));
        SystemUtil.showKeyBoard(BindPhoneEmailActivity.this, mPhoneOrEmailTxt);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because it shows a toast; it also stops the send-button countdown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        ToastUtil.shortShow(getString(R.string.tips_net_disconnect));
        timerUtil.stopTimerThreadRunning();
    }


    @OnClick({R.id.master_btn_back, R.id.bind_phone_or_email_btn, R.id.send_verify_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.send_verify_btn:
                // The trimmed input replaces data, so later results refer to what was typed at
                // this press.
                data = mPhoneOrEmailTxt.getText().toString().trim();
                // The break here leaves the whole switch, so an empty or malformed value never
                // starts the countdown; e.g. "abc" in email mode fails isEmail, shows the tip and
                // returns without a request.
                if (StringUtil.isEmpty(data)) {
                    ToastUtil.shortShow(isBindPhone ? getString(R.string.tips_input_phone) : getString(R.string.tips_input_email_empty));
                    break;
                } else if (!isBindPhone) {
                    if (!StringUtil.isEmail(data)) {
                        ToastUtil.shortShow(getString(R.string.tips_input_right_email));
                        break;
                    } else {
                        // The boolean passed matches isBindPhone: false asks for an email code
                        // here, and true asks for a phone code below.
                        mPresenter.getVerifyCode(this, this, "", data, false);
                    }
                } else {
                    // In phone mode only emptiness is checked before the code is requested; the
                    // isPhone check happens at submit.
                    mPresenter.getVerifyCode(this, this, "", data, true);
                }

                // The request has already been sent at this point; the countdown starts only when
                // the device reports a connection, otherwise the user sees a network error and may
                // press again at once.
                if (!SystemUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getString(R.string.network_error));
                } else {
                    timerUtil.startTimer();
                }
                break;

            case R.id.bind_phone_or_email_btn:
                // Submit repeats the value checks, because the text may have changed since the
                // code was sent, and then requires a non-empty code.
                data = mPhoneOrEmailTxt.getText().toString().trim();
                if (StringUtil.isEmpty(data)) {
                    ToastUtil.shortShow(isBindPhone ? getString(R.string.tips_input_phone) : getString(R.string.tips_input_email_empty));
                } else if (!isBindPhone) {
                    if (!StringUtil.isEmail(data)) {
                        ToastUtil.shortShow(getString(R.string.tips_input_right_email));
                    } else {
                        smsCode = mRetrieveVerifyCodeTxt.getText().toString().trim();
                        if (StringUtil.isEmpty(smsCode)) {
                            ToastUtil.shortShow(getString(R.string.tips_input_verify));
                        } else {
                            // A first bind does not call the bind API here; the value, code, mode
                            // and bind_and_update_pwd flag go to SetPasswordActivity, and
                            // onActivityResult closes this screen when it returns RESULT_OK.
                            if (isFirstBind) {
                                Intent intent = new Intent(BindPhoneEmailActivity.this, SetPasswordActivity.class);
                                intent.putExtra("phoneOrEmail", data);
                                intent.putExtra("verify", smsCode);
                                intent.putExtra("isPhone", isBindPhone);
                                intent.putExtra("bind_and_update_pwd", true);
                                startActivityForResult(intent, REQUEST_CODE_SET_PWD);
                            } else {
                                // showLoading is paired with dismissLoading at the top of
                                // onBindPhoneOrEmailResult.
                                showLoading();
                                // TYPE_EMAIL is passed explicitly so the presenter picks the email
                                // endpoint.
                                iBindPhoneOrEmailPresenter.bindPhoneOrEmail(this, this, "", TYPE_EMAIL, data, smsCode);
                            }
                        }
                    }
                } else {
                    if (!StringUtil.isPhone(data)) {
                        ToastUtil.shortShow(getString(R.string.tips_input_right_phone));
                    } else {
                        smsCode = mRetrieveVerifyCodeTxt.getText().toString().trim();
                        if (StringUtil.isEmpty(smsCode)) {
                            ToastUtil.shortShow(getString(R.string.tips_input_verify));
                        } else {
                            if (isFirstBind) {
                                Intent intent = new Intent(BindPhoneEmailActivity.this, SetPasswordActivity.class);
                                intent.putExtra("phoneOrEmail", data);
                                intent.putExtra("verify", smsCode);
                                intent.putExtra("isPhone", isBindPhone);
                                intent.putExtra("bind_and_update_pwd", true);
                                startActivityForResult(intent, REQUEST_CODE_SET_PWD);
                            } else {
                                showLoading();
                                // Phone mode passes TYPE_PHONE, which the presenter handles on its
                                // default phone path.
                                iBindPhoneOrEmailPresenter.bindPhoneOrEmail(this, this, "", TYPE_PHONE, data, smsCode);
                            }
                        }
                    }

                }

                break;
        }
    }

    /**
     * Handles the answer to the code request: code 9 shows the wrong-phone tip and stops the
     * countdown, code 1 confirms the code was sent, and any other code or a null result changes
     * nothing.
     */
    @Override
    public void getVerifyResult(ResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == 9) {
                ToastUtil.shortShow(getString(R.string.tips_input_right_phone));
                timerUtil.stopTimerThreadRunning();
            } else if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.seed_code_success));
            }
        }
    }

    /**
     * Required by IRegisterView; this screen uses only the verify-code request of
     * RegisterPresenterImpl, so the other callbacks do nothing.
     */
    @Override
    public void registerResult(LoginSucessBean resultBean) {

    }

    @Override
    public void getCheckVerifyCodeResult(ResultBean resultBean) {

    }


    @Override
    public void onBindPhoneOrEmailResult(ResultBean resultBean) {
        // Loading and countdown are stopped first, so every outcome, including a null result,
        // leaves the screen usable.
        dismissLoading();
        timerUtil.stopTimerThreadRunning();
        if (resultBean != null) {
            if (resultBean.getResultCode() == 23) {//邮箱验证码错误
                ToastUtil.shortShow(getString(R.string.tips_error_verify));
            } else if (resultBean.getResultCode() == 54) {//用户已存在
                ToastUtil.shortShow(getString(R.string.tips_user_exist));
            } else if (resultBean.getResultCode() == 9) {//手机格式错误
                ToastUtil.shortShow(getString(R.string.tips_input_right_phone));
            } else if (resultBean.getResultCode() == 7) {//验证码过期
                ToastUtil.shortShow(getString(R.string.seed_code_invalid));
            } else if (resultBean.getResultCode() == 4) {//手机号或邮箱格式错误
                ToastUtil.shortShow(isBindPhone ? getString(R.string.tips_phone_format_error) : getString(R.string.tips_email_format_error));
            } else if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.tips_bind_suscess));
                // On success the cached user info is read and cast to LoginSucessBean.DataBean.
                // The field that matches the mode is set from data, the object is saved back, and
                // RefreshUserInfo is posted so other screens can reload before this one closes.
                LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                if (isBindPhone) {
                    userInfo.getAccount().getUserProfile().setPhone(data);
                } else {
                    userInfo.getAccount().getUserProfile().setEmail(data);
                }
                SharedPreferenceUtil.saveUserInfo(userInfo);
                EventBus.getDefault().post(new RefreshUserInfo());
                finish();
            } else {
                // Codes not handled above are turned into text by TipsUtil.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the password screen closes this one; cancelling there returns the
        // user here with the inputs kept.
        if (requestCode == REQUEST_CODE_SET_PWD && resultCode == RESULT_OK) {
            timerUtil.stopTimerThreadRunning();
            finish();
        }
    }

    /**
     * Watches one input, identified by the view id given at construction, and recomputes the
     * submit button state after every edit.
     */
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
            // Empty text clears the flag for the watched field and any other text sets it; e.g.
            // deleting the last digit of the code sets isFillVerify to false and greys the button
            // even if the phone field is filled.
            if (s != null) {
                String content = s.toString();
                if (!"".equals(content)) {
                    if (id == mPhoneOrEmailTxt.getId())
                        isFillPhoneOrEmail = true;
                    else if (id == mRetrieveVerifyCodeTxt.getId())
                        isFillVerify = true;
                } else {
                    if (id == mPhoneOrEmailTxt.getId())
                        isFillPhoneOrEmail = false;
                    else if (id == mRetrieveVerifyCodeTxt.getId())
                        isFillVerify = false;
                }
            }
            // The button is made clickable and green only while both flags are true.
            if (isFillPhoneOrEmail && isFillVerify) {
                mBindPhoneOrEmailBtn.setClickable(true);
                mBindPhoneOrEmailBtn.setTextColor(getResources().getColor(R.color.color_button_bg));
                mBindPhoneOrEmailBtn.setBackgroundResource(R.drawable.btn_bg_press_green);
            } else {
                mBindPhoneOrEmailBtn.setClickable(false);
                mBindPhoneOrEmailBtn.setTextColor(getResources().getColor(R.color.color_gray_b0));
                mBindPhoneOrEmailBtn.setBackgroundResource(R.drawable.btn_bg_gray);
            }

        }
    }

    /**
     * The back key stops the countdown and finishes directly, returning false; other keys go to
     * the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            timerUtil.stopTimer();
            finish();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}

/*
 * Screen where the user enters a phone number or email, asks for a verification code and then
 * confirms it; when the check succeeds it posts a RefreshSubscribePhoneEvent with the entered
 * value and closes. initUI creates the presenter and a TimerUtil tied to the send-verify button.
 * It also builds one map from field id to filled state, which is shared by CustomTextWatchers on
 * both inputs together with the next button. onViewClicked validates the input before calling the
 * presenter, which answers through the IRegisterView callbacks getVerifyResult and
 * getCheckVerifyCodeResult.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.obranor.student.android.event.RefreshSubscribePhoneEvent;
import com.obranor.student.android.moudle.account.register.presenter.IRegisterPresenter;
import com.obranor.student.android.moudle.account.register.presenter.RegisterPresenterImpl;
import com.obranor.student.android.moudle.account.register.view.IRegisterView;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TimerUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class EditSubscribePhoneActivity extends BaseActivity implements IRegisterView {

    @Bind(R.id.back_off)
    ImageView mBackOff;
    @Bind(R.id.tv_title)
    TextView mTitle;
    @Bind(R.id.edt_verify_code)
    EditText mVerifyCodeTxt;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.basic_info_phone)
    EditText mPhoneTxt;
    @Bind(R.id.btn_send_verify)
    TextView mBtnSendVerify;

    private IRegisterPresenter mPresenter;
    private String account;
    private TimerUtil timerUtil;
    /**
     * Request code tested in onActivityResult; a RESULT_OK reply for it is passed on to this
     * activity's caller.
     */
    public static final int CODE_SET_PASSWORD = 223;
    /**
     * Set by the next button: true when the input matched as a phone number and false when it
     * matched as an email, then passed to checkVerifyCode.
     */
    private boolean isPhone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_edit_phone_layout);
        initUI();
    }

    /**
     * No "account" extra is added here, so an activity launched this way starts with an editable,
     * unfilled phone field.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditSubscribePhoneActivity.class);
        context.startActivity(intent);
    }

    private void initUI() {
        mBackOff.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.appointment_lesson));
        mPresenter = new RegisterPresenterImpl(this);
        timerUtil = new TimerUtil(this, mBtnSendVerify);
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        // When the caller supplies an account, it is shown, locked against editing and marked as
        // already filled; otherwise the field starts as unfilled.
        account = getIntent().getStringExtra("account");
        if (!StringUtil.isEmpty(account)){
            mPhoneTxt.setText(account);
            mPhoneTxt.setEnabled(false);
            mEditTextIsFillMap.put(mPhoneTxt.getId(),true);
        }else {
            mEditTextIsFillMap.put(mPhoneTxt.getId(),false);
        }
        initBtnWatcher(mEditTextIsFillMap);
    }

    private void initBtnWatcher(TreeMap<Integer, Boolean> mEditTextIsFillMap) {
        // The next button starts unclickable. The watchers receive the map and this button, so
        // both map entries must exist before they are attached.
        mBtnNext.setClickable(false);
        //开启第一次的监听
        mEditTextIsFillMap.put(mVerifyCodeTxt.getId(), false);
        mPhoneTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneTxt.getId(), mEditTextIsFillMap, mBtnNext));
        mVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mVerifyCodeTxt.getId(), mEditTextIsFillMap, mBtnNext));
    }

    @OnClick({R.id.back_off, R.id.btn_next, R.id.btn_send_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back://返回
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.btn_next://下一步
                //判断输入的手机号是否为空或者有效
                if (EditTextUtil.judgeIsEmpty(mPhoneTxt, getResources().getString(R.string.empty_phone))) {
                    return;
                }
                if (EditTextUtil.judgeIsEmpty(mVerifyCodeTxt, getResources().getString(R.string.empty_verify_code))) {
                    return;
                }
                // Email is tested before phone, so a value that matches both counts as an email. A
                // value such as "abc" matches neither: a toast is shown and nothing is sent, and
                // the next button stays enabled.
                if (StringUtil.isEmail(mPhoneTxt.getText().toString())){
                    isPhone = false;
                }else if (StringUtil.isPhone(mPhoneTxt.getText().toString())){
                    isPhone = true;
                }else{
                    ToastUtil.shortShow(getResources().getString(R.string.phone_or_email_invalid));
                    return;
                }
                // The next button is disabled and loading is shown before the request. Both
                // branches of getCheckVerifyCodeResult undo these two steps.
                ClickUtil.clickEnable(false, this, mBtnNext);
                showLoading();
                mPresenter.checkVerifyCode(EditSubscribePhoneActivity.this, "retrieve_check_verify_code_tag", "", mPhoneTxt.getText().toString(), mVerifyCodeTxt.getText().toString(), isPhone);
                break;
            case R.id.btn_send_verify://发送验证码
                //判断输入的手机号是否为空或者有效
                if (EditTextUtil.judgeIsEmpty(mPhoneTxt, getResources().getString(R.string.register_account))) {
                    return;
                }
                // A local flag, so sending a code leaves the isPhone field used by the next button
                // unchanged.
                boolean isPhoneBoolean;
                if (StringUtil.isEmail(mPhoneTxt.getText().toString())){
                    isPhoneBoolean = false;
                }else if (StringUtil.isPhone(mPhoneTxt.getText().toString())){
                    isPhoneBoolean = true;
                }else{
                    ToastUtil.shortShow(getResources().getString(R.string.phone_or_email_invalid));
                    return;
                }
                // The timer starts before the request is made; getVerifyResult stops it again for
                // every result code except 1.
                timerUtil.startTimer();
                mPresenter.getVerifyCode(EditSubscribePhoneActivity.this, "retrieve_verify_tag", "", mPhoneTxt.getText().toString(), isPhoneBoolean);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        closeKeyboard();
        // Stops the timer started by send-verify so it does not outlive the screen.
        timerUtil.stopTimer();
        super.onDestroy();
    }

    @Override
    public void getVerifyResult(ResultBean resultBean) {
        // Code 1 means the code was sent, so the timer keeps running. Codes 2 and 9 show the
        // account-registered message; any other code stops the timer and shows the tip text
        // TipsUtil maps it to.
        switch (resultBean.getResultCode()) {
            case 1:
                break;
            case 2:
            case 9:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getResources().getString(R.string.account_has_been_registered));
                break;
            default:
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void registerResult(LoginSucessBean resultBean) {}

    @Override
    public void getCheckVerifyCodeResult(ResultBean resultBean) {
        // On code 1 the entered value is posted to subscribers before the screen finishes. Any
        // other code shows its tip, and the user can edit the input and retry.
        switch (resultBean.getResultCode()) {
            case 1:
                EventBus.getDefault().post(new RefreshSubscribePhoneEvent(mPhoneTxt.getText().toString()));
                finish();
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
        // Runs after every result code, undoing the disabling and loading started by the next
        // button.
        dismissLoading();
        ClickUtil.clickEnable(true, this, mBtnNext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to CODE_SET_PASSWORD is forwarded; it closes this screen too, and
        // any other result is ignored.
        if (requestCode == CODE_SET_PASSWORD && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }
}

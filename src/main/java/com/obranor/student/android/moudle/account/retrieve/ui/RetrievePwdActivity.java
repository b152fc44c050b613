/*
 * Runs the forgot-password screen: the user enters a phone number or email, requests a code,
 * enters it and moves on to setting a new password. Clicks go through onViewClicked, which
 * classifies the account text and then calls RetrievePresenterImpl. Results come back through
 * getVerifyResult and getCheckVerifyCodeResult. A countdown on the send button starts before each
 * send request and stops on failure or when the activity is destroyed. A passed check opens
 * SetPasswordActivity, and when that returns RESULT_OK this screen also returns RESULT_OK and
 * closes.
 */
package com.obranor.student.android.moudle.account.retrieve.ui;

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
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.account.retrieve.presenter.RetrievePresenterImpl;
import com.obranor.student.android.moudle.account.retrieve.view.IRetrieveView;
import com.obranor.student.android.moudle.account.setpwd.ui.SetPasswordActivity;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TimerUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

public class RetrievePwdActivity extends BaseActivity implements IRetrieveView{
    /**
     * Request code that onActivityResult matches to recognise the return from SetPasswordActivity.
     */
    public static final int CODE_SET_PASSWORD = 0xDF;
    @Bind(R.id.back_off)
    ImageView mBackOff;
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.verify_code_txt)
    EditText mVerifyCodeTxt;
    @Bind(R.id.btn_next)
    TextView mBtnNext;
    @Bind(R.id.phone_txt)
    EditText mPhoneTxt;
    @Bind(R.id.btn_send_verify)
    TextView mBtnSendVerify;

    private TimerUtil timerUtil;
    private RetrievePresenterImpl mPresenter;
    private String account;
    /**
     * 验证码接收 true：手机，否则邮箱
     */
    private boolean isPhone = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_pwd2);
        initUI();
    }

    private void initUI() {
        mBackOff.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.forget_pwd));
        mPresenter = new RetrievePresenterImpl(this);
        timerUtil = new TimerUtil(this,mBtnSendVerify);
        TreeMap<Integer,Boolean> mEditTextIsFillMap = new TreeMap<>();
        // An account passed in by the caller is shown read-only and marked filled; otherwise the
        // field starts empty and unfilled.
        account = getIntent().getStringExtra("account");
        if(!StringUtil.isEmpty(account)){
            mPhoneTxt.setText(account);
            mPhoneTxt.setEnabled(false);
            mEditTextIsFillMap.put(mPhoneTxt.getId(),true);
        }else{
            mEditTextIsFillMap.put(mPhoneTxt.getId(),false);
        }
        //验证码按钮初始化
        initBtnWatcher(mEditTextIsFillMap);
    }

    /**
     * 默认过滤器注册
     *
     * @param mEditTextIsFillMap 各输入框是否已填写
     */
    private void initBtnWatcher(TreeMap<Integer, Boolean> mEditTextIsFillMap) {
        //默认下一步不可用
        mBtnNext.setClickable(false);
        // Both watchers get the same map and mBtnNext, so the fill state of the two inputs is kept
        // in one place; the code input starts unfilled and next starts unclickable.
        mEditTextIsFillMap.put(mVerifyCodeTxt.getId(), false);
        mPhoneTxt.addTextChangedListener(new CustomTextWatcher(this, mPhoneTxt.getId(), mEditTextIsFillMap, mBtnNext));
        mVerifyCodeTxt.addTextChangedListener(new CustomTextWatcher(this, mVerifyCodeTxt.getId(), mEditTextIsFillMap, mBtnNext));
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown before the activity goes away.
        timerUtil.stopTimer();
        super.onDestroy();
    }

    @OnClick({R.id.back_off, R.id.btn_next, R.id.btn_send_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                timerUtil.stopTimer();
                finish();
                break;
            case R.id.btn_send_verify:
                if(!EditTextUtil.judgeIsEmpty(mPhoneTxt,getResources().getString(R.string.phone_is_empty)))
                {
                    // This local isPhone shadows the field, so a send leaves the field unchanged;
                    // only the next branch sets the value later forwarded to SetPasswordActivity.
                    boolean isPhone = false;
                    // Email is tested before phone; text matching neither shows a toast and sends
                    // nothing, and the countdown does not start.
                    if(StringUtil.isEmail(mPhoneTxt.getText().toString()))
                    {
                        isPhone = false;
                    }else if(StringUtil.isPhone(mPhoneTxt.getText().toString())){
                        isPhone = true;
                    }else{
                        ToastUtil.shortShow(getResources().getString(R.string.phone_or_email_incorrect));
                        return;
                    }
                    // The countdown starts before the request, and getVerifyResult stops it on any
                    // result code other than 1.
                    timerUtil.startTimer();
                    mPresenter.sendVerifyCode(this, "retrieve_verify_tag", "", mPhoneTxt.getText().toString(),isPhone);
                }
                break;
            case R.id.btn_next:
                if (!EditTextUtil.judgeIsEmpty(mVerifyCodeTxt, getResources().getString(R.string.verify_is_empty))
                        && !EditTextUtil.judgeIsEmpty(mPhoneTxt, getResources().getString(R.string.phone_empty)))
                {
                    if(StringUtil.isEmail(mPhoneTxt.getText().toString()))
                    {
                        isPhone = false;
                    }else if(StringUtil.isPhone(mPhoneTxt.getText().toString())){
                        isPhone = true;
                    }else{
                        ToastUtil.shortShow(getResources().getString(R.string.phone_or_email_incorrect));
                        return;
                    }
                    // Next stays disabled and the loading view stays up until
                    // getCheckVerifyCodeResult restores them, whatever the result code.
                    ClickUtil.clickEnable(false,this,mBtnNext);
                    showLoading();
                    mPresenter.checkVerifyCode(this,"retrieve_check_verify_code_tag", "", mPhoneTxt.getText().toString(),mVerifyCodeTxt.getText().toString(),isPhone);
                }
                break;
        }
    }

    /**
     * 获取验证码结果反馈
     * @param resultBean 返回实体类
     */
    @Override
    public void getVerifyResult(ResultBean resultBean) {
        // Code 1 keeps the countdown running; 2 and 9 stop it with a generic send-failure toast,
        // and any other code stops it with the message TipsUtil gives for that code.
        switch (resultBean.getResultCode()) {
            case 1:
                break;
            case 2:
            case 9:
                //倒数停止
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(getResources().getString(R.string.send_sms_fail));
                break;
            default:
                //倒数停止
                timerUtil.stopTimerThreadRunning();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * 校验验证码结果，通过则跳转密码设置
     *
     * @param resultBean 返回实体类
     */
    @Override
    public void getCheckVerifyCodeResult(ResultBean resultBean) {
        switch (resultBean.getResultCode()){
            case 1:
                //效验通过，跳转到设置密码
                Intent intent = new Intent(this,SetPasswordActivity.class);
                intent.putExtra("phoneOrEmail", mPhoneTxt.getText().toString());
                intent.putExtra("verify",mVerifyCodeTxt.getText().toString());
                intent.putExtra("isPhone",isPhone);
                startActivityForResult(intent,CODE_SET_PASSWORD);
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
        // Runs after both branches, so the loading view and the next button are restored even when
        // the check fails.
        dismissLoading();
        ClickUtil.clickEnable(true,this,mBtnNext);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return for CODE_SET_PASSWORD closes this screen; a cancel leaves the
        // user here to retry.
        if (requestCode == CODE_SET_PASSWORD && resultCode == RESULT_OK){
            //密码设置成功后直接返回
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Shows a form for changing the account password, or for setting one when the stored account
 * reports isPasswordValidated() true, and submits it through PasswordPresenterImpl. onCreate reads
 * the saved user info to choose the mode, then registers text watchers that share one map of
 * filled-state flags and the save button. onViewClicked validates the fields and calls the
 * presenter, which answers through onResetPasswordResult. On success that method saves the
 * returned user data and finishes. The forgot-password path opens RetrievePwdActivity, and this
 * screen closes when that activity returns RESULT_OK.
 */
package com.obranor.student.android.moudle.account.updatepwd.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.account.retrieve.ui.RetrievePwdActivity;
import com.obranor.student.android.moudle.account.updatepwd.presenter.IPasswordPresenter;
import com.obranor.student.android.moudle.account.updatepwd.presenter.PasswordPresenterImpl;
import com.obranor.student.android.moudle.account.updatepwd.view.IPasswordView;
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

/**
 * 重设密码
 */

public class EditPasswordActivity extends BaseActivity implements IPasswordView {

    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.current_password_tv)
    AppCompatEditText mCurrentPasswordTv;
    @Bind(R.id.new_password_tv)
    AppCompatEditText mNewPasswordTv;
    @Bind(R.id.confirm_new_password_tv)
    AppCompatEditText mConfirmNewPasswordTv;
    @Bind(R.id.save_new_password_btn)
    TextView mSaveNewPasswordBtn;
    @Bind(R.id.forget_password_btn)
    TextView mForgetPasswordBtn;
    private IPasswordPresenter iPasswordPresenter;
    /**
     * True means set-password mode, with no current-password field. It stays false, which is
     * change mode, when no user info or account is stored.
     */
    private boolean passwordEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_password);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        // Save starts unclickable; each watcher registered below receives this button together
        // with the shared fill map.
        mSaveNewPasswordBtn.setClickable(false);
        iPasswordPresenter = new PasswordPresenterImpl(EditPasswordActivity.this);
        LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        if (userInfo != null && userInfo.getAccount() != null) {
            // The mode flag drives three things: it hides the current-password field and the
            // forget button, and it switches the title to the set-password string.
            passwordEmpty = userInfo.getAccount().isPasswordValidated();
            mCurrentPasswordTv.setVisibility(passwordEmpty ? View.GONE : View.VISIBLE);
            mMasterTitle.setText(passwordEmpty ? getString(R.string.str_set_password) : getString(R.string.activity_new_password));
            mForgetPasswordBtn.setVisibility(passwordEmpty ? View.GONE : View.VISIBLE);
        }
        // Holds one entry per watched field, keyed by view id and starting at false. In set mode
        // the current-password field gets neither an entry nor a watcher, so the map holds two ids
        // instead of three.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        if (!passwordEmpty) {
            mEditTextIsFillMap.put(mCurrentPasswordTv.getId(), false);
            mCurrentPasswordTv.addTextChangedListener(new CustomTextWatcher(EditPasswordActivity.this, mCurrentPasswordTv.getId(), mEditTextIsFillMap, mSaveNewPasswordBtn));
        }
        mEditTextIsFillMap.put(mNewPasswordTv.getId(), false);
        mNewPasswordTv.addTextChangedListener(new CustomTextWatcher(EditPasswordActivity.this, mNewPasswordTv.getId(), mEditTextIsFillMap, mSaveNewPasswordBtn));
        mEditTextIsFillMap.put(mConfirmNewPasswordTv.getId(), false);
        mConfirmNewPasswordTv.addTextChangedListener(new CustomTextWatcher(EditPasswordActivity.this, mConfirmNewPasswordTv.getId(), mEditTextIsFillMap, mSaveNewPasswordBtn));
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, EditPasswordActivity.class);
        context.startActivity(intent);
    }

    /**
     * One handler serves all three buttons; the binder attaches it with debouncing.
     */
    @OnClick({R.id.master_btn_back, R.id.save_new_password_btn, R.id.forget_password_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.save_new_password_btn:
                // The checks run in order and the first failure stops with break, so only one
                // prompt shows. The current password is required only in change mode, and the new
                // password always; each call passes judgeIsEmpty the prompt for its field, and the
                // || skips the second check if the first one fails.
                if ((!passwordEmpty && EditTextUtil.judgeIsEmpty(mCurrentPasswordTv, getResources().getString(R.string.prompt_reset_password)))||
                        EditTextUtil.judgeIsEmpty(mNewPasswordTv, getResources().getString(R.string.prompt_new_password))) {
                    break;
                }
                // The confirm field must match the new one exactly, so "abc123" against "abc123 "
                // fails.
                if (!mNewPasswordTv.getText().toString().equals(mConfirmNewPasswordTv.getText().toString())) {
                    ToastUtil.shortShow(getResources().getString(R.string.prompt_confirm_new_password));
                    break;
                }

                // In change mode, a new password equal to the current one is refused.
                if (!passwordEmpty && mCurrentPasswordTv.getText().toString().equals(mNewPasswordTv.getText().toString())) {
                    ToastUtil.shortShow(getResources().getString(R.string.prompt_current_password));
                    break;
                }
                // Length must be 6 to 20 characters inclusive: 5 or 21 characters are rejected, 6
                // and 20 pass. The confirm field needs no separate check because it already equals
                // the new one.
                if(mNewPasswordTv.getText().toString().length()<6||mNewPasswordTv.getText().toString().length()>20){
                    ToastUtil.show(getString(R.string.tips_102));
                    break;
                }
                // The activity serves as both context and request tag, the cache key is empty, and
                // set mode sends an empty old password.
                iPasswordPresenter.resetPassword(EditPasswordActivity.this, EditPasswordActivity.this, "",
                        passwordEmpty ? "" : mCurrentPasswordTv.getText().toString(),
                        mNewPasswordTv.getText().toString());
                break;
            case R.id.forget_password_btn:
                // Acts only when user info and its account are stored; otherwise the tap does
                // nothing.
                if(SharedPreferenceUtil.getUserInfo()!=null&&((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount()!=null) {
                    String phone=((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount().getUserProfile().getPhone();
                    // The phone number is preferred as the account handed to the retrieve screen,
                    // with the email used when the phone is empty.
                    if(StringUtil.isEmpty(phone)){
                        phone=((LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo()).getAccount().getUserProfile().getEmail();
                    }
                    Intent intent=new Intent(EditPasswordActivity.this,RetrievePwdActivity.class);
                    intent.putExtra("account",phone);
                    // Request code 223 is the one onActivityResult checks.
                    startActivityForResult(intent,223);
                }

                 break;
        }
    }

    @Override
    public void onResetPasswordResult(LoginSucessBean loginSucessBean) {
        if (loginSucessBean != null) {
            // Code 1 is success. Codes 2, 7 and 29 show fixed messages, and any other code is
            // turned into text by TipsUtil. Only success finishes the screen.
            switch (loginSucessBean.getResultCode()) {
                case 1:
                    // After a password is set, the returned account is marked isPasswordValidated
                    // false before saving, so reopening this screen reads the flag as false and
                    // shows change mode.
                    if (passwordEmpty) {
                        LoginSucessBean.DataBean data = loginSucessBean.getData();
                        if (data != null) {
                            LoginSucessBean.DataBean.AccountBean account = data.getAccount();
                            if (account != null) {
                                account.setPasswordValidated(false);
                                data.setAccount(account);
                            }
                            SharedPreferenceUtil.saveUserInfo(data);
                            ToastUtil.shortShow(getString(R.string.tips_105));
                        }
                    } else {
                        ToastUtil.shortShow(getString(R.string.str_tips_reset_password_sccess));
                    }
                    // In both modes, any returned data replaces the stored user info before the
                    // screen closes.
                    if (loginSucessBean.getData() != null) {
                        SharedPreferenceUtil.saveUserInfo(loginSucessBean.getData());
                    }
                    finish();
                    break;
                case 2:
                    ToastUtil.shortShow(getString(R.string.str_tips_reset_password_null));
                    break;
                case 7:
                    ToastUtil.shortShow(getString(R.string.str_tips_reset_password_mistake));
                    break;
                case 29:
                    ToastUtil.shortShow(getString(R.string.str_tips_reset_password_content));
                    break;
                default:
                    ToastUtil.shortShow(TipsUtil.getTipsString(loginSucessBean.getResultCode()));
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen once RetrievePwdActivity, started with code 223, reports RESULT_OK;
        // any other result leaves it open.
        if(requestCode==223&&resultCode==RESULT_OK){
            finish();
        }
    }
}

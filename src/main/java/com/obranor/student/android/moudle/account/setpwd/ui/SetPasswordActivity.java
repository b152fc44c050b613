/*
 * A screen where the user enters and confirms a new password after verifying a phone number or
 * email, which arrives in the intent together with its code. Save validates both fields, then
 * sends the password update directly. In bind-and-update mode it first binds the phone or email
 * and sends the update only when the bind succeeds. Server replies arrive through the two view
 * interfaces. Every update reply and every failed bind hides the loading view and re-enables save,
 * and a successful bind-mode update also rewrites the stored user.
 */
package com.obranor.student.android.moudle.account.setpwd.ui;

import android.app.Activity;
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
import com.obranor.student.android.event.RefreshTipsEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.information.presenter.BindPhoneOrEmailPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.IBindPhoneOrEmailPresenter;
import com.obranor.student.android.moudle.account.information.view.IBindPhoneOrEmailView;
import com.obranor.student.android.moudle.account.setpwd.presenter.SetPasswordPresenterImpl;
import com.obranor.student.android.moudle.account.setpwd.view.ISetPasswordView;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class SetPasswordActivity extends BaseActivity implements IBindPhoneOrEmailView, ISetPasswordView {
    @Bind(R.id.tv_topBar_title)
    TextView mTitle;
    @Bind(R.id.et_password)
    EditText mPwdTxt;
    @Bind(R.id.et_confirm_password)
    EditText mConfirmAgainTxt;
    @Bind(R.id.iv_topBar_backOff)
    ImageView mBackOff;
    @Bind(R.id.tv_setPassword_save)
    TextView mBtnSave;

    private String phoneOrEmail;//获取的手机号或邮箱
    private String verify;//手机号或邮箱的verify
    private boolean isPhone;//表示获取的是手机号还是邮箱
    private boolean isBindAndUpdate;//true表示是绑定同时修改密码,false,表示单纯修改密码
    private SetPasswordPresenterImpl mPresenter;
    /**
     * Created only when isBindAndUpdate is true, and used only under that flag.
     */
    private IBindPhoneOrEmailPresenter iBindPhoneOrEmailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        // Missing booleans default to false. A missing phoneOrEmail or verify stays null and is
        // caught at save time by the empty check, which shows a toast instead of sending.
        isBindAndUpdate = getIntent().getBooleanExtra("bind_and_update_pwd", false);
        isPhone = getIntent().getBooleanExtra("isPhone", false);
        phoneOrEmail = getIntent().getStringExtra("phoneOrEmail");
        verify = getIntent().getStringExtra("verify");
        mBackOff.setVisibility(View.VISIBLE);
        mTitle.setText(getResources().getString(R.string.set_password_title));
        mPresenter = new SetPasswordPresenterImpl(this);
        if (isBindAndUpdate) iBindPhoneOrEmailPresenter = new BindPhoneOrEmailPresenterImpl(this);

        //默认按钮不可点击
        mBtnSave.setClickable(false);
        //保存每个EditText是否已填写的Map
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        // Both fields start as unfilled. Both watchers share this map and the save button, each
        // one keyed by its own EditText id.
        mEditTextIsFillMap.put(mPwdTxt.getId(), false);
        mEditTextIsFillMap.put(mConfirmAgainTxt.getId(), false);
        mPwdTxt.addTextChangedListener(new CustomTextWatcher(this, mPwdTxt.getId(), mEditTextIsFillMap, mBtnSave));
        mConfirmAgainTxt.addTextChangedListener(new CustomTextWatcher(this, mConfirmAgainTxt.getId(), mEditTextIsFillMap, mBtnSave));
    }

    @OnClick({R.id.iv_topBar_backOff, R.id.tv_setPassword_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.tv_setPassword_save:
                // Checks run in order: both fields non-empty, both equal, then the length. The
                // first failure shows a toast and stops. For example, "abc12" typed twice passes
                // the empty and equality checks but fails the length check, because 5 < 6.
                if (!EditTextUtil.judgeIsEmpty(mPwdTxt, getResources().getString(R.string.new_password_empty))
                        && !EditTextUtil.judgeIsEmpty(mConfirmAgainTxt, getResources().getString(R.string.confirm_password_empty))) {
                    if (!(mPwdTxt.getText().toString()).equals(mConfirmAgainTxt.getText().toString())) {
                        ToastUtil.shortShow(getResources().getString(R.string.password_not_same));
                        return;
                    }
                    // The bounds are inclusive: 6 and 20 characters pass, while 5 and 21 fail.
                    if (mPwdTxt.getText().toString().length() < 6 || mPwdTxt.getText().toString().length() > 20) {
                        ToastUtil.show(getString(R.string.password_length_tips));
                        return;
                    }
                    // Sending needs both the address and the code from the intent. If either is
                    // empty, the toast names phone or email according to isPhone.
                    if (!(StringUtil.stringIsEmpty(phoneOrEmail) || StringUtil.stringIsEmpty(verify))) {
                        // Save is disabled and loading is shown before any request. Only the reply
                        // handlers undo both, so each reply path has to reach them.
                        ClickUtil.clickEnable(false, this, mBtnSave);
                        showLoading();
                        // In bind mode only the bind is sent here. The password update follows
                        // from onBindPhoneOrEmailResult on code 1, which reads mPwdTxt again at
                        // that moment.
                        if (isBindAndUpdate)//表示绑定同时修改密码
                            iBindPhoneOrEmailPresenter.bindPhoneOrEmail(this, this, "", isPhone ? "phone" : "email", phoneOrEmail, verify);
                        else //表示单纯修改密码
                            mPresenter.sendUpdatePwdRequest(this, "set_password_tag", "", phoneOrEmail, verify, mPwdTxt.getText().toString(), isPhone);
                    } else {
                        if (isPhone)
                            ToastUtil.shortShow(getResources().getString(R.string.phone_or_code_empty));
                        else
                            ToastUtil.shortShow(getResources().getString(R.string.email_or_code_empty));
                    }
                }
                break;
        }
    }

    //====================================SetPasswordView=============================================
    @Override
    public void onResultUpdate(ResultBean resultBean) {
        // Code 1 closes the screen with RESULT_OK. Codes 7, 23 and 29 each show their own string
        // resource. Any other code is turned into text by TipsUtil.
        switch (resultBean.getResultCode()) {
            case 1:
                // The stored user is read and cast to LoginSucessBean.DataBean, so getUserInfo
                // must return that type. The new phone or email is then written into its profile.
                if (isBindAndUpdate) { //表示绑定同时修改密码
                    ToastUtil.shortShow(getString(R.string.set_password_success));

                    //修改SP里面的用户数据
                    LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if (isPhone) user.getAccount().getUserProfile().setPhone(phoneOrEmail);
                    else user.getAccount().getUserProfile().setEmail(phoneOrEmail);

                    // The user is saved before the events are posted, so subscribers that read
                    // SharedPreferenceUtil see the updated phone or email.
                    SharedPreferenceUtil.saveUserInfo(user);
                    EventBus.getDefault().post(new RefreshUserInfo());
                    EventBus.getDefault().post(new RefreshTipsEvent());
                    setResult(Activity.RESULT_OK); //有修改手机或提邮箱,就需要刷新UI
                } else { //表示单纯修改密码
                    setResult(Activity.RESULT_OK);
                    ToastUtil.shortShow(getResources().getString(R.string.reset_password_success));
                }
                finish();
                break;
            case 7:
                ToastUtil.shortShow(getResources().getString(R.string.reset_code_expired));
                break;
            case 23:
                ToastUtil.shortShow(getResources().getString(R.string.reset_code_error));
                break;
            case 29:
                ToastUtil.shortShow(getResources().getString(R.string.reset_password_repeat));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
        // Runs for every code, including after finish() on success, since finish() only schedules
        // the close.
        dismissLoading();
        ClickUtil.clickEnable(true, this, mBtnSave);
    }

    //====================================IBindPhoneOrEmail===========================================
    @Override
    public void onBindPhoneOrEmailResult(ResultBean resultBean) {
        // Code 1 chains the password update and leaves loading shown and save disabled until
        // onResultUpdate. Code 2 and any other code end the flow here: they restore both and show
        // a toast.
        switch (resultBean.getResultCode()) {
            case 1:
                mPresenter.sendUpdatePwdRequest(this, "set_password_tag", "", phoneOrEmail, verify, mPwdTxt.getText().toString(), isPhone);
                break;
            case 2:
                dismissLoading();
                ClickUtil.clickEnable(true, this, mBtnSave);
                ToastUtil.shortShow(getString(R.string.bind_failed));
                break;
            default:
                dismissLoading();
                ClickUtil.clickEnable(true, this, mBtnSave);
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }
}

/*
 * Edits one account value in a single text field. The caller passes a title, the field key, the
 * current value and whether the result goes back to the caller. A TextWatcher shows the save
 * button only when the trimmed text is not blank and differs from the starting value. On save,
 * join mode returns the text to the caller with RESULT_OK. Otherwise the key and text go to the
 * account presenter, and onUpdateBaseParam saves the returned profile, posts the refresh events
 * and closes the screen.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.event.RefreshCompleteInfoEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.presenter.AccountPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.IAccountPresenter;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class EditAccountinfoActivity extends BaseActivity implements IAccountView {

    @Bind(R.id.master_btn_back)
    ImageView        mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView         mMasterTitle;
    @Bind(R.id.master_btn_update)
    TextView         mMasterBtnUpdate;
    @Bind(R.id.edit_text)
    AppCompatEditText mEditText;

    /**
     * Intent extra names that callers use to pass the title, the field key, the current value and
     * the join flag.
     */
    public static final String TITLE_KEY     = "title";
    public static final String EDIT_KEY      = "key";
    public static final String EDIT_VALUE_KEY      = "value";
    public static final String IS_JOIN_KEY      = "isJoin";
    private IAccountPresenter iAccountPresenter;
    /**
     * key names the field being edited, and data holds the value to send, which the watcher
     * updates.
     */
    private String            key,data;
    private boolean           isJoin;
    /**
     * Starting value, used by the watcher to hide save when the text matches it again.
     */
    private String oldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        String title = getIntent().getStringExtra(TITLE_KEY);
        key = getIntent().getStringExtra(EDIT_KEY);
        data = getIntent().getStringExtra(EDIT_VALUE_KEY);
        isJoin = getIntent().getBooleanExtra(IS_JOIN_KEY,false);
        mMasterTitle.setText(title);
        // A missing or empty value becomes '', so the watcher's oldData.equals never runs on null,
        // and save starts hidden. A non-empty value starts with save visible.
        if (StringUtil.isEmpty(data)){
            data = "";
            mMasterBtnUpdate.setVisibility(View.GONE);
        }else {
            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }
        oldData = data;
        // The text is set before the watcher is attached, so loading the initial value does not
        // change save's visibility.
        mEditText.setText(data);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(R.string.tips_save));
        // Both modes attach the watcher. The presenter is created only outside join mode, where
        // save sends an update request.
        if (isJoin){
            dealJoinSchool();
        }else {
            dealUserInfo();
        }
        // The input type follows the key: a phone keypad for phone, digits for qq, a custom key
        // listener for identityCard, and email-style text for weixin. Any other key keeps the
        // layout's input type.
        if ("phone".equals(key)){
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        }else if ("qq".equals(key)){
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }else if ("identityCard".equals(key)){
            mEditText.setKeyListener(new NumberKeyListener() {
                @Override
                protected char[] getAcceptedChars() {
                    // Accepts digits and lowercase letters. Indexes 0 to 9 hold '0' to '9' and 10
                    // to 35 hold 'a' to 'z', so index 10 is 'a' and 35 is 'z'.
                    char[] numberChars = new char[36];
                    for (int i = 0; i <= 9; i++) {
                        numberChars[i] = (char) (i + '0');
                    }
                    for (int i = 10; i < 36; i++) {
                        numberChars[i] = (char) (i + 'a' - 10);
                    }
                    return numberChars;
                }
                @Override
                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }
            });
        }else if ("weixin".equals(key)){
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }

        // Opens the keyboard on the field as soon as the screen is created.
        SystemUtil.showKeyBoard(this,mEditText);
    }

    private void dealUserInfo() {
        mEditText.addTextChangedListener(textWatcher);
        iAccountPresenter = new AccountPresenterImpl(this);
    }

    private void dealJoinSchool() {
        mEditText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null && !"".equals(s)) {
                String str = s.toString();
                // Save shows only for non-blank text whose trimmed form differs from oldData. With
                // oldData 'Tom', both ' Tom ' and '   ' hide it, while 'Tim' shows it. data
                // receives the untrimmed text.
                if (str != null && !oldData.equals(str.trim()) && !"".equals(str.trim())) {
                    data = str;
                    mMasterBtnUpdate.setVisibility(View.VISIBLE);
                } else {
                    mMasterBtnUpdate.setVisibility(View.GONE);
                }
            }
        }
    };

    @OnClick({R.id.master_btn_back, R.id.master_btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:
                // Join mode sends nothing to the server. It returns '' under 'data' for an empty
                // field and the text otherwise, and the caller receives RESULT_OK.
                if (isJoin){
                    Intent intent = new Intent();
                    if (EditTextUtil.judgeIsEmpty(mEditText)){
                        intent.putExtra("data","");
                    }else {
                        intent.putExtra("data",mEditText.getText().toString());
                    }
                    setResult(Activity.RESULT_OK,intent);
                    finish();
                }else {
                    // Sends the key and the last accepted text to the presenter. Loading stays on
                    // until onUpdateBaseParam dismisses it.
                    showLoading();
                    iAccountPresenter.updateBaseInfo(this, this, "", key, data);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {

    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
        // Code 1 is success. Codes 44, 43 and 56 show the nickname, name and school errors, and
        // any other code is turned into text by TipsUtil.
        if (resultBean != null) {
            if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.tips_update_success));
                if (resultBean.getData() != null){
                    // The stored user gets the returned profile and is saved before the events are
                    // posted, so subscribers such as CompleteInfoActivity reload the new values.
                    // The screen closes only when data is present.
                    LoginSucessBean.DataBean loginPresenter = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    loginPresenter.getAccount().setUserProfile(resultBean.getData());
                    SharedPreferenceUtil.saveUserInfo(loginPresenter);
                    EventBus.getDefault().post(new RefreshUserInfo());
                    EventBus.getDefault().post(new RefreshCompleteInfoEvent());
                    finish();
                }
            } else if (resultBean.getResultCode() == 44) {
                ToastUtil.shortShow(getString(R.string.error_nickname));
            } else if (resultBean.getResultCode() == 43) {
                ToastUtil.shortShow(getString(R.string.error_name));
            } else if (resultBean.getResultCode() == 56) {
                ToastUtil.shortShow(getString(R.string.error_school));
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // Runs for every reply, including a null one, so the loading shown on save is cleared.
        dismissLoading();
    }

    /**
     * The avatar, user info and complete-info callbacks are not used by this screen.
     */
    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }
}

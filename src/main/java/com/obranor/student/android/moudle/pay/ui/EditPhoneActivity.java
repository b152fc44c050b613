/*
 * Screen for entering or changing a phone number. onCreate fills the edit field from the intent's
 * DATA_KEY extra. A text watcher shows the update button only while the trimmed text is non-empty
 * and differs from that starting value. onViewClicked either closes the screen or, after a
 * phone-format check, returns the typed text to the caller under the same DATA_KEY with RESULT_OK.
 * The bound view fields can be used only after setContentView.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.ToastUtil;

public class EditPhoneActivity extends BaseActivity {

    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn_update)
    TextView mMasterBtnUpdate;
    @Bind(R.id.et_content)
    AppCompatEditText mEditText;

    /**
     * Starts as the incoming extra, or an empty string when there is none, and is then overwritten
     * by the watcher with each qualifying edit; the result sent back reads the edit field instead.
     */
    private String data;
    public static final String DATA_KEY = "data";
    /**
     * Snapshot of the starting value; the watcher compares trimmed text against it to decide
     * whether there is anything to save.
     */
    private String oldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        data = getIntent().getStringExtra(DATA_KEY);
        mMasterTitle.setText(getString(R.string.edit_phone_title));
        // Replacing a missing extra with an empty string keeps oldData non-null for the equals
        // call in the watcher; with no starting number the update button starts hidden.
        if (StringUtil.isEmpty(data)) {
            data = "";
            mMasterBtnUpdate.setVisibility(View.GONE);
        } else {
            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }
        oldData=data;
        mEditText.setText(data);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(R.string.edit_phone_done));
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The watcher is attached after setText, so filling in the starting value does not fire
        // it; only later edits toggle the button.
        mEditText.addTextChangedListener(textWatcher);
        SystemUtil.showKeyBoard(this, mEditText);
    }

    @OnClick({R.id.master_btn_back, R.id.master_btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:
                // An invalid number only shows a toast: the screen stays open and no result is
                // set.
                if (!StringUtil.isPhone(mEditText.getText().toString())) {
                    ToastUtil.shortShow(getString(R.string.phone_number_invalid));
                    break;
                }
                Intent intent = new Intent();
                intent.putExtra(DATA_KEY, mEditText.getText().toString());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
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
                String newValue = s.toString();
                // Example: opened with 123, typing 1234 shows the button, while going back to 123,
                // to " 123 ", or to only spaces hides it.
                if (newValue != null && !oldData.equals(newValue.trim()) && !"".equals(newValue.trim())) {
                    data = newValue;
                    mMasterBtnUpdate.setVisibility(View.VISIBLE);
                } else {
                    mMasterBtnUpdate.setVisibility(View.GONE);
                }
            }
        }
    };
}

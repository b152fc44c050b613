/*
 * Lets the user edit a phone number passed in under DATA_KEY and hands the edited text back to the
 * caller as the activity result. onCreate captures the starting value as oldData before attaching
 * the watcher. After each edit, the finish button shows when the trimmed input is non-empty and
 * differs from that value. Tapping it returns the text with RESULT_OK, while back closes with no
 * result set.
 */
package com.obranor.student.android.moudle.train.ui;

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

public class EditOrderPhoneActivity extends BaseActivity {
    public static final String DATA_KEY = "data";
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_btn_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn_update)
    TextView mMasterBtnUpdate;
    @Bind(R.id.edit_text)
    AppCompatEditText mEditText;
    private String oldData;
    private String data;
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
                // Example: with oldData "555", typing "555 " trims back to the old value and hides
                // the button, while "5556" shows it; clearing the field also hides it.
                if (newValue != null && !oldData.equals(newValue.trim()) && !"".equals(newValue.trim())) {
                    data = newValue;
                    mMasterBtnUpdate.setVisibility(View.VISIBLE);
                } else {
                    mMasterBtnUpdate.setVisibility(View.GONE);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        data = getIntent().getStringExtra(DATA_KEY);
        mMasterTitle.setText(getString(R.string.order_phone));
        // An empty extra is replaced by an empty string and starts with the button hidden; a
        // non-empty one starts with it visible even before any edit.
        if (StringUtil.isEmpty(data)) {
            data = "";
            mMasterBtnUpdate.setVisibility(View.GONE);
        } else {

            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }
        oldData = data;
        mEditText.setText(data);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(R.string.finish));
        mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The watcher is added after setText, so filling in the starting value does not trigger
        // it.
        mEditText.addTextChangedListener(textWatcher);
        SystemUtil.showKeyBoard(EditOrderPhoneActivity.this, mEditText);
    }

    @OnClick({R.id.master_btn_back, R.id.master_btn_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:
                Intent intent = new Intent();
                // Returns the field's current text as typed, untrimmed, not the data field.
                intent.putExtra(DATA_KEY,mEditText.getText().toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }

}

/*
 * Edits one text value handed in by intent and returns it to the caller. onCreate reads the title,
 * key and starting value, fills the field and chooses its input rules by key. A TextWatcher shows
 * the complete button only while the trimmed text is non-blank and differs from the starting
 * value. Complete returns the field text under RETURN_KEY with RESULT_OK, while back finishes
 * without setting a result.
 */
package com.obranor.student.android.moudle.account.information.ui;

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
import com.obranor.student.android.utils.EditTextUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;

public class EditInfoActivity extends BaseActivity {
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn_update)
    TextView mMasterBtnUpdate;
    @Bind(R.id.tv_edit_info)
    AppCompatEditText mEditText;
    /**
     * Callers put the title, key and starting value under TITLE_KEY, EDIT_KEY and EDIT_VALUE_KEY;
     * key only picks the input rules in onCreate.
     */
    public static final String EDIT_KEY = "key";
    public static final String TITLE_KEY = "title";
    public static final String EDIT_VALUE_KEY = "value";
    private String key;
    public static final String RETURN_KEY = "data";
    private String data;
    private String oldData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_info);
        String title = getIntent().getStringExtra(TITLE_KEY);
        key = getIntent().getStringExtra(EDIT_KEY);
        data = getIntent().getStringExtra(EDIT_VALUE_KEY);
        mMasterTitle.setText(title);
        // An empty starting value becomes "" and hides complete, since nothing has changed yet
        // that could be submitted.
        if (StringUtil.isEmpty(data)) {
            data = "";
            mMasterBtnUpdate.setVisibility(View.GONE);
        } else {
            mMasterBtnUpdate.setVisibility(View.VISIBLE);
        }
        // oldData is set and the text filled before the watcher is added, so the initial setText
        // does not toggle the complete button.
        oldData = data;
        mEditText.setText(data);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterBtnUpdate.setText(getString(R.string.complete));
        mEditText.addTextChangedListener(textWatcher);
        if ("phone".equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
        } else if ("qq".equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if ("identityCard".equals(key)) {
            // The key listener accepts 36 characters: indexes 0 to 9 hold '0' to '9' and 10 to 35
            // hold 'a' to 'z' (i = 10 gives 'a', i = 35 gives 'z'), so upper-case letters and
            // symbols are dropped; getInputType still reports a text keyboard.
            mEditText.setKeyListener(new NumberKeyListener() {
                protected char[] getAcceptedChars() {
                    char[] data = new char[36];// 0~9, a~z
                    int i = 0;
                    for (; i <= 9; i++)
                        data[i] = (char)('0' + i);
                    for (i = 10; i < 36; i++)
                        data[i] = (char)('a' + i - 10);
                    return data;
                }

                public int getInputType() {
                    return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                }
            });
        } else if ("weixin".equals(key)) {
            mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        }
        SystemUtil.showKeyBoard(this, mEditText);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            if(s != null && !"".equals(s)) {
               String newValue = s.toString();
               // Example: with oldData "abc", typing "abc " trims to "abc" and hides complete,
               // while "abd" stores the text in data and shows it; blank text also hides it.
               if(newValue != null && !oldData.equals(newValue.trim()) && !"".equals(newValue.trim())) {
                   data = newValue;
                   mMasterBtnUpdate.setVisibility(View.VISIBLE);
               }else {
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
                Intent intent = new Intent();
                // The result is "" when EditTextUtil.judgeIsEmpty reports the field empty,
                // otherwise it is the untrimmed field text.
                if (EditTextUtil.judgeIsEmpty(mEditText)) {
                    intent.putExtra(RETURN_KEY, "");
                } else {
                    intent.putExtra(RETURN_KEY, mEditText.getText().toString());
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}

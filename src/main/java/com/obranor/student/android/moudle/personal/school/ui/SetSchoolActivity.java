/*
 * School name entry step. The next button starts unclickable and is handed, with a fill map for
 * the text field, to CustomTextWatcher. A click saves the typed keyword and opens
 * SchoolSearchResultActivity with it. The back key is taken over for a press-twice exit: the first
 * press shows a toast and sets isExit, a message two seconds later clears it, and a second press
 * inside that window calls exitApp.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.App;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

/**
 *
 * 填写院校
 */
public class SetSchoolActivity extends BaseActivity {

    @Bind(R.id.masterBtnBack)
    ImageView masterBtnBack;
    @Bind(R.id.masterTitle)
    TextView masterTitle;
    @Bind(R.id.mSearchTxt)
    EditText mSearchTxt;
    @Bind(R.id.mBtnNext)
    TextView mBtnNext;

    /**
     * Static, so the flag is shared by every instance of this screen rather than held per
     * instance.
     */
    private static boolean isExit = false;


    /**
     * Any message it receives clears isExit; exit() is the only sender, with a delayed message.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_school);
        // Back is hidden, so the back key is the only way to leave this screen.
        masterBtnBack.setVisibility(View.GONE);
        masterTitle.setText(getString(R.string.set_school_activity_title));
        initBtnAndListener(false);
    }

    private void initBtnAndListener(boolean searchFlag) {
        mBtnNext.setClickable(false);
        // Maps the EditText id to whether it counts as filled, starting from searchFlag, which is
        // false from onCreate.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<Integer, Boolean>();
        mEditTextIsFillMap.put(mSearchTxt.getId(), searchFlag);
        mSearchTxt.addTextChangedListener(new CustomTextWatcher(this,
                mSearchTxt.getId(), mEditTextIsFillMap, mBtnNext));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // For back, super.onKeyDown is not called, so its default handling is skipped and exit()
        // decides what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK)// 双击退出：第一次按下后通过handler延时重置，在规定时间内再次按下才能退出
        {
            exit();
            ret = false;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(
                    getResources().getString(R.string.toast_double_exit));
            // 2000 ms is the window for the second press: presses at 0 s and 1.5 s exit the app,
            // while presses at 0 s and 2.5 s only show the toast again.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().exitApp();
        }
    }

    @OnClick(R.id.mBtnNext)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mBtnNext:
                // The text is saved and passed on exactly as typed, without trimming.
                String keyWord = mSearchTxt.getText().toString();
                SharedPreferenceUtil.saveKeyWord(keyWord);
                Intent intent = new Intent(this, SchoolSearchResultActivity.class);
                intent.putExtra("keyword", keyWord);
                startActivity(intent);
                break;
        }
    }
}

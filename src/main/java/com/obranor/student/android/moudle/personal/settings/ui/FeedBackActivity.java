/*
 * Shows a feedback form: a text field plus a publish label in the title bar that starts grey and
 * unclickable. A text watcher enables and recolours the label once the trimmed text is non-empty,
 * and disables it again when the text is cleared. Submissions go through FeedBackPresenterImpl,
 * created with this activity as its view. The outcome returns in onFeedback, which closes the page
 * on success or shows an error toast otherwise.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.personal.settings.presenter.FeedBackPresenterImpl;
import com.obranor.student.android.moudle.personal.settings.presenter.IFeedBackPresenter;
import com.obranor.student.android.moudle.personal.settings.view.IFeedBackView;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity extends BaseActivity implements IFeedBackView {
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.feedback_content_et)
    EditText mFeedbackContentEt;
    @Bind(R.id.master_subtitle)
    TextView mMasterSubtitle;

    /**
     * Created in onCreate and given this activity, so the presenter can report results through the
     * IFeedBackView callback onFeedback.
     */
    private IFeedBackPresenter iFeedBackPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.title_activity_feed_back));
        mMasterSubtitle.setText(getString(R.string.btn_publish));
        mMasterSubtitle.setVisibility(View.VISIBLE);
        // The label starts disabled because the field starts empty, and the watcher below only
        // reacts to later edits.
        mMasterSubtitle.setClickable(false);
        mMasterSubtitle.setTextColor(getResources().getColor(R.color.ss_text_96_5));
        iFeedBackPresenter = new FeedBackPresenterImpl(this);
        mFeedbackContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }

                // Trimming makes whitespace-only input count as empty. For example, "  " trims to
                // "", so the label stays grey and unclickable, while " ok " enables it in the
                // primary colour.
                String content = s.toString().trim();
                if (StringUtil.isEmpty(content)) {
                    mMasterSubtitle.setClickable(false);
                    mMasterSubtitle.setTextColor(getResources().getColor(R.color.ss_text_96_5));
                } else {
                    mMasterSubtitle.setClickable(true);
                    mMasterSubtitle.setTextColor(getResources().getColor(R.color.app_ui_primary_color));
                }

            }
        });
    }

    /**
     * 意见反馈
     *
     * @param context
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.master_btn_back, R.id.master_subtitle})
    public void onViewClicked(View view) {
        // The back button closes the page without sending anything.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:
                if (!SystemUtil.isNetworkConnected()) {
                    ToastUtil.shortShow(getString(R.string.comment_no_network_tips));
                    return;
                }

                String content = mFeedbackContentEt.getText().toString().trim();
                iFeedBackPresenter.commonFeedback(this, this, "", content);
                break;
        }
    }

    @Override
    public void onFeedback(ResultBean resultBean) {
        // A null result is ignored, leaving the page open with the text intact.
        if (resultBean == null) {
            return;
        }
        // Result code 1 means success: a toast confirms it and the page closes. Any other code,
        // for example 0, is turned into a message by TipsUtil, and the page stays open so the user
        // can try again.
        if (resultBean.getResultCode() == 1) {
            ToastUtil.shortShow(getString(R.string.settings_feedback_success));
            finish();
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }
}

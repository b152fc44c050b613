/*
 * Shows an app-update prompt with a version title, a change log, an ignore button and an update
 * button. onCreate looks up the views, so setUpdateData must come after onCreate has run, since it
 * writes to those views. The update button hands the dialog and the stored data to the hosting
 * BaseActivity's update method, and the ignore button only dismisses.
 */
package com.obranor.student.android.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.moudle.personal.settings.bean.NewVersionBean;

/**
 * 版本更新的弹出框
 */
public class CheckUpdateDialog extends AlertDialog {
    private TextView mTitle;
    private TextView mIgnoreBtn;
    private TextView mUpdateBtn;
    private TextView mUpdateContentView;
    private NewVersionBean.DataBean updateData;
    private BaseActivity activity;


    public CheckUpdateDialog(Context context) {
        super(context);
        // The context must be a BaseActivity; any other Context makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_update);
        mTitle = findViewById(R.id.dialog_checkupdate_tv_title);
        mIgnoreBtn = findViewById(R.id.dialog_checkupdate_tv_other);

        mUpdateBtn = findViewById(R.id.dialog_checkupdate_tv_update_now);
        mUpdateContentView = findViewById(R.id.dialog_checkupdate_tv_content);

        //暂不升级
        mIgnoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //立即体验
        mUpdateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until setUpdateData is called, updateData is null and tapping does nothing.
                if (updateData != null) {
                    activity.update(CheckUpdateDialog.this, updateData);
                }
            }
        });

    }

    /**
     * 是否是强制更新 ,设置是否可以取消
     *
     * @param update true 是强制更新  false 一般更新
     */
    public void isForceUpdate(boolean update) {
        // For a forced update the ignore button is hidden with GONE, leaving only the update
        // button.
        mIgnoreBtn.setVisibility(update ? View.GONE : View.VISIBLE);
    }

    /**
     * 更新内容
     */
    public void setUpdateLog(String versionName, String updateContent) {
        if (versionName != null) {
            mTitle.setText(getContext().getString(R.string.v_code) + versionName);
        }
        if (updateContent != null) {
            mUpdateContentView.setText(updateContent);
        }
    }


    /**
     * 设置更新的数据
     */
    public void setUpdateData(NewVersionBean.DataBean updateData) {
        this.updateData = updateData;
        // Calls getVersionName on its argument, so a null updateData throws NullPointerException;
        // a null version name or change log just leaves the old text in place.
        setUpdateLog(updateData.getVersionName(), updateData.getChangeLog());
        isForceUpdate(updateData.isForceUpdate());
    }

}

/*
 * Connects the views of BindPhoneEmailActivity to its fields and its click handler. bind looks up
 * each view by id in source through the ButterKnife finder, casts it to the field's widget type
 * and stores it on the target; unbind clears the same six fields. The target's fields must not be
 * private for these direct assignments to compile from this class.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class BindPhoneEmailActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.information.ui.BindPhoneEmailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the layout lacks the id, so a
        // renamed or removed view breaks bind rather than leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.master_btn_back, "field 'mMasterBtnBack' and method 'onViewClicked'");
        target.mMasterBtnBack = (ImageView) finder.castView(view, R.id.master_btn_back, "field 'mMasterBtnBack'");
        // DebouncingOnClickListener drops rapid repeat clicks, and all three clickable views share
        // the one onViewClicked entry point, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
        target.mMasterTitle = (TextView) finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
        view = (View) finder.findRequiredView(source, R.id.phone_or_email_txt, "field 'mPhoneOrEmailTxt'");
        target.mPhoneOrEmailTxt = (EditText) finder.castView(view, R.id.phone_or_email_txt, "field 'mPhoneOrEmailTxt'");
        view = (View) finder.findRequiredView(source, R.id.retrieve_verify_code_txt, "field 'mRetrieveVerifyCodeTxt'");
        target.mRetrieveVerifyCodeTxt = (EditText) finder.castView(view, R.id.retrieve_verify_code_txt, "field 'mRetrieveVerifyCodeTxt'");
        view = (View) finder.findRequiredView(source, R.id.bind_phone_or_email_btn, "field 'mBindPhoneOrEmailBtn' and method 'onViewClicked'");
        target.mBindPhoneOrEmailBtn = (TextView) finder.castView(view, R.id.bind_phone_or_email_btn, "field 'mBindPhoneOrEmailBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.send_verify_btn, "field 'mSendVerifyBtn' and method 'onViewClicked'");
        target.mSendVerifyBtn = (TextView) finder.castView(view, R.id.send_verify_btn, "field 'mSendVerifyBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners set in bind stay on the views.
        target.mMasterBtnBack = null;
        target.mMasterTitle = null;
        target.mPhoneOrEmailTxt = null;
        target.mRetrieveVerifyCodeTxt = null;
        target.mBindPhoneOrEmailBtn = null;
        target.mSendVerifyBtn = null;
    }
}

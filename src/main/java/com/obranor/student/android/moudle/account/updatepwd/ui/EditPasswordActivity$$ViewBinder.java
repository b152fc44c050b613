/*
 * Connects the password screen's views to the activity's fields and sends the clicks of its three
 * buttons to one handler, in the form ButterKnife's ViewBinder interface expects. bind looks up
 * each required view by id and casts it to the field's type. For the back, save and
 * forget-password buttons it also attaches a debouncing listener that calls onViewClicked. unbind
 * clears every field that bind set.
 */
package com.obranor.student.android.moudle.account.updatepwd.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

/**
 * 重设密码
 */

public class EditPasswordActivity$$ViewBinder<T extends EditPasswordActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * source is the object the finder searches. findRequiredView fails with the given description
     * when an id is missing, so all seven ids must be present in the layout being bound.
     */
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.master_btn_back, "field 'mMasterBtnBack' and method 'onViewClicked'");
        target.mMasterBtnBack = (ImageView) finder.castView(view, R.id.master_btn_back, "field 'mMasterBtnBack'");
        // DebouncingOnClickListener ignores a rapid repeat click, so a double tap sends one
        // onViewClicked call rather than two; the save and forget buttons below use the same
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title and the three password fields only get fields assigned, with no listener;
        // their text changes are watched by the activity itself.
        view = (View) finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
        target.mMasterTitle = (TextView) finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
        view = (View) finder.findRequiredView(source, R.id.current_password_tv, "field 'mCurrentPasswordTv'");
        target.mCurrentPasswordTv = (AppCompatEditText) finder.castView(view, R.id.current_password_tv, "field 'mCurrentPasswordTv'");
        view = (View) finder.findRequiredView(source, R.id.new_password_tv, "field 'mNewPasswordTv'");
        target.mNewPasswordTv = (AppCompatEditText) finder.castView(view, R.id.new_password_tv, "field 'mNewPasswordTv'");
        view = (View) finder.findRequiredView(source, R.id.confirm_new_password_tv, "field 'mConfirmNewPasswordTv'");
        target.mConfirmNewPasswordTv = (AppCompatEditText) finder.castView(view, R.id.confirm_new_password_tv, "field 'mConfirmNewPasswordTv'");
        view = (View) finder.findRequiredView(source, R.id.save_new_password_btn, "field 'mSaveNewPasswordBtn' and method 'onViewClicked'");
        target.mSaveNewPasswordBtn = (TextView) finder.castView(view, R.id.save_new_password_btn, "field 'mSaveNewPasswordBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.forget_password_btn, "field 'mForgetPasswordBtn' and method 'onViewClicked'");
        target.mForgetPasswordBtn = (TextView) finder.castView(view, R.id.forget_password_btn, "field 'mForgetPasswordBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Nulls the fields so the activity keeps no view references after unbinding. The listeners set
     * in bind stay on the views.
     */
    public void unbind(T target) {
        target.mMasterBtnBack = null;
        target.mMasterTitle = null;
        target.mCurrentPasswordTv = null;
        target.mNewPasswordTv = null;
        target.mConfirmNewPasswordTv = null;
        target.mSaveNewPasswordBtn = null;
        target.mForgetPasswordBtn = null;
    }
}

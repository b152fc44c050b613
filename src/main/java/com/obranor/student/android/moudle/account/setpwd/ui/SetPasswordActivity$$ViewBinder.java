/*
 * Binds SetPasswordActivity's views. bind looks up each required view by id and casts it into the
 * matching field. The back and save views also get debounced click listeners, and both listeners
 * call onViewClicked. unbind clears the same five fields.
 */
package com.obranor.student.android.moudle.account.setpwd.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetPasswordActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.setpwd.ui.SetPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when no view has that id, so every one of
    // these views must exist in the layout that the activity inflates.
    view = finder.findRequiredView(source, 2131755275, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131755275, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131755285, "field 'mPwdTxt'");
    target.mPwdTxt = finder.castView(view, 2131755285, "field 'mPwdTxt'");
    view = finder.findRequiredView(source, 2131755286, "field 'mConfirmAgainTxt'");
    target.mConfirmAgainTxt = finder.castView(view, 2131755286, "field 'mConfirmAgainTxt'");
    view = finder.findRequiredView(source, 2131755390, "field 'mBackOff' and method 'onViewClicked'");
    target.mBackOff = finder.castView(view, 2131755390, "field 'mBackOff'");
    // DebouncingOnClickListener suppresses rapid repeated clicks, so a quick double tap reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755461, "field 'mBtnSave' and method 'onViewClicked'");
    target.mBtnSave = finder.castView(view, 2131755461, "field 'mBtnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Unbinding drops the view references held by the target. The click listeners set in bind stay
    // attached to the views themselves.
    target.mTitle = null;
    target.mPwdTxt = null;
    target.mConfirmAgainTxt = null;
    target.mBackOff = null;
    target.mBtnSave = null;
  }
}

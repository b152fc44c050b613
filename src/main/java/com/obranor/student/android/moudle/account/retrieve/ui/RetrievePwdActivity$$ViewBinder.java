/*
 * Connects RetrievePwdActivity's six annotated fields to views found in the layout, and wires the
 * back, next and send-code buttons to the activity's onViewClicked. Each lookup goes through
 * findRequiredView, which fails when a view is absent, so bind must run after the content view is
 * set. unbind clears the same six fields so the activity no longer holds the views.
 */
package com.obranor.student.android.moudle.account.retrieve.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class RetrievePwdActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.retrieve.ui.RetrievePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup, and the same id is passed to castView, which casts it to the
    // field's declared type.
    View view;
    view = finder.findRequiredView(source, 2131755390, "field 'mBackOff' and method 'onViewClicked'");
    target.mBackOff = finder.castView(view, 2131755390, "field 'mBackOff'");
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131755275, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131755283, "field 'mVerifyCodeTxt'");
    target.mVerifyCodeTxt = finder.castView(view, 2131755283, "field 'mVerifyCodeTxt'");
    view = finder.findRequiredView(source, 2131755383, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, 2131755383, "field 'mBtnNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755382, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, 2131755382, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, 2131755282, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view, 2131755282, "field 'mBtnSendVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the listeners set in bind stay on the views.
    target.mBackOff = null;
    target.mTitle = null;
    target.mVerifyCodeTxt = null;
    target.mBtnNext = null;
    target.mPhoneTxt = null;
    target.mBtnSendVerify = null;
  }
}

/*
 * Binds the views of EditSubscribePhoneActivity to its fields and clears them again on unbind.
 * bind looks up each required view by its resource id through the Finder and casts it into the
 * matching field. For mBackOff, mBtnNext and mBtnSendVerify it also installs a
 * DebouncingOnClickListener that forwards to the one onViewClicked handler, which branches on the
 * clicked view's id.
 */
package com.obranor.student.android.moudle.audition.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditSubscribePhoneActivity$$ViewBinder<T extends EditSubscribePhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception when the id is missing from the layout; the
    // description string is what that error message names.
    view = finder.findRequiredView(source, 2131755390, "field 'mBackOff' and method 'onViewClicked'");
    target.mBackOff = finder.castView(view, 2131755390, "field 'mBackOff'");
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so a quick double tap reaches onViewClicked only once.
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
    // Each bound field is set back to null so the activity stops holding its views; the click
    // listeners stay on the views themselves.
    target.mBackOff = null;
    target.mTitle = null;
    target.mVerifyCodeTxt = null;
    target.mBtnNext = null;
    target.mPhoneTxt = null;
    target.mBtnSendVerify = null;
  }
}

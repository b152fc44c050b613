/*
 * Binds a CodeLoginActivity's view fields and its click handling. bind looks up each required view
 * by resource id in the source and casts it into the matching target field. The send-verify, next
 * and back views each get a debouncing click listener that forwards to the target's single
 * onViewClicked. unbind nulls the same six fields so the target stops holding its views. bind must
 * run before any of these fields is read.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CodeLoginActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.login.ui.CodeLoginActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field and handler, so a failed lookup or cast reports which
    // binding broke.
    view = finder.findRequiredView(source, 2131755382, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, 2131755382, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, 2131755282, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view, 2131755282, "field 'mBtnSendVerify'");
    // All three listeners call the same target method, which tells the views apart by id; the
    // debouncing base class drops clicks that follow too closely on a previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    view = finder.findRequiredView(source, 2131755390, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = finder.castView(view, 2131755390, "field 'masterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields that bind set.
    target.mPhoneTxt = null;
    target.mBtnSendVerify = null;
    target.mVerifyCodeTxt = null;
    target.mBtnNext = null;
    target.masterBtnBack = null;
    target.masterTitle = null;
  }
}

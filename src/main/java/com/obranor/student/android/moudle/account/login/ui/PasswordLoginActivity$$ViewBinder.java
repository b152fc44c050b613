/*
 * Connects the password login screen's fields to the views of its layout and sends taps on them to
 * one handler. bind looks up each view by resource id in source, casts it to the field's type and
 * stores it on target. For tappable views it also sets a debouncing click listener that calls
 * target.onViewClicked with the tapped view. unbind clears every field that bind filled, but it
 * does not remove the listeners from the views.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * T is bounded by PasswordLoginActivity so its fields and onViewClicked can be reached directly on
 * target, which is why those members must not be private.
 */
public class PasswordLoginActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.login.ui.PasswordLoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required: the description string is what ButterKnife reports when a view is
   * missing from source or has the wrong type, so binding stops at the first bad id. The local
   * view is reused for each entry and holds only the most recent lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755393, "field 'mUserTxt'");
    target.mUserTxt = finder.castView(view, 2131755393, "field 'mUserTxt'");
    view = finder.findRequiredView(source, 2131755382, "field 'mAccountTxt'");
    target.mAccountTxt = finder.castView(view, 2131755382, "field 'mAccountTxt'");
    view = finder.findRequiredView(source, 2131755394, "field 'mPasswordTxt'");
    target.mPasswordTxt = finder.castView(view, 2131755394, "field 'mPasswordTxt'");
    view = finder.findRequiredView(source, 2131755283, "field 'mCodeVerifyTxt'");
    target.mCodeVerifyTxt = finder.castView(view, 2131755283, "field 'mCodeVerifyTxt'");
    // The listener goes on the raw view, which is the same object just cast into mBtnLogin.
    // ButterKnife's debouncing base ignores a click that arrives before the re-enable posted by
    // the previous click has run, so a fast double tap reaches onViewClicked once.
    view = finder.findRequiredView(source, 2131755396, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = finder.castView(view, 2131755396, "field 'mBtnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All clickable views share this one handler, and onViewClicked tells them apart by view
        // id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755391, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, 2131755391, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755397, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = finder.castView(view, 2131755397, "field 'mBtnForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755401, "field 'mWeixinLogin' and method 'onViewClicked'");
    target.mWeixinLogin = finder.castView(view, 2131755401, "field 'mWeixinLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755403, "field 'mQqLogin' and method 'onViewClicked'");
    target.mQqLogin = finder.castView(view, 2131755403, "field 'mQqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields of plain View type need no cast, so the found view is stored as it is.
    view = finder.findRequiredView(source, 2131755402, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, 2131755404, "field 'mEmptyView2'");
    target.mEmptyView2 = view;
    view = finder.findRequiredView(source, 2131755398, "field 'mOtherLoginContainer'");
    target.mOtherLoginContainer = finder.castView(view, 2131755398, "field 'mOtherLoginContainer'");
    view = finder.findRequiredView(source, 2131755395, "field 'mCodeLoginView'");
    target.mCodeLoginView = view;
    view = finder.findRequiredView(source, 2131755392, "field 'mAccountPwdLoginView'");
    target.mAccountPwdLoginView = view;
    view = finder.findRequiredView(source, 2131755282, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view, 2131755282, "field 'mBtnSendVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755405, "field 'mLoginTypeView' and method 'onViewClicked'");
    target.mLoginTypeView = finder.castView(view, 2131755405, "field 'mLoginTypeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view is looked up only for its click. No field keeps it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are dropped here. The listeners set in bind stay on the views and
   * still reach target through their closures.
   */
  @Override public void unbind(T target) {
    target.mUserTxt = null;
    target.mAccountTxt = null;
    target.mPasswordTxt = null;
    target.mCodeVerifyTxt = null;
    target.mBtnLogin = null;
    target.mBtnRegister = null;
    target.mBtnForgetPwd = null;
    target.mWeixinLogin = null;
    target.mQqLogin = null;
    target.mEmptyView = null;
    target.mEmptyView2 = null;
    target.mOtherLoginContainer = null;
    target.mCodeLoginView = null;
    target.mAccountPwdLoginView = null;
    target.mBtnSendVerify = null;
    target.mLoginTypeView = null;
  }
}

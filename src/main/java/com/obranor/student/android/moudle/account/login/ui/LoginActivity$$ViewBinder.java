/*
 * Connects LoginActivity's fields and click handling to the views of an inflated layout. bind
 * looks up each id in source through the ButterKnife Finder, casts it to the field's declared type
 * and stores it on the target. It also attaches a debouncing listener to the eight clickable
 * views, and each listener forwards the click to target.onViewClicked. unbind clears the same
 * sixteen fields, so it has to follow bind, and after it those fields are null.
 */
package com.obranor.student.android.moudle.account.login.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

/**
 * The bound T extends LoginActivity, and the class shares LoginActivity's package, which is what
 * lets it write the package-private fields directly.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is absent
   * from source, so every id listed here must exist in the layout. castView reports a type
   * mismatch using the same text.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username_txt, "field 'mUserTxt'");
    target.mUserTxt = finder.castView(view, R.id.username_txt, "field 'mUserTxt'");
    view = finder.findRequiredView(source, R.id.account_txt, "field 'mAccountTxt'");
    target.mAccountTxt = finder.castView(view, R.id.account_txt, "field 'mAccountTxt'");
    view = finder.findRequiredView(source, R.id.password_txt, "field 'mPasswordTxt'");
    target.mPasswordTxt = finder.castView(view, R.id.password_txt, "field 'mPasswordTxt'");
    view = finder.findRequiredView(source, R.id.code_verify_txt, "field 'mCodeVerifyTxt'");
    target.mCodeVerifyTxt = finder.castView(view, R.id.code_verify_txt, "field 'mCodeVerifyTxt'");
    // The listener captures target, not the reused local view, so reassigning view for the next id
    // leaves earlier listeners intact. The clicked view arrives as p0, and onViewClicked switches
    // on its id.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'mBtnLogin' and method 'onViewClicked'");
    target.mBtnLogin = finder.castView(view, R.id.login_btn, "field 'mBtnLogin'");
    // DebouncingOnClickListener ignores further clicks until the main thread posts its re-enable,
    // so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.register_txt, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, R.id.register_txt, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_pwd_txt, "field 'mBtnForgetPwd' and method 'onViewClicked'");
    target.mBtnForgetPwd = finder.castView(view, R.id.forget_pwd_txt, "field 'mBtnForgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_login, "field 'mWeixinLogin' and method 'onViewClicked'");
    target.mWeixinLogin = finder.castView(view, R.id.weixin_login, "field 'mWeixinLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_login, "field 'mQqLogin' and method 'onViewClicked'");
    target.mQqLogin = finder.castView(view, R.id.qq_login, "field 'mQqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Fields declared as plain View take the looked-up view without castView, since no narrower
    // type is needed.
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.empty_view2, "field 'mEmptyView2'");
    target.mEmptyView2 = view;
    view = finder.findRequiredView(source, R.id.ll_other_login_container, "field 'mOtherLoginContainer'");
    target.mOtherLoginContainer = finder.castView(view, R.id.ll_other_login_container, "field 'mOtherLoginContainer'");
    view = finder.findRequiredView(source, R.id.code_login_view, "field 'mCodeLoginView'");
    target.mCodeLoginView = view;
    view = finder.findRequiredView(source, R.id.account_password_login_view, "field 'mAccountPwdLoginView'");
    target.mAccountPwdLoginView = view;
    view = finder.findRequiredView(source, R.id.send_verify_btn, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view, R.id.send_verify_btn, "field 'mBtnSendVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_type_img, "field 'mLoginTypeView' and method 'onViewClicked'");
    target.mLoginTypeView = finder.castView(view, R.id.login_type_img, "field 'mLoginTypeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // back_iv gets only a listener and has no field, which is why unbind does not touch it.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls the sixteen fields set in bind. The click listeners stay attached to the views, so a
   * click that comes after this still reaches onViewClicked.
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

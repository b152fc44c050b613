/*
 * Wires RegisterActivity's layout to its fields and click handler by implementing
 * ButterKnife.ViewBinder. bind finds each required view by id and casts it into the matching
 * field. For the back, send-verify and register buttons it also installs a
 * DebouncingOnClickListener that forwards the clicked view to onViewClicked. unbind nulls the
 * seven fields.
 */
package com.obranor.student.android.moudle.account.register.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class RegisterActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.register.ui.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent from the layout, so
    // the message names both the field and the method bound to that view.
    view = finder.findRequiredView(source, R.id.btn_back, "field 'mBtnBack' and method 'onViewClicked'");
    target.mBtnBack = finder.castView(view, R.id.btn_back, "field 'mBtnBack'");
    // Debouncing drops a click that comes too soon after the previous one, so a double tap calls
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    // The title and the three text inputs get only a field, with no listener.
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.text_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.edt_phone_email, "field 'mPhoneOrEmailTxt'");
    target.mPhoneOrEmailTxt = finder.castView(view, R.id.edt_phone_email, "field 'mPhoneOrEmailTxt'");
    view = finder.findRequiredView(source, R.id.btn_send_verify, "field 'mBtnSendVerify' and method 'onViewClicked'");
    target.mBtnSendVerify = finder.castView(view, R.id.btn_send_verify, "field 'mBtnSendVerify'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_verify_code, "field 'mVerifyCodeTxt'");
    target.mVerifyCodeTxt = finder.castView(view, R.id.edt_verify_code, "field 'mVerifyCodeTxt'");
    view = finder.findRequiredView(source, R.id.edt_account_pwd, "field 'mPwdTxt'");
    target.mPwdTxt = finder.castView(view, R.id.edt_account_pwd, "field 'mPwdTxt'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'mBtnRegister' and method 'onViewClicked'");
    target.mBtnRegister = finder.castView(view, R.id.btn_register, "field 'mBtnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to the bound views.
    target.mBtnBack = null;
    target.mTitle = null;
    target.mPhoneOrEmailTxt = null;
    target.mBtnSendVerify = null;
    target.mVerifyCodeTxt = null;
    target.mPwdTxt = null;
    target.mBtnRegister = null;
  }
}

/*
 * Connects a ThirdBindPhoneEmailActivity's six view fields. bind finds each required view by
 * numeric id in source and casts it into the field named in its description string, and unbind
 * sets all six back to null. Only the bind button and the send-code button get a
 * DebouncingOnClickListener. Both forward the clicked view to onViewClicked, which tells them
 * apart by id.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ThirdBindPhoneEmailActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.information.ui.ThirdBindPhoneEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is only stored as a field; bind sets no click listener on it, unlike the two
    // buttons below.
    view = finder.findRequiredView(source, 2131755390, "field 'mMasterBtnBack'");
    target.mMasterBtnBack = finder.castView(view, 2131755390, "field 'mMasterBtnBack'");
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755281, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, 2131755281, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, 2131755283, "field 'mRetrieveVerifyCodeTxt'");
    target.mRetrieveVerifyCodeTxt = finder.castView(view, 2131755283, "field 'mRetrieveVerifyCodeTxt'");
    view = finder.findRequiredView(source, 2131755284, "field 'mBindPhoneOrEmailBtn' and method 'onViewClicked'");
    target.mBindPhoneOrEmailBtn = finder.castView(view, 2131755284, "field 'mBindPhoneOrEmailBtn'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a double tap
    // does not send two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755282, "field 'mSendVerifyBtn' and method 'onViewClicked'");
    target.mSendVerifyBtn = finder.castView(view, 2131755282, "field 'mSendVerifyBtn'");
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
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mPhoneTxt = null;
    target.mRetrieveVerifyCodeTxt = null;
    target.mBindPhoneOrEmailBtn = null;
    target.mSendVerifyBtn = null;
  }
}

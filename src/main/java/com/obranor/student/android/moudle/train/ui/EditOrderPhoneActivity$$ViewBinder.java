/*
 * Looks up the four views EditOrderPhoneActivity uses by resource id, casts each one and stores it
 * on the target, and sends clicks on the back and update views to onViewClicked. Every lookup is
 * required, so bind fails if the layout lacks any of them; unbind clears only the stored fields.
 */
package com.obranor.student.android.moudle.train.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditOrderPhoneActivity$$ViewBinder<T extends com.obranor.student.android.moudle.train.ui.EditOrderPhoneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755390, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = (ImageView) finder.castView(view, 2131755390, "field 'mMasterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = (TextView) finder.castView(view, 2131755275, "field 'mMasterTitle'");
    // Like the back view, the update view forwards through a debouncing listener, so a quick
    // double tap is not delivered to onViewClicked twice.
    view = finder.findRequiredView(source, 2131755529, "field 'mMasterBtnUpdate' and method 'onViewClicked'");
    target.mMasterBtnUpdate = (TextView) finder.castView(view, 2131755529, "field 'mMasterBtnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755376, "field 'mEditText'");
    target.mEditText = (AppCompatEditText) finder.castView(view, 2131755376, "field 'mEditText'");
  }

  /**
   * Listeners stay attached to the views; only the four field references are dropped.
   */
  @Override
  public void unbind(T target) {
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mMasterBtnUpdate = null;
    target.mEditText = null;
  }
}

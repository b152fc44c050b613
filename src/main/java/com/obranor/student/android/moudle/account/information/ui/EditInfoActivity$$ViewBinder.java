/*
 * Connects an EditInfoActivity's views to its fields. bind finds each required view by numeric id
 * in source and casts it into the field named in the description string. It gives the back and
 * update buttons a DebouncingOnClickListener that forwards the clicked view to onViewClicked.
 * unbind sets the same four fields to null, so the activity must not use them after that.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditInfoActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.information.ui.EditInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the view is absent, so a layout
    // without this view stops bind here.
    view = finder.findRequiredView(source, 2131755390, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, 2131755390, "field 'mMasterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755529, "field 'mMasterBtnUpdate' and method 'onViewClicked'");
    target.mMasterBtnUpdate = finder.castView(view, 2131755529, "field 'mMasterBtnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755376, "field 'mEditText'");
    target.mEditText = finder.castView(view, 2131755376, "field 'mEditText'");
  }

  @Override
  public void unbind(T target) {
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mMasterBtnUpdate = null;
    target.mEditText = null;
  }
}

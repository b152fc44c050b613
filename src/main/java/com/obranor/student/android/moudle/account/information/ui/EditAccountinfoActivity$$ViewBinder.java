/*
 * Binds the edit screen's back button, title, save button and text field to the activity's fields.
 * The back and save buttons also get debouncing listeners that call onViewClicked with the tapped
 * view. unbind nulls the same four fields so the activity drops its view references.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditAccountinfoActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.information.ui.EditAccountinfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755390, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, 2131755390, "field 'mMasterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    // Save shares onViewClicked with back, and the handler tells the two apart by view id.
    view = finder.findRequiredView(source, 2131755529, "field 'mMasterBtnUpdate' and method 'onViewClicked'");
    target.mMasterBtnUpdate = finder.castView(view, 2131755529, "field 'mMasterBtnUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The edit field gets no listener here, because its changes are watched by the activity's
    // TextWatcher.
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

/*
 * Connects SettingsActivity to its layout through ButterKnife's ViewBinder contract. bind looks up
 * each view by id in source and stores three of them in the activity's package-visible fields. It
 * also sends six click targets to the single onViewClicked method, which tells them apart by view
 * id. unbind clears only the stored fields, and the click listeners stay on their views.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that names the quoted field or method when the id is
    // absent from source, so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
    // rl_edit_password is both stored as a field and given a click listener, so the one view
    // object serves both purposes.
    view = finder.findRequiredView(source, R.id.rl_edit_password, "field 'mEditPasswordView' and method 'onViewClicked'");
    target.mEditPasswordView = finder.castView(view, R.id.rl_edit_password, "field 'mEditPasswordView'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has finished
    // dispatching, so a fast double tap cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_password_type, "field 'mPasswordTypeTv'");
    target.mPasswordTypeTv = finder.castView(view, R.id.tv_password_type, "field 'mPasswordTypeTv'");
    view = finder.findRequiredView(source, R.id.btn_title_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_account_information, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_about, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_logout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edu_certification, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls exactly the three fields that bind assigned. Views bound only for clicks have no field
   * here to clear.
   */
  @Override public void unbind(T target) {
    target.mMasterTitle = null;
    target.mEditPasswordView = null;
    target.mPasswordTypeTv = null;
  }
}

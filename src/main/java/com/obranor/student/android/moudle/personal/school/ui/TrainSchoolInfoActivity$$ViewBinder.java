/*
 * Connects TrainSchoolInfoActivity's views to its fields and click handler. bind looks up each
 * required view in source by its id, casts it and stores it on target. It then gives three more
 * views debouncing click listeners that all forward to target.onViewClicked. unbind clears the
 * five view fields so the activity stops holding them; the click listeners are not removed by it.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;

public class TrainSchoolInfoActivity$$ViewBinder<T extends TrainSchoolInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in source, and the quoted text names the
    // field or method in that error, so a layout without one of these ids breaks binding at once.
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755555, "field 'mSchoolAvatar'");
    target.mSchoolAvatar = finder.castView(view, 2131755555, "field 'mSchoolAvatar'");
    view = finder.findRequiredView(source, 2131755556, "field 'mSchoolNameTv'");
    target.mSchoolNameTv = finder.castView(view, 2131755556, "field 'mSchoolNameTv'");
    view = finder.findRequiredView(source, 2131755558, "field 'mSchoolAddressTv'");
    target.mSchoolAddressTv = finder.castView(view, 2131755558, "field 'mSchoolAddressTv'");
    view = finder.findRequiredView(source, 2131755560, "field 'mSchoolTellphoneTv'");
    target.mSchoolTellphoneTv = finder.castView(view, 2131755560, "field 'mSchoolTellphoneTv'");
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    // The debouncing listener ignores rapid repeat taps, so one tap cannot start a screen or the
    // dialer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, which tells the views apart by their id.
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755557, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755559, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMasterTitle = null;
    target.mSchoolAvatar = null;
    target.mSchoolNameTv = null;
    target.mSchoolAddressTv = null;
    target.mSchoolTellphoneTv = null;
  }
}

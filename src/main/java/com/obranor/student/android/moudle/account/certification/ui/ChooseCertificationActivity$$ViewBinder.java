/*
 * Connects the certification-type chooser's title and its two status icons to fields of
 * ChooseCertificationActivity. It also wires three views to that activity's onViewClicked through
 * debouncing listeners. The click targets are the back view and the two *_layout containers, not
 * the icons themselves. unbind clears the three fields and leaves the listeners in place.
 */
package com.obranor.student.android.moudle.account.certification.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class ChooseCertificationActivity$$ViewBinder<T extends ChooseCertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.teacher_real_icon_checked, "field 'mTeacher_real_icon_checked'");
    target.mTeacher_real_icon_checked = finder.castView(view, R.id.teacher_real_icon_checked, "field 'mTeacher_real_icon_checked'");
    view = finder.findRequiredView(source, R.id.school_master_icon_checked, "field 'mSchool_master_icon_checked'");
    target.mSchool_master_icon_checked = finder.castView(view, R.id.school_master_icon_checked, "field 'mSchool_master_icon_checked'");
    view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Clicks are taken on the layout that wraps the teacher icon, so a tap anywhere in that row
    // reaches onViewClicked.
    view = finder.findRequiredView(source, R.id.teacher_real_icon_checked_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.school_master_icon_checked_layout, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // The back view and the two layouts were never stored in fields, so only the title and the
    // icons are cleared here.
    target.masterTitle = null;
    target.mTeacher_real_icon_checked = null;
    target.mSchool_master_icon_checked = null;
  }
}

/*
 * Binds the teacher info screen's title and honour list views into TeacherInfoActivity and
 * attaches a debounced click listener to the back button that calls onViewClicked; unbind nulls
 * the two bound fields.
 */
package com.obranor.student.android.moudle.teacher.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class TeacherInfoActivity$$ViewBinder<T extends TeacherInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.teacher_auth_list, "field 'teacherAuthList'");
    target.teacherAuthList = finder.castView(view, R.id.teacher_auth_list, "field 'teacherAuthList'");
    // No field holds the back button, so the description names only the method, and the view is
    // used just for its listener.
    view = finder.findRequiredView(source, R.id.master_back_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.teacherAuthList = null;
  }
}

/*
 * Looks up the back button, the title and the two choice containers by numeric id, stores each in
 * the matching field of the target, and sends clicks on the back button and both containers to the
 * target's onViewClicked. Each lookup is required, so a missing id makes bind fail. unbind nulls
 * the same four fields.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SelectPositionActivity$$ViewBinder<T extends com.obranor.student.android.moudle.personal.school.ui.SelectPositionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back view uses the same id and click wiring as the back view on the search results
    // screen.
    view = finder.findRequiredView(source, 2131755390, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = finder.castView(view, 2131755390, "field 'masterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    // Each container gets its own listener object, but they all forward to one method that tells
    // them apart by the clicked view's id.
    view = finder.findRequiredView(source, 2131755343, "field 'mSchoolMasterContainer' and method 'onViewClicked'");
    target.mSchoolMasterContainer = finder.castView(view, 2131755343, "field 'mSchoolMasterContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755344, "field 'mTeacherContainer' and method 'onViewClicked'");
    target.mTeacherContainer = finder.castView(view, 2131755344, "field 'mTeacherContainer'");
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
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.mSchoolMasterContainer = null;
    target.mTeacherContainer = null;
  }
}

/*
 * Fills the four view fields of the school entry screen from the given source by numeric id and
 * sends clicks on the next button to the target's onViewClicked; unbind nulls those fields.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SetSchoolActivity$$ViewBinder<T extends com.obranor.student.android.moudle.personal.school.ui.SetSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Unlike the other two screens, the back view gets no click listener here, and only mBtnNext
    // is wired to onViewClicked.
    view = finder.findRequiredView(source, 2131755390, "field 'masterBtnBack'");
    target.masterBtnBack = finder.castView(view, 2131755390, "field 'masterBtnBack'");
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755463, "field 'mSearchTxt'");
    target.mSearchTxt = finder.castView(view, 2131755463, "field 'mSearchTxt'");
    view = finder.findRequiredView(source, 2131755464, "field 'mBtnNext' and method 'onViewClicked'");
    target.mBtnNext = finder.castView(view, 2131755464, "field 'mBtnNext'");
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
    target.mSearchTxt = null;
    target.mBtnNext = null;
  }
}

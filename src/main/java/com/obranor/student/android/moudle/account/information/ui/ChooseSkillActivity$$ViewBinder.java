/*
 * Binds ChooseSkillActivity's title, grid and finish button to its fields by resource id. Clicks
 * on the finish button and on one more view are routed to onViewClicked through debounced
 * listeners. The fourth view has a click handler but no field, so unbind clears just the three
 * fields.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ChooseSkillActivity$$ViewBinder<T extends ChooseSkillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id must exist in the layout, because findRequiredView throws when the view is not
    // found.
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755360, "field 'mGridView'");
    target.mGridView = finder.castView(view, 2131755360, "field 'mGridView'");
    view = finder.findRequiredView(source, 2131755529, "field 'mBtnFinish' and method 'onViewClicked'");
    target.mBtnFinish = finder.castView(view, 2131755529, "field 'mBtnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is attached here; the view is not stored on the target.
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mGridView = null;
    target.mBtnFinish = null;
  }
}

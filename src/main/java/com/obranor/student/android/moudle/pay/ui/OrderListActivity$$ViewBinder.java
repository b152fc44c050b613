/*
 * Binds OrderListActivity's title, order list and refresh layout fields by id, and hooks a
 * debounced click on the back-button view to the no-argument onViewClicked. The back view is
 * looked up only to attach that listener and has no field, so unbind clears just the three fields.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class OrderListActivity$$ViewBinder<T extends OrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup requires the view to be present in the layout source.
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755428, "field 'mOrderList'");
    target.mOrderList = finder.castView(view, 2131755428, "field 'mOrderList'");
    view = finder.findRequiredView(source, 2131755335, "field 'mSwipeRefreshview'");
    target.mSwipeRefreshview = finder.castView(view, 2131755335, "field 'mSwipeRefreshview'");
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMasterTitle = null;
    target.mOrderList = null;
    target.mSwipeRefreshview = null;
  }
}

/*
 * Binds the list view and the swipe-refresh layout of a LearningFragment into its mRecyckerView
 * and mSwipeRefreshview fields by resource id, failing through the finder when either view is
 * absent.
 */
package com.obranor.student.android.moudle.learn.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class LearningFragment$$ViewBinder<T extends LearningFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755653, "field 'mRecyckerView'");
    target.mRecyckerView = finder.castView(view, 2131755653, "field 'mRecyckerView'");
    view = finder.findRequiredView(source, 2131755335, "field 'mSwipeRefreshview'");
    target.mSwipeRefreshview = finder.castView(view, 2131755335, "field 'mSwipeRefreshview'");
  }

  /**
   * Nulling both fields drops the view references; LearningFragment.onDestroyView reaches this
   * through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.mRecyckerView = null;
    target.mSwipeRefreshview = null;
  }
}

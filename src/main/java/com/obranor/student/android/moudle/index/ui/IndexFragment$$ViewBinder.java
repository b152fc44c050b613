/*
 * Binds the four view fields of IndexFragment to views found in the source, and gives the city
 * label a debounced click that calls onViewClicked. bind must run before the fragment uses those
 * fields. findRequiredView fails when a view is missing, so a layout without one of these ids
 * cannot be bound. unbind nulls the same four fields.
 */
package com.obranor.student.android.moudle.index.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class IndexFragment$$ViewBinder<T extends com.obranor.student.android.moudle.index.ui.IndexFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755651, "field 'mTitleIndex'");
    target.mTitleIndex = finder.castView(view, 2131755651, "field 'mTitleIndex'");
    // One lookup serves both the field and the click listener, so the listener sits on the same
    // view object that is stored in mCityTextView.
    view = finder.findRequiredView(source, 2131755650, "field 'mCityTextView' and method 'onViewClicked'");
    target.mCityTextView = finder.castView(view, 2131755650, "field 'mCityTextView'");
    // DebouncingOnClickListener ignores clicks that follow too closely on an earlier one, so fast
    // repeated taps open city selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, 2131755652, "field 'mAuditionList'");
    target.mAuditionList = finder.castView(view, 2131755652, "field 'mAuditionList'");
    view = finder.findRequiredView(source, 2131755335, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131755335, "field 'swipeRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to the old view hierarchy. The click
    // listener stays attached to the view itself.
    target.mTitleIndex = null;
    target.mCityTextView = null;
    target.mAuditionList = null;
    target.swipeRefreshLayout = null;
  }
}

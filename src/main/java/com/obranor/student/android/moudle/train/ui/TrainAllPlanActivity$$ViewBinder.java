/*
 * Connects TrainAllPlanActivity's annotated fields to views in its layout and sends clicks on the
 * back view to its onViewClicked. bind looks up each view by id, requires it to exist and casts it
 * to the field's type. unbind nulls the same five fields so the activity stops holding those
 * views.
 */
package com.obranor.student.android.moudle.train.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class TrainAllPlanActivity$$ViewBinder<T extends TrainAllPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.recy, "field 'mRecy'");
    target.mRecy = finder.castView(view, R.id.recy, "field 'mRecy'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.empty_txt, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, R.id.empty_txt, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, R.id.empty_container, "field 'mEmptyContainer'");
    target.mEmptyContainer = finder.castView(view, R.id.empty_container, "field 'mEmptyContainer'");
    // The back view gets no field, only a click listener, and the debouncing listener drops rapid
    // repeated taps.
    view = finder.findRequiredView(source, R.id.back_view, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the field references are cleared here; the back view's listener stays attached.
   */
  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mRecy = null;
    target.mSwipe = null;
    target.mEmptyTxt = null;
    target.mEmptyContainer = null;
  }
}

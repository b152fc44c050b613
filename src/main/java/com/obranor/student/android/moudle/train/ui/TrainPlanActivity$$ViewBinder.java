/*
 * Looks up each required view of a TrainPlanActivity by id, casts it into the matching activity
 * field, and attaches debounced click listeners that forward to the activity's onViewClicked. bind
 * must run before the activity touches these fields. unbind sets the five stored fields back to
 * null, so nothing should read them after that.
 */
package com.obranor.student.android.moudle.train.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class TrainPlanActivity$$ViewBinder<T extends com.obranor.student.android.moudle.train.ui.TrainPlanActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755809, "field 'mRecy'");
    target.mRecy = finder.castView(view, 2131755809, "field 'mRecy'");
    view = finder.findRequiredView(source, 2131755808, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, 2131755808, "field 'mSwipe'");
    // mEmptyAllTxt is both stored and clickable, so the same found view also gets a listener that
    // forwards to onViewClicked.
    view = finder.findRequiredView(source, 2131755811, "field 'mEmptyAllTxt' and method 'onViewClicked'");
    target.mEmptyAllTxt = finder.castView(view, 2131755811, "field 'mEmptyAllTxt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755810, "field 'mEmptyAllContainer'");
    target.mEmptyAllContainer = finder.castView(view, 2131755810, "field 'mEmptyAllContainer'");
    // This view is looked up only to attach a click listener and is never stored, which is why
    // unbind has nothing to clear for it.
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
    target.mRecy = null;
    target.mSwipe = null;
    target.mEmptyAllTxt = null;
    target.mEmptyAllContainer = null;
  }
}

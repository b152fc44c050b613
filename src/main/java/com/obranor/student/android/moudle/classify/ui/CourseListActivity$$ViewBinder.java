/*
 * Connects the activity's view fields and click handlers to views found in a source hierarchy, and
 * later clears those fields. bind looks up each view by its integer id through the Finder, casts
 * it to the field's declared type and stores it on the target. Five views, one of which is also
 * kept as mSelectView, get a debouncing click listener that forwards to target.onViewClicked.
 * unbind nulls the eleven view fields but does not detach the listeners.
 */
package com.obranor.student.android.moudle.classify.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class CourseListActivity$$ViewBinder<T extends com.obranor.student.android.moudle.classify.ui.CourseListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    // castView converts to the declared type of the receiving field, so a view of a different
    // class fails here rather than later.
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755364, "field 'mClassifyItem'");
    target.mClassifyItem = finder.castView(view, 2131755364, "field 'mClassifyItem'");
    view = finder.findRequiredView(source, 2131755371, "field 'mCourseResultList'");
    target.mCourseResultList = finder.castView(view, 2131755371, "field 'mCourseResultList'");
    view = finder.findRequiredView(source, 2131755375, "field 'mSelectorList'");
    target.mSelectorList = finder.castView(view, 2131755375, "field 'mSelectorList'");
    view = finder.findRequiredView(source, 2131755363, "field 'mClassifySelectState'");
    target.mClassifySelectState = finder.castView(view, 2131755363, "field 'mClassifySelectState'");
    view = finder.findRequiredView(source, 2131755367, "field 'mTypeItem'");
    target.mTypeItem = finder.castView(view, 2131755367, "field 'mTypeItem'");
    view = finder.findRequiredView(source, 2131755366, "field 'mTypeSelectState'");
    target.mTypeSelectState = finder.castView(view, 2131755366, "field 'mTypeSelectState'");
    view = finder.findRequiredView(source, 2131755370, "field 'mPriceItem'");
    target.mPriceItem = finder.castView(view, 2131755370, "field 'mPriceItem'");
    view = finder.findRequiredView(source, 2131755369, "field 'mPriceSelectState'");
    target.mPriceSelectState = finder.castView(view, 2131755369, "field 'mPriceSelectState'");
    view = finder.findRequiredView(source, 2131755373, "field 'mSelectView' and method 'onViewClicked'");
    // mSelectView is declared as a plain View, so no cast is needed before the field is stored.
    target.mSelectView = view;
    // The debouncing listener suppresses a repeat click that arrives before it re-enables itself,
    // so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755372, "field 'mSelectRootView'");
    target.mSelectRootView = view;
    // These three views are looked up only to attach their click handlers, so there is no field to
    // store and nothing to clear in unbind.
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755362, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755365, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755368, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mMasterTitle = null;
    target.mClassifyItem = null;
    target.mCourseResultList = null;
    target.mSelectorList = null;
    target.mClassifySelectState = null;
    target.mTypeItem = null;
    target.mTypeSelectState = null;
    target.mPriceItem = null;
    target.mPriceSelectState = null;
    target.mSelectView = null;
    target.mSelectRootView = null;
  }
}

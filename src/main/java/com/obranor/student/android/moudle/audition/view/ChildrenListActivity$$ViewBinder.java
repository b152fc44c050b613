/*
 * Finds the title, the manage button, the child list and its swipe-to-refresh layout in the source
 * and stores each in ChildrenListActivity's fields. It also sends clicks on the manage button and
 * on one further view to onViewClicked. Both listeners are DebouncingOnClickListener, so a rapid
 * repeat tap is dropped. unbind clears the four fields and leaves the listeners on the views.
 */
package com.obranor.student.android.moudle.audition.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class ChildrenListActivity$$ViewBinder<T extends ChildrenListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    // This view is both stored and given a click listener, so it is looked up once and used for
    // both steps.
    view = finder.findRequiredView(source, 2131755529, "field 'mMasterBtn' and method 'onViewClicked'");
    target.mMasterBtn = finder.castView(view, 2131755529, "field 'mMasterBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755336, "field 'mChildrenRecy'");
    target.mChildrenRecy = finder.castView(view, 2131755336, "field 'mChildrenRecy'");
    view = finder.findRequiredView(source, 2131755335, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, 2131755335, "field 'swipeRefreshLayout'");
    // This view is not stored in any field. It is looked up only to attach a listener that passes
    // the clicked view to onViewClicked.
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Only the four stored fields are set to null; the click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mMasterTitle = null;
    target.mMasterBtn = null;
    target.mChildrenRecy = null;
    target.swipeRefreshLayout = null;
  }
}

/*
 * Connects the views of a ChildrenManageActivity to its fields and click handler. bind looks up
 * each required view by integer id through the ButterKnife finder, casts it into the matching
 * field of the target, and attaches debounced click listeners that forward to onViewClicked.
 * unbind clears the four view fields afterwards.
 */
package com.obranor.student.android.moudle.audition.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class ChildrenManageActivity$$ViewBinder<T extends com.obranor.student.android.moudle.audition.view.ChildrenManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The description string passed to findRequiredView
    // names the field or method being bound, so an error about a missing view can say which one
    // failed.
    View view;
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    // This view both fills mMasterBtn and forwards clicks, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, 2131755528, "field 'mMasterBtn' and method 'onViewClicked'");
    target.mMasterBtn = finder.castView(view, 2131755528, "field 'mMasterBtn'");
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which hands
    // the clicked view to the activity.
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
    // This view is kept in no field. It is looked up only to attach the click forwarder.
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
    // Only the fields are cleared here. The listeners attached in bind stay on their views.
    target.mMasterTitle = null;
    target.mMasterBtn = null;
    target.mChildrenRecy = null;
    target.swipeRefreshLayout = null;
  }
}

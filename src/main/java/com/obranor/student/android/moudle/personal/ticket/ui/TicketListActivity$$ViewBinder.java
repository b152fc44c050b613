/*
 * Binds the ticket list screen's views into the activity's fields and attaches click handling,
 * then releases those fields on unbind. bind looks up each required view in the source by its id,
 * casts it to the field's type and stores it on the target. Two views also get a debouncing click
 * listener that forwards the click to the target's onViewClicked. unbind nulls the same seven
 * fields that bind assigned, so the activity stops holding the views.
 */
package com.obranor.student.android.moudle.personal.ticket.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

public class TicketListActivity$$ViewBinder<T extends TicketListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the third argument names the field or method so a failed lookup
    // or cast can say which binding broke.
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755809, "field 'mRecy'");
    target.mRecy = finder.castView(view, 2131755809, "field 'mRecy'");
    view = finder.findRequiredView(source, 2131755808, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, 2131755808, "field 'mSwipe'");
    // This one view is both stored as a field and given a click listener, which is why its
    // description names both.
    view = finder.findRequiredView(source, 2131755811, "field 'mEmptyAllTxt' and method 'onViewClicked'");
    target.mEmptyAllTxt = finder.castView(view, 2131755811, "field 'mEmptyAllTxt'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755810, "field 'mEmptyAllContainer'");
    target.mEmptyAllContainer = finder.castView(view, 2131755810, "field 'mEmptyAllContainer'");
    view = finder.findRequiredView(source, 2131755389, "field 'mEmptyTxt'");
    target.mEmptyTxt = finder.castView(view, 2131755389, "field 'mEmptyTxt'");
    view = finder.findRequiredView(source, 2131755388, "field 'mEmptyContainer'");
    target.mEmptyContainer = finder.castView(view, 2131755388, "field 'mEmptyContainer'");
    // This view is looked up only to attach the listener; no field stores it, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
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
    target.mEmptyTxt = null;
    target.mEmptyContainer = null;
  }
}

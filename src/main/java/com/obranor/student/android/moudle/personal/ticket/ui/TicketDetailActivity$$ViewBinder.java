/*
 * Looks up each view of the ticket detail screen by resource id, casts it into the matching field
 * of the activity, and attaches click listeners to two of those views. Both listeners forward to
 * the activity's onViewClicked. bind has to run on a source that already holds the inflated
 * layout, because findRequiredView fails for any id it cannot find. unbind clears the same fields
 * so the activity stops referring to the views.
 */
package com.obranor.student.android.moudle.personal.ticket.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TicketDetailActivity$$ViewBinder<T extends TicketDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup, so each listener set below attaches to the view
    // found by the lookup just before it.
    View view;
    // findRequiredView throws when the id is absent from source. The quoted text is the
    // description used in that error, and castView uses it the same way if the view is not of the
    // field's type.
    view = (View) finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = (View) finder.findRequiredView(source, 2131755500, "field 'ticketDetailCodeImg'");
    target.ticketDetailCodeImg = finder.castView(view, 2131755500, "field 'ticketDetailCodeImg'");
    // This view is both stored in mCourseContainer and given a click listener, which is why its
    // description names the field and the method.
    view = (View) finder.findRequiredView(source, 2131755514, "field 'mCourseContainer' and method 'onViewClicked'");
    target.mCourseContainer = finder.castView(view, 2131755514, "field 'mCourseContainer'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so one burst of
    // taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, 2131755505, "field 'mOwnerImg'");
    target.mOwnerImg = finder.castView(view, 2131755505, "field 'mOwnerImg'");
    view = (View) finder.findRequiredView(source, 2131755506, "field 'mRealFlag'");
    target.mRealFlag = finder.castView(view, 2131755506, "field 'mRealFlag'");
    view = (View) finder.findRequiredView(source, 2131755507, "field 'mOwnerName'");
    target.mOwnerName = finder.castView(view, 2131755507, "field 'mOwnerName'");
    view = (View) finder.findRequiredView(source, 2131755508, "field 'mOwnerIdcard'");
    target.mOwnerIdcard = finder.castView(view, 2131755508, "field 'mOwnerIdcard'");
    view = (View) finder.findRequiredView(source, 2131755511, "field 'mOwnerPhone'");
    target.mOwnerPhone = finder.castView(view, 2131755511, "field 'mOwnerPhone'");
    // mTellPhoneView and mTickerDetailCodeView are plain View fields, so the found view is
    // assigned directly without castView.
    view = (View) finder.findRequiredView(source, 2131755509, "field 'mTellPhoneView'");
    target.mTellPhoneView = view;
    view = (View) finder.findRequiredView(source, 2131755516, "field 'mCourseName'");
    target.mCourseName = finder.castView(view, 2131755516, "field 'mCourseName'");
    view = (View) finder.findRequiredView(source, 2131755517, "field 'mCourseTime'");
    target.mCourseTime = finder.castView(view, 2131755517, "field 'mCourseTime'");
    view = (View) finder.findRequiredView(source, 2131755519, "field 'mOrderCreateTime'");
    target.mOrderCreateTime = finder.castView(view, 2131755519, "field 'mOrderCreateTime'");
    view = (View) finder.findRequiredView(source, 2131755521, "field 'mOrderNo'");
    target.mOrderNo = finder.castView(view, 2131755521, "field 'mOrderNo'");
    view = (View) finder.findRequiredView(source, 2131755523, "field 'mOrderPrice'");
    target.mOrderPrice = finder.castView(view, 2131755523, "field 'mOrderPrice'");
    view = (View) finder.findRequiredView(source, 2131755525, "field 'mPayOrderDesc'");
    target.mPayOrderDesc = finder.castView(view, 2131755525, "field 'mPayOrderDesc'");
    view = (View) finder.findRequiredView(source, 2131755526, "field 'mPayOrder'");
    target.mPayOrder = finder.castView(view, 2131755526, "field 'mPayOrder'");
    view = (View) finder.findRequiredView(source, 2131755524, "field 'mPayOrderContainer'");
    target.mPayOrderContainer = finder.castView(view, 2131755524, "field 'mPayOrderContainer'");
    view = (View) finder.findRequiredView(source, 2131755512, "field 'mTickerDetailCodeView'");
    target.mTickerDetailCodeView = view;
    // This view is looked up only to attach the listener, and no field keeps a reference to it.
    view = (View) finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls each of the eighteen fields that bind assigned. The click listeners set in bind stay
    // on their views.
    target.masterTitle = null;
    target.ticketDetailCodeImg = null;
    target.mCourseContainer = null;
    target.mOwnerImg = null;
    target.mRealFlag = null;
    target.mOwnerName = null;
    target.mOwnerIdcard = null;
    target.mOwnerPhone = null;
    target.mTellPhoneView = null;
    target.mCourseName = null;
    target.mCourseTime = null;
    target.mOrderCreateTime = null;
    target.mOrderNo = null;
    target.mOrderPrice = null;
    target.mPayOrderDesc = null;
    target.mPayOrder = null;
    target.mPayOrderContainer = null;
    target.mTickerDetailCodeView = null;
  }
}

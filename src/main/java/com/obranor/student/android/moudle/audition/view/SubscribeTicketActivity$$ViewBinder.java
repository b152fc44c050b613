/*
 * Connects SubscribeTicketActivity's view fields and click handling to its inflated layout. bind
 * looks up each required view by id, casts it to the field's declared type and stores it on the
 * target, then gives two more views click listeners. unbind sets the same nine fields back to null
 * so the activity stops holding its views. unbind does not remove the two click listeners, and it
 * assumes bind has already run.
 */
package com.obranor.student.android.moudle.audition.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class SubscribeTicketActivity$$ViewBinder<T extends com.obranor.student.android.moudle.audition.view.SubscribeTicketActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, when the layout has no
    // view with this id, so every id here must exist in the layout before bind is called. castView
    // then casts the view to the field's type.
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755257, "field 'mAuditionTitle'");
    target.mAuditionTitle = finder.castView(view, 2131755257, "field 'mAuditionTitle'");
    view = finder.findRequiredView(source, 2131755258, "field 'mAuditionStatus'");
    target.mAuditionStatus = finder.castView(view, 2131755258, "field 'mAuditionStatus'");
    view = finder.findRequiredView(source, 2131755250, "field 'mAuditionAddress'");
    target.mAuditionAddress = finder.castView(view, 2131755250, "field 'mAuditionAddress'");
    view = finder.findRequiredView(source, 2131755500, "field 'mTicketDetailCodeImg'");
    target.mTicketDetailCodeImg = finder.castView(view, 2131755500, "field 'mTicketDetailCodeImg'");
    view = finder.findRequiredView(source, 2131755495, "field 'mBuySuccessView'");
    target.mBuySuccessView = finder.castView(view, 2131755495, "field 'mBuySuccessView'");
    view = finder.findRequiredView(source, 2131755496, "field 'mTicketView'");
    target.mTicketView = finder.castView(view, 2131755496, "field 'mTicketView'");
    view = finder.findRequiredView(source, 2131755498, "field 'mAuditionDateView'");
    target.mAuditionDateView = finder.castView(view, 2131755498, "field 'mAuditionDateView'");
    view = finder.findRequiredView(source, 2131755502, "field 'mCheckedTicketIv'");
    target.mCheckedTicketIv = finder.castView(view, 2131755502, "field 'mCheckedTicketIv'");
    // Both listeners pass the clicked view itself to onViewClicked, so the target tells the two
    // apart by view id. The debouncing base drops a repeat click that arrives before it has
    // re-enabled clicks.
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755497, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  public void unbind(T target) {
    target.mMasterTitle = null;
    target.mAuditionTitle = null;
    target.mAuditionStatus = null;
    target.mAuditionAddress = null;
    target.mTicketDetailCodeImg = null;
    target.mBuySuccessView = null;
    target.mTicketView = null;
    target.mAuditionDateView = null;
    target.mCheckedTicketIv = null;
  }
}

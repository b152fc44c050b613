/*
 * Looks up each view CommentActivity needs by resource id, casts it to the type of the matching
 * field and stores it on the target, then attaches click handlers that forward to onViewClicked.
 * bind has to run after the activity's layout is set, because every lookup is required and fails
 * when the view is absent. unbind only clears the stored fields.
 */
package com.obranor.student.android.moudle.train.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.widget.LinearLayoutView;

public class CommentActivity$$ViewBinder<T extends com.obranor.student.android.moudle.train.ui.CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = (TextView) finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755353, "field 'mTrainCommentList'");
    target.mTrainCommentList = (RecyclerView) finder.castView(view, 2131755353, "field 'mTrainCommentList'");
    view = finder.findRequiredView(source, 2131755354, "field 'mCommentEt'");
    target.mCommentEt = (EditText) finder.castView(view, 2131755354, "field 'mCommentEt'");
    // The send view is stored as mSendCommentBtn and also gets a debouncing listener, so rapid
    // repeat taps are dropped until the listener re-enables itself instead of each reaching
    // onViewClicked.
    view = finder.findRequiredView(source, 2131755355, "field 'mSendCommentBtn' and method 'onViewClicked'");
    target.mSendCommentBtn = (TextView) finder.castView(view, 2131755355, "field 'mSendCommentBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755802, "field 'mLoadingDataProgress'");
    // The field is declared as a plain View, so no cast is needed here.
    target.mLoadingDataProgress = view;
    view = finder.findRequiredView(source, 2131755352, "field 'mContentView'");
    target.mContentView = (LinearLayoutView) finder.castView(view, 2131755352, "field 'mContentView'");
    view = finder.findRequiredView(source, 2131755803, "field 'loadingTicketView'");
    target.loadingTicketView = (ImageView) finder.castView(view, 2131755803, "field 'loadingTicketView'");
    // This view is looked up only to attach the click listener; no field keeps it, so unbind has
    // nothing to clear for it.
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
    // Only the field references are cleared; listeners already set on the views stay attached.
    target.masterTitle = null;
    target.mTrainCommentList = null;
    target.mCommentEt = null;
    target.mSendCommentBtn = null;
    target.mLoadingDataProgress = null;
    target.mContentView = null;
    target.loadingTicketView = null;
  }
}

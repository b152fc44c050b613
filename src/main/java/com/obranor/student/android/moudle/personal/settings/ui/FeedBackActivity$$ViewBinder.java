/*
 * Binds the feedback screen's back button, title, text field and title-bar subtitle to the
 * activity's fields. Clicks on the back button and the subtitle go to target.onViewClicked, and
 * unbind clears the four field references again.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 意见反馈
 *
 */
public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every id is required; a layout lacking any of these views makes bind fail with the quoted
    // description.
    view = finder.findRequiredView(source, 2131755390, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, 2131755390, "field 'mMasterBtnBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755384, "field 'mFeedbackContentEt'");
    target.mFeedbackContentEt = finder.castView(view, 2131755384, "field 'mFeedbackContentEt'");
    view = finder.findRequiredView(source, 2131755529, "field 'mMasterSubtitle' and method 'onViewClicked'");
    target.mMasterSubtitle = finder.castView(view, 2131755529, "field 'mMasterSubtitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mFeedbackContentEt = null;
    target.mMasterSubtitle = null;
  }
}

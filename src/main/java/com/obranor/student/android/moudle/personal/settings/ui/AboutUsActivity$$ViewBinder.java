/*
 * Binds the about screen's views to the activity's fields and sends its clickable views to a
 * single handler. bind looks up each view in source by numeric id, stores five of them in the
 * target's fields, and attaches a click listener to seven of them. Every listener forwards to
 * target.onViewClicked, which tells the views apart by their ids. unbind clears the five field
 * references again. bind must run before the activity reads any of those fields, because until
 * then they are null.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

/**
 * 关于我们
 *
 */
public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when a view is absent, so every id here
   * must exist in the layout given as source. castView converts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131755390, "field 'mMasterBtnBack' and method 'onViewClicked'");
    target.mMasterBtnBack = finder.castView(view, 2131755390, "field 'mMasterBtnBack'");
    // DebouncingOnClickListener drops taps that arrive too quickly after an earlier one, so a fast
    // double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755158, "field 'mAppVersionTv'");
    target.mAppVersionTv = finder.castView(view, 2131755158, "field 'mAppVersionTv'");
    view = finder.findRequiredView(source, 2131755168, "field 'mAppCopyrightTv'");
    target.mAppCopyrightTv = finder.castView(view, 2131755168, "field 'mAppCopyrightTv'");
    view = finder.findRequiredView(source, 2131755159, "field 'mChannelTextView'");
    target.mChannelTextView = finder.castView(view, 2131755159, "field 'mChannelTextView'");
    // From here on the views are only needed for their clicks, so no field is kept. All six
    // listeners go to the same onViewClicked, whose switch picks the action.
    view = finder.findRequiredView(source, 2131755157, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, 2131755164, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, 2131755167, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, 2131755166, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, 2131755160, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, 2131755162, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.mMasterBtnBack = null;
    target.mMasterTitle = null;
    target.mAppVersionTv = null;
    target.mAppCopyrightTv = null;
    target.mChannelTextView = null;
  }
}

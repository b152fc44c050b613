/*
 * Wires the views of an EditChildActivity layout into its fields and sends clicks from five views
 * to its single onViewClicked handler. bind looks up each view by id in source, casts it to the
 * field's type and attaches debounced click listeners, and unbind clears the fields again. Because
 * every lookup uses findRequiredView, binding throws if the layout lacks any of these ids, so the
 * matching layout must already be set when bind runs.
 */
package com.obranor.student.android.moudle.audition.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class EditChildActivity$$ViewBinder<T extends EditChildActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch reference is reused for every lookup. Each field is assigned before any listener
    // is attached to the same view.
    View view;
    view = finder.findRequiredView(source, 2131755275, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, 2131755275, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, 2131755233, "field 'mChildSexTv'");
    target.mChildSexTv = finder.castView(view, 2131755233, "field 'mChildSexTv'");
    view = finder.findRequiredView(source, 2131755228, "field 'mChildNameTv'");
    target.mChildNameTv = finder.castView(view, 2131755228, "field 'mChildNameTv'");
    view = finder.findRequiredView(source, 2131755239, "field 'mCommitSubscribeBtn' and method 'onViewClicked'");
    target.mCommitSubscribeBtn = finder.castView(view, 2131755239, "field 'mCommitSubscribeBtn'");
    // The debouncing listener ignores taps that arrive before an earlier tap has been handled, so
    // a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755223, "field 'mChildPortraitIv' and method 'onViewClicked'");
    target.mChildPortraitIv = finder.castView(view, 2131755223, "field 'mChildPortraitIv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755238, "field 'mBirthdayTxt'");
    target.mBirthdayTxt = finder.castView(view, 2131755238, "field 'mBirthdayTxt'");
    // These last three views are looked up only to receive clicks and get no field, so unbind has
    // nothing of theirs to clear.
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755229, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755234, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. The click listeners stay attached to the views, which still hold
    // a reference to target.
    target.mMasterTitle = null;
    target.mChildSexTv = null;
    target.mChildNameTv = null;
    target.mCommitSubscribeBtn = null;
    target.mChildPortraitIv = null;
    target.mBirthdayTxt = null;
  }
}

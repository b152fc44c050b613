/*
 * Wires the skill screen's views to the activity's fields and click handler. bind looks up each
 * required view by id in the source and casts it into the matching field. For three of the views
 * it also installs a debouncing listener that forwards the tap to onViewClicked. unbind clears the
 * seven fields so the activity no longer holds view references, and it only makes sense after a
 * bind.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.widget.CustomGridView;

public class CompleteInfoActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.information.ui.CompleteInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field and method, and it is reported if the id cannot be
    // found, so a layout without this view fails at bind time rather than leaving a null field.
    view = finder.findRequiredView(source, 2131755390, "field 'masterBtnBack' and method 'onViewClicked'");
    target.masterBtnBack = finder.castView(view, 2131755390, "field 'masterBtnBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first one has been
    // dispatched, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755360, "field 'mGridview'");
    target.mGridview = finder.castView(view, 2131755360, "field 'mGridview'");
    view = finder.findRequiredView(source, 2131755361, "field 'mBtnEnterTrain' and method 'onViewClicked'");
    target.mBtnEnterTrain = finder.castView(view, 2131755361, "field 'mBtnEnterTrain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, 2131755357, "field 'mUserImg'");
    target.mUserImg = finder.castView(view, 2131755357, "field 'mUserImg'");
    view = finder.findRequiredView(source, 2131755358, "field 'mUserName'");
    target.mUserName = finder.castView(view, 2131755358, "field 'mUserName'");
    view = finder.findRequiredView(source, 2131755359, "field 'mUserRoleList'");
    target.mUserRoleList = finder.castView(view, 2131755359, "field 'mUserRoleList'");
    // This view is bound only for its click, and no field holds it, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131755356, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.masterBtnBack = null;
    target.masterTitle = null;
    target.mGridview = null;
    target.mBtnEnterTrain = null;
    target.mUserImg = null;
    target.mUserName = null;
    target.mUserRoleList = null;
  }
}

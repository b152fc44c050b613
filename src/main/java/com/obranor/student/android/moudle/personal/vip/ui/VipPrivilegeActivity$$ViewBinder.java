/*
 * Connects VipPrivilegeActivity's fields and clicks to its inflated views. bind looks up each
 * required view in source by resource id and casts it into the matching target field. It then puts
 * debounced click listeners on two more views, and these forward to onViewClicked. unbind later
 * clears the six view fields.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class VipPrivilegeActivity$$ViewBinder<T extends com.obranor.student.android.moudle.personal.vip.ui.VipPrivilegeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description if the id is absent, so
    // after bind returns every bound field is non-null.
    view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
    view = finder.findRequiredView(source, 2131755567, "field 'mCurrentPriceTv'");
    target.mCurrentPriceTv = finder.castView(view, 2131755567, "field 'mCurrentPriceTv'");
    view = finder.findRequiredView(source, 2131755568, "field 'mOldPriceTv'");
    target.mOldPriceTv = finder.castView(view, 2131755568, "field 'mOldPriceTv'");
    view = finder.findRequiredView(source, 2131755804, "field 'mVipPrivilegeContainer'");
    target.mVipPrivilegeContainer = finder.castView(view, 2131755804, "field 'mVipPrivilegeContainer'");
    view = finder.findRequiredView(source, 2131755566, "field 'mBottomPayContainer'");
    target.mBottomPayContainer = finder.castView(view, 2131755566, "field 'mBottomPayContainer'");
    view = finder.findRequiredView(source, 2131755806, "field 'mPrivilegeList'");
    target.mPrivilegeList = finder.castView(view, 2131755806, "field 'mPrivilegeList'");
    view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
    // DebouncingOnClickListener drops quick repeat clicks, so a fast double tap does not run
    // onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both click targets share one handler, and onViewClicked tells them apart by the view's id.
    view = finder.findRequiredView(source, 2131755569, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled here; the click listeners stay attached to the views.
    target.masterTitle = null;
    target.mCurrentPriceTv = null;
    target.mOldPriceTv = null;
    target.mVipPrivilegeContainer = null;
    target.mBottomPayContainer = null;
    target.mPrivilegeList = null;
  }
}

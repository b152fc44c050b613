/*
 * Connects CertificationActivity to its inflated layout. bind looks up each view by id in source,
 * casts it to the declared field type and stores it on the target, then attaches debounced click
 * listeners that all forward to the single target.onViewClicked(View), which switches on the view
 * id. unbind clears the same eleven view fields so the activity stops holding its views. bind has
 * to run after the layout exists, because every lookup is a required one.
 */
package com.obranor.student.android.moudle.account.certification.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;

/**
 * The T bound lets this binder serve CertificationActivity or any subclass, since it only touches
 * the target's package-visible view fields and onViewClicked.
 */
public class CertificationActivity$$ViewBinder<T extends CertificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from source, so a
    // layout that lacks any of these ids breaks binding at once rather than leaving a field null.
    view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
    target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.business_license_img, "field 'mBusinessLicenseImg'");
    target.mBusinessLicenseImg = finder.castView(view, R.id.business_license_img, "field 'mBusinessLicenseImg'");
    view = finder.findRequiredView(source, R.id.business_license_container, "field 'mBusinessLicenseContainer' and method 'onViewClicked'");
    target.mBusinessLicenseContainer = finder.castView(view, R.id.business_license_container, "field 'mBusinessLicenseContainer'");
    // Five views share one handler: onViewClicked receives the clicked view and switches on its
    // id. The debouncing base class drops a repeated click that arrives before the main thread has
    // finished with the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.business_license_desc, "field 'mBusinessLicenseDesc'");
    target.mBusinessLicenseDesc = finder.castView(view, R.id.business_license_desc, "field 'mBusinessLicenseDesc'");
    view = finder.findRequiredView(source, R.id.idcard_previous_img, "field 'mIdcardPreviousImg'");
    target.mIdcardPreviousImg = finder.castView(view, R.id.idcard_previous_img, "field 'mIdcardPreviousImg'");
    view = finder.findRequiredView(source, R.id.idcard_previous_container, "field 'mIdcardPreviousContainer' and method 'onViewClicked'");
    target.mIdcardPreviousContainer = finder.castView(view, R.id.idcard_previous_container, "field 'mIdcardPreviousContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idcard_previous_desc, "field 'mIdcardPreviousDesc'");
    target.mIdcardPreviousDesc = finder.castView(view, R.id.idcard_previous_desc, "field 'mIdcardPreviousDesc'");
    view = finder.findRequiredView(source, R.id.idcard_behind_img, "field 'mIdcardBehindImg'");
    target.mIdcardBehindImg = finder.castView(view, R.id.idcard_behind_img, "field 'mIdcardBehindImg'");
    view = finder.findRequiredView(source, R.id.idcard_behind_container, "field 'mIdcardBehindContainer' and method 'onViewClicked'");
    target.mIdcardBehindContainer = finder.castView(view, R.id.idcard_behind_container, "field 'mIdcardBehindContainer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idcard_behind_desc, "field 'mIdcardBehindDesc'");
    target.mIdcardBehindDesc = finder.castView(view, R.id.idcard_behind_desc, "field 'mIdcardBehindDesc'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'mBtnSubmit' and method 'onViewClicked'");
    target.mBtnSubmit = finder.castView(view, R.id.btn_submit, "field 'mBtnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // master_back gets a click handler but no field, which is why unbind has no entry for it.
    view = finder.findRequiredView(source, R.id.master_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared here; the listeners installed in bind are left
    // attached to the views.
    target.masterTitle = null;
    target.mBusinessLicenseImg = null;
    target.mBusinessLicenseContainer = null;
    target.mBusinessLicenseDesc = null;
    target.mIdcardPreviousImg = null;
    target.mIdcardPreviousContainer = null;
    target.mIdcardPreviousDesc = null;
    target.mIdcardBehindImg = null;
    target.mIdcardBehindContainer = null;
    target.mIdcardBehindDesc = null;
    target.mBtnSubmit = null;
  }
}

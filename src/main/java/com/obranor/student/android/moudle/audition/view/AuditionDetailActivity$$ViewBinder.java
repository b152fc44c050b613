/*
 * Wires the detail screen's layout into an AuditionDetailActivity: bind looks up each view id in
 * source, casts it to the field's declared type and stores it on the target, and hooks five
 * clickable ids to the target's single onViewClicked. Every lookup is required, so a layout
 * lacking any listed id makes bind fail instead of leaving a null field. unbind clears the same
 * fields so the activity no longer holds views once released; the click listeners stay on the
 * views themselves.
 */
package com.obranor.student.android.moudle.audition.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

/**
 * Generic over subclasses of the activity, so T only needs the package-visible fields and the
 * onViewClicked method that bind touches.
 */
public class AuditionDetailActivity$$ViewBinder<T extends AuditionDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block overwrites it before use, so a listener
    // attached below always belongs to the view just found.
    View view;
    // The quoted text names the field and method that need this id; it only feeds the error raised
    // when the id is absent from source.
    view = finder.findRequiredView(source, R.id.backout_btn, "field 'mBackoutBtn' and method 'onViewClicked'");
    target.mBackoutBtn = finder.castView(view, R.id.backout_btn, "field 'mBackoutBtn'");
    // Debounced listener: taps that land while an earlier one is still pending are dropped, so a
    // double tap on back or sign-up does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
    target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
    view = finder.findRequiredView(source, R.id.audition_cover_banner, "field 'mAuditionCoverBanner'");
    target.mAuditionCoverBanner = finder.castView(view, R.id.audition_cover_banner, "field 'mAuditionCoverBanner'");
    view = finder.findRequiredView(source, R.id.audition_address, "field 'mAuditionAddress'");
    target.mAuditionAddress = finder.castView(view, R.id.audition_address, "field 'mAuditionAddress'");
    view = finder.findRequiredView(source, R.id.progress_circle_view, "field 'mProgressCircleView'");
    target.mProgressCircleView = finder.castView(view, R.id.progress_circle_view, "field 'mProgressCircleView'");
    view = finder.findRequiredView(source, R.id.attender_current_text, "field 'mAttenderCurrentText'");
    target.mAttenderCurrentText = finder.castView(view, R.id.attender_current_text, "field 'mAttenderCurrentText'");
    view = finder.findRequiredView(source, R.id.attender_max_text, "field 'mAttenderMaxText'");
    target.mAttenderMaxText = finder.castView(view, R.id.attender_max_text, "field 'mAttenderMaxText'");
    view = finder.findRequiredView(source, R.id.audition_title, "field 'mAuditionTitle'");
    target.mAuditionTitle = finder.castView(view, R.id.audition_title, "field 'mAuditionTitle'");
    view = finder.findRequiredView(source, R.id.duration_value, "field 'mDurationValue'");
    target.mDurationValue = finder.castView(view, R.id.duration_value, "field 'mDurationValue'");
    view = finder.findRequiredView(source, R.id.fee_value, "field 'mFeeValue'");
    target.mFeeValue = finder.castView(view, R.id.fee_value, "field 'mFeeValue'");
    view = finder.findRequiredView(source, R.id.address_content, "field 'mAddressContent'");
    target.mAddressContent = finder.castView(view, R.id.address_content, "field 'mAddressContent'");
    view = finder.findRequiredView(source, R.id.syno_content, "field 'mSynoContent'");
    target.mSynoContent = finder.castView(view, R.id.syno_content, "field 'mSynoContent'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // No cast here because the field is declared as plain View; the empty view and the date row
    // below are stored the same way.
    view = finder.findRequiredView(source, R.id.audition_view, "field 'mAuditionView'");
    target.mAuditionView = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'mRootView'");
    target.mRootView = finder.castView(view, R.id.root_view, "field 'mRootView'");
    view = finder.findRequiredView(source, R.id.title_view, "field 'mTitleView'");
    target.mTitleView = finder.castView(view, R.id.title_view, "field 'mTitleView'");
    view = finder.findRequiredView(source, R.id.audition_status_tv, "field 'mAuditionStatusTv'");
    target.mAuditionStatusTv = finder.castView(view, R.id.audition_status_tv, "field 'mAuditionStatusTv'");
    view = finder.findRequiredView(source, R.id.audition_date_view, "field 'mAuditionDateView'");
    target.mAuditionDateView = view;
    view = finder.findRequiredView(source, R.id.audition_date_tv, "field 'mAuditionDateTv'");
    target.mAuditionDateTv = finder.castView(view, R.id.audition_date_tv, "field 'mAuditionDateTv'");
    view = finder.findRequiredView(source, R.id.subscribe_btn, "field 'mSubscribeBtn' and method 'onViewClicked'");
    target.mSubscribeBtn = finder.castView(view, R.id.subscribe_btn, "field 'mSubscribeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These three ids get only a click handler and no field, so the activity never holds these
    // views directly.
    view = finder.findRequiredView(source, R.id.consultation_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.retry_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.navigate_btn, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Nulls each field that bind set; the activity's palette callback tests mRootView for null to
   * tell whether this has already run.
   */
  @Override
  public void unbind(T target) {
    target.mBackoutBtn = null;
    target.mMasterTitle = null;
    target.mAuditionCoverBanner = null;
    target.mAuditionAddress = null;
    target.mProgressCircleView = null;
    target.mAttenderCurrentText = null;
    target.mAttenderMaxText = null;
    target.mAuditionTitle = null;
    target.mDurationValue = null;
    target.mFeeValue = null;
    target.mAddressContent = null;
    target.mSynoContent = null;
    target.scrollView = null;
    target.mAuditionView = null;
    target.mEmptyView = null;
    target.mRootView = null;
    target.mTitleView = null;
    target.mAuditionStatusTv = null;
    target.mAuditionDateView = null;
    target.mAuditionDateTv = null;
    target.mSubscribeBtn = null;
  }
}

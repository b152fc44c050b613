/*
 * Connects BuyTicketActivity's annotated view fields and its click handler to the inflated layout.
 * bind looks up each required view by resource id in source, casts it to the field's declared type
 * where needed and assigns it to target. It then puts a click listener on three views, and all
 * three forward to target.onViewClicked. unbind clears the same sixteen fields that bind assigned.
 */
package com.obranor.student.android.moudle.pay.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class BuyTicketActivity$$ViewBinder<T extends BuyTicketActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is stored or used before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView fails when the id is not present in source; the quoted text names the field
    // or method, so the failure message points at what could not be bound.
    view = finder.findRequiredView(source, R.id.tv_master_title, "field 'masterTitle'");
    // castView converts to the field's declared type, such as MoneyTextView for
    // mTrainCurrentPriceTv, and fails with the same description if the layout holds an
    // incompatible view class.
    target.masterTitle = finder.castView(view, R.id.tv_master_title, "field 'masterTitle'");
    view = finder.findRequiredView(source, R.id.train_current_price_tv, "field 'mTrainCurrentPriceTv'");
    target.mTrainCurrentPriceTv = finder.castView(view, R.id.train_current_price_tv, "field 'mTrainCurrentPriceTv'");
    view = finder.findRequiredView(source, R.id.course_vip_price, "field 'mCoursePriceVip'");
    target.mCoursePriceVip = finder.castView(view, R.id.course_vip_price, "field 'mCoursePriceVip'");
    view = finder.findRequiredView(source, R.id.train_title_tv, "field 'mTrainTitleTv'");
    target.mTrainTitleTv = finder.castView(view, R.id.train_title_tv, "field 'mTrainTitleTv'");
    view = finder.findRequiredView(source, R.id.train_speaker_tv, "field 'mTrainSpeakerTv'");
    target.mTrainSpeakerTv = finder.castView(view, R.id.train_speaker_tv, "field 'mTrainSpeakerTv'");
    view = finder.findRequiredView(source, R.id.train_time_tv, "field 'mTrainTimeTv'");
    target.mTrainTimeTv = finder.castView(view, R.id.train_time_tv, "field 'mTrainTimeTv'");
    view = finder.findRequiredView(source, R.id.train_type_tv, "field 'mTrainTypeTv'");
    target.mTrainTypeTv = finder.castView(view, R.id.train_type_tv, "field 'mTrainTypeTv'");
    view = finder.findRequiredView(source, R.id.view_training_time, "field 'mCourseTimeView'");
    // Fields declared as plain View need no cast, so the found view is assigned directly.
    target.mCourseTimeView = view;
    view = finder.findRequiredView(source, R.id.view_training_place, "field 'mTrainPlaceView'");
    target.mTrainPlaceView = view;
    view = finder.findRequiredView(source, R.id.train_place_tv, "field 'mTrainPlaceTv'");
    target.mTrainPlaceTv = finder.castView(view, R.id.train_place_tv, "field 'mTrainPlaceTv'");
    view = finder.findRequiredView(source, R.id.portrait_iv, "field 'mBuyerPortraitIv'");
    target.mBuyerPortraitIv = finder.castView(view, R.id.portrait_iv, "field 'mBuyerPortraitIv'");
    view = finder.findRequiredView(source, R.id.authed_view, "field 'mAuthedView'");
    target.mAuthedView = finder.castView(view, R.id.authed_view, "field 'mAuthedView'");
    view = finder.findRequiredView(source, R.id.buyer_name_tv, "field 'mBuyerNameTv'");
    target.mBuyerNameTv = finder.castView(view, R.id.buyer_name_tv, "field 'mBuyerNameTv'");
    view = finder.findRequiredView(source, R.id.buyer_idno_tv, "field 'mBuyerIdnoTv'");
    target.mBuyerIdnoTv = finder.castView(view, R.id.buyer_idno_tv, "field 'mBuyerIdnoTv'");
    view = finder.findRequiredView(source, R.id.buyer_phone_tv, "field 'mTellphoneTv'");
    target.mTellphoneTv = finder.castView(view, R.id.buyer_phone_tv, "field 'mTellphoneTv'");
    view = finder.findRequiredView(source, R.id.view_training_agreement, "field 'mCourseShuomingView'");
    target.mCourseShuomingView = view;
    // Each of the three click targets gets its own listener, but all route to the single
    // onViewClicked, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          // target is final so the anonymous listener can capture it; the listener keeps a
          // reference to the activity for as long as the view holds the listener.
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.train_sure_btn, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.phone_edit_iv, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onViewClicked(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.masterTitle = null;
    target.mTrainCurrentPriceTv = null;
    target.mCoursePriceVip = null;
    target.mTrainTitleTv = null;
    target.mTrainSpeakerTv = null;
    target.mTrainTimeTv = null;
    target.mTrainTypeTv = null;
    target.mCourseTimeView = null;
    target.mTrainPlaceView = null;
    target.mTrainPlaceTv = null;
    target.mBuyerPortraitIv = null;
    target.mAuthedView = null;
    target.mBuyerNameTv = null;
    target.mBuyerIdnoTv = null;
    target.mTellphoneTv = null;
    target.mCourseShuomingView = null;
  }
}

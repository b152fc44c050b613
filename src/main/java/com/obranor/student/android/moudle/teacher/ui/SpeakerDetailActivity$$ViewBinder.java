/*
 * Connects the speaker detail layout to SpeakerDetailActivity. bind finds each required view by
 * its resource id, casts it to the matching field's type and stores it on the target. unbind nulls
 * those same eleven fields. The back button is both stored and given a click listener that
 * forwards to the activity's onViewClicked. Because every lookup is required, bind must run after
 * the activity's content view is set.
 */
package com.obranor.student.android.moudle.teacher.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class SpeakerDetailActivity$$ViewBinder<T extends SpeakerDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each findRequiredView call throws, quoting the field
    // description, if the id is not in the layout, so a missing view fails at bind time rather
    // than as a later null.
    View view;
    view = finder.findRequiredView(source, R.id.app_bar_layout, "field 'appBarLayout'");
    target.appBarLayout = finder.castView(view, R.id.app_bar_layout, "field 'appBarLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_view, "field 'mToolbarView'");
    target.mToolbarView = finder.castView(view, R.id.toolbar_view, "field 'mToolbarView'");
    view = finder.findRequiredView(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    target.mCollapsingToolbar = finder.castView(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'");
    view = finder.findRequiredView(source, R.id.course_data_list_recy, "field 'mCourseDataListRecy'");
    target.mCourseDataListRecy = finder.castView(view, R.id.course_data_list_recy, "field 'mCourseDataListRecy'");
    view = finder.findRequiredView(source, R.id.speaker_synopsis_view, "field 'mSpeakerSynopsisView'");
    target.mSpeakerSynopsisView = finder.castView(view, R.id.speaker_synopsis_view, "field 'mSpeakerSynopsisView'");
    view = finder.findRequiredView(source, R.id.speaker_synopsis, "field 'mSpeakerSynopsis'");
    target.mSpeakerSynopsis = finder.castView(view, R.id.speaker_synopsis, "field 'mSpeakerSynopsis'");
    view = finder.findRequiredView(source, R.id.speaker_portrait_iv, "field 'mSpeakerPortraitIv'");
    target.mSpeakerPortraitIv = finder.castView(view, R.id.speaker_portrait_iv, "field 'mSpeakerPortraitIv'");
    view = finder.findRequiredView(source, R.id.speaker_name_tv, "field 'mSpeakerNameTv'");
    target.mSpeakerNameTv = finder.castView(view, R.id.speaker_name_tv, "field 'mSpeakerNameTv'");
    view = finder.findRequiredView(source, R.id.speaker_name_title, "field 'mSpeakerNameTitle'");
    target.mSpeakerNameTitle = finder.castView(view, R.id.speaker_name_title, "field 'mSpeakerNameTitle'");
    view = finder.findRequiredView(source, R.id.speaker_company_name, "field 'mSpeakerCompanyName'");
    target.mSpeakerCompanyName = finder.castView(view, R.id.speaker_company_name, "field 'mSpeakerCompanyName'");
    // The description names both the field and the click method, so a missing back button reports
    // both uses.
    view = finder.findRequiredView(source, R.id.master_back_btn, "field 'mMasterBackBtn' and method 'onViewClicked'");
    target.mMasterBackBtn = finder.castView(view, R.id.master_back_btn, "field 'mMasterBackBtn'");
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread pass, so a fast double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears every view reference set in bind so the destroyed activity no longer holds its views;
    // the back button's click listener is left in place.
    target.appBarLayout = null;
    target.mToolbarView = null;
    target.mCollapsingToolbar = null;
    target.mCourseDataListRecy = null;
    target.mSpeakerSynopsisView = null;
    target.mSpeakerSynopsis = null;
    target.mSpeakerPortraitIv = null;
    target.mSpeakerNameTv = null;
    target.mSpeakerNameTitle = null;
    target.mSpeakerCompanyName = null;
    target.mMasterBackBtn = null;
  }
}

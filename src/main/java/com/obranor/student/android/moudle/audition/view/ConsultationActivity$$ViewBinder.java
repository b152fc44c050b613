/*
 * Binds the consultation activity's layout views to its fields and wires their click handling,
 * using a Finder that resolves each view in the given source. bind looks up every view by its
 * resource id and casts it when the field has a narrower type. It routes clicks on three of the
 * views to the activity's single onViewClicked, which tells them apart by view id. unbind clears
 * the same nine fields that bind set.
 */
package com.obranor.student.android.moudle.audition.view;

import android.view.View;

public class ConsultationActivity$$ViewBinder<T extends com.obranor.student.android.moudle.audition.view.ConsultationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
        target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
        view = finder.findRequiredView(source, 2131755353, "field 'mTrainCommentList'");
        target.mTrainCommentList = finder.castView(view, 2131755353, "field 'mTrainCommentList'");
        view = finder.findRequiredView(source, 2131755354, "field 'mCommentEt'");
        target.mCommentEt = finder.castView(view, 2131755354, "field 'mCommentEt'");
        // One lookup serves both the field and the click listener below, which is why the
        // description names both.
        view = finder.findRequiredView(source, 2131755355, "field 'mSendCommentBtn' and method 'onViewClicked'");
        target.mSendCommentBtn = finder.castView(view, 2131755355, "field 'mSendCommentBtn'");
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // been handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        view = finder.findRequiredView(source, 2131755802, "field 'mLoadingDataProgress'");
        // Stored without castView because the field is declared as a plain View.
        target.mLoadingDataProgress = view;
        view = finder.findRequiredView(source, 2131755352, "field 'mContentView'");
        target.mContentView = finder.castView(view, 2131755352, "field 'mContentView'");
        view = finder.findRequiredView(source, 2131755803, "field 'loadingTicketView'");
        target.loadingTicketView = finder.castView(view, 2131755803, "field 'loadingTicketView'");
        view = finder.findRequiredView(source, 2131755351, "field 'mPhoneTv'");
        target.mPhoneTv = finder.castView(view, 2131755351, "field 'mPhoneTv'");
        view = finder.findRequiredView(source, 2131755349, "field 'mServicePhoneView' and method 'onViewClicked'");
        target.mServicePhoneView = view;
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
        // This view is looked up only for its listener and has no field, so unbind has nothing to
        // clear for it.
        view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onViewClicked(p0);
                    }
                });
    }
    @Override
    public void unbind(T target) {
        target.masterTitle = null;
        target.mTrainCommentList = null;
        target.mCommentEt = null;
        target.mSendCommentBtn = null;
        target.mLoadingDataProgress = null;
        target.mContentView = null;
        target.loadingTicketView = null;
        target.mPhoneTv = null;
        target.mServicePhoneView = null;
    }
}

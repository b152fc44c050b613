/*
 * Connects the screen's views to the activity's fields and click handler. bind looks up each
 * required view by id in the source, casts it into the matching field of the target, and attaches
 * click listeners that all forward to the one method target.onViewClicked. unbind clears the same
 * eight fields again. bind needs the layout to be in place already, because findRequiredView
 * raises an error naming the description string when an id is missing.
 */
package com.obranor.student.android.moudle.audition.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;
import com.obranor.student.android.widget.MoneyTextView;

/**
 * 预约试听
 *
 */
public class SubscribeActivity$$ViewBinder<T extends SubscribeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; each view is written to its field or given its
        // listener before the next lookup replaces it.
        View view;
        view = finder.findRequiredView(source, R.id.mMasterTitle, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, R.id.mMasterTitle, "field 'mMasterTitle'");
        // The submit button gets both a field and a listener, so its description string names
        // both; the later ids get only listeners.
        view = finder.findRequiredView(source, R.id.mCommitSubscribeBtn, "field 'mCommitSubscribeBtn' and method 'onViewClicked'");
        target.mCommitSubscribeBtn = finder.castView(view, R.id.mCommitSubscribeBtn, "field 'mCommitSubscribeBtn'");
        // The debouncing listener drops a repeat click that arrives in quick succession, so a
        // double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.mAuditionTitle, "field 'mAuditionTitle'");
        target.mAuditionTitle = finder.castView(view, R.id.mAuditionTitle, "field 'mAuditionTitle'");
        view = finder.findRequiredView(source, R.id.mAuditionSchoolName, "field 'mAuditionSchoolName'");
        target.mAuditionSchoolName = finder.castView(view, R.id.mAuditionSchoolName, "field 'mAuditionSchoolName'");
        view = finder.findRequiredView(source, R.id.mParentPhoneNum, "field 'mParentPhoneNum'");
        target.mParentPhoneNum = finder.castView(view, R.id.mParentPhoneNum, "field 'mParentPhoneNum'");
        view = finder.findRequiredView(source, R.id.mChildNameContent, "field 'mChildNameContent'");
        target.mChildNameContent = finder.castView(view, R.id.mChildNameContent, "field 'mChildNameContent'");
        view = finder.findRequiredView(source, R.id.mChildSexContent, "field 'mChildSexContent'");
        target.mChildSexContent = finder.castView(view, R.id.mChildSexContent, "field 'mChildSexContent'");
        view = finder.findRequiredView(source, R.id.mFeeValue, "field 'mFeeValue'");
        target.mFeeValue = finder.castView(view, R.id.mFeeValue, "field 'mFeeValue'");
        // Back has no field; its only binding is the click forward, which onViewClicked turns into
        // finish().
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The numeric ids here and below are used exactly as written; they get listeners but no
        // fields, and onViewClicked switches on the view id to choose the branch.
        view = finder.findRequiredView(source, 2131755486, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755489, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755492, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the listeners stay on the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mMasterTitle = null;
        target.mCommitSubscribeBtn = null;
        target.mAuditionTitle = null;
        target.mAuditionSchoolName = null;
        target.mParentPhoneNum = null;
        target.mChildNameContent = null;
        target.mChildSexContent = null;
        target.mFeeValue = null;
    }
}

/*
 * Connects ScanCodeActivity's five view fields to its layout. bind looks up each view in source by
 * numeric id and casts it into the matching field, and it wires the title and close views to
 * onViewClicked. unbind clears the same five fields.
 */
package com.obranor.student.android.moudle.personal.scan.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ScanCodeActivity$$ViewBinder<T extends ScanCodeActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not found, so a layout
        // missing any of these views stops binding instead of leaving a null field.
        view = finder.findRequiredView(source, 2131755314, "field 'mTitle' and method 'onViewClicked'");
        target.mTitle = finder.castView(view, 2131755314, "field 'mTitle'");
        // DebouncingOnClickListener drops clicks that arrive in rapid succession, so a quick
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, 2131755315, "field 'mBtnClose' and method 'onViewClicked'");
        target.mBtnClose = finder.castView(view, 2131755315, "field 'mBtnClose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These three views get no listener; they are only assigned to their fields.
        view = finder.findRequiredView(source, 2131755317, "field 'mAttendRecy'");
        target.mAttendRecy = finder.castView(view, 2131755317, "field 'mAttendRecy'");
        view = finder.findRequiredView(source, 2131755320, "field 'mAdmissionNum'");
        target.mAdmissionNum = finder.castView(view, 2131755320, "field 'mAdmissionNum'");
        view = finder.findRequiredView(source, 2131755318, "field 'mEmptyContainer'");
        target.mEmptyContainer = finder.castView(view, 2131755318, "field 'mEmptyContainer'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; click listeners set in bind stay attached to the views.
        target.mTitle = null;
        target.mBtnClose = null;
        target.mAttendRecy = null;
        target.mAdmissionNum = null;
        target.mEmptyContainer = null;
    }
}

/*
 * Connects TicketAllListActivity's bound view fields and its click handler to views looked up in
 * the given source. bind must run after the content view is set, because each findRequiredView
 * lookup fails for an id that is absent. unbind clears the same seven fields so the activity no
 * longer holds those views.
 */
package com.obranor.student.android.moudle.personal.ticket.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class TicketAllListActivity$$ViewBinder<T extends TicketAllListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is looked up, then cast to the field's declared type. The string argument names
     * the field in the error raised when a view is missing or of the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131755275, "field 'masterTitle'");
        target.masterTitle = finder.castView(view, 2131755275, "field 'masterTitle'");
        view = finder.findRequiredView(source, 2131755809, "field 'mRecy'");
        target.mRecy = finder.castView(view, 2131755809, "field 'mRecy'");
        view = finder.findRequiredView(source, 2131755808, "field 'mSwipe'");
        target.mSwipe = finder.castView(view, 2131755808, "field 'mSwipe'");
        view = finder.findRequiredView(source, 2131755811, "field 'mEmptyAllTxt'");
        target.mEmptyAllTxt = finder.castView(view, 2131755811, "field 'mEmptyAllTxt'");
        view = finder.findRequiredView(source, 2131755810, "field 'mEmptyAllContainer'");
        target.mEmptyAllContainer = finder.castView(view, 2131755810, "field 'mEmptyAllContainer'");
        view = finder.findRequiredView(source, 2131755389, "field 'mEmptyTxt'");
        target.mEmptyTxt = finder.castView(view, 2131755389, "field 'mEmptyTxt'");
        view = finder.findRequiredView(source, 2131755388, "field 'mEmptyContainer'");
        target.mEmptyContainer = finder.castView(view, 2131755388, "field 'mEmptyContainer'");
        // The clicked view is not stored in a field, so unbind leaves its listener in place.
        // DebouncingOnClickListener ignores further clicks that come too soon after one it has
        // just handled.
        view = finder.findRequiredView(source, 2131755390, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        target.masterTitle = null;
        target.mRecy = null;
        target.mSwipe = null;
        target.mEmptyAllTxt = null;
        target.mEmptyAllContainer = null;
        target.mEmptyTxt = null;
        target.mEmptyContainer = null;
    }
}

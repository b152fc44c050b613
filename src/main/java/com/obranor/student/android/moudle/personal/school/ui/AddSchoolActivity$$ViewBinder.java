/*
 * Connects AddSchoolActivity's fields to its layout. bind looks up nine views by id from the
 * source and casts each into the matching field. For every view but the title it attaches a
 * listener that routes taps to onViewClicked, where the view id picks the action. unbind clears
 * the same nine fields, so the activity holds no view references afterwards.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class AddSchoolActivity$$ViewBinder<T extends AddSchoolActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each listener is attached right after its lookup,
        // before the next assignment replaces the reference.
        View view;
        // findRequiredView fails with this description if the id is missing from the source, so
        // binding stops at the first absent view.
        view = finder.findRequiredView(source, R.id.master_btn_back, "field 'masterBtnBack' and method 'onViewClicked'");
        target.masterBtnBack = finder.castView(view, R.id.master_btn_back, "field 'masterBtnBack'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself after the
        // current one, so a fast double tap calls onViewClicked once. The listener captures the
        // final target, not the view variable.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title gets a field only and has no click handling.
        view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
        target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
        view = finder.findRequiredView(source, R.id.school_add_name, "field 'schoolAddName' and method 'onViewClicked'");
        target.schoolAddName = finder.castView(view, R.id.school_add_name, "field 'schoolAddName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.school_add_type, "field 'schoolAddType' and method 'onViewClicked'");
        target.schoolAddType = finder.castView(view, R.id.school_add_type, "field 'schoolAddType'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.school_add_address, "field 'schoolAddAddress' and method 'onViewClicked'");
        target.schoolAddAddress = finder.castView(view, R.id.school_add_address, "field 'schoolAddAddress'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.school_add_btn_save, "field 'schoolAddBtnSave' and method 'onViewClicked'");
        target.schoolAddBtnSave = finder.castView(view, R.id.school_add_btn_save, "field 'schoolAddBtnSave'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Each container shares onViewClicked with the field inside it, so a tap on either the row
        // or its field runs the same case.
        view = finder.findRequiredView(source, R.id.add_name_container, "field 'mAddNameContainer' and method 'onViewClicked'");
        target.mAddNameContainer = finder.castView(view, R.id.add_name_container, "field 'mAddNameContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_address_container, "field 'mAddAddressContainer' and method 'onViewClicked'");
        target.mAddAddressContainer = finder.castView(view, R.id.add_address_container, "field 'mAddAddressContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_type_container, "field 'mAddTypeContainer' and method 'onViewClicked'");
        target.mAddTypeContainer = finder.castView(view, R.id.add_type_container, "field 'mAddTypeContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field here mirrors bind; a field added there must also be cleared
        // here.
        target.masterBtnBack = null;
        target.masterTitle = null;
        target.schoolAddName = null;
        target.schoolAddType = null;
        target.schoolAddAddress = null;
        target.schoolAddBtnSave = null;
        target.mAddNameContainer = null;
        target.mAddAddressContainer = null;
        target.mAddTypeContainer = null;
    }
}

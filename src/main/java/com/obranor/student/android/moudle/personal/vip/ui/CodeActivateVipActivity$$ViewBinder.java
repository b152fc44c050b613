/*
 * Wires the views of CodeActivateVipActivity's layout to its fields and sends clicks on the
 * confirm button and the back image to its onViewClicked. bind looks up each id through the Finder
 * as a required view, casts it to the field's type and attaches a debounced click listener where a
 * click method is bound. unbind clears the three fields that bind set.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class CodeActivateVipActivity$$ViewBinder<T extends CodeActivateVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
        target.masterTitle = (TextView) finder.castView(view, R.id.master_title, "field 'masterTitle'");
        view = (View) finder.findRequiredView(source, R.id.code_vip_edit, "field 'mCodeVipEdit'");
        target.mCodeVipEdit = (EditText) finder.castView(view, R.id.code_vip_edit, "field 'mCodeVipEdit'");
        // The confirm view is looked up once and used both for the mBtnConfirm field and for the
        // click listener below, so one view object carries both.
        view = (View) finder.findRequiredView(source, R.id.btn_confirm, "field 'mBtnConfirm' and method 'onViewClicked'");
        target.mBtnConfirm = (TextView) finder.castView(view, R.id.btn_confirm, "field 'mBtnConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // back_img is stored in no field and only receives a listener, which is why unbind has
        // nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.back_img, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped here, and the click listeners stay attached to the
        // views.
        target.masterTitle = null;
        target.mCodeVipEdit = null;
        target.mBtnConfirm = null;
    }
}

/*
 * Wires the views of VipCodeDetailActivity's layout to its four TextView fields and sends clicks
 * on the use button and the back image to its onViewClicked. bind looks up each id through the
 * Finder as a required view, casts it to TextView and attaches debounced click listeners to the
 * two clickable views. unbind clears every field that bind assigned.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class VipCodeDetailActivity$$ViewBinder<T extends VipCodeDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
        target.masterTitle = (TextView) finder.castView(view, R.id.master_title, "field 'masterTitle'");
        view = (View) finder.findRequiredView(source, R.id.vip_code_detail, "field 'vipCodeDetail'");
        target.vipCodeDetail = (TextView) finder.castView(view, R.id.vip_code_detail, "field 'vipCodeDetail'");
        view = (View) finder.findRequiredView(source, R.id.vip_code_detail_desc, "field 'vipCodeDetailDesc'");
        target.vipCodeDetailDesc = (TextView) finder.castView(view, R.id.vip_code_detail_desc, "field 'vipCodeDetailDesc'");
        // The use button's view is looked up once and used both for vipCodeDetailBtnUse and for
        // its click listener, so the listener sits on the same view the field refers to.
        view = (View) finder.findRequiredView(source, R.id.vip_code_detail_btn_use, "field 'vipCodeDetailBtnUse' and method 'onViewClicked'");
        target.vipCodeDetailBtnUse = (TextView) finder.castView(view, R.id.vip_code_detail_btn_use, "field 'vipCodeDetailBtnUse'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // back_img gets only a click listener and is stored in no field.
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
        // Only field references are cleared here, and the listeners set in bind stay on their
        // views.
        target.masterTitle = null;
        target.vipCodeDetail = null;
        target.vipCodeDetailDesc = null;
        target.vipCodeDetailBtnUse = null;
    }
}

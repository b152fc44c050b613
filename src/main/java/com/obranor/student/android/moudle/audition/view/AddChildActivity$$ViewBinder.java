/*
 * Binds AddChildActivity's views and clicks by resource id. bind looks up each required view in
 * the source and casts it into the matching target field. It gives five clickable views a
 * debouncing listener that forwards to target.onViewClicked, which tells them apart by view id.
 * unbind clears only the six fields, because the three click-only views never get a field. The
 * activity's fields are null until bind has run.
 */
package com.obranor.student.android.moudle.audition.view;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;

/**
 * The generic bound T extends AddChildActivity, so subclasses of the activity can reuse these
 * bindings and the package-visible fields they assign.
 */
public class AddChildActivity$$ViewBinder<T extends AddChildActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws if the id is not in the inflated layout, and the description
        // string names the field in that error. Every id listed here must therefore exist in the
        // activity's layout.
        view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
        view = finder.findRequiredView(source, R.id.child_sex_tv, "field 'mChildSexTv'");
        target.mChildSexTv = finder.castView(view, R.id.child_sex_tv, "field 'mChildSexTv'");
        view = finder.findRequiredView(source, R.id.child_name_tv, "field 'mChildNameTv'");
        target.mChildNameTv = finder.castView(view, R.id.child_name_tv, "field 'mChildNameTv'");
        // The description names both the field and the method, because this one view is stored in
        // mCommitSubscribeBtn and also gets a click listener.
        view = finder.findRequiredView(source, R.id.commit_subscribe_btn, "field 'mCommitSubscribeBtn' and method 'onViewClicked'");
        target.mCommitSubscribeBtn = finder.castView(view, R.id.commit_subscribe_btn, "field 'mCommitSubscribeBtn'");
        // ButterKnife's debouncing listener ignores a click that comes in right behind another
        // one, so a quick double tap does not reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.portrait_iv, "field 'mChildPortraitIv' and method 'onViewClicked'");
        target.mChildPortraitIv = finder.castView(view, R.id.portrait_iv, "field 'mChildPortraitIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.child_birthday_txt, "field 'mBirthdayTxt'");
        target.mBirthdayTxt = finder.castView(view, R.id.child_birthday_txt, "field 'mBirthdayTxt'");
        // These three views are bound only for clicks. They have no field, so nothing is assigned
        // here or cleared in unbind.
        view = finder.findRequiredView(source, R.id.back_ll, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sex_lay, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.birthday_lay, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped. The click listeners stay attached to the views
        // themselves.
        target.mMasterTitle = null;
        target.mChildSexTv = null;
        target.mChildNameTv = null;
        target.mCommitSubscribeBtn = null;
        target.mChildPortraitIv = null;
        target.mBirthdayTxt = null;
    }
}

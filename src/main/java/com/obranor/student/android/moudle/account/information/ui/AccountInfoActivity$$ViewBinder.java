/*
 * Connects the account information screen's layout views to the activity. bind looks up each
 * required view by resource id and stores it in the matching field of the target activity. For
 * clickable rows it also installs a listener that forwards to the activity's single onViewClicked
 * handler. unbind reverses only the field assignments. The binder holds no state of its own, so
 * bind must run after the layout is inflated into source and before the activity reads any of
 * these fields.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

/**
 * Generic over the activity type so a subclass of the account activity can reuse this binder; the
 * target's fields must be non-private for the direct assignments below to compile.
 */
public class AccountInfoActivity$$ViewBinder<T extends com.obranor.student.android.moudle.account.information.ui.AccountInfoActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Runs the lookups in a fixed sequence, reusing one local view variable. The first id missing
     * from source makes findRequiredView throw and leaves every later field unset, so every id
     * listed here must exist in the inflated layout.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description names both the field and the method, so an error for a missing view
        // reports every binding that depended on it.
        view = finder.findRequiredView(source, R.id.master_btn_back, "field 'mMasterBtnBack' and method 'onViewClicked'");
        // castView converts the found view to the field's declared type, so a layout element of
        // the wrong class fails here rather than at its first use.
        target.mMasterBtnBack = finder.castView(view, R.id.master_btn_back, "field 'mMasterBtnBack'");
        // The debouncing listener drops further clicks that arrive while one is still pending, so
        // a quick double tap on back does not run finish twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable row funnels into the same handler, which tells rows apart by
                // view id. A new id must also be added to that switch, or the click only reaches
                // the shared logic at the end of the handler.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.master_title, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, R.id.master_title, "field 'mMasterTitle'");
        view = finder.findRequiredView(source, R.id.user_portrait_iv, "field 'mUserPortraitIv'");
        target.mUserPortraitIv = finder.castView(view, R.id.user_portrait_iv, "field 'mUserPortraitIv'");
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
        target.mUserNameTv = finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
        view = finder.findRequiredView(source, R.id.user_sex_tv, "field 'mUserSexTv'");
        target.mUserSexTv = finder.castView(view, R.id.user_sex_tv, "field 'mUserSexTv'");
        view = finder.findRequiredView(source, R.id.user_idcard_tv, "field 'mUserIdcardTv'");
        target.mUserIdcardTv = finder.castView(view, R.id.user_idcard_tv, "field 'mUserIdcardTv'");
        view = finder.findRequiredView(source, R.id.user_phone_tv, "field 'mUserPhoneTv'");
        target.mUserPhoneTv = finder.castView(view, R.id.user_phone_tv, "field 'mUserPhoneTv'");
        view = finder.findRequiredView(source, R.id.user_email_tv, "field 'mUserEmailTv'");
        target.mUserEmailTv = finder.castView(view, R.id.user_email_tv, "field 'mUserEmailTv'");
        view = finder.findRequiredView(source, R.id.user_wechat_tv, "field 'mUserWechatTv'");
        target.mUserWechatTv = finder.castView(view, R.id.user_wechat_tv, "field 'mUserWechatTv'");
        view = finder.findRequiredView(source, R.id.user_qq_tv, "field 'mUserQqTv'");
        target.mUserQqTv = finder.castView(view, R.id.user_qq_tv, "field 'mUserQqTv'");
        view = finder.findRequiredView(source, R.id.user_school_tv, "field 'mUserSchoolTv'");
        target.mUserSchoolTv = finder.castView(view, R.id.user_school_tv, "field 'mUserSchoolTv'");
        view = finder.findRequiredView(source, R.id.user_degree_tv, "field 'mUserDegreeTv'");
        target.mUserDegreeTv = finder.castView(view, R.id.user_degree_tv, "field 'mUserDegreeTv'");
        // The sex row keeps a field, used for the click effect, and also forwards clicks; in the
        // activity the tap opens the gender picker.
        view = finder.findRequiredView(source, R.id.sex_container, "field 'mSexContainer' and method 'onViewClicked'");
        target.mSexContainer = finder.castView(view, R.id.sex_container, "field 'mSexContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The field is typed as plain View, so the found view is stored directly with no cast.
        view = finder.findRequiredView(source, R.id.account_info_view, "field 'mAccountInfoView'");
        target.mAccountInfoView = view;
        // The phone and email rows keep fields so the activity can restyle their backgrounds once
        // a value is bound.
        view = finder.findRequiredView(source, R.id.user_phone_view, "field 'mUserPhoneView' and method 'onViewClicked'");
        target.mUserPhoneView = finder.castView(view, R.id.user_phone_view, "field 'mUserPhoneView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_email_view, "field 'mUserEmailView' and method 'onViewClicked'");
        target.mUserEmailView = finder.castView(view, R.id.user_email_view, "field 'mUserEmailView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.phone_next_view, "field 'mPhoneNextView'");
        target.mPhoneNextView = finder.castView(view, R.id.phone_next_view, "field 'mPhoneNextView'");
        view = finder.findRequiredView(source, R.id.email_next_view, "field 'mEmailNextView'");
        target.mEmailNextView = finder.castView(view, R.id.email_next_view, "field 'mEmailNextView'");
        view = finder.findRequiredView(source, R.id.editableName, "field 'mEditableNameView'");
        target.mEditableNameView = finder.castView(view, R.id.editableName, "field 'mEditableNameView'");
        // Stored without a cast like the account info view; the name row keeps a field, used to
        // change its background, and also has a click handler.
        view = finder.findRequiredView(source, R.id.name_view, "field 'mNameView' and method 'onViewClicked'");
        target.mNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.skill_name, "field 'mSkillName' and method 'onViewClicked'");
        target.mSkillName = finder.castView(view, R.id.skill_name, "field 'mSkillName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.interest_name, "field 'mInterestName' and method 'onViewClicked'");
        target.mInterestName = finder.castView(view, R.id.interest_name, "field 'mInterestName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The skill text field and its container share one click route, so tapping either opens
        // the same skill chooser.
        view = finder.findRequiredView(source, R.id.skill_container, "field 'mSkillContainer' and method 'onViewClicked'");
        target.mSkillContainer = finder.castView(view, R.id.skill_container, "field 'mSkillContainer'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.unChangeableContent, "field 'mUnChangeableContent'");
        target.mUnChangeableContent = finder.castView(view, R.id.unChangeableContent, "field 'mUnChangeableContent'");
        // From here on the rows are bound only for clicks, so no field is assigned and unbind has
        // nothing to clear for them.
        view = finder.findRequiredView(source, R.id.user_portrait_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.idcard_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.wechat_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.qq_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.school_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.degree_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.interest_view, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears each field assigned in bind so the activity drops its view references; the click
     * listeners set in bind stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
        target.mMasterBtnBack = null;
        target.mMasterTitle = null;
        target.mUserPortraitIv = null;
        target.mUserNameTv = null;
        target.mUserSexTv = null;
        target.mUserIdcardTv = null;
        target.mUserPhoneTv = null;
        target.mUserEmailTv = null;
        target.mUserWechatTv = null;
        target.mUserQqTv = null;
        target.mUserSchoolTv = null;
        target.mUserDegreeTv = null;
        target.mSexContainer = null;
        target.mAccountInfoView = null;
        target.mUserPhoneView = null;
        target.mUserEmailView = null;
        target.mPhoneNextView = null;
        target.mEmailNextView = null;
        target.mEditableNameView = null;
        target.mNameView = null;
        target.mSkillName = null;
        target.mInterestName = null;
        target.mSkillContainer = null;
        target.mUnChangeableContent = null;
    }
}

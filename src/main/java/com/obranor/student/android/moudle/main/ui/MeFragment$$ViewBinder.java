/*
 * Connects MeFragment's layout to its fields and its click handler. bind looks up each view by
 * resource id in the source and stores the eleven that back fields on the target. It also puts a
 * debouncing click listener on fifteen views, and every one of them forwards to the single
 * target.onViewClicked. unbind nulls the eleven fields again, while the listeners stay on the
 * views. bind must run before any bound field is read, which MeFragment ensures by calling
 * ButterKnife.bind first in onCreateView.
 */
package com.obranor.student.android.moudle.main.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

/**
 * The T bound lets one binder serve MeFragment or any subclass, since every field and
 * onViewClicked is reached through target.
 */
public class MeFragment$$ViewBinder<T extends MeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each setOnClickListener must come right after
        // its own findRequiredView to land on the right view.
        View view;
        view = finder.findRequiredView(source, R.id.user_portrait_iv, "field 'mUserPortraitIv' and method 'onViewClicked'");
        target.mUserPortraitIv = finder.castView(view, R.id.user_portrait_iv, "field 'mUserPortraitIv'");
        // DebouncingOnClickListener ignores a second tap on any bound view until the main loop has
        // re-enabled clicks, so a quick double tap opens only one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view, and onViewClicked switches on its id to pick the action.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_name_tv, "field 'mUserNameTv'");
        target.mUserNameTv = finder.castView(view, R.id.user_name_tv, "field 'mUserNameTv'");
        view = finder.findRequiredView(source, R.id.user_account_tv, "field 'mUserAccountTv'");
        target.mUserAccountTv = finder.castView(view, R.id.user_account_tv, "field 'mUserAccountTv'");
        view = finder.findRequiredView(source, R.id.user_auth_tv, "field 'mUserAuthTv'");
        target.mUserAuthTv = finder.castView(view, R.id.user_auth_tv, "field 'mUserAuthTv'");
        view = finder.findRequiredView(source, R.id.authed_view, "field 'mAuthedView'");
        // mAuthedView is declared as a plain View, so it is stored without castView.
        target.mAuthedView = view;
        view = finder.findRequiredView(source, R.id.ticket_count, "field 'mTicketCount'");
        target.mTicketCount = finder.castView(view, R.id.ticket_count, "field 'mTicketCount'");
        view = finder.findRequiredView(source, R.id.school_list_txt, "field 'mSchoolListTxt'");
        target.mSchoolListTxt = finder.castView(view, R.id.school_list_txt, "field 'mSchoolListTxt'");
        view = finder.findRequiredView(source, R.id.account_vip_icon, "field 'mAccountVipIcon'");
        target.mAccountVipIcon = finder.castView(view, R.id.account_vip_icon, "field 'mAccountVipIcon'");
        view = finder.findRequiredView(source, R.id.vip_time_txt, "field 'mVipTimeTxt'");
        target.mVipTimeTxt = finder.castView(view, R.id.vip_time_txt, "field 'mVipTimeTxt'");
        view = finder.findRequiredView(source, R.id.btn_buy, "field 'mBtnBuy' and method 'onViewClicked'");
        target.mBtnBuy = finder.castView(view, R.id.btn_buy, "field 'mBtnBuy'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tips_view is both a field, whose visibility showOrHideTips toggles, and a click target
        // that opens account info.
        view = finder.findRequiredView(source, R.id.tips_view, "field 'mTipsView' and method 'onViewClicked'");
        target.mTipsView = finder.castView(view, R.id.tips_view, "field 'mTipsView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // From here on the views only get listeners and have no fields, so unbind has nothing to
        // clear for them.
        view = finder.findRequiredView(source, R.id.item_user_info, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_settings, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.item_ticket_list, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_certification, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.order_list_txt, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // onViewClicked has no case for btn_ignored, so a click here does nothing beyond its login
        // check.
        view = finder.findRequiredView(source, R.id.btn_ignored, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_info_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.school_list_click, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.buy_vip_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.feed_back_layout, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_tips_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.children_manage, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mUserPortraitIv = null;
        target.mUserNameTv = null;
        target.mUserAccountTv = null;
        target.mUserAuthTv = null;
        target.mAuthedView = null;
        target.mTicketCount = null;
        target.mSchoolListTxt = null;
        target.mAccountVipIcon = null;
        target.mVipTimeTxt = null;
        target.mBtnBuy = null;
        target.mTipsView = null;
    }
}

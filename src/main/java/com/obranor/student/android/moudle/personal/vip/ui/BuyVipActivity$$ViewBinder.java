/*
 * Connects BuyVipActivity's annotated fields and click handler to the views of its layout. bind
 * looks up each view by id through the finder, casts it to the field's declared type and stores it
 * on the target, and wires the back and VIP-code views to the target's onViewClicked; unbind
 * clears the fields again so the activity no longer holds its views.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;

public class BuyVipActivity$$ViewBinder<T extends BuyVipActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats each id as mandatory; the quoted text names the field or method
        // so a missing view can be reported against the member that needed it.
        view = finder.findRequiredView(source, R.id.master_title, "field 'masterTitle'");
        target.masterTitle = finder.castView(view, R.id.master_title, "field 'masterTitle'");
        view = finder.findRequiredView(source, R.id.btn_vip_code, "field 'mBtnVipCode' and method 'onViewClicked'");
        target.mBtnVipCode = finder.castView(view, R.id.btn_vip_code, "field 'mBtnVipCode'");
        // The VIP-code view is both stored and clickable, so its debouncing listener is attached
        // to the same view instance just cast into the field.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.user_icon, "field 'mUserIcon'");
        target.mUserIcon = finder.castView(view, R.id.user_icon, "field 'mUserIcon'");
        view = finder.findRequiredView(source, R.id.user_name, "field 'mUserName'");
        target.mUserName = finder.castView(view, R.id.user_name, "field 'mUserName'");
        view = finder.findRequiredView(source, R.id.user_time, "field 'mUserTime'");
        target.mUserTime = finder.castView(view, R.id.user_time, "field 'mUserTime'");
        view = finder.findRequiredView(source, R.id.user_msg_container, "field 'mUserMsgContainer'");
        target.mUserMsgContainer = finder.castView(view, R.id.user_msg_container, "field 'mUserMsgContainer'");
        view = finder.findRequiredView(source, R.id.vip_recy, "field 'mVipRecy'");
        target.mVipRecy = finder.castView(view, R.id.vip_recy, "field 'mVipRecy'");
        view = finder.findRequiredView(source, R.id.privilege_container, "field 'mPrivilegeContainer'");
        target.mPrivilegeContainer = finder.castView(view, R.id.privilege_container, "field 'mPrivilegeContainer'");
        view = finder.findRequiredView(source, R.id.privilege_list, "field 'mPrivilegeList'");
        target.mPrivilegeList = finder.castView(view, R.id.privilege_list, "field 'mPrivilegeList'");
        // The back view has no field, only a click binding, so it is looked up here but never
        // stored, and unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the nine fields are nulled; the click listeners set in bind stay on their views.
        target.masterTitle = null;
        target.mBtnVipCode = null;
        target.mUserIcon = null;
        target.mUserName = null;
        target.mUserTime = null;
        target.mUserMsgContainer = null;
        target.mVipRecy = null;
        target.mPrivilegeContainer = null;
        target.mPrivilegeList = null;
    }
}

/*
 * Binds the six annotated view fields of BindSetPasswordActivity to views found in the given
 * source, and sends clicks on the back image, the bind button and the send-code button to the
 * activity's onViewClicked. bind looks up each view by id and casts it into its field, and it adds
 * a click listener to three of those views. unbind clears every field it set, so the activity
 * stops holding references to the views.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.obranor.student.android.R;

public class BindSetPasswordActivity$$ViewBinder<T extends BindSetPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with this description when the id is not in the inflated layout,
        // so removing set_verify_view from the layout breaks binding at this point.
        view = finder.findRequiredView(source, R.id.set_verify_view, "field 'mMasterBtnBack' and method 'onViewClicked'");
        target.mMasterBtnBack = finder.castView(view, R.id.set_verify_view, "field 'mMasterBtnBack'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // on back does not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The title and the two input fields get no listener; only views whose description names
        // onViewClicked are given one.
        view = finder.findRequiredView(source, R.id.set_verify_header, "field 'mMasterTitle'");
        target.mMasterTitle = finder.castView(view, R.id.set_verify_header, "field 'mMasterTitle'");
        view = finder.findRequiredView(source, R.id.input_phone_or_email_txt, "field 'mPhoneOrEmailTxt'");
        target.mPhoneOrEmailTxt = finder.castView(view, R.id.input_phone_or_email_txt, "field 'mPhoneOrEmailTxt'");
        view = finder.findRequiredView(source, R.id.input_verification_code_txt_1, "field 'mRetrieveVerifyCodeTxt'");
        target.mRetrieveVerifyCodeTxt = finder.castView(view, R.id.input_verification_code_txt_1, "field 'mRetrieveVerifyCodeTxt'");
        view = finder.findRequiredView(source, R.id.bind_btn, "field 'mBindPhoneOrEmailBtn' and method 'onViewClicked'");
        target.mBindPhoneOrEmailBtn = finder.castView(view, R.id.bind_btn, "field 'mBindPhoneOrEmailBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.request_verification_code_btn, "field 'mSendVerifyBtn' and method 'onViewClicked'");
        target.mSendVerifyBtn = finder.castView(view, R.id.request_verification_code_btn, "field 'mSendVerifyBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listeners stay attached to the views.
        target.mMasterBtnBack = null;
        target.mMasterTitle = null;
        target.mPhoneOrEmailTxt = null;
        target.mRetrieveVerifyCodeTxt = null;
        target.mBindPhoneOrEmailBtn = null;
        target.mSendVerifyBtn = null;
    }
}

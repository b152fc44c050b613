/*
 * Shows a centered confirmation dialog with a description text and a button that dismisses it.
 */
package com.obranor.student.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obranor.student.android.R;

/**
 * 支付vip成功的dialog
 */

public class PayVipSuccessDialog extends Dialog {

    /**
     * Layout, text and click handling are all set up in the constructor, so the dialog is ready
     * before show() and needs no onCreate override; desc goes straight to the description view.
     */
    public PayVipSuccessDialog(Context context, int themeResId, String desc) {
        super(context, themeResId);
        setContentView(R.layout.dialog_pay_vip_suc);
        TextView mBtnConfirm = (TextView) findViewById(R.id.pay_dialog_vip_btn_confirm);
        TextView mDesc = (TextView) findViewById(R.id.dialog_pay_vip_suc_desc_tv);
        mDesc.setText(desc);
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);

    }
}

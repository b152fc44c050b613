package com.obranor.student.android.utils;

import android.content.Context;

import com.obranor.student.android.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {

    /**
     * Shows a dialog with the content, a confirm button named confirmText and a cancel button.
     */
    public static SweetAlertDialog showAlertDialog(Context context, String content, String confirmText) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(context.getString(R.string.utils_dialog_title))
                .setContentText(content)
                .setConfirmText(confirmText)
                .setCancelText(context.getString(R.string.cancel));
        dialog.show();
        return dialog;
    }
}

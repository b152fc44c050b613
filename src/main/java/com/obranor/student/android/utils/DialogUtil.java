package com.obranor.student.android.utils;

import android.content.Context;

import com.obranor.student.android.R;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class DialogUtil {

    /**
     * Shows a dialog with the content, a confirm button named confirmText and a cancel button.
     */
    public static SweetAlertDialog showAlertDialog(Context context, String content, String confirmText) {
        return ObranorUtil.showWarnMessageDialog(context, context.getString(R.string.hint),
                context.getString(R.string.cancel), confirmText).setContentText(content);
    }
}

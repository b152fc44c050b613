package com.obranor.student.android.utils;

import android.widget.EditText;

public class EditTextUtil {

    public static boolean judgeIsEmpty(EditText editText) {
        return editText.getText().toString().trim().length() == 0;
    }

    /**
     * True when the field is empty; then the tip is shown.
     */
    public static boolean judgeIsEmpty(EditText editText, String emptyTip) {
        if (judgeIsEmpty(editText)) {
            ToastUtil.shortShow(emptyTip);
            return true;
        }
        return false;
    }
}

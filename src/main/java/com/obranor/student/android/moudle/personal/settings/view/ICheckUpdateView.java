/*
 * View callback that receives the result of checking for a newer app version.
 */
package com.obranor.student.android.moudle.personal.settings.view;

import com.obranor.student.android.moudle.personal.settings.bean.NewVersionBean;

public interface ICheckUpdateView {
    void onCheckUpdateResult(NewVersionBean bean);
}

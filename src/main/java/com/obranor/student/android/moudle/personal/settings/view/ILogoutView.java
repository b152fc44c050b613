/*
 * View callback through which the logout presenter returns its server result.
 */
package com.obranor.student.android.moudle.personal.settings.view;

import com.obranor.student.android.bean.ResultBean;

public interface ILogoutView {
    void onLogoutResult(ResultBean resultBean);
}

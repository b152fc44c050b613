/*
 * A single callback that hands the view the ResultBean of a bind-phone-or-email action.
 */
package com.obranor.student.android.moudle.account.information.view;

import com.obranor.student.android.bean.ResultBean;

public interface IBindPhoneOrEmailView {

    void onBindPhoneOrEmailResult(ResultBean resultBean);


}

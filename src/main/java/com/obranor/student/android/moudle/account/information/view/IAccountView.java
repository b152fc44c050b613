/*
 * Callbacks for the account-information view, covering user info, profile completion,
 * base-parameter update and avatar upload. onUserInfo is overloaded, taking either a LoginerBean
 * or a LoginSucessBean, and implementers must provide both.
 */
package com.obranor.student.android.moudle.account.information.view;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;

public interface IAccountView {
    void onUserInfo(LoginerBean loginerBean);

    void onCompleteInfo(UpdateSuccessBean updateSuccessBean);

    void onUpdateBaseParam(UpdateAccountBaseParamResultBean updateAccountBaseParamResultBean);

    void onUpdateAvatar(UploadAvatarResultBean uploadAvatarResultBean);

    void onUserInfo(LoginSucessBean loginSucessBean);
}

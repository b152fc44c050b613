/*
 * Sends a password update request through OkgoUtils and turns the JSON reply into a
 * LoginSucessBean for the caller's callback. The nested Model is the only implementation here. Its
 * resetPassword passes the url, tag, cache key and parameter map straight to
 * OkgoUtils.downloadJson, and the anonymous NetCallBack parses the response with the shared Gson
 * instance.
 */
package com.obranor.student.android.moudle.account.updatepwd.model;

import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

/**
 * 重设密码
 */

public interface IPasswordModel {
    void resetPassword(String url, Object tag, String cacheKey, Map<String, String> map, IPasswordCallBack iPasswordCallBack);

    interface IPasswordCallBack {
        void onResetPasswordResult(LoginSucessBean loginSucessBean);
    }

    class Model implements IPasswordModel {
        @Override
        public void resetPassword(String url, Object tag, String cacheKey, Map<String, String> map, final IPasswordCallBack iPasswordCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    // When StringUtil.isEmpty reports the reply empty, no callback is made, so the
                    // caller receives nothing for that request.
                    if (!StringUtil.isEmpty(response)) {
                        LoginSucessBean loginSucessBean = GsonUtil.getGsonInstance().fromJson(response, LoginSucessBean.class);
                        iPasswordCallBack.onResetPasswordResult(loginSucessBean);
                    }
                }
            });
        }



    }
}

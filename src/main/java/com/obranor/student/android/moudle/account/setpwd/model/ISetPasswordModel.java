/*
 * Declares the password-update request and its callback. Model sends the request with
 * OkgoUtils.downloadJson, parses each JSON reply into a ResultBean with the shared Gson instance,
 * and passes it to the callback.
 */
package com.obranor.student.android.moudle.account.setpwd.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface ISetPasswordModel {
    void onSendUpdateRequest(String url, Object tag, String cacheKey, Map<String, String> paramsMap, ISetPasswordCallBack callBack);

    interface ISetPasswordCallBack {
        void onResult(ResultBean resultBean);
    }

    class Model implements ISetPasswordModel {
        @Override
        public void onSendUpdateRequest(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final ISetPasswordCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // Every reply is parsed and forwarded. For an empty string Gson yields null,
                    // so the callback may receive a null ResultBean.
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json, ResultBean.class);
                    callBack.onResult(resultBean);
                }
            });
        }
    }
}

/*
 * Sends a bind request through OkgoUtils.downloadJson with the caller's url, tag, cacheKey and
 * params. A non-empty JSON reply is parsed into a ResultBean with the shared Gson instance and
 * handed to the IBindResult callback. An empty reply is dropped and the callback is not called.
 */
package com.obranor.student.android.moudle.account.information.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface IBindPhoneOrEmailModel {
    /**
     * What gets bound depends only on url and params.
     */
    void bind(String url, Object tag, String cacheKey, Map<String, String> params, IBindResult callBack);

    interface IBindResult {
        void onBindResult(ResultBean resultBean);
    }

    class Model implements IBindPhoneOrEmailModel {

        @Override
        public void bind(String url, Object tag, String cacheKey, Map<String, String> params, final IBindResult iBindResult) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String response) {
                    if (!StringUtil.isEmpty(response)) {
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(response, ResultBean.class);
                        iBindResult.onBindResult(resultBean);
                    }
                }
            });
        }
    }
}

/*
 * Sends a feedback request through OkgoUtils.downloadJson and passes the reply, parsed into a
 * ResultBean with the shared Gson instance, to an IFeedbackCallback. The nested Model is what
 * presenters construct. A null or empty reply is dropped without calling back, so callers must not
 * wait on a result that may never come.
 */
package com.obranor.student.android.moudle.personal.settings.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface IFeedbackModel {
    void onRequestFeedBack(String url, Object tag, String cacheKey, Map<String, String> paramsMap,
                           IFeedbackCallback callback);

    class Model implements IFeedbackModel{

        @Override
        public void onRequestFeedBack(String url, Object tag, String cacheKey, Map<String, String> paramsMap,
                                      final IFeedbackCallback callback) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (json != null && !"".equals(json)) {
                        // Malformed JSON makes fromJson throw, so the callback is skipped in that
                        // case too.
                        ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json,
                                ResultBean.class);
                        callback.onRequestFeedBackResult(resultBean);
                    }
                }
            });
        }
    }

    interface IFeedbackCallback {
        void onRequestFeedBackResult(ResultBean resultBean);
    }
}

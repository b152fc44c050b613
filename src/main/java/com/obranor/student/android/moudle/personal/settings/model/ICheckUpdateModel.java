/*
 * Requests version-check JSON through OkgoUtils.downloadJson and hands it, parsed into a
 * NewVersionBean with the shared Gson instance, to an ICheckUpdateCallBack. The nested Model is
 * the implementation presenters construct. The callback runs only for a non-null, non-empty
 * response, so on an empty reply the caller gets no call at all.
 */
package com.obranor.student.android.moudle.personal.settings.model;

import com.obranor.student.android.moudle.personal.settings.bean.NewVersionBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface ICheckUpdateModel {
    void onCheckUpdate(String url, Object tag, String cacheKey, Map<String, String> map,
                       ICheckUpdateCallBack callBack);

    class Model implements ICheckUpdateModel{

        @Override
        public void onCheckUpdate(String url, Object tag, String cacheKey, Map<String, String> map,
                                  final ICheckUpdateCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (json != null && !"".equals(json)) {
                        // Gson throws on malformed JSON before the callback is reached, so such a
                        // reply also produces no result.
                        NewVersionBean resultBean = GsonUtil.getGsonInstance().fromJson(json,
                                NewVersionBean.class);
                        callBack.onCheckUpdateResult(resultBean);
                    }
                }
            });
        }
    }

    interface ICheckUpdateCallBack {
        void onCheckUpdateResult(NewVersionBean resultBean);
    }
}

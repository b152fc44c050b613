/*
 * Sends a logout request through OkgoUtils.downloadJson and passes the reply, parsed into a
 * ResultBean with the shared Gson instance, to an ILogoutCallBack. The nested Model is the
 * implementation presenters create. An empty or null reply ends the handler early, and the
 * callback is never called.
 */
package com.obranor.student.android.moudle.personal.settings.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface ILogoutModel {
    void logout(String url, Object tag, String cacheKey, Map<String, String> map, ILogoutCallBack
            logoutCallBack);

    class Model implements ILogoutModel {
        @Override
        public void logout(String url, Object tag, String cacheKey, Map<String, String> map,
                           final ILogoutCallBack logoutCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey,  map, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // "".equals(json) is false for a null json, so checking it first cannot throw.
                    if ("".equals(json) || json == null) {
                        return;
                    }
                    ResultBean resultBean = GsonUtil.getGsonInstance().fromJson(json,
                            ResultBean.class);
                    logoutCallBack.onLogoutResult(resultBean);
                }
            });
        }
    }

    interface ILogoutCallBack {
        void onLogoutResult(ResultBean resultBean);
    }
}

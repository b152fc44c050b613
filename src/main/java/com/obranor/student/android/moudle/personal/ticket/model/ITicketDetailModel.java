/*
 * Defines the data layer for two ticket requests, each with its own single-method callback
 * interface. The nested Model sends a request through OkgoUtils.downloadJson. It parses the
 * returned JSON with the shared Gson instance into a TicketCodeBean or a TicketOrderDetailBean,
 * then hands that bean to the caller's callback.
 */
package com.obranor.student.android.moudle.personal.ticket.model;

import com.obranor.student.android.moudle.personal.ticket.bean.TicketCodeBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketOrderDetailBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;

public interface ITicketDetailModel {
    interface ITicketDetailCallBack{
        void onTickedDetail(TicketCodeBean resultBean);
    }
    interface ITicketDetailByOrderCallBack{
        void onTicketByOrderNo(TicketOrderDetailBean resultBean);
    }
    void getTicketDetailImg(String url, Object tag, String cacheKey, Map<String, String> paramsMap, ITicketDetailCallBack callBack);
    void getTicketDetailByOrderNo(String url, Object tag, String cacheKey, Map<String, String> paramsMap, ITicketDetailByOrderCallBack callBack);
    /**
     * Both methods pass url, tag, cacheKey and params through unchanged. The callback runs only
     * when a non-empty body arrives, so an empty or null response produces no callback at all and
     * the caller is never told.
     */
    class Model implements ITicketDetailModel{
        @Override
        public void getTicketDetailImg(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final ITicketDetailCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        // Gson parsing errors on a malformed body are not caught here, so they
                        // propagate out of the network callback.
                        TicketCodeBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TicketCodeBean.class);
                        callBack.onTickedDetail(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTicketDetailByOrderNo(String url, Object tag, String cacheKey, Map<String, String> paramsMap, final ITicketDetailByOrderCallBack callBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, paramsMap, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!StringUtil.isEmpty(json)) {
                        TicketOrderDetailBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TicketOrderDetailBean.class);
                        callBack.onTicketByOrderNo(resultBean);
                    }
                }
            });
        }
    }
}

/*
 * Defines the data layer for ticket detail, ticket list and ticket count requests. Model sends
 * each request through OkgoUtils.downloadJson, parses a non-empty response with the shared Gson
 * instance and passes the bean to a callback. List and count share ITicketListCallBack, but each
 * request fires only its own method of it.
 */
package com.obranor.student.android.moudle.personal.ticket.model;

import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.train.bean.TicketBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.Map;

public interface ITicketModel {
    interface ITicketCallBack {
        void onTicketDetail(TicketBean resultBean);
    }

    /**
     * List and count requests share this interface, so implementers must supply both methods.
     * getTicketList calls only onTicketList, and getTicketCount calls only onTicketCount.
     */
    interface ITicketListCallBack {
        void onTicketList(TicketListBean resultBean);

        void onTicketCount(TicketCountBean ticketCountBean);
    }

    /**
     * Here activity and json are the request tag and cache key, passed straight to downloadJson in
     * that order.
     */
    void getTicketDetail(String url, Object activity, String json, Map<String, String> params, ITicketCallBack callBack);

    void getTicketList(String url, Object activity, String json, Map<String, String> params, ITicketListCallBack callBack);

    void getTicketCount(String url, Object activity, String json, Map<String, String> params, ITicketListCallBack callBack);

    class Model implements ITicketModel {

        @Override
        public void getTicketDetail(String url, Object activity, String json, Map<String, String> params, final ITicketCallBack iTicketCallBack) {
            OkgoUtils.downloadJson(url, activity, json, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    // The callback parameter json shadows the cache-key argument of the same name,
                    // so this tests the response body. "".equals(null) is false, so the null check
                    // is still reached without a NullPointerException, and an empty or null body
                    // yields no callback.
                    if (!"".equals(json) && json != null) {
                        TicketBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TicketBean.class);
                        iTicketCallBack.onTicketDetail(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTicketList(String url, Object activity, String json, Map<String, String> params, final ITicketListCallBack callBack) {
            OkgoUtils.downloadJson(url, activity, json, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        TicketListBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TicketListBean.class);
                        callBack.onTicketList(resultBean);
                    }
                }
            });
        }

        @Override
        public void getTicketCount(String url, Object activity, String json, Map<String, String> params, final ITicketListCallBack callBack) {
            OkgoUtils.downloadJson(url, activity, json, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String json) {
                    if (!"".equals(json) && json != null) {
                        TicketCountBean resultBean = GsonUtil.getGsonInstance().fromJson(json, TicketCountBean.class);
                        callBack.onTicketCount(resultBean);
                    }
                }
            });
        }
    }
}

/*
 * Declares the message network operations together with Model, which implements each one the same
 * way. The url, tag, cache key and params go to OkgoUtils.downloadJson, the JSON delivered to the
 * NetCallBack is parsed with the shared Gson instance into that operation's bean, and the result
 * goes to the matching IMessageCallBack method. When the delivered JSON is empty, no callback
 * method is invoked.
 */
package com.obranor.student.android.moudle.message.model;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadCountBean;
import com.obranor.student.android.utils.GsonUtil;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.StringUtil;

import java.util.Map;
import java.util.TreeMap;

public interface IMessageModel{
    void requestMessageList(String url, Object tag, String cacheKey, Map<String, String> params, IMessageCallBack iMessageCallBack);

    void requestUnreadMessageCount(String url, Object tag, String cacheKey, Map<String, String> params, IMessageCallBack iMessageCallBack);

    /**
     * Unlike the other operations, this one takes a TreeMap, whose keys are kept sorted; its reply
     * is parsed as MessageUnreadCountBean.
     */
    void setMessageReadStatus(String url, Object tag, String cacheKey, TreeMap<String, String> param, IMessageCallBack iMessageCallBack);

    void deleteMessage(String url, Object tag, String cacheKey, Map<String, String> params, IMessageCallBack deleteCallBack);

    /**
     * 回调接口
     */
    interface IMessageCallBack {
        void onDeleteMessage(ResultBean result);

        void onRequestMessageListResult(MessageListBean resultBean);

        void onRequestUnreadMessageCountResult(MessageUnreadBean resultBean);

        void onSetMessageReadStateResult(MessageUnreadCountBean resultBean);
    }
    /**
     * 具体实现类
     */
    class Model implements IMessageModel {

        @Override
        public void requestMessageList(String url, Object tag, String cacheKey, Map<String, String> params, final IMessageCallBack iMessageCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonData) {
                    // An empty response is dropped here, so onRequestMessageListResult never
                    // receives a bean parsed from empty text.
                    if (!StringUtil.isEmpty(jsonData)) {
                        MessageListBean messageListBean = GsonUtil.getGsonInstance().fromJson(jsonData, MessageListBean.class);
                        iMessageCallBack.onRequestMessageListResult(messageListBean);
                    }
                }
            });
        }

        @Override
        public void requestUnreadMessageCount(String url, Object tag, String cacheKey, Map<String, String> params, final IMessageCallBack iMessageCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonData) {
                    if (!StringUtil.isEmpty(jsonData)) {
                        MessageUnreadBean result = GsonUtil.getGsonInstance().fromJson(jsonData, MessageUnreadBean.class);
                        iMessageCallBack.onRequestUnreadMessageCountResult(result);
                    }
                }
            });
        }

        @Override
        public void setMessageReadStatus(String url, Object tag, String cacheKey, TreeMap<String, String> param, final IMessageCallBack iMessageCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, param, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonData) {
                    if (!StringUtil.isEmpty(jsonData)) {
                        // The parsed bean is passed on without checking its contents.
                        MessageUnreadCountBean result = GsonUtil.getGsonInstance().fromJson(jsonData, MessageUnreadCountBean.class);
                        iMessageCallBack.onSetMessageReadStateResult(result);
                    }
                }
            });
        }

        @Override
        public void deleteMessage(String url, Object tag, String cacheKey, Map<String, String> params, final IMessageCallBack deleteCallBack) {
            OkgoUtils.downloadJson(url, tag, cacheKey, params, new OkgoUtils.NetCallBack() {
                @Override
                public void onJsonResult(String jsonData) {
                    // The same empty-response guard applies; the result reaches the caller through
                    // deleteCallBack.onDeleteMessage.
                    if (!StringUtil.isEmpty(jsonData)) {
                        ResultBean result = GsonUtil.getGsonInstance().fromJson(jsonData, ResultBean.class);
                        deleteCallBack.onDeleteMessage(result);
                    }
                }
            });
        }
    }
}

/*
 * Turns view requests into model calls. Each public request builds a parameter map from
 * OkgoUtils.initMap, adds a messageId where one message is targeted, appends a path to the fixed
 * host and passes this presenter as the callback. The model later calls one of the four callback
 * methods, and each hands its result to the view given in the constructor with no thread switch
 * here. Tag and cache key pass through untouched.
 */
package com.obranor.student.android.moudle.message.presenter;

import android.content.Context;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadCountBean;
import com.obranor.student.android.moudle.message.model.IMessageModel;
import com.obranor.student.android.moudle.message.view.IMessageView;
import com.obranor.student.android.utils.OkgoUtils;

import java.util.TreeMap;

/**
 * Message centre: the list, the unread count, marking one read and deleting one; every result goes
 * to the view unchanged.
 */
public class MessagePresenterImpl implements IMessageModel.IMessageCallBack {
    /**
     * Each of the four endpoints is this base plus a fixed path.
     */
    private static final String HOST = "https://api.trainapp.example";
    private IMessageView iMessageView;
    private IMessageModel iMessageModel;

    public MessagePresenterImpl(IMessageView view) {
        this.iMessageView = view;
        // Each presenter creates its own model; MainActivity builds a new presenter on every
        // resume.
        this.iMessageModel = new IMessageModel.Model();
    }

    public void requestMessageList(Context context, Object tag, String cacheKey) {
        iMessageModel.requestMessageList(HOST + "/api/message/list", tag, cacheKey, OkgoUtils.initMap(context), this);
    }

    public void requestUnreadMessageCount(Context context, Object tag, String cacheKey) {
        iMessageModel.requestUnreadMessageCount(HOST + "/api/message/unread/count", tag, cacheKey, OkgoUtils.initMap(context), this);
    }

    public void setMessageRead(Context context, Object tag, String cacheKey, String messageId) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        // messageId is the only key added here; the rest of the map is whatever initMap supplies
        // for this context.
        map.put("messageId", messageId);
        iMessageModel.setMessageReadStatus(HOST + "/api/message/read", tag, cacheKey, map, this);
    }

    public void deleteMessage(Context context, Object tag, String cacheKey, String messageId) {
        TreeMap<String, String> map = OkgoUtils.initMap(context);
        map.put("messageId", messageId);
        iMessageModel.deleteMessage(HOST + "/api/message/delete", tag, cacheKey, map, this);
    }

    @Override
    public void onDeleteMessage(ResultBean result) {
        iMessageView.onDeleteMessage(result);
    }

    @Override
    public void onRequestMessageListResult(MessageListBean resultBean) {
        iMessageView.onRequestMessageListResult(resultBean);
    }

    @Override
    public void onRequestUnreadMessageCountResult(MessageUnreadBean resultBean) {
        iMessageView.onRequestUnreadMessageCountResult(resultBean);
    }

    /**
     * The model's read-state callback and the view's onSetMessageReadResult have different names;
     * this method links the two.
     */
    @Override
    public void onSetMessageReadStateResult(MessageUnreadCountBean resultBean) {
        iMessageView.onSetMessageReadResult(resultBean);
    }
}

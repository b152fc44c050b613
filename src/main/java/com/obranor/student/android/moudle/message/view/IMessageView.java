/*
 * Callbacks through which the message screen receives results: the message list, the unread count,
 * the outcome of marking a message read, and the outcome of deleting a message.
 */
package com.obranor.student.android.moudle.message.view;

import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadCountBean;

public interface IMessageView {

    void onRequestMessageListResult(MessageListBean result);

    void onRequestUnreadMessageCountResult(MessageUnreadBean result);

    void onSetMessageReadResult(MessageUnreadCountBean result);

    void onDeleteMessage(ResultBean result);
}

/*
 * Loads the message list into a MessageAdapter at start and again whenever an event asks for a
 * refresh or a delete succeeds. The adapter calls back through IRequestDetail to set the local
 * read flag, open course, consultation or audition screens, and ask the presenter to mark a
 * message read on the server. Server replies arrive through IMessageView; failed list or delete
 * replies show a toast built from the result code.
 */
package com.obranor.student.android.moudle.message.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DeleteMessageEvent;
import com.obranor.student.android.event.HideRedPointEvent;
import com.obranor.student.android.event.RefreshMessageListEvent;
import com.obranor.student.android.moudle.audition.view.AuditionDetailActivity;
import com.obranor.student.android.moudle.audition.view.ConsultationActivity;
import com.obranor.student.android.moudle.course.ui.CourseDetailActivity;
import com.obranor.student.android.moudle.message.MessageAdapter;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadBean;
import com.obranor.student.android.moudle.message.bean.MessageUnreadCountBean;
import com.obranor.student.android.moudle.message.presenter.MessagePresenterImpl;
import com.obranor.student.android.moudle.message.view.IMessageView;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;

/**
 * The message list: a tap marks the message read and opens its target, a confirmed long press
 * deletes it; once nothing is unread the home screen's red point is hidden.
 */
public class MessageActivity extends BaseActivity implements IMessageView, MessageAdapter.IRequestDetail {
    private MessageAdapter mAdapter;
    private MessagePresenterImpl mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ((TextView) findViewById(R.id.master_title)).setText(getString(R.string.message_title));
        findViewById(R.id.master_btn_back).setOnClickListener(v -> finish());
        RecyclerView recy = (RecyclerView) findViewById(R.id.message_list_recy);
        // Starts with an empty list so the adapter exists before the first reply; setNewData
        // replaces the list later.
        mAdapter = new MessageAdapter(this, this, R.layout.item_message, new ArrayList<MessageListBean.DataBeanX.DataBean>());
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(mAdapter);
        mPresenter = new MessagePresenterImpl(this);
        mPresenter.requestMessageList(this, this, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMessageList(RefreshMessageListEvent event) {
        // The pushed message id goes to the adapter before the reload, so the adapter already has
        // it when the new data arrives.
        mAdapter.setPushMessageId(event.messageId);
        mPresenter.requestMessageList(this, this, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteMessage(DeleteMessageEvent event) {
        // The id is turned into a string because the presenter sends every parameter as text in
        // its map.
        mPresenter.deleteMessage(this, this, "", event.id + "");
    }

    @Override
    public void onRequestMessageListResult(MessageListBean result) {
        // A success code alone is not enough; a null data wrapper goes to the failure branch, and
        // the old list stays.
        if (result.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE && result.getData() != null) {
            mAdapter.setNewData(result.getData().getData());
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(result.getResultCode()));
        }
        // This check runs after both branches, so an empty success reply, or a failure while no
        // items are shown, brings up the no-data view.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.no_data), false));
        }
    }

    @Override
    public void onRequestUnreadMessageCountResult(MessageUnreadBean result) {
    }

    @Override
    public void onSetMessageReadResult(MessageUnreadCountBean result) {
        // Only a successful reply whose remaining count is zero hides the point; a non-zero count
        // leaves it showing.
        if (result.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE && result.getData() == 0) {
            EventBus.getDefault().post(new HideRedPointEvent());
        }
    }

    @Override
    public void onDeleteMessage(ResultBean result) {
        if (result.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            mPresenter.requestMessageList(this, this, "");
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(result.getResultCode()));
        }
    }

    @Override
    public void onMessageDetail(MessageListBean.DataBeanX.DataBean bean) {
        // Sets the local flag only; no request is sent from here.
        bean.setRead(true);
    }

    @Override
    public void onCourseDetail(boolean auditionStatus, String messageId, String courseId) {
        // Each detail path first marks the message read on the server unless it is already read,
        // then opens its screen.
        setRead(auditionStatus, messageId);
        startActivity(new Intent(this, CourseDetailActivity.class).putExtra("courseId", courseId));
    }

    @Override
    public void onSetMessageRead(String messageId) {
        mPresenter.setMessageRead(this, this, "", messageId);
    }

    @Override
    public void onSessionDetail(boolean auditionStatus, String messageId, String auditionId, String targetId, String targetTpye, String name) {
        setRead(auditionStatus, messageId);
        // Only auditionId is used for navigation; targetId, targetTpye and name are not read here.
        ConsultationActivity.actionStart(this, auditionId);
    }

    @Override
    public void onAuditionDetail(boolean auditionStatus, String messageId, String classId) {
        setRead(auditionStatus, messageId);
        AuditionDetailActivity.actionStart(this, classId);
    }

    private void setRead(boolean read, String messageId) {
        // The flag arrives as auditionStatus and is taken as "already read": true skips the
        // request, and false sends setMessageRead for this message.
        if (!read) {
            onSetMessageRead(messageId);
        }
    }
}

/*
 * Shows a chat thread of ConsultationBean messages, choosing an outgoing or incoming row layout by
 * comparing each message's user profile id with the logged-in id. Send progress and send failure
 * are tracked outside the bound data, in two maps keyed by row position as a string. setSending,
 * setFaile, updateUI and setmMessageSendStatusMap write those maps and redraw the affected rows,
 * and handleSenderUI reads them to toggle the spinner and the failure icon. Tapping a failure icon
 * asks whether to resend and, after a one-second delay, hands the position and text to
 * IChatListener, which also receives avatar taps on incoming rows.
 */
package com.obranor.student.android.moudle.train.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationBean;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TimeZoneUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class CommentListAdapter extends BaseQuickAdapter<ConsultationBean, BaseViewHolder> {

    /**
     * Used to build the resend dialog; the row inflaters take the parent's context instead.
     */
    private Context context;
    //消息状态  成功失败已发送 发送中
    private ConcurrentHashMap<String, Boolean> mMessageSendStatusMap;
    /**
     * Per-row failure flags keyed by the row position as a decimal string; true shows the failure
     * icon with a resend tap. The send map above uses the same keys, where true shows a progress
     * spinner.
     */
    private ConcurrentHashMap<String, Boolean> mMessageResultStatusMap;
    /**
     * The same list handed to the superclass; addData appends to it directly, and every bind and
     * view-type lookup indexes into it.
     */
    private List<ConsultationBean> data;
    private IChatListener iChatListener;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; any type
     * other than the first two gets the system layout.
     */
    private final int SEND_TYPE = 1;
    private final int FROM_TYPE = 2;
    private final int SYSTEM_TYPE = 3;

    /**
     * Both status maps start empty; the listener is stored as given and is called on avatar taps
     * and on resends.
     */
    public CommentListAdapter(Context context, List<ConsultationBean> data, IChatListener iChatListener) {
        super(data);
        this.context = context;
        this.data = data;
        this.iChatListener = iChatListener;
        mMessageSendStatusMap = new ConcurrentHashMap<>();
        mMessageResultStatusMap = new ConcurrentHashMap<>();
    }

    public interface IChatListener {

        public void onResendMessage(int position, String content);

        public void onActionTeacherInfo(TeacherBean teacherBean);
    }

    @Override
    public int getItemViewType(int position) {
        // Outgoing when the message's user profile id equals the logged-in id, else incoming; an
        // empty list or a null message falls back to the superclass type.
        if (data.size() > 0) {
            ConsultationBean msg = data.get(position);
            if (msg != null) {
                return msg.getUserProfileId() == ObranorUtil.getLoginerId() ? SEND_TYPE : FROM_TYPE;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Same test as getItemViewType, so the cast in onBindViewHolder agrees with the holder made
     * for that row; a null message counts as not sent by the user.
     */
    private boolean judgeSender(ConsultationBean msg) {
        if (null != msg && msg.getUserProfileId() == ObranorUtil.getLoginerId()) {
            return true;
        }
        return false;
    }

    /**
     * Appends msg at the end whatever position is; position only keys the send map with false,
     * which marks the row as pending without a spinner, so a later updateUI copies its outcome
     * onto it. The insert is announced at the new last index.
     */
    public void addData(ConsultationBean msg, int position) {
        data.add(data.size(), msg);
        mMessageSendStatusMap.put(position + "", false);
        notifyItemInserted(data.size() - 1);
    }

    /**
     * Stores true to show the spinner; false deletes the key, so the row leaves updateUI's pending
     * set and this map shows neither spinner nor failure icon for it. The row is then redrawn.
     */
    public void setSending(int position, boolean sending) {
        mMessageSendStatusMap.put(position + "", sending);
        if (!sending) {
            mMessageSendStatusMap.remove(position + "");
        }
        notifyItemChanged(position);
    }

    /**
     * Applies one outcome to every row still keyed in the send map: each gets isFaile in the
     * result map and is redrawn. For example, send map {"4": true} with updateUI(true) gives
     * result {"4": true}, and row 4 shows the failure icon instead of the spinner. The send map
     * itself is left as it was.
     */
    public void updateUI(boolean isFaile) {
        if (mMessageSendStatusMap.size() > 0) {
            for (String position : mMessageSendStatusMap.keySet()) {
                mMessageResultStatusMap.put(position, isFaile);
                notifyItemChanged(Integer.parseInt(position));
            }
        }
    }

    /**
     * Sets one row's outcome and redraws it; parsing position + "" just yields position again.
     */
    public void setFaile(int position, boolean isFaile) {
        mMessageResultStatusMap.put(position + "", isFaile);
        notifyItemChanged(Integer.parseInt(position + ""));
    }

    /**
     * Returns the live map object rather than a copy, so a caller can keep it and pass it back to
     * setmMessageSendStatusMap later.
     */
    public ConcurrentHashMap<String, Boolean> getmMessageResultStatusMap() {
        return mMessageResultStatusMap;
    }

    public ConcurrentHashMap<String, Boolean> getmMessageSendStatusMap() {
        return mMessageSendStatusMap;
    }

    /**
     * The first argument replaces the result map and the second the send map. Only rows keyed in
     * the new send map are redrawn; rows keyed only in the result map keep their current look
     * until they rebind.
     */
    public void setmMessageSendStatusMap(ConcurrentHashMap<String, Boolean> mMessageResultStatusMap,
                                         ConcurrentHashMap<String, Boolean> mMessageSendStatusMap) {
        this.mMessageResultStatusMap = mMessageResultStatusMap;
        this.mMessageSendStatusMap = mMessageSendStatusMap;
        if (mMessageSendStatusMap.size() > 0) {
            for (String position : mMessageSendStatusMap.keySet()) {
                notifyItemChanged(Integer.parseInt(position));
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        // Outgoing messages get SendMessageViewHolder and incoming ones FromMessageViewHolder; any
        // other type gets the system layout.
        if (viewType == SEND_TYPE) {
            //我发的消息
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_from_message_view, parent, false);
            holder = new SendMessageViewHolder(view);
        } else if (viewType == FROM_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sender_message_view, parent, false);
            holder = new FromMessageViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_system_message, parent, false);
            holder = new SystemMessageViewHolder(view);
        }
        return holder;
    }

    /**
     * Left empty because binding happens in onBindViewHolder, which needs the holder subclasses
     * and the row position.
     */
    @Override
    protected void convert(BaseViewHolder helper, ConsultationBean item) {
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int positions) {
        // The superclass bind runs first; the row's item is then read from data at the same
        // position.
        super.onBindViewHolder(helper, positions);
        ConsultationBean item = data.get(positions);
        // The holder is cast to the subclass that judgeSender implies; this matches
        // onCreateViewHolder because both rely on the same profile id test.
        if (judgeSender(item)) {
            handleSenderUI((SendMessageViewHolder) helper, positions, item);
        } else {
            handleRevicerUI((FromMessageViewHolder) helper, positions, item);
        }
    }

    /**
     * Fills an incoming row; name and content are written only when non-null.
     */
    private void handleRevicerUI(FromMessageViewHolder helper, final int positions, final ConsultationBean item) {
        if (item != null) {
            if (item.getUserProfileName() != null) {
                helper.mName.setText(item.getUserProfileName());
            }
            if (item.getContent() != null) {
                helper.mContent.setText(item.getContent());
            }
            // An empty avatar falls back to a bundled image, loaded through a resource URI whose
            // path is the resource id.
            if (!StringUtil.isEmpty(item.getUserProfileAvatar())) {
                helper.mSenderHead.setImageURI(item.getUserProfileAvatar());
            } else {
                helper.mSenderHead.setImageURI(new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(R.mipmap.video_phonto))
                        .build());
            }
            // The time header shows on the first row, and on later rows only when this message is
            // at least 300000 ms (five minutes) after the one before it. For example, creation
            // times 1,000,000 then 1,200,000 differ by 200,000, so the header is hidden; 1,000,000
            // then 1,400,000 differ by 400,000, so it shows. A null previous message leaves the
            // visibility as it was.
            if (positions > 0 && data.size() > 1) {
                ConsultationBean dataBean = data.get(positions - 1);

                if (dataBean != null) {
                    if (item.getCreateTime() - dataBean.getCreateTime() < 300000) {
                        helper.mReceiveTime.setVisibility(View.GONE);
                    } else {
                        helper.mReceiveTime.setVisibility(View.VISIBLE);
                        helper.mReceiveTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
                    }
                }
            } else {
                helper.mReceiveTime.setVisibility(View.VISIBLE);
                helper.mReceiveTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
            }
        }

        // Avatar taps pass a TeacherBean built from this message's id, name and avatar to the
        // listener.
        helper.mSenderHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TeacherBean teacherBean = new TeacherBean();
                teacherBean.setId(item.getUserProfileId());
                teacherBean.setName(item.getUserProfileName());
                teacherBean.setAvatarUrl(item.getUserProfileAvatar());
                iChatListener.onActionTeacherInfo(teacherBean);
            }
        });

    }

    /**
     * Fills an outgoing row; the send map sets the spinner first and the result map is read after
     * it, so a true failure entry hides the spinner and shows the failure icon.
     */
    private void handleSenderUI(final SendMessageViewHolder helper, final int positions, final ConsultationBean item) {
        if (item != null) {
            //当消息发送状态
            if (mMessageSendStatusMap.containsKey(positions + "")) {
                //消息成功没有失败图标
                helper.mSendFaileIv.setVisibility(View.GONE);
                //消息状态为发送中
                if (mMessageSendStatusMap.get(positions + "")) {
                    //设置发送中图标
                    helper.mProgress.setVisibility(View.VISIBLE);
                } else {
                    helper.mProgress.setVisibility(View.GONE);
                }
            } else {
                helper.mProgress.setVisibility(View.GONE);
                helper.mSendFaileIv.setVisibility(View.GONE);
            }


            //当当前消息状态为失败
            if (mMessageResultStatusMap.containsKey(positions + "")) {
                // When the failure entry is true the icon is shown and a tap opens the resend
                // dialog. The entry stays true here; only setFaile, updateUI or
                // setmMessageSendStatusMap change it.
                if (mMessageResultStatusMap.get(positions + "")) {
                    helper.mProgress.setVisibility(View.GONE);
                    helper.mSendFaileIv.setVisibility(View.VISIBLE);
                    helper.mSendFaileIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final SweetAlertDialog quitDialog = showResendMessageDialog();
                            quitDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // On confirm the row is marked as sending and the icons are
                                    // swapped directly on this holder, without a redraw; 1000 ms
                                    // later the listener gets the position and the message text to
                                    // resend.
                                    quitDialog.dismiss();
                                    mMessageSendStatusMap.put(positions + "", true);
                                    helper.mSendFaileIv.setVisibility(View.GONE);
                                    helper.mProgress.setVisibility(View.VISIBLE);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            iChatListener.onResendMessage(positions, item.getContent());
                                        }
                                    }, 1000);
                                }
                            });
                        }
                    });
                } else {
                    // A false failure entry only hides the icon; the spinner keeps whatever the
                    // send map set.
                    helper.mSendFaileIv.setVisibility(View.GONE);

                }
            }

            helper.mSenderHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            if (item.getUserProfileName() != null) {
                helper.mName.setText(item.getUserProfileName());
            }

            if (item.getContent() != null) {
                helper.mContent.setText(item.getContent());
            }

            if (!StringUtil.isEmpty(item.getUserProfileAvatar())) {
                helper.mSenderHead.setImageURI(item.getUserProfileAvatar());
            } else {
                helper.mSenderHead.setImageURI(new Uri.Builder()
                        .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                        .path(String.valueOf(R.mipmap.video_phonto))
                        .build());
            }
        }

        // Same five-minute rule for the time header as on incoming rows, applied to the send time
        // view.
        if (positions > 0 && data.size() > 1) {
            ConsultationBean dataBean = data.get(positions - 1);
            if (dataBean != null) {
                if (item.getCreateTime() - dataBean.getCreateTime() < 300000) {
                    helper.mSendTime.setVisibility(View.GONE);
                } else {
                    helper.mSendTime.setVisibility(View.VISIBLE);
                    helper.mSendTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
                }
            }
        } else {
            helper.mSendTime.setVisibility(View.VISIBLE);
            helper.mSendTime.setText(TimeZoneUtil.getNewChatTime(item.getCreateTime()));
        }
    }

    /**
     * Created along with the adapter, so it posts to the looper of the thread that built it; it
     * delays the resend callback.
     */
    private Handler handler = new Handler();

    /**
     * Shows the dialog before returning it; the caller attaches the confirm action afterwards.
     */
    private SweetAlertDialog showResendMessageDialog() {

        SweetAlertDialog quitDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        quitDialog.setTitleText("重发该消息?");
        quitDialog.setContentText("");
        quitDialog.setConfirmText(context.getResources().getString(R.string.i_know));
        quitDialog.setCancelText(context.getResources().getString(R.string.cancel));
        quitDialog.show();
        return quitDialog;
    }

    /**
     * Holder for incoming rows; it binds the same ids as SendMessageViewHolder except for the time
     * view.
     */
    class FromMessageViewHolder extends BaseViewHolder {

        ImageView mSendFaileIv;
        ProgressBar mProgress;
        TextView mContent;
        TextView mName;
        SimpleDraweeView mSenderHead;
        View mAuthView;
        TextView mReceiveTime;

        public FromMessageViewHolder(View itemView) {
            super(itemView);
            mSendFaileIv = (ImageView) itemView.findViewById(R.id.iv_send_faile);
            mProgress = (ProgressBar) itemView.findViewById(R.id.pb_send_loading);
            mContent = (TextView) itemView.findViewById(R.id.tv_receiver_content);
            mName = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            mSenderHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_receiver_head);
            mAuthView = (View) itemView.findViewById(R.id.view);
            mReceiveTime = (TextView) itemView.findViewById(R.id.tv_receiver_time);
        }
    }

    /**
     * Holder for outgoing rows; handleSenderUI drives its spinner and failure icon and uses
     * tv_send_time for the time header.
     */
    class SendMessageViewHolder extends BaseViewHolder {
        ImageView mSendFaileIv;
        ProgressBar mProgress;
        TextView mContent;
        TextView mName;
        SimpleDraweeView mSenderHead;
        View mAuthView;
        TextView mSendTime;

        public SendMessageViewHolder(View itemView) {
            super(itemView);
            mSendFaileIv = (ImageView) itemView.findViewById(R.id.iv_send_faile);
            mProgress = (ProgressBar) itemView.findViewById(R.id.pb_send_loading);
            mContent = (TextView) itemView.findViewById(R.id.tv_receiver_content);
            mName = (TextView) itemView.findViewById(R.id.tv_receiver_name);
            mSenderHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_receiver_head);
            mAuthView = (View) itemView.findViewById(R.id.view);
            mSendTime = (TextView) itemView.findViewById(R.id.tv_send_time);
        }
    }

    class SystemMessageViewHolder extends BaseViewHolder {

        TextView mContent;
        TextView mJoinTime;

        public SystemMessageViewHolder(View itemView) {
            super(itemView);
            mContent = (TextView) itemView.findViewById(R.id.tv_content);
            mJoinTime = (TextView) itemView.findViewById(R.id.tv_join_time);
        }
    }
}

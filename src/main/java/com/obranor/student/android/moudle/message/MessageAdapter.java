/*
 * Binds each message row: it picks an avatar by message type, shows the sender, school and time,
 * and colours the row by its read state. A tap hands the item's detail URL to
 * dealMessageClickEvent, which parses it and either calls an IRequestDetail method with the
 * extracted ids or starts a web or consultation screen. A long press asks for confirmation and
 * then posts a DeleteMessageEvent on the default EventBus. setPushMessageId stores an id that the
 * next bind of the matching item marks as read, once, before clearing it.
 */
package com.obranor.student.android.moudle.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.SchoolBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.event.DeleteMessageEvent;
import com.obranor.student.android.moudle.audition.view.ConsultationActivity;
import com.obranor.student.android.moudle.message.bean.MessageListBean;
import com.obranor.student.android.moudle.message.ui.WebActivity;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TimeZoneUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageAdapter extends BaseQuickAdapter<MessageListBean.DataBeanX.DataBean, BaseViewHolder> {
    /**
     * Compared with item.getType(); any value other than these two falls through to the
     * global_fall_icon avatar.
     */
    private final int TYPE_SYSTEM = 1;// 系统消息
    private final int TYPE_USER = 2;// 用户消息
    /**
     * Used for colours and activity launches; the long-press dialog uses the base class's mContext
     * instead.
     */
    private Context context;
    private IRequestDetail iRequestDetail;

    public MessageAdapter(Context context, IRequestDetail iRequestDetail, int layoutResId, List<MessageListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.iRequestDetail = iRequestDetail;

    }

    /**
     * Held as text and compared with the item id written as a decimal string, so id 42 matches
     * "42"; reset to null after the first match, so only one bind consumes it.
     */
    private String pushMessageId;

    /**
     * Rows are recycled, so every branch below sets the avatar, school text, colours, dot
     * visibility, body text and both listeners, and nothing from a previous row carries over. A
     * null item leaves the row untouched.
     */
    @Override
    protected void convert(BaseViewHolder helper, final MessageListBean.DataBeanX.DataBean item) {
        if (item != null) {

            // Filled only for user messages whose creator has a non-empty name; it then prefixes
            // the title.
            String userName = "";
            SimpleDraweeView imageView = helper.getView(R.id.moduleMessageAdapterHeadImg_simpleDraweeView);
            final TextView messageSchoolView = helper.getView(R.id.moduleMessageAdapterSchoolName_textView);
            final ImageView redPoint = helper.getView(R.id.moduleMessageAdapterUnreadRedPoint_imageView);
            // 设置主体消息类型图片
            if (item.getType() == TYPE_SYSTEM) {
                // 系统消息
                imageView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.system_message_icon)).build());
            } else if (item.getType() == TYPE_USER) {
                // 用户消息
                UserProfileBean userProfile = item.getCreator();
                if (userProfile != null) {
                    if (!StringUtil.isEmpty(userProfile.getName())) {
                        userName = userProfile.getName();
                    }
                    UserProfileBean.AvatarBean avatarBean = userProfile.getAvatar();
                    if (avatarBean != null && !StringUtil.isEmpty(avatarBean.getUrl())) {
                        imageView.setImageURI(Uri.parse(avatarBean.getUrl()));
                    } else {
                        imageView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.user_head_img)).build());
                    }
                } else {
                    imageView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.user_head_img)).build());
                }
            } else {
                imageView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.global_fall_icon)).build());
            }
            // 推送消息过来，读一次消息
            if (("" + item.getId()).equals(pushMessageId)) {
                item.setRead(true);
                pushMessageId = null;
            }
            final TextView messageTitleView = helper.getView(R.id.moduleMessageAdapterMessageBody_textView);
            final TextView messageTimeView = helper.getView(R.id.moduleMessageAdapterTime_textView);
            SchoolBean school = item.getSchool();
            // The school text is cleared when no name is present.
            if (school != null && !StringUtil.isEmpty(school.getName())) {
                messageSchoolView.setText(school.getName());
            } else {
                messageSchoolView.setText("");
            }
            // Read rows use one grey for all three texts and hide the red dot; unread rows use the
            // _2 and _3 colours and show it.
            if (item.isRead()) {
                messageTimeView.setTextColor(context.getResources().getColor(R.color.global_h2_text));
                messageTitleView.setTextColor(context.getResources().getColor(R.color.global_h2_text));
                messageSchoolView.setTextColor(context.getResources().getColor(R.color.global_h2_text));
                redPoint.setVisibility(View.GONE);
            } else {
                messageTimeView.setTextColor(context.getResources().getColor(R.color.global_h2_text_2));
                messageTitleView.setTextColor(context.getResources().getColor(R.color.global_h2_text_3));
                messageSchoolView.setTextColor(context.getResources().getColor(R.color.global_h2_text_2));
                redPoint.setVisibility(View.VISIBLE);
            }
            // With creator name N and title T, the body reads "N:T"; system messages and nameless
            // creators show only the title.
            if (!StringUtil.isEmpty(userName)) {
                helper.setText(R.id.moduleMessageAdapterMessageBody_textView, userName + ":" + item.getTitle());
            } else {
                helper.setText(R.id.moduleMessageAdapterMessageBody_textView, item.getTitle());
            }
            // The two parts from getNewChatTime3 are shown with index 1 before index 0.
            String[] timeFormatArr = TimeZoneUtil.getNewChatTime3(item.getCreateTime());
            messageTimeView.setText(timeFormatArr[1] + timeFormatArr[0]);
            LinearLayout itemView = helper.getView(R.id.moduleMessageAdapterMain_linearLayout);
            // The row is restyled as read right after routing, whatever branch the URL took, even
            // one that did nothing; the item's own read flag is set only on the web-URL path and
            // when a push id matches.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = item.getDetailUrl();
                    dealMessageClickEvent(url, item);
                    messageTimeView.setTextColor(context.getResources().getColor(R.color.global_h2_text));
                    messageTitleView.setTextColor(context.getResources().getColor(R.color.global_h2_text));
                    messageSchoolView.setTextColor(context.getResources().getColor(R.color.global_h2_text));
                    redPoint.setVisibility(View.GONE);

                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    SweetAlertDialog warningDialog = new SweetAlertDialog(mContext, SweetAlertDialog.NORMAL_TYPE);
                    warningDialog.setTitleText(mContext.getString(R.string.global_delete) + mContext.getString(R.string.global_message))
                            .setContentText(item.getTitle())
                            .setConfirmText(mContext.getString(R.string.global_delete))
                            .setCancelText(mContext.getString(R.string.global_cancel))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // The adapter does not remove the item itself; removal is left
                                    // to subscribers of DeleteMessageEvent.
                                    EventBus.getDefault().post(new DeleteMessageEvent(item.getId()));
                                    sweetAlertDialog.dismiss();
                                }
                            });
                    warningDialog.show();
                    // Returning true consumes the long press, so onClick is not delivered on
                    // release.
                    return true;
                }
            });
        }
    }

    /**
     * 处理消息点击事件
     *
     * @param url        跳转地址
     * @param dataBeanX  被点击的消息
     */
    private void dealMessageClickEvent(String url, MessageListBean.DataBeanX.DataBean dataBeanX) {
        // An empty URL does nothing. A web URL is tested before the custom scheme, and within the
        // scheme the checks run in order: session, message detail, course, class. A URL that
        // matches none of them does nothing.
        if (!StringUtil.isEmpty(url)) {
            if (StringUtil.isUrl(url)) {
                // 直接使用Intent跳转
                iRequestDetail.onSetMessageRead(dataBeanX.getId() + "");
                dataBeanX.setRead(true);
                Intent intent = new Intent(context, WebActivity.class);
                intent.putExtra("url", url);
                context.startActivity(intent);
            } else if (url.contains("irayka://")) {
                String auditionId = "";// 试听课ID
                String targetId = "";// 目标ID
                String targetTpye = "";// 目标类型
                String name = "";// 目标名称
                if (url.contains("message/session?")) {
                    // 跳转到对话界面
                    String params = url.substring(url.indexOf("?") + 1);
                    String[] splits = params.split("&");
                    if (splits.length > 0) {
                        auditionId = splits[0].substring(splits[0].indexOf("=") + 1);
                    }
                    if (splits.length > 1) {
                        targetId = splits[1].substring(splits[1].indexOf("=") + 1);
                    }
                    if (splits.length > 2) {
                        targetTpye = splits[2].substring(splits[2].indexOf("=") + 1);
                    }
                    if (splits.length > 3) {
                        name = splits[3].substring(splits[3].indexOf("=") + 1);
                    }
                    // The current read flag goes through unchanged; onMessageDetail follows with
                    // the whole bean.
                    iRequestDetail.onSessionDetail(dataBeanX.isRead(), dataBeanX.getId() + "", auditionId, targetId, targetTpye, name);
                    iRequestDetail.onMessageDetail(dataBeanX);
                }else if(url.contains("message/detail?")){
                    iRequestDetail.onSetMessageRead(dataBeanX.getId() + "");
                    String params = url.substring(url.indexOf("?") + 1);
                    // Everything after "messageId=" is taken, including any later parameters;
                    // without that key the whole query string is used. For "messageId=9" the
                    // result is "9".
                    int messageIdIndex = params.indexOf("messageId=");
                    String messageId = messageIdIndex >= 0 ? params.substring(messageIdIndex + "messageId=".length()) : params;
                    ConsultationActivity.actionStart(context,messageId);
                } else if (url.contains("course/detail?")) {
                    // 选课具体界面
                    String params = url.substring(url.indexOf("?") + 1);
                    // This is the value after the first '=' in the query, so "id=12" gives "12".
                    // An empty value skips both callbacks.
                    String courseId = params.substring(params.indexOf("=") + 1);
                    if (!StringUtil.isEmpty(courseId)) {
                        iRequestDetail.onCourseDetail(dataBeanX.isRead(), dataBeanX.getId() + "", courseId);
                        iRequestDetail.onMessageDetail(dataBeanX);
                    }
                } else if (url.contains("class/detail?")) {
                    // 去听课的具体界面
                    String params = url.substring(url.indexOf("?") + 1);
                    // Parsed the same way as the course id: "id=3" gives "3", and an empty value
                    // skips both callbacks.
                    String classId = params.substring(params.indexOf("=") + 1);
                    if (!StringUtil.isEmpty(classId)) {
                        iRequestDetail.onAuditionDetail(dataBeanX.isRead(), dataBeanX.getId() + "", classId);
                        iRequestDetail.onMessageDetail(dataBeanX);
                    }
                }
            }
        }
    }

    /**
     * Only stores the id; it takes effect the next time convert binds the matching item, so the
     * list must be rebound for the change to show.
     */
    public void setPushMessageId(String pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    /**
     * Receives the parsed targets of row taps. onSessionDetail, onCourseDetail and
     * onAuditionDetail each get the message's current read flag as their first argument and its id
     * as a string as their second.
     */
    public interface IRequestDetail {

        /**
         * 消息详情
         *
         * @param bean
         */
        void onMessageDetail(MessageListBean.DataBeanX.DataBean bean);


        /**
         * 到选课详情
         *
         * @param auditionStatus
         * @param messageId
         * @param courseId
         */
        void onCourseDetail(boolean auditionStatus, String messageId, String courseId);

        /**
         * 设置消息已读
         *
         * @param messageId
         */
        void onSetMessageRead(String messageId);

        /**
         * 讨论详情
         *
         * @param messageId
         */
        void onSessionDetail(boolean auditionStatus, String messageId, String auditionId, String targetId, String targetTpye, String name);

        /**
         * 去听课的具体界面
         *
         * @param auditionStatus
         * @param messageId
         * @param classId
         */
        void onAuditionDetail(boolean auditionStatus, String messageId, String classId);
    }
}

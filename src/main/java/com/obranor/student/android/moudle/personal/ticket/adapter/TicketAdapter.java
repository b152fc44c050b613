/*
 * Binds each ticket row of a BaseQuickAdapter list. It formats the validity period, picks a status
 * icon from the ticket's status and expiry time, and on tap opens either a session-trial detail or
 * the general ticket detail. When no AuditionBean is given and isAll is false, the last row also
 * shows a view-all footer that posts RefreshTicketEvent and opens the full list. The data list
 * passed to the constructor is kept to work out which row is last.
 */
package com.obranor.student.android.moudle.personal.ticket.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.OrderItemBean;
import com.obranor.student.android.bean.TicketBaseBean;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.view.SubscribeTicketActivity;
import com.obranor.student.android.moudle.personal.ticket.event.RefreshTicketEvent;
import com.obranor.student.android.moudle.personal.ticket.ui.TicketAllListActivity;
import com.obranor.student.android.moudle.personal.ticket.ui.TicketDetailActivity;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TicketAdapter extends BaseQuickAdapter<TicketBaseBean, BaseViewHolder> {
    /**
     * False marks a preview list whose last row carries the view-all footer, and true keeps the
     * footer hidden.
     */
    private boolean isAll;
    /**
     * Used only for its size in convert, which decides the last row.
     */
    private List<TicketBaseBean> data;
    /**
     * Set only by the four-argument constructor. When it is non-null, the footer block is skipped,
     * leaving rl_all_view as the layout declares it.
     */
    private AuditionBean auditionBean;

    public TicketAdapter(int layoutResId, List<TicketBaseBean> data, boolean isAll) {
        super(layoutResId, data);
        this.data=data;
        this.isAll=isAll;
    }

    public TicketAdapter(int layoutResId, List<TicketBaseBean> data, boolean isAll,AuditionBean aBean) {
        super(layoutResId, data);
        this.data=data;
        this.isAll=isAll;
        this.auditionBean=aBean;
    }

    @Override
    protected void convert(BaseViewHolder helper, final TicketBaseBean item) {
        TextView mTimeTxt=helper.getView(R.id.ticket_time_txt);
        Long endTime = item.getEndTime();
        String timeString = ObranorUtil.formatTime(mContext, item.getStartTime(), endTime, true);
        mTimeTxt.setText(timeString);
        //根据优惠券状态展示图片展示
        ImageView mTicketStatus=helper.getView(R.id.ticket_status);
        // Status 1 is usable, or expired once endTime has passed. Status 2 is used. Any other
        // status hides the icon.
        if(item.getStatus()==1){
            //可用
            if(endTime!=null){
               // endTime is a boxed Long, and comparing a null value would throw on unboxing,
               // which is why it is null-checked above. Example: endTime 1000 with the clock at
               // 2000 shows the expired icon.
               if(endTime<System.currentTimeMillis()){
                   //已过期
                   mTicketStatus.setVisibility(View.VISIBLE);
                   mTicketStatus.setImageResource(R.drawable.ticket_status_no);
               }else {
                   // Visibility is set in every branch because holders are reused between rows,
                   // and a reused row would otherwise keep the previous ticket's icon.
                   mTicketStatus.setVisibility(View.GONE);
               }
            }else {
                mTicketStatus.setVisibility(View.GONE);

            }




        } else if(item.getStatus()==2){
            //已使用
            mTicketStatus.setVisibility(View.VISIBLE);
            mTicketStatus.setImageResource(R.drawable.ticket_status_already);
        } else {
            mTicketStatus.setVisibility(View.GONE);
        }

        // The empty string is set explicitly so a reused row never shows the previous ticket's
        // name.
        if(!StringUtil.isEmpty(item.getName())){
            helper.setText(R.id.ticket_title_txt,item.getName());
        }else {
            helper.setText(R.id.ticket_title_txt,"");
        }
        // 查看优惠券详情
        helper.getView(R.id.rl_ticket_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time from the captured item, so the choice below follows the bean
                // as it is when tapped.
                OrderItemBean orderItemBean = item.getOrder();
                //dataType 4：场次体验券
                if (orderItemBean!=null && orderItemBean.getProduct()!=null&& orderItemBean.getProduct().getDataType()==4){
                    //场次体验券详情
                    SubscribeTicketActivity.actionStart(mContext,orderItemBean);

                }else {
                    //正常订阅及会员券详情
                    Intent intent=new Intent(mContext,TicketDetailActivity.class);
                    // putExtra accepts the bean only because TicketBaseBean is Serializable or
                    // Parcelable. The detail screen reads it under this key.
                    intent.putExtra("ticketBean",item);
                    mContext.startActivity(intent);
                }

            }
        });
        //底部布局，点击查看全部，如果为体验券，不显示，隐藏
        if (auditionBean==null){
            RelativeLayout bottomAllView=helper.getView(R.id.rl_all_view);
            // Example: with three tickets and isAll false, position 2 equals 3 - 1 and shows the
            // footer, while positions 0 and 1 hide it.
            if(helper.getLayoutPosition()==data.size()-1 && !isAll){
                //显示"查看全部"视图
                bottomAllView.setVisibility(View.VISIBLE);
                bottomAllView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The event is posted before the full list screen starts, so it reaches
                        // only subscribers registered at that moment.
                        EventBus.getDefault().post(new RefreshTicketEvent());
                        mContext.startActivity(new Intent(mContext, TicketAllListActivity.class));
                    }
                });

            }else {
                // Hiding is needed for reused holders that showed the footer while at the last
                // position.
                bottomAllView.setVisibility(View.GONE);

            }
        }
    }
}

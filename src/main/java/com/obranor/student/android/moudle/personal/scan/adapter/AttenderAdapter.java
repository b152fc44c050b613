/*
 * Binds each check-in record to a list row showing the ticket owner's name. The status icon and
 * time text depend on whether the record carries a checked-in timestamp.
 */
package com.obranor.student.android.moudle.personal.scan.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.moudle.personal.scan.bean.AttenderBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AttenderAdapter extends BaseQuickAdapter<AttenderBean.DataBeanX.DataBean, BaseViewHolder> {

    private List<AttenderBean.DataBeanX.DataBean> attendList;

    public AttenderAdapter(@LayoutRes int layoutResId, @Nullable List<AttenderBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        attendList = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AttenderBean.DataBeanX.DataBean item) {
        // Assumes every record has a ticket with an owner, because the chain is read without null
        // checks.
        helper.setText(R.id.item_attend_name_txt,item.getTicket().getOwner().getName());
        ImageView flagImg=helper.getView(R.id.item_attend_flag_img);
        TextView timeTxt=helper.getView(R.id.item_attend_time_txt);
        // The boxed Long lets null mean the attendee has not checked in yet.
        Long checkedTime=item.getCheckedTime();
        if (checkedTime!=null){
            flagImg.setImageResource(R.drawable.bottom_ok);
            // The timestamp is treated as epoch milliseconds and formatted in the device's default
            // time zone, to the minute.
            SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
            timeTxt.setText(format.format(new Date(checkedTime)));
        }else {
            // Both branches set the icon and the text because row views are recycled and would
            // otherwise keep another record's status.
            flagImg.setImageResource(R.drawable.bottom_no);
            timeTxt.setText("-");
        }
    }
}

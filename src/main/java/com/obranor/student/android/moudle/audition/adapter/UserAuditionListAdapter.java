/*
 * Binds each of the user's AuditionBean entries to a row with cover, address, name, school, start
 * time and a status badge. The status code picks the badge text, colours and background, and
 * decides whether the start time is shown. Six views in each row get their own click listener, and
 * all of them report the same bean to an IItemOnClickListener.
 */
package com.obranor.student.android.moudle.audition.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.utils.TimeZoneUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class UserAuditionListAdapter extends BaseQuickAdapter<AuditionBean, BaseViewHolder> {

    /**
     * Every ItemClickListener calls this without a null check, so a non-null listener must be
     * passed in.
     */
    private IItemOnClickListener iItemOnClickListener;

    public UserAuditionListAdapter(int layoutId, List<AuditionBean> datas,
            IItemOnClickListener iItemOnClickListener) {
        super(layoutId, datas);
        this.iItemOnClickListener = iItemOnClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final AuditionBean item) {
        SimpleDraweeView mCoverImageView = helper.getView(R.id.cover);
        boolean hasCover = false;
        // Only the first URL of the cover list is used; a null or empty list, or a null first
        // entry, falls back to the default photo loaded through a res: URI built from its resource
        // id.
        if (item.getCoverUrlList() != null && item.getCoverUrlList().size() > 0) {
            String cover = item.getCoverUrlList().get(0);
            if (cover != null) {
                hasCover = true;
                mCoverImageView.setImageURI(cover);
            }
        }
        if (!hasCover) {
            mCoverImageView.setImageURI(new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                    .path(String.valueOf(R.mipmap.default_photo))
                    .build());
        }
        TextView mAddressView = helper.getView(R.id.address);
        // Address, name and school are each hidden only when null; an empty string keeps the view
        // visible but blank.
        if (item.getAddressString() != null) {
            mAddressView.setText(item.getAddressString());
            mAddressView.setVisibility(View.VISIBLE);
        } else {
            mAddressView.setVisibility(View.GONE);
        }

        if (item.getName() != null) {
            helper.getView(R.id.name).setVisibility(View.VISIBLE);
            helper.setText(R.id.name, item.getName());
        } else {
            helper.getView(R.id.name).setVisibility(View.GONE);
        }

        if (item.getSchoolName() != null) {
            helper.getView(R.id.school_name).setVisibility(View.VISIBLE);
            helper.setText(R.id.school_name, item.getSchoolName());
        } else {
            helper.getView(R.id.school_name).setVisibility(View.GONE);
        }

        TextView mAuditionDate = helper.getView(R.id.audition_date);
        TextView mAuditionStatus = helper.getView(R.id.audition_status);
        // Statuses 1 and 2 share the unscheduled badge and hide the date. Status 3 shows the
        // scheduled badge with the start time in the title colour, and status 4 shows the ended
        // badge with the start time greyed.
        if (item.getStatus() == 1 ||
                item.getStatus() == 2) {
            mAuditionDate.setVisibility(View.GONE);
            mAuditionStatus.setVisibility(View.VISIBLE);
            mAuditionStatus.setText("未排课");
            mAuditionStatus.setTextColor(mContext.getResources().getColor
                    (R.color.color_non_comment_day));
            mAuditionStatus.setBackgroundResource(R.drawable.shape_audition_status_non_bg);

        } else if (item.getStatus() == 4) {
            // 已结束
            mAuditionDate.setVisibility(View.VISIBLE);
            // The start time goes into a Date as milliseconds since the epoch and is printed with
            // the pattern yyyy-MM-dd HH:mm through TimeZoneUtil.date2String. A new
            // SimpleDateFormat is built on each bind.
            mAuditionDate.setText(TimeZoneUtil.date2String(new Date(item.getStartTime()),
                    new SimpleDateFormat
                            ("yyyy-MM-dd HH:mm")));
            mAuditionStatus.setVisibility(View.VISIBLE);
            mAuditionStatus.setText("已结束");
            mAuditionStatus.setTextColor(mContext.getResources().getColor(R.color
                    .color_gray_font2));
            mAuditionDate.setTextColor(mContext.getResources().getColor(R.color
                    .color_gray_font2));
            mAuditionStatus.setBackgroundResource(R.drawable.shape_audition_status_gray_bg);

        } else if (item.getStatus() == 3) {
            // 已排
            mAuditionDate.setVisibility(View.VISIBLE);
            mAuditionStatus.setVisibility(View.VISIBLE);
            mAuditionStatus.setText("已排课");
            mAuditionStatus.setTextColor(mContext.getResources().getColor
                    (R.color.main_title));
            mAuditionStatus.setBackgroundResource(R.drawable.shape_audition_ptatus_bg);
            mAuditionDate.setText(TimeZoneUtil.date2String(new Date(item.getStartTime()),
                    new SimpleDateFormat
                            ("yyyy-MM-dd HH:mm")));
            mAuditionDate.setTextColor(mContext.getResources().getColor(R.color.main_title));
        }
        // Each bind creates a fresh listener for each view, replacing the one set for the row's
        // previous item, so a recycled row reports its current bean.
        helper.getView(R.id.container).setOnClickListener(new ItemClickListener(item));
        helper.getView(R.id.audition_date).setOnClickListener(new ItemClickListener(item));
        helper.getView(R.id.name).setOnClickListener(new ItemClickListener(item));
        helper.getView(R.id.audition_status).setOnClickListener(new ItemClickListener(item));
        helper.getView(R.id.address).setOnClickListener(new ItemClickListener(item));
        helper.getView(R.id.school_name).setOnClickListener(new ItemClickListener(item));
    }

    private class ItemClickListener implements View.OnClickListener {

        /**
         * Holds the bean bound when this listener was created; onClick passes it unchanged to the
         * adapter's listener.
         */
        private AuditionBean item;

        public ItemClickListener(AuditionBean item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            iItemOnClickListener.onItemClick(item);
        }
    }

    public interface IItemOnClickListener {
        void onItemClick(AuditionBean audition);
    }
}

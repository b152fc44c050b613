/*
 * Fills each audition row from an AuditionBean: cover, location, name, price and view count.
 * Tapping the row raises the bean's view count, opens the detail screen and refreshes the shown
 * count. Tapping subscribe opens subscription for a signed-in user and login otherwise.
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
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.view.AuditionDetailActivity;
import com.obranor.student.android.moudle.audition.view.SubscribeActivity;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;

import java.util.List;

public class AuditionListAdapter extends BaseQuickAdapter<AuditionBean, BaseViewHolder> {

    public AuditionListAdapter(int layoutId, List<AuditionBean> datas) {
        super(layoutId, datas);

    }

    @Override
    protected void convert(final BaseViewHolder helper, final AuditionBean item) {
        SimpleDraweeView mCoverImageView = helper.getView(R.id.cover);
        boolean hasCover = false;
        // Only the first cover URL is used; a null or empty list, or a null first entry, falls
        // back to the default photo.
        if (item.getCoverUrlList() != null && item.getCoverUrlList().size() > 0) {
            String cover = item.getCoverUrlList().get(0);
            if (cover != null) {
                hasCover = true;
                mCoverImageView.setImageURI(cover);
            }
        }
        if (!hasCover) {
            // The placeholder is passed as a res: URI whose path is the resource id, a form the
            // Fresco drawee view loads from local resources.
            mCoverImageView.setImageURI(new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                    .path(String.valueOf(R.mipmap.default_photo))
                    .build());
        }
        TextView mAddressView = helper.getView(R.id.address);
        String addressString = null;
        // A non-empty region is joined to the school name with a middle dot, e.g. region A and
        // school B give A·B; otherwise the school name stands alone, and an empty result hides the
        // view.
        if (!StringUtil.isEmpty(item.getRegion())) {
            addressString = item.getRegion() + "·" + item.getSchoolName();
        } else {
            addressString = item.getSchoolName();
        }
        if (!StringUtil.isEmpty(addressString)) {
            mAddressView.setText(addressString);
            mAddressView.setVisibility(View.VISIBLE);
        } else {
            mAddressView.setVisibility(View.GONE);
        }
        if (item.getName() != null) {
            helper.setText(R.id.name, item.getName());
        }

        TextView mPriceView = helper.getView(R.id.price);
        String price = "免费";
        // Zero or negative prices show the free label; only a positive price gets the ¥ prefix and
        // the formatted amount.
        if (item.getPrice() > 0) {
            price = "¥ " + ObranorUtil.getMoneyFormat(item.getPrice());
        }
        mPriceView.setText(price);
        helper.setText(R.id.hit_count, item.getViewCount() + "");

        helper.getView(R.id.container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised on the bean itself, so later rebinds of this row keep
                // showing the new count.
                item.setViewCount(item.getViewCount() + 1);
                AuditionDetailActivity.actionStart(mContext, item);
                helper.setText(R.id.hit_count, item.getViewCount() + "");
            }
        });

        helper.getView(R.id.subscribe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-null getLoginer result counts as signed in here.
                if (ObranorUtil.getLoginer() != null) {
                    SubscribeActivity.actionStart(mContext, item);
                } else {
                    LoginActivity.actionStart(mContext);
                }
            }
        });
    }

}

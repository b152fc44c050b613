/*
 * Supplies each page view for an MZBanner carousel of image URI strings. Each URI is shown in a
 * Fresco SimpleDraweeView, or a placeholder drawable when the string is empty.
 */
package com.obranor.student.android.moudle.audition;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.utils.StringUtil;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class BannerViewHolder implements MZViewHolder<String> {
    /**
     * Set in createView and read in onBind, so onBind only works after createView has run on the
     * same holder.
     */
    private SimpleDraweeView mImageView;

    @Override
    public View createView(Context context) {
        // 返回页面布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.banner_item, null);
        mImageView = (SimpleDraweeView) view.findViewById(R.id.banner_image);
        return view;
    }

    @Override
    public void onBind(Context context, int position, String data) {
        if(!StringUtil.isEmpty(data)){
            mImageView.setImageURI(data);
        } else {
            // Empty data loads the placeholder through a res: URI whose path is the drawable's
            // resource id.
            mImageView.setImageURI(new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(R.drawable.placeholder))
                    .build());
        }

    }
}

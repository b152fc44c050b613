/*
 * Shows one category per row as a name and a cover image, and opens the course list for that
 * category when the cover is tapped. Rows without a cover URL show the bundled default course
 * cover instead.
 */
package com.obranor.student.android.moudle.classify.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.moudle.classify.ui.CourseListActivity;

import java.util.List;

/**
 * Description: <分类数据adapter><br>
 */
public class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean,BaseViewHolder> {

    public interface onClassifySelectListener {
    }

    private onClassifySelectListener onClassifySelectListener;

    public ClassifyAdapter(int layoutResId, List<ClassifyBean> data, onClassifySelectListener onClassifySelectListener) {
        super(layoutResId, data);
        this.onClassifySelectListener = onClassifySelectListener;
    }

    /**
     * Called for each bound row. A null name leaves the text as it was, so a recycled row can keep
     * the previous row's name.
     */
    @Override
    protected void convert(BaseViewHolder helper, final ClassifyBean item) {
        final TextView mClassifyName=helper.getView(R.id.tv_classify_name);
        if (item.getName()!=null){
            mClassifyName.setText(item.getName());
        }
        // The cover is made visible on every bind, so a row is never left hidden by an earlier
        // bind.
        final SimpleDraweeView mCoverImage= (SimpleDraweeView) helper.getView(R.id.img_course_cover);
        mCoverImage.setVisibility(View.VISIBLE);
        if (item!=null&&item.getCoverUrl()!=null){
            if (item.getCoverUrl().getUrl()!=null){
                mCoverImage.setImageURI(item.getCoverUrl().getUrl());
            }else {
                // A cover object that has no URL falls back to the local drawable, passed as a
                // resource-scheme Uri whose path is the resource id.
                mCoverImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.default_course_cover)).build());
            }
        }else {
            // Same fallback when the item or its cover object is null.
            mCoverImage.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.default_course_cover)).build());
        }
        // Only the cover image is clickable. The click passes the bound item itself to the course
        // list screen.
        mCoverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CourseListActivity.actionStart(mContext,item);
            }
        });
    }
}

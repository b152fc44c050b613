/*
 * Binds each ChildBean to a row showing avatar, age, name and a gender icon. Row taps report the
 * bean and its current position to the listener given to the constructor.
 */
package com.obranor.student.android.moudle.audition.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.moudle.audition.bean.ChildBean;

import java.util.List;

public class ChildListAdapter  extends BaseQuickAdapter<ChildBean, BaseViewHolder> {


    /**
     * This is called on every row tap without a null check, so the constructor must receive a
     * non-null listener.
     */
    private IOnChildItemClickListener iOnChildItemClickListener;

    public ChildListAdapter(int layoutId, List<ChildBean> data, IOnChildItemClickListener
            iOnChildItemClickListener) {
        super(layoutId, data);
        this.iOnChildItemClickListener = iOnChildItemClickListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ChildBean item) {
        SimpleDraweeView simpleDraweeView = helper.getView(R.id.avatar);
        // A null avatar URL falls back to the default male avatar, loaded through a res: URI built
        // from its resource id.
        if (item.getUserProfileAvatar() != null) {
            String avatarUrl = item.getUserProfileAvatar();
            simpleDraweeView.setImageURI(avatarUrl);
        } else {
            simpleDraweeView.setImageURI(new Uri.Builder()
                    .scheme(UriUtil.LOCAL_RESOURCE_SCHEME) // "res"
                    .path(String.valueOf(R.mipmap.avatar_default_male))
                    .build());
        }
        TextView mChildAge = helper.getView(R.id.child_age);
        // Age is shown only when positive, e.g. 5 becomes 5岁; 0 or a negative value hides the
        // view.
        if (item.getAge() > 0) {
            mChildAge.setText(item.getAge() + "岁");
            mChildAge.setVisibility(View.VISIBLE);
        } else {
            mChildAge.setVisibility(View.GONE);
        }
        helper.setText(R.id.child_name, item.getName());
        ImageView mSexView = helper.getView(R.id.sex);
        // Only gender 1 selects the male icon; every other value, including 0, selects the other
        // icon.
        if (item.getGender() == 1) {
            mSexView.setImageResource(R.mipmap.ic_male);
        } else {
            mSexView.setImageResource(R.mipmap.ic_fmale);
        }

        helper.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than bind time, so it follows moves
                // made since binding; it can be RecyclerView.NO_POSITION (-1) if the row has left
                // the adapter.
                iOnChildItemClickListener.onClick(item, helper.getAdapterPosition());
            }
        });

    }

    public interface IOnChildItemClickListener {
        void onClick(ChildBean item, int position);
    }
}

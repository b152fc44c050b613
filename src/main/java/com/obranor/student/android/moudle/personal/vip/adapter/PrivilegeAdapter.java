/*
 * Binds each privilege entry's name, description and type-based icon into a row of the list it is
 * given.
 */
package com.obranor.student.android.moudle.personal.vip.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;

import java.util.List;

public class PrivilegeAdapter extends BaseQuickAdapter<VipPrivilegeBean.DataBean, BaseViewHolder> {

    private List<VipPrivilegeBean.DataBean> privilegeList;

    public PrivilegeAdapter(int layoutResId, List<VipPrivilegeBean.DataBean> privilegeList) {
        super(layoutResId, privilegeList);
        this.privilegeList = privilegeList;
    }

    /**
     * Item ids equal adapter positions, so an id names a slot rather than a particular privilege,
     * and moving an entry changes its id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPrivilegeBean.DataBean item) {
        // Null entries are skipped, so no text or icon is set for that row.
        if (item != null){
            helper.setText(R.id.tv_privilege_title_vip_privilege,item.getName());
            helper.setText(R.id.tv_privilege_content_vip_privilege,item.getDescription());
            ImageView imageView = helper.getView(R.id.img_privilege_vip_privilege);
            // Only types 8, 9 and 10 set an icon. Any other type clears the icon.
            if (item.getPrivilegeType() == 8){
                imageView.setImageResource(R.drawable.class_privilege);
            }else if (item.getPrivilegeType() == 9){
                imageView.setImageResource(R.drawable.virtual_privilege);
            }else if (item.getPrivilegeType() == 10){
                imageView.setImageResource(R.drawable.help_privilege);
            }else {
                // Clearing the drawable matters because recycled rows would otherwise keep an icon
                // from an earlier type 8, 9 or 10 entry.
                imageView.setImageDrawable(null);
            }
        }
    }
}

/*
 * Fills each list row from a SpeakerHonourBean.DataBean; BaseQuickAdapter calls convert once per
 * row. convert loads the department icon URL into a SimpleDraweeView and writes the department
 * name into tv_auth, followed by the place name when there is one.
 */
package com.obranor.student.android.moudle.teacher.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.moudle.teacher.bean.HonourListBean;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.utils.SharedPreferenceUtil;

import java.util.List;

public class HonourAdapter extends BaseQuickAdapter<SpeakerHonourBean.DataBean, BaseViewHolder> {

    /**
     * Honour type list read once from preferences at construction; it stays null when nothing is
     * stored.
     */
    private HonourListBean honourListBean;

    public HonourAdapter(int layoutResId, List<SpeakerHonourBean.DataBean> data) {
        super(layoutResId, data);
        if (SharedPreferenceUtil.getHonourTypeList() != null) {
            this.honourListBean = (HonourListBean) SharedPreferenceUtil.getHonourTypeList();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, SpeakerHonourBean.DataBean item) {
        SimpleDraweeView sd_auth = (SimpleDraweeView) helper.getView(R.id.sd_auth);
        // Each link of the department, icon and URL chain is null-checked, so a missing one leaves
        // the image unset instead of throwing.
        if (item.getDepartment() != null) {
            if (item.getDepartment().getIcon() != null) {
                if (item.getDepartment().getIcon().getUrl() != null) {
                    sd_auth.setImageURI(item.getDepartment().getIcon().getUrl());
                }
            }

            if (item.getDepartment().getName() != null) {
                // The names are joined with no separator, so department "Math" and place "North"
                // give "MathNorth". Without a place name, only the department name is shown.
                if (item.getPlace() != null && item.getPlace().getName() != null) {
                    helper.setText(R.id.tv_auth, item.getDepartment().getName() + item.getPlace().getName());
                } else {
                    helper.setText(R.id.tv_auth, item.getDepartment().getName());
                }

            }

        }

    }
}

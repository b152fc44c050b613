/*
 * Binds each Region to a city row and can show a group header above the first city of each pinyin
 * initial. A tap on the row's name view passes that Region to the ISelectRegion callback.
 */
package com.obranor.student.android.moudle.audition.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.moudle.audition.bean.Region;

import java.util.List;

public class CityListAdapter extends BaseQuickAdapter<Region, BaseViewHolder> {

    /**
     * Defaults to true; when false every header is hidden. setShowHeader does not notify the
     * adapter, so only rows bound afterwards change.
     */
    private boolean isShowHeader = true;

    private ISelectRegion iSelectRegion;

    public CityListAdapter(int layoutId, List<Region> datas,
            ISelectRegion iSelectRegion) {
        super(layoutId, datas);
        this.iSelectRegion = iSelectRegion;
    }

    public void setShowHeader(boolean showHeader) {
        isShowHeader = showHeader;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final Region item) {
        int position = helper.getLayoutPosition();
        String header = item.getPrePinYin();
        if (item.getCityName() != null) {
            helper.setText(R.id.city_name, item.getCityName());
        }
        if (isShowHeader) {
            // 仅当拼音首字母与上一项不同时显示分组标题
            if (position != 0 && (header == null || header.equals(getItem(position - 1).getPrePinYin()))) {
                helper.getView(R.id.item_product_sort_tag_layout).setVisibility(View.GONE);
            } else {
                // A row that starts a group but has a null or empty initial still gets no header.
                if (TextUtils.isEmpty(header)) {
                    helper.getView(R.id.item_product_sort_tag_layout).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.item_product_sort_tag_layout).setVisibility(View.VISIBLE);
                    helper.setText(R.id.item_product_sort_tag_layout, header);
                }
            }
        } else {
            helper.getView(R.id.item_product_sort_tag_layout).setVisibility(View.GONE);
        }
        helper.getView(R.id.item_product_sort_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iSelectRegion.onSelectCity(item);
            }
        });
    }


    public interface ISelectRegion {

        void onSelectCity(Region region);
    }
}

/*
 * Lists filter options for one of three filter groups (category, type or price) and keeps a
 * separate selection for each group. The current group is chosen by filterType. fillView paints
 * rows while binding, and fillClickView moves the highlight on a tap. A tapped row is reported to
 * the listener with its position and the group. Each group stores its own selected item and the
 * TextView last painted as selected, so switching groups keeps every group's choice.
 */
package com.obranor.student.android.moudle.classify.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.ClassifyBean;

import java.util.List;

/**
 * Description: <分类数据adapter><br>
 */
public class CourseFilterAdapter extends BaseQuickAdapter<ClassifyBean,BaseViewHolder> {

    public interface onFilterSelectListener {
        void onSelected(ClassifyBean data,int position ,int filterType);
    }

    private onFilterSelectListener onFilterSelectListener;
    /**
     * Only 0, 1 and 2 select a group. Any other value means rows are neither highlighted on bind
     * nor tracked on click, though a tapped row is still painted and reported.
     */
    private int filterType; //0classify 1type 2price
    private TextView mPrevClassifyView;     //筛选分类上一个view
    private TextView mPrevTypeView;         //筛选类型上一个view
    private TextView mPrevPriceView;        //筛选价格上一个view
    private ClassifyBean selectedClassifyItem;  //当前筛选分类
    private ClassifyBean selectedTypeItem;      //当前筛选类型
    private ClassifyBean selectedPriceItem;     //当前筛选价格

    /**
     * Only the category selection can be seeded here. The type and price selections start as null
     * until the user taps a row in those groups.
     */
    public CourseFilterAdapter(int layoutResId, List<ClassifyBean> data, ClassifyBean selectedItem, com.obranor.student.android.moudle.classify.adapter.CourseFilterAdapter.onFilterSelectListener onFilterSelectListener) {
        super(layoutResId, data);
        this.selectedClassifyItem=selectedItem;
        this.onFilterSelectListener = onFilterSelectListener;
    }

    /**
     * 设置筛选类型
     * @param filterType
     */
    public void setFilterType(int filterType){
        this.filterType=filterType;
    }

    /**
     * Binding colours the row first. The click listener is then set for the whole row layout, not
     * just the text.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final ClassifyBean item) {
        final TextView mClassifyName=helper.getView(R.id.tv_classify_name);

        if (item.getName()!=null){
            mClassifyName.setText(item.getName());
        }
        fillView(mClassifyName,item);

        helper.getView(R.id.ly_classify_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fillClickView(mClassifyName,item);
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the holder is no
                // longer bound when the click fires.
                onFilterSelectListener.onSelected(item,helper.getAdapterPosition(),filterType);
            }
        });

    }

    /**
     * Matching is by name, not identity, so several rows with equal names would all be painted as
     * selected. Each of them would then overwrite the group's previous view.
     */
    private void fillView(TextView mClassifyName,ClassifyBean item){
        if (filterType==0){     //分类
            if (selectedClassifyItem!=null&&selectedClassifyItem.getName()!=null&&selectedClassifyItem.getName().equals(item.getName())){
                mClassifyName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                // Only the highlighted row is kept as the previous view, for the next click to reset.
                mPrevClassifyView=mClassifyName;
            }else {
                mClassifyName.setTextColor(mContext.getResources().getColor(R.color.classify_name_color));
            }
        }else if (filterType==1){   //类型
            if (selectedTypeItem!=null&&selectedTypeItem.getName()!=null&&selectedTypeItem.getName().equals(item.getName())){
                mClassifyName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mPrevTypeView=mClassifyName;
            }else {
                mClassifyName.setTextColor(mContext.getResources().getColor(R.color.classify_name_color));
            }
        }else if (filterType==2){   //价格
            if (selectedPriceItem!=null&&selectedPriceItem.getName()!=null&&selectedPriceItem.getName().equals(item.getName())){
                mClassifyName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                mPrevPriceView=mClassifyName;
            }else {
                mClassifyName.setTextColor(mContext.getResources().getColor(R.color.classify_name_color));
            }
        }
    }

    /**
     * Example with filterType 1: tapping "Video" after "Live" resets the stored "Live" view to the
     * normal colour. It then stores the "Video" view and item, and paints it in the primary
     * colour. The old view is reset before being replaced, so only one row per group stays
     * highlighted.
     */
    private void fillClickView(TextView mClassifyName,ClassifyBean item){
        if (filterType==0){
            if (mPrevClassifyView!=null){
                mPrevClassifyView.setTextColor(mContext.getResources().getColor(R.color.classify_name_color));
            }
            mPrevClassifyView=mClassifyName;
            selectedClassifyItem=item;
        }else if (filterType==1){
            if (mPrevTypeView!=null){
                mPrevTypeView.setTextColor(mContext.getResources().getColor(R.color.classify_name_color));
            }
            mPrevTypeView=mClassifyName;
            selectedTypeItem=item;
        }else if (filterType==2){
            if (mPrevPriceView!=null){
                mPrevPriceView.setTextColor(mContext.getResources().getColor(R.color.classify_name_color));
            }
            mPrevPriceView=mClassifyName;
            selectedPriceItem=item;
        }
        mClassifyName.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
    }

}

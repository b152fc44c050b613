/*
 * Renders each membership product row with its prices, description and a pay button whose label
 * depends on one adapter-wide renewal flag. BaseQuickAdapter calls convert once per bound row. A
 * tap on the button posts a ShowBuyVipDialogEvent carrying that row's product on the default
 * EventBus, so the subscriber handles the purchase.
 */
package com.obranor.student.android.moudle.personal.vip.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.event.ShowBuyVipDialogEvent;
import com.obranor.student.android.moudle.personal.vip.bean.VipBaseProductBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPriceBean;
import com.obranor.student.android.widget.MoneyTextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BuyVipListAdapter extends BaseQuickAdapter<VipBaseProductBean, BaseViewHolder> {

    /**
     * Groups digits by threes and keeps at most two fraction digits, dropping trailing zeros:
     * 1234.5 shows as 1,234.5 and 1999.0 as 1,999.
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");

    private boolean isContinueVip;

    public BuyVipListAdapter(int layoutResId, List<VipBaseProductBean> data,boolean isContinueVip) {
        super(layoutResId, data);
        this.isContinueVip = isContinueVip;
    }

    /**
     * notifyDataSetChanged makes every row rebind through convert, so all pay buttons switch label
     * together.
     */
    public void setIsContinueVip(boolean isContinueVip) {
        this.isContinueVip = isContinueVip;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, VipBaseProductBean item) {
        MoneyTextView mtv = helper.getView(R.id.mtv_original_price_vip_product_list_item);
        mtv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        MoneyTextView mtvOld = helper.getView(R.id.mtv_current_price_vip_product_list_item);
        TextView tvMonth = helper.getView(R.id.tv_product_name_vip_product_list_item);
        VipPriceBean priceBean = item.getPrice();
        if (priceBean != null){
            Double original = priceBean.getOriginal();
            if (original != null){
                // Rows are recycled, so visibility is set in both branches; otherwise a row
                // without an original price could show an earlier row's struck-through price.
                mtv.setVisibility(View.VISIBLE);
                mtv.setText("¥ " +nf.format(priceBean.getOriginal()));
                mtv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                mtv.setVisibility(View.GONE);
            }
            mtvOld.setText("¥ " + priceBean.getCurrent());
        }
        tvMonth.setText(item.getDescription());
        TextView mBtnPay = helper.getView(R.id.btn_product_pay_vip_product_list_item);

        if(isContinueVip) {
            mBtnPay.setText(mContext.getString(R.string.vip_continue));
        } else {
            mBtnPay.setText(mContext.getString(R.string.vip_pay));
        }
        // The listener is replaced on every bind, so it captures this row's item rather than the
        // item a recycled view held before.
        mBtnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ShowBuyVipDialogEvent(item));
            }
        });
    }
}

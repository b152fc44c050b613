/*
 * Fills each row of an order list from an OrderItemBean: creation time, order number, an optional
 * payment trade-number row, and the product image with a placeholder chosen by data type. It also
 * sets the title, description, current and struck-through original price, and a status label. Rows
 * of unpaid orders (status 1) that have a product respond to taps by opening a purchase flow for
 * the product's data type or by calling the pay listener. Long presses on unpaid rows call the
 * delete listener; other rows get no tap action and do not consume long presses.
 */
package com.obranor.student.android.moudle.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.OrderItemBean;
import com.obranor.student.android.moudle.audition.view.SubscribeActivity;
import com.obranor.student.android.moudle.pay.ui.BuyTicketActivity;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter<OrderItemBean,BaseViewHolder> {
    private Context context;
    private IOnDeleteOrderListener iOnDeleteOrderListener;
    private IOnPayOrderListener iOnPayOrderListener;
    /**
     * Formats the original price with grouping and at most two decimals, dropping trailing zeros:
     * 1234567.5 becomes 1,234,567.5 and 12.0 becomes 12.
     */
    private NumberFormat nf = new DecimalFormat("###,###,###,###.##");
    public OrderListAdapter(Context context, int layoutResId, List<OrderItemBean> data,OrderListAdapter.IOnDeleteOrderListener onDeleteOrderListener, OrderListAdapter.IOnPayOrderListener onPayOrderListener) {
        super(layoutResId, data);
        this.context = context;
        iOnDeleteOrderListener = onDeleteOrderListener;
        iOnPayOrderListener = onPayOrderListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderItemBean item) {
        SimpleDraweeView mTrainImage = helper.getView(R.id.activity_order_list_item_image);
        TextView mCurrentPriceTv = helper.getView(R.id.card_item_price);
        TextView mOldPriceTv = helper.getView(R.id.card_item_old_price);
        TextView mPayStatus = helper.getView(R.id.card_item_buy);
        TextView mOrderCreateTime = helper.getView(R.id.activity_my_order_list_order_time);
        TextView mOrderNo = helper.getView(R.id.activity_my_order_list_order_number);
        TextView mOrderPayNoTitle = helper.getView(R.id.activity_my_order_list_pay_number_title);
        TextView mOrderPayNoValue = helper.getView(R.id.activity_my_order_list_pay_number_value);
        View mOrderPayNoView = helper.getView(R.id.activity_my_order_list_pay_number);


        // A null item leaves the row's views as the previous binding left them.
        if(item != null){
            final OrderItemBean.ProductBean product = item.getProduct();
            long createTime = item.getCreateTime();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // createTime is taken as milliseconds since the epoch and shown in the device's time
            // zone; for example 0 gives 1970-01-01 00:00:00 when that zone is UTC.
            mOrderCreateTime.setText(sdf.format(new Date(createTime)));
            if(item.getOrderNo() != null){
                mOrderNo.setText(item.getOrderNo());
            }

            // 交易ID
            if(item.getAmount() > 0 && item.getPayment() != null){
                // The trade-number row appears only for orders with a positive amount and a
                // payment record; payment type 1 uses the order_pay_tradeNo title, type 2 uses
                // order_pay_provider_tradeNo, and any other type leaves the title empty.
                mOrderPayNoView.setVisibility(View.VISIBLE);
                String title = "";
                //支付类型判断
                if(item.getPayment().getType() == 1){
                    title = mContext.getString(R.string.order_pay_tradeNo);
                } else if(item.getPayment().getType() == 2){
                    title = mContext.getString(R.string.order_pay_provider_tradeNo);
                } else{
                    mOrderPayNoView.setVisibility(View.GONE);
                }
                mOrderPayNoTitle.setText(title);
                // Final visibility is decided here: an empty trade number or an empty title hides
                // the row, so an unknown payment type stays hidden even after the row was first
                // made visible.
                if(StringUtil.isEmpty(item.getPayment().getTradeNo()) || StringUtil.isEmpty(title)){
                    mOrderPayNoView.setVisibility(View.GONE);
                }else {
                    mOrderPayNoView.setVisibility(View.VISIBLE);
                    mOrderPayNoValue.setText(item.getPayment().getTradeNo());
                }
            }else {
                mOrderPayNoView.setVisibility(View.GONE);
            }
            if(product != null){
                // A remote image address wins; without one, a bundled drawable is shown through a
                // res URI: shangwu1 for data type 2, yuyi3 for type 5 and shejixuexi3 for anything
                // else.
                if (product.getImage() != null && product.getImage().getUrl() != null) {
                    mTrainImage.setImageURI(product.getImage().getUrl() + "");
                } else {
                    if (product.getDataType() == 2) {
                        mTrainImage.setImageURI(new Uri.Builder()
                                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)//res
                                .path(String.valueOf(R.drawable.shangwu1))
                                .build());

                    } else if (product.getDataType() == 5) {
                        mTrainImage.setImageURI(new Uri.Builder()
                                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)//res
                                .path(String.valueOf(R.drawable.yuyi3))
                                .build());
                    } else {
                        mTrainImage.setImageURI(new Uri.Builder()
                                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)//res
                                .path(String.valueOf(R.drawable.shejixuexi3))
                                .build());
                    }
                }

                // The card title comes from the order itself and the description from its product,
                // with line breaks turned into spaces.
                if (!StringUtil.isEmpty(item.getTitle())) {
                    helper.setText(R.id.card_item_title, item.getTitle());
                } else {
                    helper.setText(R.id.card_item_title, "");
                }
                if (!StringUtil.isEmpty(product.getDescription())) {
                    helper.setText(R.id.card_item_discription, product.getDescription().replaceAll("\n"," "));
                } else {
                    helper.setText(R.id.card_item_discription, "");
                }
                if (item.getProduct().getPrice() != null) {
                    OrderItemBean.ProductBean.PriceBean priceBean = product.getPrice();
                    // Any current price that is not positive, including a negative one, is shown
                    // as ¥ 0.00.
                    if(priceBean.getCurrent() > 0){
                        mCurrentPriceTv.setText("¥ " + ObranorUtil.getMoneyFormat(priceBean.getCurrent()));
                    } else {
                        mCurrentPriceTv.setText("¥ 0.00");
                    }
                    // The original price shows, struck through, only when it exceeds the current
                    // price; for example, current 80 against original 100 shows a struck ¥ 100.
                    if(priceBean.getCurrent() >= priceBean.getOriginal()){
                        mOldPriceTv.setVisibility(View.GONE);
                    } else {
                        mOldPriceTv.setVisibility(View.VISIBLE);
                        mOldPriceTv.setText("¥ " + nf.format(priceBean.getOriginal()));
                        mOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }
                } else {
                    mCurrentPriceTv.setText("¥ 0.00");
                    mOldPriceTv.setVisibility(View.GONE);
                }
                // Status 1 is treated as unpaid with the not-paid colour and button background;
                // every other status shows the paid label and style.
                if (item.getStatus() == 1) {
                    mPayStatus.setText("未付款");
                    mPayStatus.setTextColor(context.getResources().getColor(R.color.order_not_pay));
                    mPayStatus.setBackgroundResource(R.drawable.bg_recomand_list_item_btn);
                } else {
                    mPayStatus.setText("已付款");
                    mPayStatus.setTextColor(context.getResources().getColor(R.color.main_red));
                    mPayStatus.setBackgroundResource(R.drawable.bg_recomand_list_item_btn_pay);
                }
                OrderItemBean.ProductBean.PriceBean priceBean = product.getPrice();
                // Because it comes after the status check, a current price of exactly 0 replaces
                // the paid or unpaid label with the free label, whatever the status.
                if(priceBean != null && priceBean.getCurrent() == 0){
                    mPayStatus.setText("免费");
                    mPayStatus.setTextColor(context.getResources().getColor(R.color.main_red));
                    mPayStatus.setBackgroundResource(R.drawable.bg_recomand_list_item_btn_pay);
                }
            }
            // Only unpaid orders with a product get a tap action, routed by data type: 1 or 3
            // opens BuyTicketActivity with the data id as text, 2 goes to the pay listener's
            // onPayVip, 4 opens SubscribeActivity, and other types do nothing.
            if (item.getStatus() == 1 && product != null) {
                helper.getView(R.id.activity_order_list_item_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (product.getDataType() == 1 || product.getDataType() == 3) {
                            BuyTicketActivity.actionStart(mContext, product.getDataId() + "", item, true);
                        } else if (product.getDataType() == 2) {
                            iOnPayOrderListener.onPayVip(item);
                        } else if (product.getDataType() == 4) {
                            SubscribeActivity.actionStart(mContext, item);
                        }
                    }
                });
            } else {
                // The listener is cleared explicitly because list views are recycled and would
                // otherwise keep the tap action of an unpaid order bound earlier.
                helper.getView(R.id.activity_order_list_item_layout).setOnClickListener(null);
            }
            // Returning the same status test means a long press is consumed only when an unpaid
            // order was passed to the delete listener with the holder's current adapter position.
            helper.getView(R.id.activity_order_list_item_layout).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (item.getStatus() == 1) {
                        iOnDeleteOrderListener.onDeleteOrder(helper.getAdapterPosition(), item);
                    }
                    return item.getStatus() == 1;
                }
            });
        }

    }

    /**
     * Implemented by the list's owner to pay for an unpaid order whose product has data type 2.
     */
    public interface IOnPayOrderListener {
        void onPayVip(OrderItemBean order);
    }

    /**
     * Receives a long-pressed unpaid order along with its current adapter position.
     */
    public interface IOnDeleteOrderListener {
        void onDeleteOrder(int position, OrderItemBean order);
    }
}

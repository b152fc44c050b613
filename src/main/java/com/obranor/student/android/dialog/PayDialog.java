/*
 * Shows a bottom-anchored payment chooser with WeChat and Ali pay buttons, a close button and, for
 * VIP purchases, a price and description block. The constructor fixes which mode applies. onCreate
 * wires the buttons and fills the VIP block, and show() resizes the window after the base show. A
 * WeChat tap first checks through UMShareAPI that WeChat is installed; the chosen method is
 * reported as 1 or 2 through IOnPayTypeClickResult.
 */
package com.obranor.student.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.app.App;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.MoneyTextView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 底部支付dialog
 */

public class PayDialog extends Dialog implements View.OnClickListener {

    /**
     * Cast to BaseActivity in onClick for the WeChat install check, so it must be an activity of
     * that type when that button is tapped.
     */
    private Context context;
    private IOnPayTypeClickResult iOnShareClickResult;
    /**
     * Stays false with the two-argument constructor, so the VIP price and description views are
     * not filled.
     */
    private boolean isBuyVip = false;
    private double mVipPriceText;
    private String mVipDescText;

    public PayDialog(Context context, IOnPayTypeClickResult iOnShareClickResult) {
        super(context, R.style.PopupDialog);
        this.context = context;
        this.iOnShareClickResult = iOnShareClickResult;
    }

    /**
     * Only this constructor sets isBuyVip, which turns on the VIP block in onCreate. The price is
     * shown as "¥ " followed by the result of ObranorUtil.getMoneyFormat.
     */
    public PayDialog(Context context, double mVipPriceText, String mVipDescText, IOnPayTypeClickResult iOnShareClickResult) {
        super(context, R.style.PopupDialog);
        this.context = context;
        this.iOnShareClickResult = iOnShareClickResult;
        this.mVipDescText = mVipDescText;
        this.mVipPriceText = mVipPriceText;
        this.isBuyVip = true;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_share_dialog);
        findViewById(R.id.wx_pay_image).setOnClickListener(this);
        findViewById(R.id.ali_pay_image).setOnClickListener(this);
        findViewById(R.id.iv_pay_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        MoneyTextView mVipPriceTv = (MoneyTextView) findViewById(R.id.pay_dialog_vip_price_tv);
        TextView mVipDescTv = (TextView) findViewById(R.id.pay_dialog_vip_desc_tv);
        // The views are looked up before the check but written only when isBuyVip is true;
        // otherwise the info block keeps the visibility the layout gives it.
        if (isBuyVip) {
            findViewById(R.id.pay_dialog_vip_info_ll).setVisibility(View.VISIBLE);
            mVipPriceTv.setText("¥ " + ObranorUtil.getMoneyFormat(mVipPriceText));
            mVipDescTv.setText(mVipDescText);
        }

    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show(): the dialog is pinned to the bottom, spans the full width and
        // is as tall as its content.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        //去屏幕边距
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_pay_image:
                // If WeChat is missing, the user sees a toast and the callback is not called; the
                // Ali pay button has no such check.
                if (!UMShareAPI.get(App.getInstance()).isInstall((BaseActivity) context, SHARE_MEDIA.WEIXIN)) {
                    ToastUtil.shortShow("请先安装微信");
                } else {
                    iOnShareClickResult.onSelectPayClick(1);
                }
                break;
            case R.id.ali_pay_image:
                iOnShareClickResult.onSelectPayClick(2);
                break;
        }

    }

    public interface IOnPayTypeClickResult {
        /**
         * @param payType 1 微信支付 2 阿里支付
         */
        void onSelectPayClick(int payType);
    }

}

/*
 * Shows one VIP code's product description and privilege limits and lets the user activate the
 * code. onCreate reads the product bean, activation flag and code from the extras that
 * CodeActivateVipActivity sets, fills the texts and enables or disables the use button. Pressing
 * use requests activation; success shows a dialog whose dismissal asks the presenter for the VIP
 * list. When that list result reports success, a CloseCodeAndBuyEvent is posted and this screen
 * finishes, which also closes the code entry screen.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.dialog.PayVipSuccessDialog;
import com.obranor.student.android.moudle.personal.vip.bean.VipBaseProductBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;
import com.obranor.student.android.moudle.personal.vip.event.CloseCodeAndBuyEvent;
import com.obranor.student.android.moudle.personal.vip.presenter.VipPresenterImpl;
import com.obranor.student.android.moudle.personal.vip.view.IVipView;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类功能:VIP明细
 */
public class VipCodeDetailActivity extends BaseActivity implements IVipView {
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.vip_code_detail)
    TextView vipCodeDetail;
    @Bind(R.id.vip_code_detail_desc)
    TextView vipCodeDetailDesc;
    @Bind(R.id.vip_code_detail_btn_use)
    TextView vipCodeDetailBtnUse;
    /**
     * These keys are shared with CodeActivateVipActivity, which uses the same constants when
     * building the intent.
     */
    public static final String VIPDATABEAN = "vipDataBean";
    public static final String ACTIVED = "isActived";
    public static final String CODE = "code";
    private VipBaseProductBean vipDataBean;/*产品数据对象*/
    /**
     * Set only when the product bean is present, and it is reused as the start of the success
     * dialog's text.
     */
    private String description;
    private VipPresenterImpl mVipPresenter;
    private boolean actived;
    private String code;
    /**
     * Built on the first call to showPaySuccessDialog and reused after that.
     */
    private PayVipSuccessDialog payVipSuccessDialog;/*支付最后的弹窗*/
    private ObranorUtil obranorUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_code_detail);
        masterTitle.setText(getString(R.string.vip_code_detail));

        vipDataBean = (VipBaseProductBean) getIntent().getSerializableExtra(VIPDATABEAN);
        // A missing extra defaults to false, which leaves the use button enabled.
        actived = getIntent().getBooleanExtra(ACTIVED, false);
        code = getIntent().getStringExtra(CODE);

        mVipPresenter = new VipPresenterImpl(this);

        if (null != vipDataBean) {
            description = vipDataBean.getDescription();
            vipCodeDetail.setText(description);
            List<Integer> privilegeTypeList = vipDataBean.getPrivilegeTypeList();
            String privilegeDesc = "";
            // Each privilege type is turned into its description and followed by a full-width
            // comma. For types [a, b] the text becomes "descA，descB，", which displays as
            // "限descA，descB". A null or empty list displays as "限" alone.
            if (null != privilegeTypeList && privilegeTypeList.size() != 0) {
                obranorUtil = new ObranorUtil(this, false);
                for (int i = 0; i < privilegeTypeList.size(); i++) {
                    privilegeDesc += obranorUtil.getPrivilegeCodeDesc(privilegeTypeList.get(i)) + "，";
                }
            }
            // 去掉末尾多余的逗号
            vipCodeDetailDesc.setText("限" + (privilegeDesc.isEmpty() ? "" : privilegeDesc.substring(0, privilegeDesc.length() - 1)));
        }

        // The same disabled state is set again in onActiveVip when the server reports result 122.
        if (actived) {//已经使用过，不可再使用
            setBtnIsUse(getString(R.string.no_have_use_vip_bg), false, vipCodeDetailBtnUse);
        } else {//没有使用过，可使用
            setBtnIsUse(getString(R.string.use), true, vipCodeDetailBtnUse);
        }
    }

    /**
     * The parameter has the same name as the field, and the callers pass that field in.
     */
    private void setBtnIsUse(String text, boolean enable, TextView vipCodeDetailBtnUse) {
        vipCodeDetailBtnUse.setText(text);
        ClickUtil.clickEnable(enable, this, vipCodeDetailBtnUse);
    }

    @OnClick({R.id.back_img, R.id.vip_code_detail_btn_use})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img://返回
                finish();
                break;
            case R.id.vip_code_detail_btn_use://点击激活vip
                showLoading();
                // An activation request is sent only when a code arrived in the intent.
                if(!StringUtil.isEmpty(code)){
                    mVipPresenter.activeVipByCode(this, this, "", code);
                }
                break;
        }
    }

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    @Override
    public void onVipList(VipPrivilegeBean resultBean) {
        // This callback answers the getVipList request made when the success dialog is dismissed.
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                // The event is posted before finish so that CodeActivateVipActivity also closes.
                // Result codes other than 1 only dismiss the loading indicator.
                EventBus.getDefault().post(new CloseCodeAndBuyEvent());
                finish();//成功后关闭当前页，此时vip状态为已经开通
                break;
            default:
                break;
        }

    }

    @Override
    public void onVipOrder(VipOrderBean resultBean) {

    }

    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {

    }

    @Override
    public void onActiveVip(ResultBean resultBean) {
        // Result 1 shows the success dialog. Result 122 shows its tip and disables the button in
        // the same way onCreate does for a code already used. Every other code only shows its tip.
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1://激活成功，显示成功弹窗
                showPaySuccessDialog();
                break;
            case 122://VIP码已经被使用过
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                setBtnIsUse(getString(R.string.no_have_use_vip_bg), false, vipCodeDetailBtnUse);
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }

    private void showPaySuccessDialog() {
        // The dismiss listener and the outside-touch setting are applied only once, when the
        // dialog is first built, and later calls show the same instance again.
        if (payVipSuccessDialog == null) {
            payVipSuccessDialog = new PayVipSuccessDialog(this, R.style.CustomDialog, description + getString(R.string.successfully_purchased));
            payVipSuccessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {//消失后刷新vip列表
                    // Dismissing the dialog by any route, including a tap outside it, starts the
                    // VIP list refresh that leads to onVipList.
                    showLoading();
                    mVipPresenter.getVipList(VipCodeDetailActivity.this, VipCodeDetailActivity.this, "");
                }
            });
            payVipSuccessDialog.setCanceledOnTouchOutside(true);
        }
        payVipSuccessDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed so that it is not left showing after its activity is destroyed.
        if (payVipSuccessDialog != null){
            payVipSuccessDialog.dismiss();
        }
    }
}

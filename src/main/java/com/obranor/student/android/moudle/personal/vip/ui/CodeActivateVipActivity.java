/*
 * Screen where the user enters a VIP code and looks it up before activating it. onCreate registers
 * with EventBus, attaches a text watcher that controls the confirm button, and may prefill the
 * field from the clipboard. Pressing confirm shows loading and asks VipPresenterImpl for the
 * code's details. The answer returns through onVipCodeDetail, which either opens
 * VipCodeDetailActivity with the product, activation flag and code, or shows a toast. The screen
 * finishes itself when a CloseCodeAndBuyEvent arrives, which VipCodeDetailActivity posts after a
 * successful activation and VIP list refresh.
 */
package com.obranor.student.android.moudle.personal.vip.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipBaseProductBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipCodeDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipOrderBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipPrivilegeBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductDetailBean;
import com.obranor.student.android.moudle.personal.vip.bean.VipProductListBean;
import com.obranor.student.android.moudle.personal.vip.event.CloseCodeAndBuyEvent;
import com.obranor.student.android.moudle.personal.vip.presenter.VipPresenterImpl;
import com.obranor.student.android.moudle.personal.vip.view.IVipView;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类功能:VIP码激活VIP
 */
public class CodeActivateVipActivity extends BaseActivity implements IVipView {
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.code_vip_edit)
    EditText mCodeVipEdit;
    @Bind(R.id.btn_confirm)
    TextView mBtnConfirm;
    /**
     * Created in onCreate with this activity as the IVipView, so every presenter result comes back
     * through the callbacks below.
     */
    private VipPresenterImpl mVipPresenter;
    /**
     * Holds the text sent with the last confirm press, so onVipCodeDetail passes on the code that
     * was actually looked up even if the field has been edited since.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_activate_vip);
        // Registration is needed for closeActivity to receive events, and onDestroy removes it.
        EventBus.getDefault().register(this);

        masterTitle.setText(getString(R.string.code_activate_vip));
        mVipPresenter = new VipPresenterImpl(this);

        // Called before the clipboard prefill, so the setText there passes through the watcher
        // just as typed text would.
        initBtnAndListener(false);

        // Prefill the code field only when the first clipboard item is text of exactly 8
        // characters that ObranorUtil.isLetterDigitOrChinese accepts. An empty clipboard gives a
        // null clip and leaves the field blank.
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData data = cm.getPrimaryClip();
        if (data != null) {
            // Only the first clipboard item is checked, and any further items are ignored.
            ClipData.Item item = data.getItemAt(0);
            if (item != null) {
                if (item.getText() != null) {
                    String copyContent = item.getText().toString();
                    if (!StringUtil.isEmpty(copyContent)) {
                        if (copyContent.length() == 8) {
                            boolean isLetter = ObranorUtil.isLetterDigitOrChinese(copyContent);
                            if (isLetter) {
                                mCodeVipEdit.setText(copyContent);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 根据输入情况改变按钮的状态
     */
    private void initBtnAndListener(boolean userFlag) {

        /*初始化按钮*/
        mBtnConfirm.setClickable(false);

        // The map holds one entry, keyed by the edit text's id, with userFlag as its starting fill
        // state, and the watcher receives it together with the button it controls.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mCodeVipEdit.getId(), userFlag);
        /*先绑定数据，再添加监听器*/

        /*给textview添加文本改变事件*/
        mCodeVipEdit.addTextChangedListener(new CustomTextWatcher(this, mCodeVipEdit.getId(), mEditTextIsFillMap, mBtnConfirm));


    }

    @OnClick({R.id.back_img, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm://查询VIP码信息
                // The field text is copied into code before the request so that the callback can
                // forward the same value.
                String codeTemp = mCodeVipEdit.getText().toString();
                showLoading();
                code = codeTemp;
                mVipPresenter.getVipCodeDetail(this, this, "", code);
                break;
            case R.id.back_img://后退
                finish();
                break;
        }
    }

    @Override
    public void onVipProductList(VipProductListBean resultBean) {

    }

    @Override
    public void onVipList(VipPrivilegeBean resultBean) {

    }

    @Override
    public void onVipOrder(VipOrderBean resultBean) {

    }

    /**
     * dismissLoading pairs with the showLoading in onViewClicked. Result code 1 with data and a
     * product opens the detail screen. Code 1 with null data or a null product shows the same
     * no-info toast. Any other code shows the message TipsUtil maps it to.
     */
    @Override
    public void onVipCodeDetail(VipCodeDetailBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1://成功，跳转至Vip码使用页
                VipCodeDetailBean.DataBean data = resultBean.getData();
                if (null != data) {
                    VipBaseProductBean vipDataBean = resultBean.getData().getVipProduct();
                    if (null != vipDataBean) {
                        Intent intent = new Intent(this, VipCodeDetailActivity.class);
                        intent.putExtra(VipCodeDetailActivity.VIPDATABEAN, vipDataBean);
                        // The detail screen uses this flag to show the button as already used and
                        // disable it.
                        intent.putExtra(VipCodeDetailActivity.ACTIVED, resultBean.getData().isActived());
                        // The code comes from the submitted field text, not from the response.
                        intent.putExtra(VipCodeDetailActivity.CODE, code);
                        startActivity(intent);
                    } else {
                        ToastUtil.shortShow("暂无该VIP码的信息");
                    }
                } else {
                    ToastUtil.shortShow("暂无该VIP码的信息");
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onActiveVip(ResultBean resultBean) {

    }

    @Override
    public void onVipProductBean(VipProductDetailBean resultBean) {

    }

    /**
     * Runs on the main thread so finish is called on the UI thread, and it closes this screen
     * after VipCodeDetailActivity has activated the code and refreshed the VIP list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseCodeAndBuyEvent event) {
        finish();
    }
}

/*
 * Shows one of four outcomes of a certification request: just submitted, under review, failed or
 * certified. onCreate reads the intent extras. judgeView then picks the outcome, stores it in
 * currentType and fills the title, image, text, button and description. onViewClicked reads
 * currentType to decide whether the button only closes the screen or first reopens
 * CertificationActivity. While the screen is alive, EventBus refresh events make the presenter
 * fetch the certification list again. onCertificationListResult then redraws the screen from the
 * type 1 record and, once that record is certified, updates the cached user info.
 */
package com.obranor.student.android.moudle.account.certification.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.event.RefreshAuthInfo;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.moudle.account.certification.presenter.ChooseCertificationPresenterImpl;
import com.obranor.student.android.moudle.account.certification.view.IChooseCertificationView;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 认证结果界面
 **/

public class CertificationResultActivity extends BaseActivity implements IChooseCertificationView {


    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.certification_result_img)
    ImageView certificationResultImg;
    @Bind(R.id.certification_result_txt)
    TextView certificationResultTxt;
    @Bind(R.id.certification_result_desc)
    TextView certificationResultDesc;
    @Bind(R.id.certification_result_btn)
    TextView certificationResultBtn;

    /**
     * Written only by judgeView and read only by onViewClicked. Value 1 comes from a commit extra,
     * 3 from status 1, 2 from status 3 and -1 from any other status.
     */
    private int currentType = -1;//1刚提交审核   2审核失败   3审核中
    private ChooseCertificationPresenterImpl mPresenter;
    /**
     * Starts as the "status" extra, or -1 when that extra is missing. judgeView treats every value
     * other than 1 or 3 as certified, so -1 also shows the certified layout.
     */
    private int certificationStatus;//审核状态 1审核中 2已认证 3审核失败
    private String certificationType;//认证类型 "1" 或 "2"
    private String failReason;//审核失败原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_result);
        EventBus.getDefault().register(this);
        mPresenter = new ChooseCertificationPresenterImpl(this);
        // Any non-empty "commit" extra wins over "status" in judgeView, so a fresh submission
        // always shows the submitted layout.
        String commitString = this.getIntent().getStringExtra("commit");
        certificationStatus = this.getIntent().getIntExtra("status", -1);
        certificationType = this.getIntent().getStringExtra("certification_type");
        failReason = this.getIntent().getStringExtra("fail_reason");
        judgeView(commitString);
    }
    /**
     * EventBus picks between the two refreshUserInfo overloads by the event's parameter type. Both
     * overloads trigger the same list request, and its reply comes back through
     * onCertificationListResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo event) {
        mPresenter.getCertificationList(this, this, "");
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshAuthInfo event) {
        mPresenter.getCertificationList(this, this, "");
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void judgeView(String commitString) {
        // Checks are made in a fixed order: commit text first, then status 1, then status 3, then
        // everything else. For example, a commit of "x" together with status 3 still shows the
        // submitted screen.
        if (!StringUtil.isEmpty(commitString)) {
            //刚提交状态  提交成功 关闭界面
            currentType = 1;
            initView(getString(R.string.certification_submit_title), getString(R.string.certification_submit_txt), R.drawable.certification_submit, getString(R.string.back_to_master), getString(R.string.certification_submit_desc));
        } else if (certificationStatus == 1) {
            //待审核状态 提交成功 关闭页面
            currentType = 3;
            initView(getString(R.string.certification_result_ing), getString(R.string.certification_result_ing), R.drawable.certification_result_ing, getString(R.string.back_to_master), getString(R.string.certification_submit_desc));
        } else if (certificationStatus == 3) {
            //审核失败
            currentType = 2;
            // Both branches end up calling initFailedView, so a null or empty reason simply
            // becomes an empty description.
            if (!StringUtil.isEmpty(failReason)) {
                initFailedView(failReason);
            } else {
                initFailedView("");
            }
        } else {
            //已认证
            currentType = -1;
            // This branch sets the views directly instead of calling initView, because it hides
            // the description rather than filling it.
            certificationResultBtn.setText(getString(R.string.back_to_master));
            masterTitle.setText(getString(R.string.certification_result_success));
            certificationResultTxt.setText(getString(R.string.certification_result_success));
            certificationResultImg.setImageResource(R.drawable.certification_submit);
            certificationResultDesc.setVisibility(View.GONE);
        }
    }

    private void initFailedView(String failReason) {
        // If certificationType is null or empty, none of the views are updated. "2" selects the
        // certificzation_teacher_result_failed title, and any other non-empty value selects the
        // student title.
        if (!StringUtil.isEmpty(certificationType)) {
            if (certificationType.equals("2")) {
                initView(getString(R.string.certificzation_teacher_result_failed), getString(R.string.certification_submit_fail), R.drawable.certification_result_failed, getString(R.string.result_fail_btn), failReason);
            } else {
                initView(getString(R.string.certificzation_student_result_failed), getString(R.string.certification_submit_fail), R.drawable.certification_result_failed, getString(R.string.result_fail_btn), failReason);
            }
        }
    }

    /**
     * The arguments are the title, the main text, the image resource, the button label and the
     * description, in that order. Every caller must keep this order.
     */
    private void initView(String master_title, String txt, int result_img, String result_btn, String result_desc) {
        masterTitle.setText(master_title);
        certificationResultTxt.setText(txt);
        certificationResultImg.setImageResource(result_img);
        certificationResultBtn.setText(result_btn);
        certificationResultDesc.setText(result_desc);
    }

    @OnClick({R.id.back, R.id.certification_result_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.certification_result_btn:
                // currentType 2 (a failed review) reopens CertificationActivity with the same
                // certification_type so the user can submit again. The screen closes on every path
                // through this method.
                if (currentType == 1 || currentType == 3) {
                    finish();
                } else if (currentType == 2) {
                    Intent intent = new Intent(this, CertificationActivity.class);
                    intent.putExtra("certification_type", certificationType);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCertificationListResult(IdentificationListBean resultBean) {
        dismissLoading();
        // Only result code 1 is read as success. Any other code shows the tip text that TipsUtil
        // maps to that code.
        switch (resultBean.getResultCode()) {
            case 1:
                List<IdentificationListBean.DataBean> data1 = resultBean.getData();

                if (data1 != null) {
                    for (IdentificationListBean.DataBean dataBean : data1) {
                        // Only type 1 records change this screen, and type 2 records are skipped.
                        // If the list holds several type 1 records, the last one decides what is
                        // shown. judgeView gets null so that the commit branch is skipped and the
                        // status decides.
                        if (dataBean.getType() == 1) {
                            certificationStatus = dataBean.getStatus();
                            certificationType = "1";
                            failReason = dataBean.getResult();

                            judgeView(null);
                            // Status 2 means certified. The cached user info is saved back even
                            // when the record has no profile; in that case it is saved unchanged.
                            if (certificationStatus==2){
                                LoginSucessBean.DataBean userInfo = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                                if (dataBean.getUserProfile()!=null){
                                    userInfo.getAccount().getUserProfile().setRealName(true);
                                    userInfo.getAccount().getUserProfile().setName(dataBean.getUserProfile().getName());
                                    userInfo.getAccount().getUserProfile().setIdentityCard(dataBean.getUserProfile().getIdentityCard());
                                }
                                SharedPreferenceUtil.saveUserInfo(userInfo);
                            }


                        } else if (dataBean.getType() == 2) {
                        }
                    }

                }

                break;

            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));

                break;
        }
    }

}

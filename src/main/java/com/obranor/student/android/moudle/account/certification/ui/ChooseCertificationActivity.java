/*
 * Lets the user choose between two kinds of certification and shows the current review state of
 * each one. reloadData shows a loading indicator and asks the presenter for the certification
 * list. onCertificationListResult stores the type 1 record in mTeacherBean and the type 2 record
 * in mSchoolBean and sets each row's icon. Tapping a row passes its stored record to judgeJump.
 * That opens the result screen for a record under review or failed, shows a toast for a certified
 * record, or opens CertificationActivity when there is no record yet. Three EventBus events
 * trigger a fresh reload.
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
import com.obranor.student.android.event.RefreshAuthInfo;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.moudle.account.certification.event.UpdateChooseCertificationEvent;
import com.obranor.student.android.moudle.account.certification.presenter.ChooseCertificationPresenterImpl;
import com.obranor.student.android.moudle.account.certification.view.IChooseCertificationView;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择认证类型
 **/

public class ChooseCertificationActivity extends BaseActivity implements IChooseCertificationView {


    @Bind(R.id.master_title)
    TextView masterTitle;

    @Bind(R.id.teacher_real_icon_checked)
    ImageView mTeacher_real_icon_checked;//教师认证状态图标

    @Bind(R.id.school_master_icon_checked)
    ImageView mSchool_master_icon_checked;//学生认证状态图标

    private ChooseCertificationPresenterImpl mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_certification);
        EventBus.getDefault().register(this);
        masterTitle.setText(getString(R.string.user_certification_txt));
        mPresenter = new ChooseCertificationPresenterImpl(this);
        // The presenter must be created before reloadData, because reloadData uses it straight
        // away.
        reloadData();
    }

    @Override
    protected void

    onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo event) {
        reloadData();
    }

    /**
     * EventBus tells this overload apart from the one above by its event type; both simply reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshAuthInfo event) {
        reloadData();
    }

    private void reloadData() {
        // dismissLoading in onCertificationListResult closes the indicator opened here.
        showLoading();
        mPresenter.getCertificationList(this, this, "");
    }

    @OnClick({R.id.back, R.id.teacher_real_icon_checked_layout, R.id.school_master_icon_checked_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.teacher_real_icon_checked_layout:
                // The teacher row passes false and the school row passes true. typeIntentParam
                // turns these into "1" and "2", so the teacher row matches records of type 1.
                judgeJump(mTeacherBean,false);
                break;
            case R.id.school_master_icon_checked_layout:
                judgeJump(mSchoolBean,true);
                break;
            default:
                break;

        }
    }

    /**
     * The parameter shadows the field of the same name and holds whichever row's record was passed
     * in. A null record means nothing has been submitted for that row, so the certification form
     * opens.
     */
    private void judgeJump(IdentificationListBean.DataBean mTeacherBean,boolean type) {
        if (mTeacherBean != null) {
            //已有认证记录则按审核状态处理，否则跳转认证界面
            judgeJumpResult(mTeacherBean,type);
        } else {
            jumpCertification(type);
        }
    }


    /**
     * Both fields stay null until a successful list result arrives. A tap before that goes
     * straight to CertificationActivity.
     */
    private IdentificationListBean.DataBean mTeacherBean;
    private IdentificationListBean.DataBean mSchoolBean;

    @Override
    public void onCertificationListResult(IdentificationListBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                List<IdentificationListBean.DataBean> data = resultBean.getData();

                // A null list clears both records. A non-null list only overwrites the records it
                // contains, so a type missing from the list keeps its earlier record and icon.
                if (data != null) {
                    for (IdentificationListBean.DataBean dataBean : data) {
                        if (dataBean.getType() == 1) {
                            //教师
                            mTeacherBean = dataBean;
                            statusIconShow(mTeacherBean, mTeacher_real_icon_checked);
                        } else if (dataBean.getType() == 2) {
                            //学生证
                            mSchoolBean = dataBean;
                            statusIconShow(mSchoolBean, mSchool_master_icon_checked);
                        }
                    }

                }else {
                    mSchoolBean = null;
                    mTeacherBean = null;
                    //都没有提交
                }

                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    //待审核 已认证 认证失败的红叉
    private void statusIconShow(IdentificationListBean.DataBean mBean, ImageView mIcon_checked) {
        // Status 1 shows the in-progress icon, 2 the checked icon and 3 the failed icon. Any other
        // status hides the icon.
        if (mBean.getStatus() == 1) {
            mIcon_checked.setVisibility(View.VISIBLE);
            mIcon_checked.setImageResource(R.drawable.teacher_real_icon_ing);
        } else if (mBean.getStatus() == 2) {
            mIcon_checked.setVisibility(View.VISIBLE);
            mIcon_checked.setImageResource(R.drawable.teacher_real_icon_checked);
        } else if (mBean.getStatus() == 3) {
            mIcon_checked.setVisibility(View.VISIBLE);
            mIcon_checked.setImageResource(R.drawable.teacher_real_icon_failed);
        } else {
            mIcon_checked.setVisibility(View.GONE);
        }
    }

    /**
     * A status 1 record sends only "status", with no certification_type. A status 3 record also
     * sends fail_reason and the type. A status 2 record shows a toast and stays on this screen,
     * and any other status does nothing.
     */
    private void judgeJumpResult(IdentificationListBean.DataBean mBean,boolean type) {

        if (mBean.getStatus() == 1) {
            //审核中
            Intent intent = new Intent(this, CertificationResultActivity.class);
            intent.putExtra("status", 1);
            startActivity(intent);
        } else if (mBean.getStatus() == 3) {
            //审核失败
            Intent intent = new Intent(this, CertificationResultActivity.class);
            intent.putExtra("status", 3);
            // fail_reason is always put on the intent, using an empty string when the record has
            // no result text.
            if (!StringUtil.isEmpty(mBean.getResult())){
                intent.putExtra("fail_reason", mBean.getResult());
            }else {
                intent.putExtra("fail_reason","");
            }
            typeIntentParam(intent,type);
            startActivity(intent);

        } else if (mBean.getStatus() == 2) {
            //已经认证
            ToastUtil.shortShow(getString(R.string.has_certification));
        }
    }

    private void jumpCertification(boolean type){
        Intent intent = new Intent(this, CertificationActivity.class);
        typeIntentParam(intent,type);
        startActivity(intent);
    }

    /**
     * true becomes "2" and false becomes "1". These are the values CertificationResultActivity
     * compares against.
     */
    private void typeIntentParam(Intent intent,boolean type){
        if (type){
            intent.putExtra("certification_type","2");
        }else {
            intent.putExtra("certification_type","1");
        }
    }

    /**
     * Another screen can post this event to make the chooser fetch the list again and redraw its
     * icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(UpdateChooseCertificationEvent event){
        reloadData();
    }
}

/*
 * Lets the user complete a profile by picking skills. On create it registers with EventBus, fills
 * the header from the stored login and teacher data, and asks the skill presenter for the list,
 * which fills the grid in onCourseTypleListResult. Each CheckSkillEvent adds or removes a skill
 * name, and the enter button is enabled only when a skill is chosen and the user has a school
 * role. Tapping enter joins the names and sends them through the account presenter, and
 * onCompleteInfo stores the returned profile, opens MainActivity and finishes. Leaving the app
 * takes two back presses within two seconds.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.app.App;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.event.RefreshCompleteInfoEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.bean.CheckSkillBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.SkillListBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.adapter.SkillAdapter;
import com.obranor.student.android.moudle.account.information.event.CheckSkillEvent;
import com.obranor.student.android.moudle.account.information.presenter.AccountPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.ChooseSkillPresenterImpl;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.moudle.account.information.view.IChooseSkillView;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择技能
 */
public class CompleteInfoActivity extends BaseActivity implements IAccountView, IChooseSkillView {

    @Bind(R.id.master_btn_back)
    ImageView      masterBtnBack;
    @Bind(R.id.master_title)
    TextView       masterTitle;
    @Bind(R.id.gridview)
    CustomGridView mGridview;
    @Bind(R.id.btn_enter_train)
    TextView       mBtnEnterTrain;
    @Bind(R.id.user_img)
    SimpleDraweeView mUserImg;
    @Bind(R.id.user_name)
    TextView         mUserName;
    @Bind(R.id.user_role_list)
    TextView         mUserRoleList;
    private SkillAdapter mInterestClassifyAdapter;
    private ChooseSkillPresenterImpl mSkillPresenter;
    private AccountPresenterImpl mAccountPresenter;

    /**
     * Names of the chosen skills in event order. It is created in initData before the skills load,
     * and it must exist before any CheckSkillEvent arrives because checkSkill writes to it
     * unconditionally.
     */
    private List<String>              skillCheckList;
    /**
     * Handed to the SkillAdapter when the list loads. It stays null until the first selection
     * event, and after that it is built or updated from skillCheckList.
     */
    private CheckSkillBean            checkSkillBean;
    private LoginSucessBean.DataBean loginerBean;

    /**
     * Set by the first back press and cleared by mHandler two seconds later. A second press while
     * it is set exits the app.
     */
    private static boolean isExit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_info);
        // Registered before loading so checkSkill and updateUserProfile receive events. onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        // The back arrow is hidden, so this screen is left only through the double-press exit or
        // after a successful completion.
        masterBtnBack.setVisibility(View.GONE);
        masterTitle.setText(getString(R.string.tips_skill));
        // Dismissed in onCourseTypleListResult whatever the result code is.
        showLoading();
        initData();
    }

    private void initData() {
        initUserInfo();
        skillCheckList = new ArrayList<>();
        loadSkills();
    }

    private void initUserInfo() {
        loginerBean = ObranorUtil.getLoginerBean();

        if (loginerBean != null){
            UserProfileBean userProfile = loginerBean.getAccount().getUserProfile();
            if (userProfile != null){

                if (userProfile.getAvatar() != null) {
                    if (!StringUtil.isEmpty(userProfile.getAvatar().getUrl())) {
                        mUserImg.setImageURI(userProfile.getAvatar().getUrl());
                    }
                }
                mUserName.setText(userProfile.getName());
            }
            TeacherUserBean teacherUserBean = ObranorUtil.getTeacherUser();
            List<TeacherUserBean.DataBean> roleList    = teacherUserBean.getData();
            String                         roleNameStr = "";
            // Builds the role line from the school name of each teacher record, joined by '、'. The
            // substring cuts the trailing separator, so schools A and B give 'A、B'. With no
            // records the line is set to empty.
            if (roleList != null && roleList.size() != 0) {
                for (TeacherUserBean.DataBean roleBean : roleList) {
                    roleNameStr += roleBean.getSchool().getName() + "、";
                }
                roleNameStr = roleNameStr.substring(0,roleNameStr.length()-1);
            }
            mUserRoleList.setText(roleNameStr);
        }

    }

    private void loadSkills() {
        mSkillPresenter = new ChooseSkillPresenterImpl(this);
        // The result is delivered to onCourseTypleListResult.
        mSkillPresenter.getCourseTypeList(this,this,"");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    private void exit() {
        // The first press shows the hint and schedules message 0 to arrive in 2000 ms and reset
        // the flag. A second press inside that window calls exitApp.
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(getResources().getString(R.string.string_press_back_to_exit));
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().exitApp();
        }
    }
    /**
     * Bound to the thread that creates the activity. Its only job is to clear isExit when the
     * delayed message arrives.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @OnClick({R.id.master_btn_back, R.id.btn_enter_train,R.id.user_img})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.btn_enter_train:
                // Joins the skills with '、' and drops the trailing separator, so [Piano, Dance]
                // becomes 'Piano、Dance'. With no selection only a hint toast is shown and nothing
                // is sent.
                if (skillCheckList != null && skillCheckList.size() != 0) {
                    String skillStr = "";
                    for (String skill : skillCheckList) {
                        skillStr += skill+"、";
                    }
                    // A new presenter is made on each tap, and its reply arrives in
                    // onCompleteInfo.
                    mAccountPresenter = new AccountPresenterImpl(this);
                    mAccountPresenter.completeInfo(this,this,"",skillStr.substring(0,skillStr.length()-1));
                }else {
                    ToastUtil.shortShow(getString(R.string.skill_checked_tips));
                }
                break;
            case R.id.user_img:
                intent = new Intent(this, AccountInfoActivity.class);
                // Marks that AccountInfoActivity was opened from this screen. Edits saved in
                // EditAccountinfoActivity post a RefreshCompleteInfoEvent, which refreshes this
                // header through updateUserProfile.
                intent.putExtra("is_complete_jump",true);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Only onCompleteInfo and onCourseTypleListResult act on presenter replies here, and the other
     * callbacks are left empty.
     */
    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {

    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {

    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {
        // Code 1 is success. Codes 44, 43 and 56 show the nickname, name and school error
        // messages, and any other code is turned into text by TipsUtil.
        if (resultBean.getResultCode() == 1) {
            ToastUtil.shortShow(getString(R.string.complete_tips));
            if (resultBean.getData() != null){
                // The stored user is reloaded, given the returned profile and saved back before
                // navigating, so MainActivity and the RefreshUserInfo subscribers read the new
                // profile. If data is null or nothing is stored, the toast shows but the screen
                // stays open.
                LoginSucessBean.DataBean loginerBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                if (loginerBean != null){
                    loginerBean.getAccount().setUserProfile(resultBean.getData());
                    SharedPreferenceUtil.saveUserInfo(loginerBean);
                    startActivity(new Intent(this,MainActivity.class));
                    EventBus.getDefault().post(new RefreshUserInfo());
                    finish();
                }
            }
        } else if (resultBean.getResultCode() == 44) {
            ToastUtil.shortShow(getString(R.string.error_nickname));
        } else if (resultBean.getResultCode() == 43) {
            ToastUtil.shortShow(getString(R.string.error_name));
        } else if (resultBean.getResultCode() == 56) {
            ToastUtil.shortShow(getString(R.string.error_school));
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    @Override
    public void onCourseTypleListResult(SkillListBean resultBean) {
        dismissLoading();
        // Code 1 fills the grid and passes the current selection holder, which is null unless a
        // selection event came first. Code 2 leaves the grid empty with no message, and any other
        // code shows a tip.
        switch (resultBean.getResultCode()){
            case 1:
                mInterestClassifyAdapter = new SkillAdapter(this, resultBean.getData(), checkSkillBean);
                mGridview.setAdapter(mInterestClassifyAdapter);
                break;
            case 2:
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so that events stop reaching the activity as it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSkill(CheckSkillEvent event) {
        event.getPosition();
        SkillListBean.DataBean dataBean = event.getDataBean();
        boolean isDelete = event.getDelete();
        // remove drops the first matching name. add does not check for duplicates, so the list
        // mirrors the sequence of events received.
        if (isDelete) {
            skillCheckList.remove(dataBean.getName());
        } else {
            skillCheckList.add(dataBean.getName());
        }
        // The holder is created on the first event and is given the same list on later events.
        if (checkSkillBean == null) {
            checkSkillBean = new CheckSkillBean(skillCheckList);
        } else {
            checkSkillBean.setCheckSkillList(skillCheckList);
        }
        // The enter button is enabled only when at least one skill is picked and the teacher data
        // has a school role. Otherwise it is disabled.
        if (skillCheckList.size() > 0){
            TeacherUserBean teacherUserBean = ObranorUtil.getTeacherUser();
            List<TeacherUserBean.DataBean> roleList    = teacherUserBean.getData();
            if (roleList != null && roleList.size() != 0) {
                ClickUtil.clickEnable(true,this,mBtnEnterTrain);
            }else {
                ClickUtil.clickEnable(false,this,mBtnEnterTrain);
            }
        }else {
            ClickUtil.clickEnable(false,this,mBtnEnterTrain);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserProfile(RefreshCompleteInfoEvent event){
        initUserInfo();
    }
}

/*
 * Shows a grid of skills and lets the user check them, starting from a CheckSkillBean passed in
 * the intent. onCreate reads the extras, sets the texts, shows loading and asks
 * ChooseSkillPresenterImpl for the list. onCourseTypleListResult fills the grid with an adapter
 * given the checked bean. Adapter taps arrive as CheckSkillEvent; they add or remove skill names
 * in skillCheckList and toggle the finish button. On confirm, a private edit sends the names to
 * the account presenter, whose result in onUpdateBaseParam saves the profile locally and posts
 * RefreshImportantInfoEvent; otherwise the bean is returned as the activity result.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.moudle.account.bean.CheckSkillBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.SkillListBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.adapter.SkillAdapter;
import com.obranor.student.android.moudle.account.information.event.CheckSkillEvent;
import com.obranor.student.android.moudle.account.information.event.RefreshImportantInfoEvent;
import com.obranor.student.android.moudle.account.information.presenter.AccountPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.ChooseSkillPresenterImpl;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.moudle.account.information.view.IChooseSkillView;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseSkillActivity extends BaseActivity implements IAccountView, IChooseSkillView {

    public static final String DATA = "data";
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.grid_view)
    GridView mGridView;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;

    /**
     * Holds the checked skill names; null when the caller passed none, in which case checkSkill
     * creates it on the first change.
     */
    private CheckSkillBean checkSkillBean;
    private List<SkillListBean.DataBean> dataBeenList;
    private List<String> skillCheckList;
    private SkillAdapter mAdapter;
    private AccountPresenterImpl mAccountPresenter;
    private ChooseSkillPresenterImpl mPresenter;
    /**
     * From the is_private extra, default false; it chooses between saving through the server and
     * handing the selection back to the caller.
     */
    private boolean isPrivate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_skill);
        EventBus.getDefault().register(this);
        checkSkillBean = (CheckSkillBean) getIntent().getSerializableExtra("check_skill");
        isPrivate = getIntent().getBooleanExtra("is_private", false);

        masterTitle.setText(getString(R.string.add_skill));
        mBtnFinish.setText(getString(R.string.confirm));
        // With an incoming selection, finish is shown at once; without one, it stays hidden until
        // a skill is checked.
        if (checkSkillBean != null) {
            skillCheckList = checkSkillBean.getCheckSkillList();
            mBtnFinish.setVisibility(View.VISIBLE);
        } else {
            skillCheckList = new ArrayList<>();
            mBtnFinish.setVisibility(View.GONE);
        }
        showLoading();
        mPresenter = new ChooseSkillPresenterImpl(this);
        mPresenter.getCourseTypeList(this, this, "");
    }

    @OnClick({R.id.back_btn, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_update:
                // Names are joined with "、"; e.g. ["A","B"] builds "A、B、" and is cut to "A、B", and
                // an empty list sends an empty string.
                if (isPrivate) {
                    String skillName = "";
                    for (String skill : skillCheckList) {
                        skillName += skill + "、";
                    }
                    mAccountPresenter = new AccountPresenterImpl(this);
                    // Sends the joined names under the field name "skills"; the result arrives in
                    // onUpdateBaseParam.
                    mAccountPresenter.updateBaseInfo(this, this, "", "skills", skillName.isEmpty() ? "" : skillName.substring(0, skillName.length() - 1));
                } else {
                    // Returns the checked bean under DATA with RESULT_OK to the activity that
                    // started this one.
                    Intent intent = new Intent();
                    intent.putExtra(DATA, checkSkillBean);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.master_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCourseTypleListResult(SkillListBean resultBean) {
        dismissLoading();
        // Loading is dismissed for every result code; code 1 fills the grid, 2 does nothing, and
        // others show a tip.
        switch (resultBean.getResultCode()) {
            case 1:
                dataBeenList = resultBean.getData();
                mAdapter = new SkillAdapter(this, dataBeenList, checkSkillBean);
                mGridView.setAdapter(mAdapter);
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkSkill(CheckSkillEvent event) {
        event.getPosition();
        SkillListBean.DataBean dataBean = event.getDataBean();
        boolean isDelete = event.getDelete();
        // Names are removed by value, so only the first equal name goes; the holder bean is
        // created on the first change or pointed at the current list.
        if (isDelete) {
            skillCheckList.remove(dataBean.getName());
        } else {
            skillCheckList.add(dataBean.getName());
        }
        if (checkSkillBean == null) {
            checkSkillBean = new CheckSkillBean(skillCheckList);
        } else {
            checkSkillBean.setCheckSkillList(skillCheckList);
        }
        // Finish is visible only while at least one name is checked.
        if (skillCheckList.size() > 0) {
            mBtnFinish.setVisibility(View.VISIBLE);
        } else {
            mBtnFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {
    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                ToastUtil.shortShow(getString(R.string.string_update_success));
                // The stored user, if any, gets the returned profile and is written back, so local
                // data matches the response before the screen closes.
                LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                if (user != null) {
                    user.getAccount().setUserProfile(resultBean.getData());
                    SharedPreferenceUtil.saveUserInfo(user);
                }
                // Listeners receive the skills taken from the response data.
                EventBus.getDefault().post(new RefreshImportantInfoEvent(resultBean.getData().getSkills()));
                finish();
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.string_no_network));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {
    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {
    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {
    }
}

/*
 * Runs the settings screen. It shows the password status and hides the edit-password row for
 * accounts with neither phone nor email, and it sends each tapped row to its own screen. Logout
 * takes two steps: a confirm dialog revokes WeChat and QQ authorization, shows a loading state and
 * calls the logout presenter. The result comes back through onLogoutResult, which clears stored
 * login data, notifies other screens through EventBus and closes the activity. Fields marked @Bind
 * are assigned by SettingsActivity$$ViewBinder.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.obranor.student.android.R;
import com.obranor.student.android.app.App;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.event.RefreshMeVipEvent;
import com.obranor.student.android.event.RefreshTipsEvent;
import com.obranor.student.android.event.UpdateMainViewItemEvent;
import com.obranor.student.android.event.UpdateUserInteretsEvent;
import com.obranor.student.android.moudle.account.certification.ui.ChooseCertificationActivity;
import com.obranor.student.android.moudle.account.information.ui.AccountInfoActivity;
import com.obranor.student.android.moudle.account.updatepwd.ui.EditPasswordActivity;
import com.obranor.student.android.moudle.personal.settings.presenter.ILogoutPresenter;
import com.obranor.student.android.moudle.personal.settings.presenter.LogoutPresenterImpl;
import com.obranor.student.android.moudle.personal.settings.view.ILogoutView;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SettingsActivity extends BaseActivity implements ILogoutView {

    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.rl_edit_password)
    RelativeLayout mEditPasswordView;
    @Bind(R.id.tv_password_type)
    TextView mPasswordTypeTv;
    /**
     * Created in onCreate with this activity as its ILogoutView, so it exists before any logout
     * confirm can reach it.
     */
    private ILogoutPresenter iLogoutPresenter;
    /**
     * Log tag used by the push unbind callbacks in onLogoutResult.
     */
    private String TAG="unBind";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mMasterTitle.setText(getString(R.string.settings));
        iLogoutPresenter = new LogoutPresenterImpl(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the password status and row visibility
        // pick up changes made in the screens this activity opens.
        initUI();
    }

    private void initUI() {
        // Either stored user may be null. In that case its block leaves the views as the layout
        // declares them.
        LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        if (user != null) {
            if (user.getAccount() != null) {
                boolean passwordValidated = user.getAccount().isPasswordValidated();
                mPasswordTypeTv.setText(passwordValidated ? getString(R.string.no_set) : getString(R.string.already_set));
            }
        }

        UserProfileBean loginer = ObranorUtil.getLoginer();
        if (loginer != null) {
            // The password row is hidden only when both phone and email are empty, and either one
            // alone keeps it visible. The explicit VISIBLE branch brings the row back on a later
            // resume.
            if (StringUtil.isEmpty(loginer.getPhone())&&StringUtil.isEmpty(loginer.getEmail())){
                mEditPasswordView.setVisibility(View.GONE);
            }else {
                mEditPasswordView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Callers need only a Context. A context that is not an Activity requires
     * FLAG_ACTIVITY_NEW_TASK to start an activity, and that flag is not added here.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, SettingsActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_title_back, R.id.rl_account_information, R.id.rl_edit_password, R.id.rl_about, R.id.rl_logout,R.id.edu_certification})
    public void onViewClicked(View view) {
        // All six ids bound in the binder arrive here. An id not listed matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_title_back:
                finish();
                break;
            case R.id.edu_certification:
                startActivity(new Intent(SettingsActivity.this, ChooseCertificationActivity.class));
                break;
            case R.id.rl_account_information:
                AccountInfoActivity.actionStart(this);
                break;

            case R.id.rl_edit_password:
                EditPasswordActivity.actionStart(this);
                break;
            case R.id.rl_about:
                AboutUsActivity.actionStart(this);
                break;

            case R.id.rl_logout:
                // Nothing is logged out until the confirm button is pressed.
                SweetAlertDialog quitDialog = new SweetAlertDialog(SettingsActivity.this, SweetAlertDialog.NORMAL_TYPE);
                quitDialog.setTitleText(getString(R.string.hint));
                quitDialog.setContentText(getString(R.string.logout));
                quitDialog.setConfirmText(getString(R.string.exit));
                quitDialog.setCancelText(getString(R.string.cancel));
                quitDialog.show();
                // Attaching the listener after show() still works, because the confirm button can
                // only be clicked later, after this method returns.
                quitDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        // Both revocations start before the server logout, and umAuthListener only
                        // logs their outcome, so a failed revocation does not hold up logout.
                        UMShareAPI.get(SettingsActivity.this).deleteOauth(SettingsActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
                        UMShareAPI.get(SettingsActivity.this).deleteOauth(SettingsActivity.this, SHARE_MEDIA.QQ, umAuthListener);
                        // The loading state is cleared at the end of onLogoutResult.
                        SettingsActivity.this.showLoading();
                        iLogoutPresenter.logout(SettingsActivity.this, SettingsActivity.this, "");
                    }
                });


                break;
        }
    }

    @Override
    public void onLogoutResult(ResultBean resultBean) {
        // A null result skips both branches, so only the loading state is cleared.
        if (resultBean != null) {
            // Result code 1 means success. Any other code is turned into a message by TipsUtil and
            // shown as a toast, and the screen stays open.
            if (resultBean.getResultCode() == 1) {
                //阿里云推送，退出登录，解绑账号
                CloudPushService pushService = PushServiceFactory.getCloudPushService();
                // The push unbind runs asynchronously and its outcome is only logged. The local
                // cleanup below does not wait for it.
                pushService.unbindAccount(new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Log.d(TAG,"unbindAccount success " + s);
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                        Log.d(TAG,"unbindAccount failed " + s + " " + s1);
                    }
                });

                // Clears the stored login data, then reinitializes the network helper with two
                // empty strings.
                ObranorUtil.clearSharePreference();
                OkgoUtils.initOkgo(App.getInstance(), "", "");
                // These events are posted before finish, so their subscribers elsewhere can update
                // for the logged-out state.
                EventBus.getDefault().post(new RefreshTipsEvent());
                EventBus.getDefault().post(new UpdateMainViewItemEvent(0));
                EventBus.getDefault().post(new UpdateUserInteretsEvent());
                EventBus.getDefault().post(new RefreshMeVipEvent());
                SharedPreferenceUtil.clearIdentification();
                SharedPreferenceUtil.clearSubscribeAccountPhone();
                finish();
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        // Runs for success, failure and null results alike.
        dismissLoading();
    }

    /**
     * 退出登录时，取消第三方授权
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            Log.e("Cancel AUTH", "");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };
}

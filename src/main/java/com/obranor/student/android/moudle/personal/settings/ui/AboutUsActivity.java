/*
 * Shows the about page: the title bar, the app name with its version, and a channel label that is
 * refreshed on each resume. Every bound click lands in onViewClicked, which either closes the
 * page, opens the store listing, opens FeedBackActivity, starts a manual update check through the
 * presenter held by the base class, dials the service line, or copies the WeChat account name and
 * offers to open WeChat. Ten taps on the logo toast the push account. Dialing goes through
 * EasyPermissions: phoneTask asks for CALL_PHONE when it is missing, and the library calls
 * phoneTask again once request 122 is granted.
 */
package com.obranor.student.android.moudle.personal.settings.ui;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.moudle.personal.settings.view.ICheckUpdateView;
import com.obranor.student.android.utils.ChannelUtil;
import com.obranor.student.android.utils.DialogUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.AppSettingsDialog;
import com.obranor.student.android.utils.permission.EasyPermissions;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

/**
 * 关于我们
 *
 */
public class AboutUsActivity extends BaseActivity implements ICheckUpdateView {
    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.app_version_tv)
    TextView mAppVersionTv;
    @Bind(R.id.app_copyright_tv)
    TextView mAppCopyrightTv;
    @Bind(R.id.channel_text_view)
    TextView mChannelTextView;


    /**
     * Counts logo taps toward the push-account toast. It starts at zero for each new instance of
     * the page.
     */
    private int mLogoClickCount=0;

    public static final String PHONE_SERVICE = "4000000000";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound fields are used right after setContentView, so they must already be bound once
        // it returns.
        setContentView(R.layout.activity_about_us);
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.master_title_about_us));
        mAppVersionTv.setText(getString(R.string.app_name) + " "
                + SystemUtil.getAppVersionName(this));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The channel is read on every resume rather than once, so the label follows the current
        // value. An empty channel hides the view instead of leaving a blank line.
        String channelString = ChannelUtil.getChannel(this);

        if (!StringUtil.isEmpty(channelString)) {
            mChannelTextView.setVisibility(View.VISIBLE);
            mChannelTextView.setText(channelString);
        } else {
            mChannelTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 关于我们
     *
     * @param context
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AboutUsActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.master_btn_back, R.id.logo, R.id.rate_btn, R.id.option_btn, R.id.update_btn,
            R.id.phone_btn, R.id.wechat_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.logo:
                // The tenth tap shows the toast and sets the count back to 0, so taps 10, 20 and
                // 30 each show it again.
                mLogoClickCount++;
                if (mLogoClickCount==10){
                    showBindPushAccount();
                    mLogoClickCount=0;
                }
                break;
            case R.id.rate_btn:
                // A market: URI is handled by store apps. With none installed, startActivity
                // throws ActivityNotFoundException, which is turned into a toast instead of a
                // crash.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    ToastUtil.shortShow(getString(R.string.core_no_store));
                }
                break;
            case R.id.option_btn:
                FeedBackActivity.actionStart(this);
                break;
            case R.id.update_btn:
                // The manual flag is set before the presenter call, so it is already in place when
                // the check runs.
                setManualCheckUpdate(true);
                iCheckUpdatePresenter.checkUpdate(this, this, "", SystemUtil.getAppVersionCode(this));

                break;
            case R.id.phone_btn:
                phoneTask();
                break;
            case R.id.wechat_btn:
                // The account name is copied before the dialog appears, so it stays on the
                // clipboard even if the user declines to open WeChat.
                ClipboardManager mClipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("text", getString(R.string.wechat_btn));
                mClipboard.setPrimaryClip(mClipData);


                String des = "已将公众号「" + getString(R.string.wechat_btn) + "」复制到剪贴板，是否前往微信";
                DialogUtil.showAlertDialog(this, des, "前往")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Installation is checked through the Umeng share API at confirm
                                // time. When WeChat is present, its launcher activity is started
                                // explicitly in a new task; otherwise a toast says it is missing.
                                // The dialog is dismissed in both cases.
                                boolean isInstall = UMShareAPI.get(AboutUsActivity.this).isInstall(AboutUsActivity.this, SHARE_MEDIA.WEIXIN);
                                if (isInstall) {
                                    Intent intent1 = new Intent();
                                    ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                                    intent1.setAction(Intent.ACTION_MAIN);
                                    intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent1.setComponent(cmp);
                                    AboutUsActivity.this.startActivity(intent1);
                                } else {
                                    ToastUtil.shortShow(getString(R.string.wechat_no_install_tips));
                                }
                                sweetAlertDialog.dismiss();

                            }
                        });
                break;
        }
    }

    private void showBindPushAccount() {
        ToastUtil.shortShow(ObranorUtil.getPushAccount(this));
    }

    /**
     * The annotation value must match the request code passed to requestPermissions below, 122.
     * Otherwise the library will not call this method again after the user grants CALL_PHONE.
     */
    @AfterPermissionGranted(122)
    public void phoneTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            // ACTION_DIAL opens the dialer with PHONE_SERVICE filled in; the user still has to
            // confirm the call.
            Intent mIntent = new Intent(Intent.ACTION_DIAL);
            mIntent.setData(Uri.parse("tel:"
                    + PHONE_SERVICE));
            startActivity(mIntent);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    122, Manifest.permission.CALL_PHONE);
        }
    }


    /**
     * A plain denial does nothing. Only when CALL_PHONE is denied permanently does the
     * app-settings dialog open, because the system prompt can no longer appear.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Forwarding to EasyPermissions is what delivers onPermissionsDenied and the re-run of
        // phoneTask; without it a grant or denial would not reach them.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions,
                grantResults, this);
    }
}

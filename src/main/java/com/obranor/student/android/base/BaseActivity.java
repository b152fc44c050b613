/*
 * The steps run in lifecycle order. onCreate applies the full-screen flag, setContentView inflates
 * the layout and binds it, and onPostCreate adds an EventBus registration only when one is needed.
 * onDestroy undoes each of these: it dismisses the dialog, unregisters from EventBus and drops
 * pending handler posts. The update presenter reports to onCheckUpdateResult, and the
 * isManualCheckUpdate flag decides whether a no-update result is shown. A loading dialog opened by
 * showLoading goes through finishLoading and then dismissLoading.
 */
package com.obranor.student.android.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.dialog.CheckUpdateDialog;
import com.obranor.student.android.moudle.personal.settings.bean.NewVersionBean;
import com.obranor.student.android.moudle.personal.settings.presenter.CheckUpdatePresenterImpl;
import com.obranor.student.android.moudle.personal.settings.presenter.ICheckUpdatePresenter;
import com.obranor.student.android.moudle.personal.settings.view.ICheckUpdateView;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.permission.EasyPermissions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;
import java.util.List;

import butterknife.ButterKnife;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Base of the app's screens: binds views after setContentView, registers EventBus subscribers
 * that don't register themselves, shows the loading dialog and handles the update check result.
 */
public class BaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks,
        ICheckUpdateView {
    /**
     * Created with the activity, so its posts run on the main thread; onDestroy clears them.
     */
    protected Handler handler = new Handler();
    protected ICheckUpdatePresenter iCheckUpdatePresenter = new CheckUpdatePresenterImpl(this);
    private SweetAlertDialog loadingDialog;
    private boolean isFullScreen;
    private boolean isManualCheckUpdate;
    private boolean isRegisteredByBase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before super.onCreate, which is why setFullScreen must run even earlier in the
        // subclass.
        if (isFullScreen) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binding right after inflation lets ButterKnife find the annotated views; only this int
        // overload binds.
        ButterKnife.bind(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Screens with @Subscribe methods that did not register in onCreate are registered here.
        if (hasSubscriberMethods() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            // Marks the registration as owned by the base, so onDestroy unregisters only what was
            // registered here.
            isRegisteredByBase = true;
        }
    }

    private boolean hasSubscriberMethods() {
        // getMethods lists only public methods, inherited ones included, and the loop stops at the
        // first @Subscribe it finds.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the activity is destroyed, so the dialog window does not outlive it.
        dismissLoading();
        if (isRegisteredByBase) {
            EventBus.getDefault().unregister(this);
        }
        // A null token removes every pending callback and message on this handler, so delayed work
        // never touches a destroyed screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Must be called before super.onCreate.
     */
    public void setFullScreen(boolean fullScreen) {
        this.isFullScreen = fullScreen;
    }

    public void showLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setTitleText(getString(R.string.core_loading));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    /**
     * Shows the "done" state; callers dismiss the dialog a moment later.
     */
    public void finishLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.setTitleText(getString(R.string.core_loading_done));
            loadingDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
    }

    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Reset even when nothing was showing, so the next showLoading builds a fresh dialog.
        loadingDialog = null;
    }

    public void closeKeyboard() {
        SystemUtil.closeKeyBoard(this);
    }

    public void setManualCheckUpdate(boolean manualCheckUpdate) {
        this.isManualCheckUpdate = manualCheckUpdate;
    }

    @Override
    public void onCheckUpdateResult(NewVersionBean bean) {
        // Only a success code (1) with non-null data opens the update dialog. Any other result,
        // errors included, stays silent unless the check was manual.
        if (bean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE && bean.getData() != null) {
            CheckUpdateDialog dialog = new CheckUpdateDialog(this);
            dialog.setCancelable(!bean.getData().isForceUpdate());
            dialog.show();
            dialog.setUpdateData(bean.getData());
        } else if (isManualCheckUpdate) {
            ToastUtil.shortShow(getString(R.string.core_latest_version));
        }
        // Cleared after every result, so a later automatic check stays silent.
        isManualCheckUpdate = false;
    }

    /**
     * "Update now" in the CheckUpdateDialog: opens the app's store page.
     */
    public void update(CheckUpdateDialog dialog, NewVersionBean.DataBean data) {
        // A forced update leaves the non-cancelable dialog in place, so the screen stays blocked.
        if (!data.isForceUpdate()) {
            dialog.dismiss();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no app handles the market URI. Starting the intent
        // then would throw ActivityNotFoundException, so a toast is shown instead.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            ToastUtil.shortShow(getString(R.string.core_no_store));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Screens that override this method pass the result to EasyPermissions themselves.
        try {
            Method method = getClass().getMethod("onRequestPermissionsResult", int.class, String[].class, int[].class);
            // getMethod returns the most-derived public override. When a subclass overrides and
            // calls super, forwarding here would dispatch the result twice, so only a method that
            // was not overridden forwards.
            if (method.getDeclaringClass() == BaseActivity.class) {
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
            }
        } catch (NoSuchMethodException e) {
            // The method is public in this class, so getMethod always finds it and this branch is
            // not reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}

/*
 * Shows a splash for two seconds, then either opens MainActivity directly or, on a first run,
 * settles a device id before opening it. The first-run path asks for storage read permission
 * through EasyPermissions. If that permission is held, a stored or newly generated UUID becomes
 * the device id; if it is refused, a random UUID is used instead. Every first-run path clears the
 * first-run flag in SharedPreferenceUtil and finishes this activity before MainActivity takes
 * over. Refusals are routed by request code: 122 for phone state and 127 for storage.
 */
package com.obranor.student.android.moudle.splash.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.obranor.student.android.R;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.splash.presenter.SplashPresenterImpl;
import com.obranor.student.android.moudle.splash.view.ISplashView;
import com.obranor.student.android.utils.OkgoUtils;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.EasyPermissions;

import java.util.List;
import java.util.UUID;

/**
 * 申请权限
 */

public class SplashActivity extends Activity implements ISplashView, EasyPermissions.PermissionCallbacks {

    private SplashPresenterImpl mPresenter;
    private int runNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mPresenter = new SplashPresenterImpl(this);

        // The Handler is created on the main thread, so initJudgePage runs on the UI thread once
        // the 2000 ms delay has passed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initJudgePage();
            }
        }, 2000);

    }

    /**
     * 判断应该显示的页面
     */
    private void initJudgePage() {
        boolean isFirst = SharedPreferenceUtil.getIsFirst();
        // getIsFirst stays true until a first-run path stores false, so later launches skip the
        // permission step entirely.
        if (isFirst) {
            sdTask();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }

    }

    /**
     * Forwarding lets EasyPermissions turn the raw grant array into calls to this activity's
     * PermissionCallbacks, keyed by request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Grants need no handling here, because EasyPermissions re-runs the method annotated with the
     * matching code, such as sdTask for 127.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * 设置 UUID 的值
     */

    private void initUUID() {
        String uuidStr = SharedPreferenceUtil.getUUID();
        // Null and empty both count as "no UUID". A stored value is reused, so the device id stays
        // the same across launches while the preferences survive.
        if (uuidStr == null || "".equals(uuidStr)) {
            //进行uuid生成
            UUID uuid = UUID.randomUUID();
            uuidStr = uuid.toString();
            //存入到sharepreference
            SharedPreferenceUtil.saveUUID(uuidStr);
            SharedPreferenceUtil.setDevId(uuidStr);
        } else {
            SharedPreferenceUtil.setDevId(uuidStr);
        }

        // Clearing the flag means the next launch goes straight to MainActivity after the delay.
        SharedPreferenceUtil.setIsFirst(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming Back keeps the user on the splash until it hands off by itself.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A refused phone-state request falls back to the storage request, so the device id then
        // comes from a UUID instead of OkgoUtils.getDeviceId.
        if (requestCode == 122) {
            //手机权限被拒绝，改为申请sd卡权限
            sdTask();

        }

        if (requestCode == 127) {
            //sd卡权限被拒绝，生成个随机的deviceid
            SharedPreferenceUtil.setDevId(UUID.randomUUID().toString());
            SharedPreferenceUtil.setIsFirst(false);
            startActivity(new Intent(SplashActivity.this, MainActivity.class));
            finish();

        }

    }

    /**
     * Requests READ_PHONE_STATE under code 122. If the permission is already held, initDevId runs
     * at once.
     */
    @AfterPermissionGranted(122)
    public void phoneTask() {
        String[] perms = {Manifest.permission.READ_PHONE_STATE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Have permission, do the thing!
            //获取权限成功，执行想做的事情
            initDevId();
            return;
        } else {
            // Ask for one permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.phone_rational),
                        122,
                        perms);
            }
        }
    }

    /**
     * Takes the identifier OkgoUtils.getDeviceId derives from this activity as the device id, then
     * ends the first run like the other paths.
     */
    private void initDevId() {
        SharedPreferenceUtil.setDevId(OkgoUtils.getDeviceId(this));
        SharedPreferenceUtil.setIsFirst(false);
        startActivity(new Intent(this, MainActivity.class));
        finish();

    }

    /**
     * Storage gate for the first run: if permission is held, initUUID runs at once; otherwise a
     * request under code 127 is made and the outcome comes back through the permission callbacks.
     */
    @AfterPermissionGranted(127)
    public void sdTask() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //Have permission,do the thing!
            initUUID();

            return;
        } else {
            //Ask for one permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EasyPermissions.requestPermissions(
                        this,
                        getString(R.string.sd_rational),
                        127,
                        perms);
            }
        }
    }


}

/*
 * Entry screen for training plan management. The back view closes it, the plan count opens
 * TrainPlanActivity, and the scan view starts a camera-permission check. With the camera
 * permission held, the scan presenter is asked for a training list, and onTrainListResult opens
 * ScanCodeActivity with it. Without it, EasyPermissions asks for the permission and, once it is
 * granted, runs cameraTask again through its request code 124.
 */
package com.obranor.student.android.moudle.train.ui;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.CheckTicketBean;
import com.obranor.student.android.bean.UnfinishTrainBean;
import com.obranor.student.android.moudle.personal.scan.bean.AttenderBean;
import com.obranor.student.android.moudle.personal.scan.bean.CheckedTicketBean;
import com.obranor.student.android.moudle.personal.scan.presenter.ScanCodePresenterImpl;
import com.obranor.student.android.moudle.personal.scan.ui.ScanCodeActivity;
import com.obranor.student.android.moudle.personal.scan.view.IScanCodeView;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.AppSettingsDialog;
import com.obranor.student.android.utils.permission.EasyPermissions;

import java.util.List;

/**
 * 培训计划管理列表
 */
public class TrainManagerActivity extends BaseActivity implements IScanCodeView, EasyPermissions.PermissionCallbacks {

    @Bind(R.id.master_title)
    TextView mTitle;

    private ScanCodePresenterImpl mScanPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.train_manager_layout);

        mTitle.setText(getString(R.string.plan_manager));
        mScanPresenter = new ScanCodePresenterImpl(this);
    }

    @OnClick({R.id.back_view, R.id.tv_train_plan_schedule_item_count, R.id.scan_view})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
            case R.id.tv_train_plan_schedule_item_count:  //培训计划请求
                startActivity(new Intent(this, TrainPlanActivity.class));
                break;
            case R.id.scan_view:
                cameraTask();
                break;
        }
    }

    /**
     * The 124 in the annotation must match the request code passed below; EasyPermissions uses it
     * to run this method again after the camera permission is granted.
     */
    @AfterPermissionGranted(124)
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            // Have permission, do the thing!
            mScanPresenter.getTrainList(this, this,"","2");
        } else {
            // Ask for one permission
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // On API levels below JELLY_BEAN no request is made, so without the permission the
                // tap does nothing.
                EasyPermissions.requestPermissions(this, getString(R.string.permission_xj), 124, Manifest.permission.CAMERA);
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanently denied permission can no longer be asked for in a dialog, so the user is
        // sent to the app settings screen; a plain denial waits for the next tap.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which then calls onPermissionsDenied or the
        // annotated cameraTask.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttendResult(AttenderBean resultBean) {

    }

    /**
     * dismissLoading runs before any branch. Only code 1 with a non-empty list opens the scanner,
     * passing the whole reply under the extra key "unfinish_list"; a null or empty list shows a
     * toast instead.
     */
    @Override
    public void onTrainListResult(UnfinishTrainBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                if (resultBean.getData() != null && resultBean.getData().size() != 0) {
                    Intent intent = new Intent(TrainManagerActivity.this, ScanCodeActivity.class);
                    intent.putExtra("unfinish_list", resultBean);
                    startActivity(intent);
                } else {
                    ToastUtil.shortShow(getString(R.string.no_jhdad));
                }
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.no_user));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onSummaryResult(CheckedTicketBean resultBean) {
    }

    @Override
    public void scanCodeResult(CheckTicketBean resultBean) {
    }
}

/*
 * Lets a user pick or photograph identity images, upload them and submit them for certification,
 * in one of two modes read from the certification_type extra: "2" needs a business licence plus
 * front and back ID card images, and any other value needs only the two ID card images. Tapping a
 * slot records it in uploadType, creates an UploadPictureUtil for that image view and checks
 * storage, then camera, permission before offering gallery or camera. onActivityResult stores the
 * returned file for the slot held in uploadType and enables submit once every required slot has a
 * file. Submit hands all files to the latest UploadPictureUtil. NotiCertificationEvent messages
 * then carry each image's path back, and once every required type has reported, the presenter
 * submits the paths and calls back into the result methods.
 */
package com.obranor.student.android.moudle.account.certification.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.dialog.PictureDialog;
import com.obranor.student.android.moudle.account.certification.bean.IdentificationListBean;
import com.obranor.student.android.moudle.account.certification.event.NotiCertificationEvent;
import com.obranor.student.android.moudle.account.certification.event.UpdateChooseCertificationEvent;
import com.obranor.student.android.moudle.account.certification.presenter.CertificationPresenterImpl;
import com.obranor.student.android.moudle.account.certification.view.ICertificationView;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.UploadPictureUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.EasyPermissions;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CertificationActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener, ICertificationView {
    /**
     * These three values tag which slot an image belongs to. They are stored in uploadType and
     * matched against NotiCertificationEvent.getType() in dealUpload.
     */
    private static final int IDENTIFICATION_BUSINESS = 1;
    private static final int IDENTIFICATION_IDCARD_PRE = 2;
    private static final int IDENTIFICATION_IDCARD_BEH = 3;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.business_license_img)
    SimpleDraweeView mBusinessLicenseImg;
    @Bind(R.id.business_license_container)
    RelativeLayout mBusinessLicenseContainer;
    @Bind(R.id.business_license_desc)
    RelativeLayout mBusinessLicenseDesc;
    @Bind(R.id.idcard_previous_img)
    SimpleDraweeView mIdcardPreviousImg;
    @Bind(R.id.idcard_previous_container)
    RelativeLayout mIdcardPreviousContainer;
    @Bind(R.id.idcard_previous_desc)
    RelativeLayout mIdcardPreviousDesc;
    @Bind(R.id.idcard_behind_img)
    SimpleDraweeView mIdcardBehindImg;
    @Bind(R.id.idcard_behind_container)
    RelativeLayout mIdcardBehindContainer;
    @Bind(R.id.idcard_behind_desc)
    RelativeLayout mIdcardBehindDesc;
    @Bind(R.id.btn_submit)
    TextView mBtnSubmit;
    /**
     * Mode string from the intent: "2" selects the three-image school flow, and every other value
     * selects the two-image real-name flow. It is compared with equals on this field, so the extra
     * has to be present before initUI runs.
     */
    private String cerificationType;
    private CertificationPresenterImpl mPresenter;
    private OSS oss;
    private String mPhotoPath;
    private UploadPictureUtil mUploadPictureUtil;
    private File uploadFile;
    private String lastMd5Path;
    /**
     * Per-slot paths reported by NotiCertificationEvent. They start empty, which dealUpload treats
     * as a missing upload, and each is passed to the next UploadPictureUtil made for that slot.
     */
    private String businessMd5Path = "";
    private String idcardPreviousMd5Path = "";
    private String idcardBehindMd5Path = "";
    private boolean isUpload = false;
    private PictureDialog pictureDialog;
    /**
     * Set once a slot has a picked file and not cleared in this class. They gate the submit button
     * and decide whether leaving shows the discard warning.
     */
    private boolean isSelectBusiness;
    private boolean isSelectIdCardPre;
    private boolean isSelectIdCardBeh;
    private SweetAlertDialog warningDialog;
    /**
     * Files picked for each slot, replaced on every result for that slot; submit sends all three
     * to the upload helper.
     */
    private File idcardPreUploadFile;
    private File idcardBehUploadFile;
    private File businessUploadFile;
    /**
     * Slot currently being filled, 0 until the first tap. onActivityResult and cameraTask both
     * switch on it, so it has to be set before the picker starts.
     */
    private int uploadType = 0;
    private int isUploadWhich = 0;
    /**
     * Set per type as upload events arrive; dealUpload waits until every required one is true
     * before checking paths and submitting.
     */
    private boolean isUpBusiness;
    private boolean isUpIdCardPre;
    private boolean isUpIdCardBeh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification);
        // Registration lets updateUpload receive upload events; onDestroy undoes it.
        EventBus.getDefault().register(this);
        cerificationType = getIntent().getStringExtra("certification_type");
        initUI();
        initOSS();
    }

    private void initUI() {
        // School mode shows the business licence slot, while other modes hide it, so only the two
        // ID card slots can be filled there.
        if (cerificationType.equals("2")) {
            //学校认证
            masterTitle.setText(getString(R.string.identification_for_school));
            mBusinessLicenseContainer.setVisibility(View.VISIBLE);
        } else {
            //实名认证
            masterTitle.setText(getString(R.string.identification_for_real));
            mBusinessLicenseContainer.setVisibility(View.GONE);
        }
        mPresenter = new CertificationPresenterImpl(this);
        // Submit starts disabled and is enabled by onActivityResult once all required files are
        // chosen.
        ClickUtil.clickEnable(false, this, mBtnSubmit);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that pending picks raise the warning instead of closing the
        // screen directly.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            initFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Example: in real-name mode with only the front ID chosen, isSelectIdCardPre is true, so the
     * warning opens; with nothing chosen the activity simply finishes. The licence flag counts
     * only in school mode.
     */
    private void initFinish() {
        if (cerificationType.equals("2")) {
            //学校认证
            if (isSelectIdCardPre ||
                    isSelectIdCardBeh ||
                    isSelectBusiness) {
                initWarningDialog();
            } else {
                finish();
            }
        } else {
            if (isSelectIdCardPre ||
                    isSelectIdCardBeh) {
                initWarningDialog();
            } else {
                finish();
            }
        }
    }

    private void initWarningDialog() {
        // Only the confirm button has a listener set here, and it dismisses the dialog and
        // finishes the activity.
        warningDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        warningDialog.setConfirmText(getString(R.string.still_submit))
                .setCancelText(getString(R.string.i_sure))
                .setTitleText(getString(R.string.giveup_the_idenfity))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        finish();
                    }
                });
        warningDialog.show();
    }

    /**
     * Builds the OSS client once, from onCreate. Each UploadPictureUtil created later receives
     * this instance, and the endpoint comes from OSSTool using the same configuration.
     */
    public void initOSS() {
        OSSCredentialProvider credentialProvder = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // connection timeout 15s
        conf.setSocketTimeout(15 * 1000); // socket timeout 15s
        conf.setMaxConcurrentRequest(5); // max concurrent requests
        conf.setMaxErrorRetry(2); // retry count
        OSSLog.enableLog();
        oss = new OSSClient(getApplicationContext(), com.obranor.student.android.utils.OSSTool.getEndpoint(conf), credentialProvder, conf);
    }

    @OnClick({R.id.master_back, R.id.business_license_container, R.id.idcard_previous_container, R.id.idcard_behind_container,R.id.btn_submit})
    public void onViewClicked(View view) {
        // All five bound clicks arrive here through the ViewBinder and are routed by view id.
        switch (view.getId()) {
            case R.id.master_back:
                initFinish();
                break;
            case R.id.business_license_container:
                // Each slot passes its own image view, its type constant and its currently stored
                // upload path.
                initUploadImage(mBusinessLicenseImg,IDENTIFICATION_BUSINESS,businessMd5Path);
                break;
            case R.id.idcard_previous_container:
                initUploadImage(mIdcardPreviousImg,IDENTIFICATION_IDCARD_PRE,idcardPreviousMd5Path);
                break;
            case R.id.idcard_behind_container:
                initUploadImage(mIdcardBehindImg,IDENTIFICATION_IDCARD_BEH,idcardBehindMd5Path);
                break;
            case R.id.btn_submit:
                // Submit stays disabled while uploading. dealUpload re-enables it when a path is
                // empty, and the presenter result methods re-enable it otherwise.
                showLoading();
                ClickUtil.clickEnable(false, this, mBtnSubmit);
                if (cerificationType.equals("2")) {
                    // The upload goes through whichever UploadPictureUtil the last slot tap
                    // created. It is non-null here because submit is enabled only after picks, and
                    // each pick began with a tap that created one. The boolean is true only in
                    // school mode.
                    mUploadPictureUtil.uploadMulImg(businessUploadFile,idcardPreUploadFile,idcardBehUploadFile,true);
                }
                else
                {
                    mUploadPictureUtil.uploadMulImg(businessUploadFile,idcardPreUploadFile,idcardBehUploadFile,false);
                }
                break;
        }
    }

    public void initUploadImage(SimpleDraweeView mDefaultImg,int currentUploadType,String md5Path) {
        // uploadType has to be set before the picker opens, because onActivityResult and
        // cameraTask read it to know which slot is being filled.
        uploadType = currentUploadType;
        //选择照片初始化
        mUploadPictureUtil = new UploadPictureUtil(md5Path, mPhotoPath, lastMd5Path, uploadFile, this, mDefaultImg, oss, null, isUpload);
        pickFromGallery();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is routed to the slot recorded in uploadType, and getUploadFile
        // lets UploadPictureUtil interpret requestCode and resultCode.
        switch (uploadType){
            case IDENTIFICATION_BUSINESS:
                // The slot's file is replaced by whatever comes back, null included, while the
                // selected flag is only ever set here, not cleared.
                businessUploadFile = getUploadFile(requestCode,resultCode,data,mBusinessLicenseDesc);
                if(businessUploadFile != null)
                {
                    isSelectBusiness = true;
                }
                break;
            case IDENTIFICATION_IDCARD_PRE:
                idcardPreUploadFile = getUploadFile(requestCode,resultCode,data,mIdcardPreviousDesc);
                if(idcardPreUploadFile != null)
                {
                    isSelectIdCardPre = true;
                }
                break;
            case IDENTIFICATION_IDCARD_BEH:
                idcardBehUploadFile = getUploadFile(requestCode,resultCode,data,mIdcardBehindDesc);
                if(idcardBehUploadFile != null)
                {
                    isSelectIdCardBeh = true;
                }
                break;
        }
        // Worked case: in school mode with the licence and front chosen but not the back, submit
        // stays disabled; choosing the back sets the third flag and enables it. This block only
        // ever enables the button.
        if(cerificationType.equals("2")) {
            if (isSelectIdCardPre &&
                    isSelectIdCardBeh &&
                    isSelectBusiness) {
                ClickUtil.clickEnable(true, this, mBtnSubmit);
            }
        }
        else
        {
            if (isSelectIdCardPre &&
                    isSelectIdCardBeh ) {
                ClickUtil.clickEnable(true, this, mBtnSubmit);
            }
        }
    }

    private File getUploadFile(int requestCode,int resultCode,Intent data,RelativeLayout descLayout)
    {
        // The helper decides from the request and result codes whether data holds a usable image.
        // The slot's description layout is hidden only when a file comes back, so it stays visible
        // for empty slots.
        File uploadFile = mUploadPictureUtil.onPickMulImageResult(requestCode, resultCode, data);
        if(uploadFile != null)
        {
            descLayout.setVisibility(View.GONE);
        }
        return uploadFile;
    }

    //检查用户的图库访问权限
    @AfterPermissionGranted(127)
    public void pickFromGallery() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            cameraTask();
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                EasyPermissions.requestPermissions(this, getString(R.string.read_external_storage_rationale), 127, Manifest.permission.READ_EXTERNAL_STORAGE);
            }
        }
    }

    //检查相机权限
    @AfterPermissionGranted(124)
    private void cameraTask() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            String title = "";
            // The dialog title names the slot being filled; with uploadType still 0 the title
            // stays empty.
            switch (uploadType){
                case IDENTIFICATION_BUSINESS:
                    title = getString(R.string.business_license_put);
                    break;
                case IDENTIFICATION_IDCARD_PRE:
                    title = getString(R.string.idcard_previous_put);
                    break;
                case IDENTIFICATION_IDCARD_BEH:
                    title = getString(R.string.idcard_behind_put);
                    break;
            }
            pictureDialog = new PictureDialog(this, title, this);
            pictureDialog.show();
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                EasyPermissions.requestPermissions(this, getString(R.string.camera_rationale), 124, Manifest.permission.CAMERA);
            }

        }
    }


    @Override
    public void onClickItem(int item, String clickItem, Dialog dialog) {
        pictureDialog.dismiss();
        // Item 1 opens the system gallery from this activity, and item 2 leaves starting the
        // camera to UploadPictureUtil.
        if (item == 1) {
            //从相册中选择照片
            selectPhotoJump();
        } else if (item == 2) {
            //拍照
            mUploadPictureUtil.takePhotoJump();
        }
    }

    private void selectPhotoJump() {
        Intent choosePictureIntent = new Intent();
        choosePictureIntent.setAction(Intent.ACTION_PICK);
        choosePictureIntent.setData(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is what UploadPictureUtil.onPickMulImageResult receives for gallery
        // picks, through onActivityResult and getUploadFile.
        startActivityForResult(choosePictureIntent, 1);
    }


    @Override
    public void onCertificationResultForSchool(ResultBean resultBean) {
        // The button is re-enabled for every outcome so the user can submit again after a failure.
        ClickUtil.clickEnable(true, this, mBtnSubmit);
        switch (resultBean.getResultCode()) {
            // Code 1 means success: after 800 ms an UpdateChooseCertificationEvent is posted, the
            // result screen opens with commit "3", and this activity closes. Code 2 shows a
            // failure toast, and other codes get their message from TipsUtil.
            case 1:
                finishLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new UpdateChooseCertificationEvent());
                        Intent intent = new Intent(CertificationActivity.this, CertificationResultActivity.class);
                        intent.putExtra("commit","3");
                        startActivity(intent);
                        finish();
                    }
                }, 800);
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.register_failure));
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onCertificationResultForTeacher(ResultBean resultBean) {
        // Handles results in the same way as onCertificationResultForSchool, with the same success
        // delay, extras and failure messages.
        ClickUtil.clickEnable(true, this, mBtnSubmit);
        switch (resultBean.getResultCode()) {
            case 1:
                finishLoading();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new UpdateChooseCertificationEvent());
                        Intent intent = new Intent(CertificationActivity.this, CertificationResultActivity.class);
                        intent.putExtra("commit","3");
                        startActivity(intent);
                        finish();
                    }
                }, 800);
                break;
            case 2:
                dismissLoading();
                ToastUtil.shortShow(getString(R.string.register_failure));
                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * Part of ICertificationView; this screen takes no action on identification list results.
     */
    @Override
    public void onIdentificationListResult(IdentificationListBean resultBean) {

    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so dealUpload can show toasts and
     * change the button directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUpload(NotiCertificationEvent event) {
        dealUpload(event);
    }

    /**
     * Events can arrive in any order. Each one records its type's path and flag, and only after
     * the last required type has reported are the paths checked in licence, front, back order and
     * submitted. Example in real-name mode: after front and back events with non-empty paths,
     * submitAuditForReal receives both; if the back path is empty, a toast names it and submit is
     * re-enabled.
     */
    private void dealUpload(NotiCertificationEvent event) {
        int type = event.getType();
        switch (type) {
            case IDENTIFICATION_BUSINESS:
                isUpBusiness = true;
                businessMd5Path = event.getMd5Path();
                break;
            case IDENTIFICATION_IDCARD_PRE:
                isUpIdCardPre = true;
                idcardPreviousMd5Path = event.getMd5Path();
                break;
            case IDENTIFICATION_IDCARD_BEH:
                isUpIdCardBeh = true;
                idcardBehindMd5Path = event.getMd5Path();
                break;
        }
        // School mode also waits for the licence event and checks its path first, before the two
        // ID card paths.
        if (cerificationType.equals("2")) {
            if (isUpBusiness &&
                    isUpIdCardPre &&
                    isUpIdCardBeh) {
                if (StringUtil.isEmpty(businessMd5Path)) {
                    ToastUtil.shortShow(getString(R.string.business_license_no_container));
                    ClickUtil.clickEnable(true, this, mBtnSubmit);
                } else if (StringUtil.isEmpty(idcardPreviousMd5Path)) {
                    ToastUtil.shortShow(getString(R.string.idcard_previous_no_container));
                    ClickUtil.clickEnable(true, this, mBtnSubmit);
                } else if (StringUtil.isEmpty(idcardBehindMd5Path)) {
                    ToastUtil.shortShow(getString(R.string.idcard_behind_no_container));
                    ClickUtil.clickEnable(true, this, mBtnSubmit);
                } else {
                    // The paths are passed in licence, front, back order after an empty string
                    // argument.
                    mPresenter.submitAuditForSchool(this, this, "", businessMd5Path, idcardPreviousMd5Path, idcardBehindMd5Path);
                }
            }
        }
        else {
            if (isUpIdCardPre &&
                    isUpIdCardBeh) {
                if (StringUtil.isEmpty(idcardPreviousMd5Path)) {
                    ToastUtil.shortShow(getString(R.string.idcard_previous_no_container));
                    ClickUtil.clickEnable(true, this, mBtnSubmit);
                } else if (StringUtil.isEmpty(idcardBehindMd5Path)) {
                    ToastUtil.shortShow(getString(R.string.idcard_behind_no_container));
                    ClickUtil.clickEnable(true, this, mBtnSubmit);
                } else {
                    mPresenter.submitAuditForReal(this, this, "", idcardPreviousMd5Path, idcardBehindMd5Path);
                }
            }
        }
    }
}

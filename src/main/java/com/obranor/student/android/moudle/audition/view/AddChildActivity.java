/*
 * Screen for entering a new child's name, sex, birthday and optional portrait, then saving it
 * through the audition presenter. Sex comes from an options picker, and the birthday comes from a
 * date picker that writes into mBirthdayTxt. The portrait goes through a permission chain
 * (storage, then camera), a PictureDialog choice and UploadPictureUtil, whose returned path is
 * kept in md5Path. The commit button starts unclickable, and taps on it only act while it is
 * clickable. A save first checks the network and the name, then shows loading and calls saveChild.
 * A successful reply carrying data posts RefreshAddChildEvent and closes the screen, while a
 * failure shows a tip for the result code.
 */
package com.obranor.student.android.moudle.audition.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.bigkoo.pickerview.OptionsPickerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.dialog.PictureDialog;
import com.obranor.student.android.event.RefreshAddChildEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.utils.PickViewUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.UploadPictureUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.EasyPermissions;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加孩子页面
 */

public class AddChildActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener, IAuditionView {

    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.child_sex_tv)
    TextView mChildSexTv;
    @Bind(R.id.child_name_tv)
    EditText mChildNameTv;
    @Bind(R.id.commit_subscribe_btn)
    TextView mCommitSubscribeBtn;
    @Bind(R.id.portrait_iv)
    SimpleDraweeView mChildPortraitIv;
    @Bind(R.id.child_birthday_txt)
    TextView mBirthdayTxt;

    private OptionsPickerView optionsPickerView;
    private ArrayList<String> sexList;
    /**
     * Index into sexList, where 0 is boy and 1 is girl. It starts at 0, so a save without any pick
     * still sends sex "1".
     */
    private int childSexValue = 0;

    private PictureDialog pictureDialog;


    private String lastMd5Path;
    private String mPhotoPath;
    /**
     * Created lazily on the first portrait tap. onActivityResult and the camera choice in
     * onClickItem both dereference it, so they need that tap to have happened first.
     */
    private UploadPictureUtil mUploadPictureUtil;
    /**
     * Avatar path sent with saveChild. It stays empty until onActivityResult stores what
     * UploadPictureUtil returns.
     */
    private String md5Path = "";

    /**
     * Built once by initOSS in onCreate and then handed to UploadPictureUtil.
     */
    private OSS oss;
    private File uploadFile;
    private boolean isUpload = false;

    private IAuditionPresenter iAuditionPresenter;
    private SimpleDateFormat dateFormat;
    private boolean isUpdate = false;
    private ChildBean childBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_child);
        mMasterTitle.setText(R.string.add_child_title);
        iAuditionPresenter = new AuditionPresenterImpl(this);
        init();
        // initOSS runs in onCreate, so oss is set before any portrait tap can pass it along.
        initOSS();
    }

    private void init() {
        sexList = new ArrayList<>();
        sexList.add(getString(R.string.boy));
        sexList.add(getString(R.string.girl));

        // Keyed by view id and seeded with whether each field already has text. Both watchers get
        // this same map and the same button, so they share one fill state.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<>();
        mEditTextIsFillMap.put(mChildSexTv.getId(), !StringUtil.isEmpty(mChildSexTv.getText().toString()));
        mEditTextIsFillMap.put(mChildNameTv.getId(), !StringUtil.isEmpty(mChildNameTv.getText().toString()));

        mChildSexTv.addTextChangedListener(new CustomTextWatcher(this, mChildSexTv.getId(), mEditTextIsFillMap, mCommitSubscribeBtn));
        mChildNameTv.addTextChangedListener(new CustomTextWatcher(this, mChildNameTv.getId(), mEditTextIsFillMap, mCommitSubscribeBtn));

        // Setting a click listener on an Android View marks it clickable. This reset therefore has
        // to run after the views are bound, or the commit button would start out enabled.
        mCommitSubscribeBtn.setClickable(false);

        closeKeyboard();
    }

    /**
     * Starts the screen with no extras, so nothing in the intent preloads a child.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AddChildActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.back_ll, R.id.sex_lay, R.id.commit_subscribe_btn, R.id.portrait_iv, R.id.birthday_lay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_ll:
                finish();
                break;
            case R.id.sex_lay:
                // A new picker is built on every tap. Its callback stores the chosen index and
                // derives the label from that index, so the text always matches childSexValue.
                optionsPickerView = PickViewUtil.initOptionPickView(this, sexList, "sex", new PickViewUtil.IChoose() {
                    @Override
                    public void onChooseResult(String type, int value) {
                        childSexValue = value;
                        mChildSexTv.setText((childSexValue == 0 ? getString(R.string.boy) : getString(R.string.girl)));
                    }
                });
                // Reopens the picker on the previous choice.
                optionsPickerView.setSelectOptions(childSexValue);
                break;
            case R.id.birthday_lay:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar finalTime = Calendar.getInstance();
                Date now = new Date();
                SimpleDateFormat simpleDateFormats = new SimpleDateFormat("yyyy");
                // The picker opens on the first of January of the current year minus 5. For a
                // current year Y, that is January of Y−5.
                int yearFinal = Integer.parseInt(simpleDateFormats.format(now)) - 5;
                finalTime.set(yearFinal, 0, 1);

                Calendar startTime = Calendar.getInstance();
                // The fixed lower bound lies in 1900, and Calendar months are zero-based, so 0
                // here means January.
                startTime.set(1900, 0, 23);

                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String datenow = format.format(now);
                // The formatted "yyyy-MM-dd" string splits into year, month and day. The month is
                // stored as month − 1 because MM runs 01–12 while Calendar months run 0–11: "03"
                // parses to 3 and is set as 2, which is March.
                String[] nows = datenow.split("-");
                int year = Integer.parseInt(nows[0]);
                int month = Integer.parseInt(nows[1]);
                int day = Integer.parseInt(nows[2]);
                Calendar endTime = Calendar.getInstance();
                endTime.set(year, month - 1, day);

                // The picker receives the birthday TextView and the same yyyy-MM-dd format. The
                // save path later reads the birthday back from that TextView's text.
                PickViewUtil.initTimePickView(this, finalTime, startTime, endTime, mBirthdayTxt, format);
                break;
            case R.id.commit_subscribe_btn:
                if (mCommitSubscribeBtn.isClickable()) {
                    // The network check comes first and the name check second. Either failure
                    // shows a toast and returns before showLoading, so no loading indicator is
                    // left hanging.
                    if (!SystemUtil.isNetworkConnected()) {
                        ToastUtil.shortShow(getString(R.string.network_not_connected));
                        return;
                    }
                    if (StringUtil.isEmpty(mChildNameTv.getText().toString())) {
                        ToastUtil.shortShow("请输入孩子姓名");
                        return;
                    }
                    String birthday = "";
                    if (!StringUtil.isEmpty(mBirthdayTxt.getText().toString())) {
                        // The dashes are stripped and a "0" is appended, so a ten-character
                        // yyyy-MM-dd value becomes a nine-character string of the eight date
                        // digits plus 0. An empty birthday is sent as "".
                        birthday = mBirthdayTxt.getText().toString().replaceAll("-", "") + "0";
                    }
                    showLoading();
                    // The sex is sent as the index plus one, so 0 becomes "1" and 1 becomes "2".
                    // md5Path is still "" if no portrait was picked.
                    iAuditionPresenter.saveChild(this, this, "", mChildNameTv.getText().toString(), (childSexValue + 1) + "", md5Path, birthday);
                }
                break;
            case R.id.portrait_iv:
                if (mUploadPictureUtil == null) {
                    // The current field values are passed in. Strings and the boolean go by value,
                    // so later changes inside the util do not flow back, and the activity only
                    // receives the new path through onPickImageResult's return value.
                    mUploadPictureUtil = new UploadPictureUtil(md5Path, mPhotoPath, lastMd5Path, uploadFile, this, mChildPortraitIv, oss, null, isUpload);
                }
                pickFromGallery();
                break;
        }
    }

    private static final int RC_CHOOSE_PHOTO_PERM = 127;

    /**
     * 开始选择图片
     */
    @AfterPermissionGranted(RC_CHOOSE_PHOTO_PERM)
    public void pickFromGallery() {
        String reqReadAndWritePerm = Manifest.permission.READ_EXTERNAL_STORAGE;  // 该权限用于读取存储卡内容
        // This is the first link of the chain: with storage read access granted it moves on to the
        // camera check in cameraTask, otherwise it asks for the permission under code 127.
        if (EasyPermissions.hasPermissions(this, reqReadAndWritePerm)) {
            // Have permission, do the thing!
            cameraTask();
        } else {
            // Below API 16 nothing happens when the permission is missing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_write_external_storage), RC_CHOOSE_PHOTO_PERM, reqReadAndWritePerm);
            }
        }

    }

    //相机权限相关
    private static final int RC_CAMERA_AND_WRITE_EXTERNAL_STORAGE = 124;

    /**
     * This is the second link, under request code 124. With camera access it shows PictureDialog
     * with this activity as listener, so the user's choice arrives in onClickItem.
     */
    @AfterPermissionGranted(RC_CAMERA_AND_WRITE_EXTERNAL_STORAGE)
    private void cameraTask() {
        String reqWritePerm = Manifest.permission.CAMERA;

        if (EasyPermissions.hasPermissions(this, reqWritePerm)) {
            // Have permission, do the thing!
            pictureDialog = new PictureDialog(this, getString(R.string.choose_child_portrait_title), this);
            pictureDialog.show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera), RC_CAMERA_AND_WRITE_EXTERNAL_STORAGE, reqWritePerm);
            }
        }
    }

    //OSS图片上传相关
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is handed over whatever its request code, and md5Path is replaced
        // with the returned value.
        md5Path = mUploadPictureUtil.onPickImageResult(requestCode, resultCode, data);

    }

    //跳转相册
    private void selectPhotoJump() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1. Its result comes back through onActivityResult to UploadPictureUtil.
        startActivityForResult(intent, 1);
    }

    public void initOSS() {
        String AccessKeyId = "YOUR_ACCESS_KEY_ID";
        String AccessKeySecret = "YOUR_ACCESS_KEY_SECRET";
        // Builds a plain-text credential provider from the two strings above.
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(AccessKeyId, AccessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数，5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，2次
        /* OSS日志，若有问题可以敲控制台看日志*/
        OSSLog.enableLog();

        // The endpoint comes from OSSTool given this configuration, and the client uses the
        // application context rather than the activity.
        oss = new OSSClient(getApplicationContext(), com.obranor.student.android.utils.OSSTool.getEndpoint(conf), credentialProvider, conf);
    }

    /**
     * Apart from onParentChildResult, the view callbacks are left empty on this screen.
     */
    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {

    }

    @Override
    public void onAuditionDetailResult(AuditionDetailBean auditionListBean) {

    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    @Override
    public void onParentChildResult(ChildResultBean resultBean) {
        // Loading is dismissed first on every reply, whether it succeeded or failed.
        dismissLoading();
        if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            childBean = resultBean.getData();
            // A success code with null data closes nothing and shows no message, so the user stays
            // on the filled-in form.
            if (childBean != null) {
                // Posts the saved child on the default EventBus for any subscriber, then closes
                // the screen.
                EventBus.getDefault().post(new RefreshAddChildEvent(childBean, false));
                finish();
            }
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    @Override
    public void onChildListResult(ChildListBean resultBean) {

    }

    @Override
    public void onClickItem(int item, String clickItemString, Dialog dialog) {
        // The dialog is dismissed before either jump is started.
        dialog.dismiss();
        // Item 1 opens the gallery and item 2 opens the camera. Any other value only closes the
        // dialog.
        if (item == 1) {
            //从相册选取
            selectPhotoJump();
        } else if (item == 2) {
            //照相
            mUploadPictureUtil.takePhotoJump();
        }
    }

    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }
}

/*
 * Screen for editing a child's profile in the audition flow. It receives a ChildBean through an
 * intent extra and fills name, gender, avatar and birthday into the bound views. Pickers and a
 * photo flow change those values, and the commit button sends them through
 * IAuditionPresenter.editChild. The answer arrives in onParentChildResult, which on success posts
 * a RefreshAddChildEvent and closes the screen. For the avatar, tapping the portrait creates an
 * UploadPictureUtil with the OSS client, asks for storage and then camera permission, and shows a
 * PictureDialog whose choice comes back to onClickItem. onActivityResult then stores the returned
 * md5Path, which the next commit sends.
 */
package com.obranor.student.android.moudle.audition.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 试听页面编辑孩子信息页面
 */

public class EditChildActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener,IAuditionView {
    /**
     * Extra key shared by actionStart, which writes the bean, and onCreate, which reads it back.
     */
    public static String INTENT_PARAM_CHILD_BEAN = "childBean";
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.child_sex_tv)
    TextView mChildSexTv;
    @Bind(R.id.child_name_tv)
    EditText mChildNameTv;
    @Bind(R.id.commit_subscribe_btn)
    TextView mCommitSubscribeBtn;
    @Bind(R.id.child_portrait_iv)
    SimpleDraweeView mChildPortraitIv;
    @Bind(R.id.birthday_txt)
    TextView mBirthdayTxt;

    private ArrayList<String> sexList;
    private OptionsPickerView optionsPickerView;
    /**
     * 1 displays the boy string and any other value displays the girl string. The sex picker
     * stores index 0 as 1 and index 1 as 2.
     */
    private int childSexValue = 1;
    private SimpleDateFormat dateFormat;
    private IAuditionPresenter iAuditionPresenter;
    private ChildBean childBean;
    private UploadPictureUtil mUploadPictureUtil;
    private OSS oss;
    private PictureDialog pictureDialog;
    /**
     * Starts empty and is replaced by each onActivityResult. Commit sends whatever it holds at
     * that moment.
     */
    private String md5Path = "";
    /**
     * This field and the three after it are passed by value to the UploadPictureUtil constructor
     * on the first portrait tap. Later changes on either side do not reach the other.
     */
    private boolean isUpload = false;
    private boolean isUpdate = false;
    private String mPhotoPath;
    private String lastMd5Path;
    private File uploadFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_child);
        mMasterTitle.setText(R.string.back_to_audition_child_info);
        iAuditionPresenter=new AuditionPresenterImpl(this);
        // Read before init so that init and the click handlers can use the passed-in bean.
        childBean = (ChildBean) getIntent().getSerializableExtra(INTENT_PARAM_CHILD_BEAN);
        init();
       // Runs at creation so oss already exists when a portrait tap hands it to UploadPictureUtil.
       initOSS();
    }

    private void init() {
        sexList=new ArrayList<String>();
        sexList.add(getString(R.string.boy));
        sexList.add(getString(R.string.girl));
        // Maps a view id to a flag saying whether that field is filled. Both watchers share this
        // one map and the commit button. Gender starts true because it always shows a value.
        TreeMap<Integer, Boolean> mEditTextIsFillMap=new TreeMap<>();
        mEditTextIsFillMap.put(mChildSexTv.getId(),true);
        mEditTextIsFillMap.put(mChildNameTv.getId(),!StringUtil.isEmpty(childBean.getName()));
        mChildSexTv.addTextChangedListener(new CustomTextWatcher(this,mChildSexTv.getId(),mEditTextIsFillMap,mCommitSubscribeBtn));
        mChildNameTv.addTextChangedListener(new CustomTextWatcher(this,mChildNameTv.getId(),mEditTextIsFillMap,mCommitSubscribeBtn));
       if(childBean!=null){
           if(!StringUtil.isEmpty(childBean.getName())){
               // The text is set after the watchers are attached, so they see the prefilled
               // values.
               mChildNameTv.setText(childBean.getName());
           }
           childSexValue=childBean.getGender();
           mChildSexTv.setText(childSexValue==1?getString(R.string.boy):getString(R.string.girl));
           if (!StringUtil.isEmpty(childBean.getUserProfileAvatar())){
               mChildPortraitIv.setImageURI(childBean.getUserProfileAvatar());
           }
           String birthday = childBean.getBirthday();
           if(!StringUtil.isEmpty(birthday)){
               // The stored birthday is at least eight digits yyyyMMdd followed by a trailing
               // marker. For example, 201503070 displays as 2015-03-07.
               String year = birthday.substring(0, 4);
               String month = birthday.substring(4, 6);
               String day = birthday.substring(6, 8);
               mBirthdayTxt.setText(year + "-" + month + "-" + day);
           }
       }
        closeKeyboard();
    }
    /**
     * Packs the bean under INTENT_PARAM_CHILD_BEAN and starts this screen from any context.
     */
    public static void actionStart(Context context,ChildBean childBean){
        Intent intent=new Intent(context,EditChildActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable(INTENT_PARAM_CHILD_BEAN,childBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.master_back_button, R.id.child_sex_tv, R.id.commit_subscribe_btn,R.id.child_portrait_iv,R.id.birthday_txt})
    public void onViewClicked(View view) {
        // The click dispatches on the view id. Cases for ids that are not wired to a click do
        // nothing.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.child_sex_tv:
                optionsPickerView = PickViewUtil.initOptionPickView(this, sexList, "sex", new PickViewUtil.IChoose() {
                    @Override
                    public void onChooseResult(String type, int value) {
                        // The picker index is zero-based, so index 0 becomes 1 and index 1 becomes
                        // 2.
                        childSexValue=value+1;
                        mChildSexTv.setText(childSexValue==1?getString(R.string.boy):getString(R.string.girl));
                    }
                });
                // The preselected option comes from the stored gender, not from a choice made
                // earlier on this screen. Gender 2 selects index 1, and 0 or less selects index 0.
                if(childBean.getGender()>0){
                    optionsPickerView.setSelectOptions(childBean.getGender()-1);
                }else {
                    optionsPickerView.setSelectOptions(0);
                }
                break;
            case R.id.birthday_txt:
                dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Calendar selectedDate  = Calendar.getInstance();
                if(childBean!=null) {
                    String lunarBirth=childBean.getBirthday();
                    if(lunarBirth!=null&&!"".equals(lunarBirth)){
                        // Drops the trailing marker before parsing, so 201503070 parses as
                        // 20150307. If parsing fails, selectedDate stays at the current time.
                        String birthday = lunarBirth.substring(0, lunarBirth.length()-1);
                        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyyMMdd");
                        try {
                            Date birthDate = currentFormat.parse(birthday);
                            selectedDate.setTime(birthDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // With no birthday, the picker opens on January 1 five years before the
                        // current year. Calendar months are zero-based, so month 0 is January.
                        Date date=new Date();
                        SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy");
                        int selectYear=Integer.parseInt(currentFormat.format(date))-5;
                        selectedDate.set(selectYear,0,1);
                    }
                }else {
                    Date date=new Date();
                    SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy");
                    int selectYear=Integer.parseInt(currentFormat.format(date))-5;
                    selectedDate.set(selectYear,0,1);
                }
                Date date=new Date();
                Calendar startDate = Calendar.getInstance();
                // Fixed earliest selectable date; month 0 is January.
                startDate.set(1900,0,23);
                //设置日期的显示格式
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // The latest selectable date is today. It is built from the formatted yyyy-MM-dd
                // parts, with 1 subtracted from the month because Calendar months are zero-based.
                String currentDate=dateFormat.format(date);
                String [] dateArray=currentDate.split("-");
                int year=Integer.parseInt(dateArray[0]);
                int month=Integer.parseInt(dateArray[1]);
                int day=Integer.parseInt(dateArray[2]);
                Calendar  endDate = Calendar.getInstance();
                endDate.set(year,month-1,day);
                // The picker receives mBirthdayTxt and the yyyy-MM-dd format. Commit later reads
                // that text back in this same format.
                PickViewUtil.initTimePickView(this,selectedDate,startDate,endDate,mBirthdayTxt,dateFormat);
                break;
            case R.id.commit_subscribe_btn:
                // The button's clickable state gates the whole submit.
                if(mCommitSubscribeBtn.isClickable()){
                    if(!SystemUtil.isNetworkConnected()){
                        ToastUtil.shortShow(getString(R.string.net_unavailable_tips));
                        return;
                    }

                    if(StringUtil.isEmpty(mChildNameTv.getText().toString())){
                        ToastUtil.shortShow("请输入孩子姓名");
                        return;
                    }
                    String birthday="";
                    if(!StringUtil.isEmpty(mBirthdayTxt.getText().toString())){
                        // Turns 2015-03-07 into 20150307, then into 201503070. This is the same
                        // shape that init and the birthday picker parse.
                        birthday=mBirthdayTxt.getText().toString().replaceAll("-", "") + "0";//末尾追加日历类型标记
                    }
                    // The spinner shown here is cleared in onParentChildResult.
                    showLoading();
                    // Gender and id are sent as strings, and birthday stays empty when no date was
                    // chosen.
                    iAuditionPresenter.editChild(this,this,"", childBean.getId()+"",mChildNameTv.getText().toString(),
                            childSexValue+"",md5Path,birthday);
                }

                break;
            case R.id.child_portrait_iv:
                // Created only once, on the first portrait tap, with oss from initOSS and the
                // field values as they stand at that moment.
                if(mUploadPictureUtil==null){
                    mUploadPictureUtil=new UploadPictureUtil(md5Path,mPhotoPath,lastMd5Path,uploadFile,this,mChildPortraitIv,oss,null,isUpload);
                }
                // The photo flow starts with the storage permission check. cameraTask follows,
                // then the PictureDialog.
                pickFromGallery();
                break;
        }
    }
    /**
     * 127 is the same request code passed to requestPermissions below. Storage must be granted
     * before the camera check runs.
     */
    @AfterPermissionGranted(127)
    public void pickFromGallery() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {

            cameraTask();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_photo_library),
                    127,
                    Manifest.permission.READ_EXTERNAL_STORAGE);
        }
    }
    /**
     * The camera permission uses request code 124. The picture dialog opens only once both
     * permissions are held.
     */
    @AfterPermissionGranted(124)
    private void cameraTask() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            pictureDialog=new PictureDialog(this,getString(R.string.cancel),this);
            pictureDialog.show();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_camera),
                    124, Manifest.permission.CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the util, and md5Path takes its return value. The pick flow
        // only starts after a portrait tap has created mUploadPictureUtil.
        md5Path = mUploadPictureUtil.onPickImageResult(requestCode, resultCode, data);
    }
    private void selectPhotoJump() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 1 is the code that onActivityResult receives for gallery picks.
        startActivityForResult(intent, 1);
    }
    public void initOSS(){
      OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();

        conf.setConnectionTimeout(15000); // 连接超时
        conf.setSocketTimeout(15000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog(); // 开启OSS日志
        // The client gets the application context, not the activity, and its endpoint comes from
        // OSSTool using conf.
        oss = new OSSClient(getApplicationContext(), com.obranor.student.android.utils.OSSTool.getEndpoint(conf), credentialProvider,conf);
    }
    /**
     * This and the other empty callbacks below belong to IAuditionView and are not used by this
     * screen.
     */
    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {

    }

    @Override
    public void onAuditionDetailResult(AuditionDetailBean auditionListBean) {

    }

    @Override
    public void onParentChildResult(ChildResultBean resultBean) {
        // Dismissed first so the spinner clears whatever the result.
        dismissLoading();
        if(resultBean.getResultCode()== Constants.REQUEST_DATA_SUCCESS_RESULT_CODE){
            // On success, the bean is replaced by the server's copy and broadcast with the true
            // flag before closing. If the data is null, the screen stays open with no message.
            childBean=resultBean.getData();
            if(childBean!=null){
                EventBus.getDefault().post(new RefreshAddChildEvent(childBean,true));
                finish();
            }
        }else {
            // On any other result code, a tip mapped from that code is shown and the screen stays
            // open.
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    @Override
    public void onChildListResult(ChildListBean resultBean) {

    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }

    @Override
    public void onClickItem(int item, String clickItemString, Dialog dialog) {
        // Item 1 opens the gallery picker and item 2 starts the camera through the util. Any other
        // item only dismisses the dialog.
        dialog.dismiss();
        if (item==1) {
            selectPhotoJump();
        } else if(item==2){
            mUploadPictureUtil.takePhotoJump();

        }
    }
}

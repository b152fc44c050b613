/*
 * Shows and edits the signed-in user's profile. onCreate fills every row from the cached profile
 * and builds the storage client used for avatar uploads. onResume and the event handlers refetch
 * or re-read that profile through the presenter and the shared-preference cache; the presenter
 * callbacks update the cache before the rows are redrawn. A click on a row records a pending edit
 * in editObject, editKey and oldData, and the end of onViewClicked turns that state into
 * navigation to the edit or bind screen. Sex and degree instead open pickers whose choice goes
 * straight to the server.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.dialog.BottomMenuDialog;
import com.obranor.student.android.dialog.PictureDialog;
import com.obranor.student.android.event.RefreshCompleteInfoEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.event.UpdateUserInteretsEvent;
import com.obranor.student.android.moudle.account.bean.CheckSkillBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.event.RefreshImportantInfoEvent;
import com.obranor.student.android.moudle.account.information.presenter.AccountPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.IAccountPresenter;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.PickViewUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.UploadPictureUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.EasyPermissions;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the presenter's view, receiving fetch and update results, and as the bottom dialog
 * listener, receiving the picture source choice in onClickItem.
 */
public class AccountInfoActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener, IAccountView {

    @Bind(R.id.master_btn_back)
    ImageView mMasterBtnBack;
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.user_portrait_iv)
    SimpleDraweeView mUserPortraitIv;
    @Bind(R.id.user_name_tv)
    TextView mUserNameTv;
    @Bind(R.id.user_sex_tv)
    TextView mUserSexTv;
    @Bind(R.id.user_idcard_tv)
    TextView mUserIdcardTv;
    @Bind(R.id.user_phone_tv)
    TextView mUserPhoneTv;
    @Bind(R.id.user_email_tv)
    TextView mUserEmailTv;
    @Bind(R.id.user_wechat_tv)
    TextView mUserWechatTv;
    @Bind(R.id.user_qq_tv)
    TextView mUserQqTv;
    @Bind(R.id.user_school_tv)
    TextView mUserSchoolTv;
    @Bind(R.id.user_degree_tv)
    TextView mUserDegreeTv;
    @Bind(R.id.sex_container)
    RelativeLayout mSexContainer;
    @Bind(R.id.account_info_view)
    View mAccountInfoView;
    @Bind(R.id.user_phone_view)
    RelativeLayout mUserPhoneView;
    @Bind(R.id.user_email_view)
    RelativeLayout mUserEmailView;
    @Bind(R.id.phone_next_view)
    ImageView mPhoneNextView;
    @Bind(R.id.email_next_view)
    ImageView mEmailNextView;
    @Bind(R.id.editableName)
    ImageView mEditableNameView;
    @Bind(R.id.name_view)
    View mNameView;
    @Bind(R.id.skill_name)
    EditText mSkillName;
    @Bind(R.id.interest_name)
    TextView mInterestName;
    @Bind(R.id.skill_container)
    RelativeLayout mSkillContainer;
    @Bind(R.id.unChangeableContent)
    LinearLayout mUnChangeableContent;

    /**
     * These starting values are handed to UploadPictureUtil when it is first built; that happens
     * lazily, on the first avatar tap or activity result.
     */
    private String md5Path = "";
    private String lastMd5Path;
    private String mPhotoPath;
    /**
     * Set by initOSS during onCreate, so it is non-null before any click can construct the upload
     * helper.
     */
    private OSS oss;
    private PictureDialog pictureDialog;
    private File uploadFile;
    private boolean isUpload;
    private UploadPictureUtil mUploadPictureUtil;
    private BottomMenuDialog professionDialog;
    // 学历选项列表
    private ArrayList<String> degreeItem = new ArrayList<>();

    /**
     * Created in initView. onResume dereferences it, which works because onCreate always runs
     * first.
     */
    private IAccountPresenter iAccountPresenter;
    /**
     * Pending edit state read at the end of onViewClicked. A non-null editObject opens
     * EditAccountinfoActivity with it as title, editKey names the server field and oldData
     * prefills the value. iChoose also overwrites editKey with the server key before sending a
     * picked value.
     */
    private String editObject;
    private String editKey;
    private String oldData;

    private String avatarUrl;
    /**
     * Gender code as the profile stores it: 1 male, 2 female, and any other value shown as
     * undefined.
     */
    private int sex;
    private String idCardNo;
    private String phoneNo;
    /**
     * Set true once a phone number is shown; while true, tapping the phone row opens nothing.
     */
    private boolean hasPhone;
    private String email;
    private boolean hasEmail;
    private String wechat;
    private String qq;
    private String school;
    /**
     * One-based index into degreeItem; 0 or anything past the list size counts as unset. Example:
     * degree 2 shows degreeItem.get(1).
     */
    private int degree;
    private String username;
    private boolean isRealName;
    private List<String> skillList;// 专业技能列表
    private List<String> interestList;// 感兴趣的事
    /**
     * Cached profile read in fillUserInfo; its id keys every user info fetch.
     */
    private UserProfileBean loginer;

    /**
     * initView must come before fillUserInfo because fillUserInfo reads degreeItem to label the
     * degree row. The bus registration here is matched by the unregister in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accountinfo);
        EventBus.getDefault().register(this);
        initView();
        fillUserInfo();
        initOSS();
    }

    /**
     * Refetches the profile on every return to the screen so edits made in the edit or bind
     * screens show up; the result arrives in onUserInfo(LoginerBean).
     */
    @Override
    protected void onResume() {
        super.onResume();
        iAccountPresenter.getUserInfo(this, this, "", "", loginer.getId() + "");
    }

    /**
     * Hides the section of fields the user cannot change when the screen was opened with
     * is_complete_jump set; actionStart sets no extras, so on that path the section stays visible.
     */
    private void initView() {
        mMasterBtnBack.setVisibility(View.VISIBLE);
        mMasterTitle.setText(getString(R.string.account_information));
        iAccountPresenter = new AccountPresenterImpl(this);
        degreeItem = ObranorUtil.getDegreeList(this);
        boolean isComplete = getIntent().getBooleanExtra("is_complete_jump", false);
        if (isComplete){
            mUnChangeableContent.setVisibility(View.GONE);
        }else{
            mUnChangeableContent.setVisibility(View.VISIBLE);
        }
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AccountInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * Copies the cached profile into both the rows and fields such as sex, phoneNo and school,
     * which onViewClicked later passes on as old values. A present value gets the normal text
     * colour and an absent one a placeholder in the hint colour. It runs on create, after a
     * successful fetch and from refreshUserInfo, so it must be safe to repeat.
     */
    private void fillUserInfo() {
        loginer = ObranorUtil.getLoginer();
        if (loginer != null && loginer.getAvatar() != null) {
            avatarUrl = loginer.getAvatar().getUrl();
            if (avatarUrl != null) {
                mUserPortraitIv.setImageURI(Uri.parse(avatarUrl));
            } else {
                // Falls back to the app logo drawable through a local resource URI whose path is
                // the drawable's numeric id, so the portrait never stays blank.
                Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.app_logo_selector)).build();
                mUserPortraitIv.setImageURI(uri);
            }
        } else {
            Uri uri = new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.drawable.app_logo_selector)).build();
            mUserPortraitIv.setImageURI(uri);
        }

        // A blank name leaves whatever text the view already had rather than showing a
        // placeholder.
        username = loginer.getName();
        if (!StringUtil.isEmpty(username)) {
            mUserNameTv.setText(username);
        }

        isRealName = loginer.isRealName();
        // A verified name shows the success icon on a plain white row, and onViewClicked then
        // refuses to open the name editor.
        if (isRealName) {
            mEditableNameView.setVisibility(View.VISIBLE);
            mEditableNameView.setImageResource(R.drawable.verify_success_icon);
            mNameView.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mEditableNameView.setVisibility(View.VISIBLE);
            mEditableNameView.setImageResource(R.drawable.verify_icon);
            mNameView.setBackgroundResource(R.drawable.corners_white_bg_white_border);
        }

        sex = loginer.getGender();
        // Example: gender 2 shows female, 1 shows male, and 0 or any other code shows the
        // undefined text in the hint colour.
        if (sex == 2) {
            mUserSexTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserSexTv.setText(getString(R.string.female));
        } else if (sex == 1) {
            mUserSexTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserSexTv.setText(getString(R.string.male));
        } else {
            mUserSexTv.setText(getString(R.string.undefined));
            mUserSexTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }

        idCardNo = loginer.getIdentityCard();
        if (idCardNo != null) {
            mUserIdcardTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserIdcardTv.setText(ObranorUtil.formatIdNumber(idCardNo));
        } else {
            mUserIdcardTv.setText(getString(R.string.un_set));
            mUserIdcardTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }

        phoneNo = loginer.getPhone();
        // The number is shown through formatPrivatePhoneNumber rather than as stored, and hasPhone
        // is raised so the row becomes read-only.
        if (phoneNo != null && !"".equals(phoneNo)) {
            mUserPhoneTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserPhoneTv.setText(ObranorUtil.formatPrivatePhoneNumber(phoneNo));
            mUserPhoneTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.double_padding));
            hasPhone = true;
            mUserPhoneView.setBackgroundColor(getResources().getColor(R.color.white));
            mPhoneNextView.setImageResource(R.drawable.verify_success_icon);
        } else {
            mUserPhoneTv.setText(getString(R.string.bind));
            mUserPhoneTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
            mUserPhoneView.setBackgroundResource(R.drawable.corners_white_bg_white_border);
            mPhoneNextView.setImageResource(R.drawable.verify_icon);

        }

        email = loginer.getEmail();
        if (email != null && !"".equals(email)) {
            mUserEmailTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserEmailTv.setText(email);
            mUserEmailTv.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.double_padding));
            hasEmail = true;
            mUserEmailView.setBackgroundColor(getResources().getColor(R.color.white));
            mEmailNextView.setImageResource(R.drawable.verify_success_icon);
        } else {
            mUserEmailTv.setText(getString(R.string.bind));
            mUserEmailTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
            mUserEmailView.setBackgroundResource(R.drawable.corners_white_bg_white_border);
            mEmailNextView.setImageResource(R.drawable.verify_icon);
        }

        wechat = loginer.getWeixin();
        // Only null counts as unset here, so an empty WeChat id shows as empty text rather than
        // the placeholder; the same holds for QQ below.
        if (wechat != null) {
            mUserWechatTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserWechatTv.setText(wechat);
        } else {
            mUserWechatTv.setText(getString(R.string.un_set));
            mUserWechatTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }

        qq = loginer.getQq();
        if (qq != null) {
            mUserQqTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserQqTv.setText(qq);
        } else {
            mUserQqTv.setText(getString(R.string.un_set));
            mUserQqTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }

        degree = loginer.getDegree();
        // Accepts 1 through degreeItem.size(). With a four-entry list, degree 4 reads item 3,
        // while degree 5 or 0 shows undefined.
        if (degree <= degreeItem.size() && degree > 0) {
            mUserDegreeTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            mUserDegreeTv.setText(degreeItem.get(degree - 1));
        } else {
            mUserDegreeTv.setText(getString(R.string.undefined));
            mUserDegreeTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }

        school = loginer.getGraduationSchool();
        if (school != null) {
            mUserSchoolTv.setTextColor(getResources().getColor(R.color.app_txt_color));
            // The school value is URL-decoded with the platform default charset before display.
            // The decoded form is what school keeps and later passes to the editor.
            school = URLDecoder.decode(school);
            mUserSchoolTv.setText(school);
        } else {
            mUserSchoolTv.setText(getString(R.string.un_set));
            mUserSchoolTv.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }
        fullImportantInfo(loginer);
    }

    private void fullImportantInfo(UserProfileBean userProfile) {
        initSkill(userProfile.getSkills());
        initInterests();
    }

    // 分为初始化和更新两种情况,两种情况用的数据不一样
    private void initSkill(String skills) {
        // A fresh list on each call, so a refresh replaces the skills handed to
        // ChooseSkillActivity instead of adding to them. Example: "A、B" splits into two entries.
        skillList = new ArrayList<>();
        if (!StringUtil.isEmpty(skills)) {
            String[] split = skills.split("、");
            Collections.addAll(skillList, split);
            mSkillName.setText(skills);
            mSkillName.setTextColor(getResources().getColor(R.color.app_txt_color));
        } else {
            mSkillName.setText(getString(R.string.un_set));
            mSkillName.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }
    }

    /**
     * Joins at most six interest names with 、 and appends ... when there are more. Example: three
     * entries give a、b、c, and eight entries give the first six names followed by .... An empty
     * list leaves interests empty, so the row shows the unset text.
     */
    private void initInterests() {
        String interests = "";
        if (SharedPreferenceUtil.getUserCourseClassifyList() != null) {
            List<ClassifyBean> interestClassifyBeanList = (List<ClassifyBean>) SharedPreferenceUtil.getUserCourseClassifyList();
            // length is one less than the count, so the loop writes names followed by a separator
            // and the check below appends the final name without one. With a single entry the loop
            // is skipped and only that name is written.
            int length = interestClassifyBeanList.size() - 1;
            int limit = length > 5 ? 5 : length;
            int j = 0;
            for (; j < limit; j++) {
                interests = interests + interestClassifyBeanList.get(j).getName() + "、";
            }
            if (j < interestClassifyBeanList.size()) {
                interests = interests + interestClassifyBeanList.get(j).getName();
            }
            if (length > 5) {
                interests = interests + "...";
            }
        }
        interestList = new ArrayList<>();
        if (!StringUtil.isEmpty(interests)) {
            mInterestName.setText(interests);
            mInterestName.setTextColor(getResources().getColor(R.color.app_txt_color));
        } else {
            mInterestName.setText(getString(R.string.un_set));
            mInterestName.setTextColor(getResources().getColor(R.color.app_txt_hint));
        }
    }

    /**
     * Clears the pending edit so the end of onViewClicked opens nothing; used by rows that
     * navigate on their own.
     */
    private void initIntentParams() {
        editObject = null;
        editKey = null;
        oldData = null;
    }

    private void setIntentParams(String editObject, String key, String oldData) {
        this.editObject = editObject;
        this.editKey = key;
        this.oldData = oldData;
    }

    @OnClick({R.id.master_btn_back, R.id.user_portrait_view, R.id.name_view, R.id.sex_container, R.id.idcard_view, R.id.user_phone_view, R.id.user_email_view, R.id
            .wechat_view, R
            .id.qq_view, R.id
            .school_view, R.id.degree_view, R.id.skill_name, R.id.interest_name, R.id.skill_container, R.id.interest_view})
    public void onViewClicked(View view) {
        // Each case either sets the pending edit state or acts directly, and clears what it does
        // not need so the code after the switch cannot reuse a value from an earlier click.
        switch (view.getId()) {
            case R.id.master_btn_back:
                initIntentParams();
                finish();
                break;
            case R.id.user_portrait_view:
                initIntentParams();
                // Built once and reused, receiving the current upload fields, the storage client
                // and the presenter; onActivityResult builds it the same way if this has not
                // happened yet.
                if (mUploadPictureUtil == null) {
                    mUploadPictureUtil = new UploadPictureUtil(md5Path, mPhotoPath, lastMd5Path, uploadFile, this, mUserPortraitIv, oss, iAccountPresenter, isUpload);
                }
                pickFromGallery();
                break;
            case R.id.name_view:
                // A verified name returns at once, skipping the code after the switch, so no
                // editor opens.
                if (!isRealName) {
                    setIntentParams(getString(R.string.name), "name", username);
                }else{
                    return;
                }
                break;
            case R.id.sex_container:
                // editKey is set before the picker is built because it is passed as the picker
                // key. editObject and oldData are cleared afterwards so nothing opens after the
                // switch. Index 1 is preselected for female and 0 otherwise.
                editKey = "sex";
                ClickUtil.clickEffect(mSexContainer);
                ArrayList<String> cardItem = new ArrayList<>();
                cardItem.add(getString(R.string.male));
                cardItem.add(getString(R.string.female));
                OptionsPickerView pickerView = PickViewUtil.initOptionPickView(this, cardItem, editKey, iChoose);
                pickerView.setSelectOptions(sex == 2 ? 1 : 0);
                editObject = null;
                oldData = null;
                break;
            case R.id.skill_name:
            case R.id.skill_container:
                ClickUtil.clickEffect(mSkillContainer);
                editObject = null;
                oldData = null;
                editKey = null;
                // Opens the skill chooser with the current split skill list. The skills row is
                // redrawn when a RefreshImportantInfoEvent arrives.
                Intent intent = new Intent(this, ChooseSkillActivity.class);
                CheckSkillBean checkSkillBean = new CheckSkillBean(skillList);
                intent.putExtra("check_skill", checkSkillBean);
                intent.putExtra("is_private", true);
                startActivity(intent);
                break;
            case R.id.interest_name:
            case R.id.interest_view:
                initIntentParams();
                ChooseInterestClassifyActivity.actionStart(this);
                break;
            case R.id.idcard_view:
                setIntentParams(getString(R.string.idcard), "identityCard", idCardNo);
                break;
            case R.id.user_phone_view:
                // Phone and email set no title, so the code after the switch routes them to the
                // bind screen instead of the edit screen.
                setIntentParams(null, "phone", phoneNo);
                break;
            case R.id.user_email_view:
                setIntentParams(null, "email", email);
                break;
            case R.id.wechat_view:
                setIntentParams(getString(R.string.my_wechat), "weixin", wechat);
                break;
            case R.id.qq_view:
                setIntentParams(getString(R.string.my_qq), "qq", qq);
                break;
            case R.id.school_view:
                setIntentParams(getString(R.string.school), "graduationSchool", school);
                break;
            case R.id.degree_view:
                // The picker shows degreeItem with degree - 1 preselected, which turns the
                // one-based stored value into a list index.
                editKey = "degree";
                ClickUtil.clickEffect(mSexContainer);
                OptionsPickerView pickerDegree = PickViewUtil.initOptionPickView(this, degreeItem, editKey, iChoose);
                pickerDegree.setSelectOptions(degree - 1);
                editObject = null;
                oldData = null;
                break;
        }
        // Text fields open EditAccountinfoActivity with the title, the server key and the current
        // value.
        if (editObject != null) {
            Intent intent = new Intent(AccountInfoActivity.this, EditAccountinfoActivity.class);
            intent.putExtra("title", editObject);
            intent.putExtra("key", editKey);
            intent.putExtra("value", oldData);
            startActivity(intent);
        } else if (editKey != null && (editKey.equals("phone") || editKey.equals("email"))) {
            if ((editKey.equals("phone") && hasPhone) || (editKey.equals("email") && hasEmail)) {

            } else {
                Intent intent = new Intent(AccountInfoActivity.this, BindPhoneEmailActivity.class);
                LoginSucessBean.DataBean loginer = ObranorUtil.getLoginerBean();
                if (loginer != null && loginer.getAccount() != null) {
                    Boolean passwordValidated = loginer.getAccount().isPasswordValidated();
                    if (passwordValidated != null && passwordValidated) {
                        intent.putExtra("first_bind", true);
                    }
                }
                intent.putExtra("type", editKey);
                intent.putExtra("value", oldData);
                startActivity(intent);
            }
        }
    }


    /**
     * Builds the object storage client passed to the upload helper. It uses 15 second connection
     * and socket timeouts, at most 5 concurrent requests and 2 retries on error, with SDK logging
     * on; the endpoint comes from OSSTool using this configuration.
     */
    public void initOSS() {
        OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        OSSLog.enableLog();
        oss = new OSSClient(getApplicationContext(), com.obranor.student.android.utils.OSSTool.getEndpoint(conf), credentialProvider, conf);
    }


    /**
     * First of two permission gates. With storage read access it moves on to cameraTask; otherwise
     * it requests access under code 127, which matches the annotation. Below API 16 nothing is
     * requested, so the tap has no effect.
     */
    @AfterPermissionGranted(127)
    public void pickFromGallery() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            cameraTask();
        } else {
            // Do not have permissions, request them now
            int version = Build.VERSION.SDK_INT;
            if (version >= 16) {
                EasyPermissions.requestPermissions(this, getString(R.string.allow_get_camera_permission_tips),
                        127, perms);
            }
        }
    }

    /**
     * Second gate. With camera access it shows the source dialog, whose choice arrives in
     * onClickItem; otherwise it requests access under code 124, again matching its annotation.
     */
    @AfterPermissionGranted(124)
    private void cameraTask() {
        String[] perms = {Manifest.permission.CAMERA};
        if (EasyPermissions.hasPermissions(this, perms)) {
            pictureDialog = new PictureDialog(this, getString(R.string.upload_avatar_camera_select), this);
            pictureDialog.show();
        } else {
            // Do not have permissions, request them now
            int version = Build.VERSION.SDK_INT;
            if (version >= 16) {
                EasyPermissions.requestPermissions(this, getString(R.string.allow_camera_permission_tips),
                        124, perms);
            }
        }
    }

    /**
     * Opens the system image picker with request code 1; the chosen image returns through
     * onActivityResult to UploadPictureUtil.
     */
    private void selectPhotoJump() {
        Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickPhoto, 1);
    }

    /**
     * Without a network connection the returned image is dropped after a toast, so the user must
     * pick again. Otherwise the result goes to the upload helper, which is built here if no avatar
     * tap has built it yet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!SystemUtil.isNetworkConnected()) {
            ToastUtil.shortShow(getString(R.string.network_unavailable));
        } else {
            if (mUploadPictureUtil == null) {
                mUploadPictureUtil = new UploadPictureUtil(md5Path, mPhotoPath, lastMd5Path, uploadFile, this, mUserPortraitIv, oss, iAccountPresenter, isUpload);
            }
            mUploadPictureUtil.onPickImageResult(requestCode, resultCode, data);
        }
    }

    /**
     * Result code 1 means success: the new URL is written into the cached login record, displayed,
     * and announced with RefreshCompleteInfoEvent. Codes 44 and 55 get their own messages, and any
     * other code gets a tip looked up by its number. Loading is dismissed in every case, including
     * a null result.
     */
    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.upload_avatar_success));
                if (resultBean.getData() != null) {
                    String url = resultBean.getData().getUrl();
                    avatarUrl = url;
                    //保存在本地
                    LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    user.getAccount().getUserProfile().setAvatar(new UserProfileBean.AvatarBean(url));
                    SharedPreferenceUtil.saveUserInfo(user);
                    if (avatarUrl != null) {
                        if (mUserPortraitIv != null) {
                            mUserPortraitIv.setImageURI(Uri.parse(avatarUrl));
                        }
                    }
                    EventBus.getDefault().post(new RefreshCompleteInfoEvent());
                }
            } else if (resultBean.getResultCode() == 44) {
                ToastUtil.shortShow(getString(R.string.format_error));
            } else if (resultBean.getResultCode() == 55) {
                ToastUtil.shortShow(getString(R.string.upload_avatar_limit_size));
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
        dismissLoading();
    }

    /**
     * On success, replaces the whole cached profile with the returned one and redraws the rows a
     * picker or chooser can change: sex, skills, interests and degree. Codes 44, 43 and 56 show
     * format messages, and other failure codes show nothing. Loading is dismissed whatever the
     * outcome.
     */
    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == 1) {
                ToastUtil.shortShow(getString(R.string.update_success));
                if (resultBean.getData() != null) {
                    LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if (user != null) {
                        user.getAccount().setUserProfile(resultBean.getData());
                        SharedPreferenceUtil.saveUserInfo(user);

                        sex = user.getAccount().getUserProfile().getGender();
                        if (sex == 2) {
                            mUserSexTv.setText(getString(R.string.female));
                        } else if (sex == 1) {
                            mUserSexTv.setText(getString(R.string.male));
                        } else {
                            mUserSexTv.setText(getString(R.string.undefined));
                        }
                        // 更新技能和兴趣
                        fullImportantInfo(user.getAccount().getUserProfile());
                        degree = user.getAccount().getUserProfile().getDegree();
                        // An out-of-range degree leaves the previous text here, unlike
                        // fillUserInfo, which shows undefined.
                        if (degree <= degreeItem.size() && degree > 0) {
                            mUserDegreeTv.setText(degreeItem.get(degree - 1));
                        }
                    }
                }
            } else if (resultBean.getResultCode() == 44) {
                ToastUtil.shortShow(getString(R.string.format_error));
            } else if (resultBean.getResultCode() == 43) {
                ToastUtil.shortShow(getString(R.string.email_format_error));
            } else if (resultBean.getResultCode() == 56) {
                ToastUtil.shortShow(getString(R.string.expect_money_format_error));
            }
        }
        dismissLoading();
    }

    /**
     * Maps the picker choice to the server field and value before sending. Example: index 1 under
     * key sex sends gender 2, and index 0 under degree sends degree 1. The result arrives in
     * onUpdateBaseParam, which dismisses the loading shown here.
     */
    private PickViewUtil.IChoose iChoose = new PickViewUtil.IChoose() {
        @Override
        public void onChooseResult(String key, int index) {
            showLoading();
            if (key.equals("sex")) {
                editKey = "gender";
                index = index == 0 ? 1 : 2;
            } else if (key.equals("degree")) {
                editKey = "degree";
                index += 1;
            }
            iAccountPresenter.updateBaseInfo(AccountInfoActivity.this, AccountInfoActivity.this, "", editKey, index + "");
        }
    };

    /**
     * On success, stores the fetched profile in the cache and redraws every row from it. The
     * update flag is cleared and loading dismissed even on failure, so refreshUserInfo does not
     * refetch until the flag is set again.
     */
    @Override
    public void onUserInfo(LoginerBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == 1 && resultBean.getData() != null) {
                LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                user.getAccount().setUserProfile(resultBean.getData());
                SharedPreferenceUtil.saveUserInfo(user);
                fillUserInfo();
            }
        }
        SharedPreferenceUtil.setUpdateUserInfo(false);
        dismissLoading();
    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {

    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshUserInfo event) {
        // When the cache is marked stale and a profile is known, refetches from the server;
        // otherwise redraws from the cache as it is. It runs on the main thread because it touches
        // views.
        if (SharedPreferenceUtil.isUpdateUserInfo() && loginer != null) {
            showLoading();
            iAccountPresenter.getUserInfo(this, this, "", "", loginer.getId() + "");
        }else{
            fillUserInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshImportantInfo(RefreshImportantInfoEvent event) {
        // Redraws only the skills row, splitting the event's joined skill string.
        initSkill(event.getSkills());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshImportantInfo(UpdateUserInteretsEvent event) {
        initInterests();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate so the bus stops delivering events to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Position 1 of the picture dialog opens the gallery and position 2 the camera through the
     * upload helper, which exists because the avatar tap built it before the dialog could show.
     */
    @Override
    public void onClickItem(int position, String content, Dialog dialog) {
        if (dialog == pictureDialog) {
            pictureDialog.dismiss();
            if (position == 1) {
                selectPhotoJump();
            } else if (position == 2) {
                mUploadPictureUtil.takePhotoJump();
            }
        }
        if (dialog == professionDialog) {
            professionDialog.dismiss();
            showLoading();
            iAccountPresenter.updateBaseInfo(AccountInfoActivity.this, AccountInfoActivity.this, "", "placeType", position + "");
        }
    }
}

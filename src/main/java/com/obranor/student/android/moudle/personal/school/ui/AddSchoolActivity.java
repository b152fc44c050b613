/*
 * Drives the add-school form. The name, type and address are picked through an edit screen, a
 * bottom menu and an address picker, and each choice is written into its field and kept in member
 * state. Three TextWatchers sharing one fill map control when the save button turns on. Saving
 * passes the field values, the numeric type and the address parts to AddSchoolPresenterImpl.
 * Result code 1 with data triggers a teacher-role request through TeacherRolePresenterImpl, and
 * its answer goes to TeacherRoleLogic.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.bean.RoleResultBean;
import com.obranor.student.android.dialog.BottomMenuDialog;
import com.obranor.student.android.moudle.account.information.ui.EditInfoActivity;
import com.obranor.student.android.moudle.account.role.logic.TeacherRoleLogic;
import com.obranor.student.android.moudle.account.role.presenter.TeacherRolePresenterImpl;
import com.obranor.student.android.moudle.account.role.view.ITeacherRoleView;
import com.obranor.student.android.moudle.personal.school.bean.AddSchoolSuccessBean;
import com.obranor.student.android.moudle.personal.school.bean.AddressEvent;
import com.obranor.student.android.moudle.personal.school.presenter.AddSchoolPresenterImpl;
import com.obranor.student.android.moudle.personal.school.view.IAddSchoolView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.ClickUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.CustomTextWatcher;

import java.util.TreeMap;

public class AddSchoolActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener, ITeacherRoleView, IAddSchoolView {

    /**
     * Request codes that let onActivityResult tell the name editor's result from the address
     * picker's.
     */
    public static final int REQUEST_SCHOOL_NAME = 35;
    public static final int REQUEST_SCHOOL_ADDRESS = 36;
    @Bind(R.id.master_btn_back)
    ImageView masterBtnBack;
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.school_add_name)
    EditText schoolAddName;
    @Bind(R.id.school_add_type)
    EditText schoolAddType;
    @Bind(R.id.school_add_address)
    EditText schoolAddAddress;
    @Bind(R.id.school_add_btn_save)
    TextView schoolAddBtnSave;
    @Bind(R.id.add_name_container)
    RelativeLayout mAddNameContainer;
    @Bind(R.id.add_address_container)
    RelativeLayout mAddAddressContainer;
    @Bind(R.id.add_type_container)
    RelativeLayout mAddTypeContainer;
    private BottomMenuDialog typeDialog;
    /**
     * Stays -1 until a menu item sets it; if never set it is sent as the string -1.
     */
    private int schoolType = -1;
    /**
     * Address parts copied from the last picker result; they are null until one arrives and are
     * sent as they are.
     */
    private String city, province, region, addressDetail;
    private String keyWord;
    private AddressEvent mAddressEvent;
    private String position;
    private TeacherRolePresenterImpl mTeacherRolePresenter;//教师角色
    private AddSchoolPresenterImpl mAddPresenter;//添加学校

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_school);
        // The caller's position extra is sent as createUserRoleType when saving; it is null if the
        // extra is absent.
        position = getIntent().getStringExtra("position");
        initUI();
    }

    private void initUI() {
        // A keyword kept in SharedPreferenceUtil, which the name editor's result also updates,
        // pre-fills the name field.
        keyWord = SharedPreferenceUtil.getKeyWord();
        masterTitle.setText(getString(R.string.add_school_));
        //判断是否有关键字，若有则默认添加到学校名称中
        if (keyWord != null && !"".equals(keyWord)) {
            // The name is flagged as filled because the keyword is written into the field on the
            // next line. That happens after the watchers are attached, so they also see the
            // change.
            initEnableBtnListener(true, false, false);
            schoolAddName.setText(keyWord);
        } else {
            initEnableBtnListener(false, false, false);
        }

        mAddPresenter = new AddSchoolPresenterImpl(this);
        mTeacherRolePresenter = new TeacherRolePresenterImpl(this);
    }


    /**
     * Each call attaches three more watchers; initUI calls it once.
     */
    private void initEnableBtnListener(boolean isFillName, boolean isFillType, boolean isFillAddress) {
        // 初始化确定按钮不可用
        schoolAddBtnSave.setClickable(false);

        // One map keyed by view id holds the filled flag of each field and is passed to all three
        // watchers together with the save button.
        TreeMap<Integer, Boolean> mEditTextIsFillMap = new TreeMap<Integer, Boolean>();
        mEditTextIsFillMap.put(schoolAddName.getId(), isFillName);
        mEditTextIsFillMap.put(schoolAddType.getId(), isFillType);
        mEditTextIsFillMap.put(schoolAddAddress.getId(), isFillAddress);

        schoolAddName.addTextChangedListener(new CustomTextWatcher(this, schoolAddName.getId(), mEditTextIsFillMap, schoolAddBtnSave));
        schoolAddType.addTextChangedListener(new CustomTextWatcher(this, schoolAddType.getId(), mEditTextIsFillMap, schoolAddBtnSave));
        schoolAddAddress.addTextChangedListener(new CustomTextWatcher(this, schoolAddAddress.getId(), mEditTextIsFillMap, schoolAddBtnSave));
    }

    @OnClick({R.id.master_btn_back, R.id.school_add_btn_save,
            R.id.school_add_address, R.id.school_add_type, R.id.school_add_name,
            R.id.add_address_container, R.id.add_type_container, R.id.add_name_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.add_type_container:
            case R.id.school_add_type:
                ClickUtil.clickEffect(mAddTypeContainer);
                //学校类型
                if (typeDialog == null) {
                    // The dialog is built on first use and reused afterwards; its item codes are
                    // mapped to schoolType in onClickItem.
                    typeDialog = new BottomMenuDialog(this, getString(R.string.private_school), getString(R.string.public_school), getString(R.string.training_school), this);
                }
                typeDialog.show();
                break;
            case R.id.add_address_container:
            case R.id.school_add_address:
                ClickUtil.clickEffect(mAddAddressContainer);
                //学校地址
                Intent intent = new Intent(this, AddressSelectActivity.class);
                // Passes the last AddressEvent back to the picker; it is null before any
                // selection.
                intent.putExtra("school_address_obj", mAddressEvent);
                startActivityForResult(intent, REQUEST_SCHOOL_ADDRESS);
                break;
            case R.id.school_add_btn_save:
                // The button is disabled before the request so a second tap cannot send it twice.
                // onAddResult re-enables it only for result code 1 with null data.
                ClickUtil.clickEnable(false, this, schoolAddBtnSave);
                //点击完成添加
                showLoading();
                // The cache key is empty and the type goes as text, so type 2 is sent as "2" and
                // an unset type as "-1".
                mAddPresenter.addSchoolRequest(this, this, "",
                        schoolAddName.getText().toString(), schoolType + "", province,
                        city, region, addressDetail, position);
                break;
            case R.id.add_name_container:
            case R.id.school_add_name:
                ClickUtil.clickEffect(mAddNameContainer);
                //学校名字
                Intent nameIntent = new Intent(this, EditInfoActivity.class);
                // The editor is opened with the current name as its value, and its answer comes
                // back in onActivityResult under the data extra.
                nameIntent.putExtra("key", "school_name");
                nameIntent.putExtra("value", schoolAddName.getText().toString());
                nameIntent.putExtra("title", getString(R.string.edit_text_title_school));
                startActivityForResult(nameIntent, REQUEST_SCHOOL_NAME);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results leave the form unchanged; super is still called for every
        // result.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_SCHOOL_NAME) {
                if (data != null) {
                    // The edited name is stored as the keyword so it pre-fills the name field the
                    // next time this screen opens, and it is also shown right away.
                    String result = data.getStringExtra("data");//这里的data就是回传的intent
                    //将关键字存入SharedPreference中
                    SharedPreferenceUtil.saveKeyWord(result);
                    schoolAddName.setText(result);
                }
            } else if (requestCode == REQUEST_SCHOOL_ADDRESS) {
                mAddressEvent = (AddressEvent) data.getSerializableExtra("school_address_obj");
                province = mAddressEvent.getProvince();
                city = mAddressEvent.getCity();
                region = mAddressEvent.getRegion();
                addressDetail = mAddressEvent.getAddressDetail();

                String addressStr = null;
                // When province and city are the same name it is written once. Province X, city X,
                // region R and detail D give XRD, while province P with city X gives PXRD.
                if (province.equals(city)) {
                    addressStr = city + region + addressDetail;
                } else {
                    addressStr = province + city + region + addressDetail;
                }
                schoolAddAddress.setText(addressStr);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClickItem(int code, String value, Dialog dialog) {
        dialog.dismiss();
        // Menu codes 1 and 2 map to types 1 and 2, and code 3 maps to type 0. Any other code
        // leaves schoolType unchanged but still shows the label.
        if (code == 1) {
            this.schoolType = 1;
        } else if (code == 2) {
            this.schoolType = 2;
        } else if (code == 3) {
            this.schoolType = 0;
        }
        schoolAddType.setText(value);
    }


    @Override
    public void onAddResult(AddSchoolSuccessBean addSchoolSuccessBean) {
        // On success the loading indicator stays up because the role request follows. The
        // other branches dismiss it here. Code 1 with null data also turns the save button back on.
        switch (addSchoolSuccessBean.getResultCode()) {
            case 1:
                if (addSchoolSuccessBean.getData() != null) {
                    mTeacherRolePresenter.getTeacherRole(this, this, "");
                } else {
                    dismissLoading();
                    ClickUtil.clickEnable(true, this, schoolAddBtnSave);
                }
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.same_school_exist));
                dismissLoading();
                break;
            default:
                // Every other code is turned into a message by TipsUtil before the loading
                // indicator is dismissed.
                ToastUtil.shortShow(TipsUtil.getTipsString(addSchoolSuccessBean.getResultCode()));
                dismissLoading();
                break;
        }
    }

    @Override
    public void onTeacherRole(TeacherUserBean teacherUserBean) {
        // The role result goes to TeacherRoleLogic with the add_school source value and true, and
        // is not handled further here.
        TeacherRoleLogic.dealTeacherRoleResult(this, teacherUserBean, "add_school", true);
    }

    public void onRoleListResult(RoleResultBean roleResultBean) {

    }
}

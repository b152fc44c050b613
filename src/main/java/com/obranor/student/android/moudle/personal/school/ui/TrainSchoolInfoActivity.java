/*
 * Shows one training school's logo, name, address and service phone, read from a Serializable
 * extra under the key "school" that actionStart puts into the launching intent. Tapping the
 * address opens a geo: URI built from the school's coordinates and address text. Tapping the phone
 * opens the dialer if CALL_PHONE is already granted, and otherwise requests it with code 122. The
 * no-argument phoneTask carries @AfterPermissionGranted(122) and repeats the dial with the stored
 * number.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.AddressBean;
import com.obranor.student.android.bean.SchoolBean;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.EasyPermissions;

public class TrainSchoolInfoActivity extends BaseActivity {

    @Bind(R.id.master_title)
    TextView mMasterTitle;

    @Bind(R.id.school_avatar)
    SimpleDraweeView mSchoolAvatar;
    @Bind(R.id.school_name_tv)
    TextView mSchoolNameTv;
    @Bind(R.id.school_address_tv)
    TextView mSchoolAddressTv;
    @Bind(R.id.school_tellphone_tv)
    TextView mSchoolTellphoneTv;

    /**
     * Null when the intent has no "school" extra; onCreate then leaves every view at its layout
     * default.
     */
    private SchoolBean schoolBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_school_info);
        mMasterTitle.setText("师训机构信息");

        schoolBean = (SchoolBean) getIntent().getSerializableExtra("school");
        if (schoolBean != null) {
            // Each field is checked on its own, so a bean with only some values still fills those
            // views.
            if (schoolBean.getLogo() != null && schoolBean.getLogo().getUrl() != null) {
                mSchoolAvatar.setImageURI(schoolBean.getLogo().getUrl());
            }
            if (schoolBean.getName() != null) {
                mSchoolNameTv.setText(schoolBean.getName());
            }
            if (schoolBean.getAddress() != null) {
                mSchoolAddressTv.setText(schoolBean.getAddress().getAddressString());
            }
            if (schoolBean.getServicePhone() != null) {
                mSchoolTellphoneTv.setText(schoolBean.getServicePhone());
            }
        }
    }

    /**
     * The key "school" must match the one onCreate reads back with getSerializableExtra.
     */
    public static void actionStart(Context context, SchoolBean schoolBean) {
        Intent intent = new Intent(context, TrainSchoolInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("school", schoolBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick({R.id.back_layout, R.id.school_address_tv, R.id.school_tellphone_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.school_address_tv:
                // Any exception here, such as a null schoolBean or no app able to handle a geo
                // URI, is caught and dropped, so the tap simply does nothing.
                try {
                    AddressBean address = schoolBean.getAddress();
                    if (address != null) {
                        // A missing coordinate falls back to "0": with lat "31.2" and lng null the
                        // URI becomes "geo:31.2,0?q=" followed by the address string.
                        String lat = "0", lng = "0";
                        if (address.getLat() != null) {
                            lat = address.getLat();
                        }
                        if (address.getLng() != null) {
                            lng = address.getLng();
                        }
                        Uri mUri = Uri.parse("geo:" + lat + "," + lng + "?q=" + address.getAddressString());
                        Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                        startActivity(mIntent);
                    }
                } catch (Exception e) {

                }

                break;
            case R.id.school_tellphone_tv:
                // Checked here so the permission request, and later the annotated phoneTask(), is
                // only reached with a non-null school and phone in this file.
                if (schoolBean != null && schoolBean.getServicePhone() != null) {
                    phoneTask(schoolBean.getServicePhone());
                }
                break;
        }
    }

    /**
     * Invoked after CALL_PHONE is granted for request code 122; it reads the number from
     * schoolBean, so schoolBean must be set by then.
     */
    @AfterPermissionGranted(122)
    public void phoneTask() {
        phoneTask(schoolBean.getServicePhone());
    }

    /**
     * With the permission held it starts ACTION_DIAL with a "tel:" URI. Otherwise it asks for it
     * with the rationale string and code 122, the same code the annotation above listens for.
     */
    public void phoneTask(String phone) {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CALL_PHONE)) {
            Intent mIntent = new Intent(Intent.ACTION_DIAL);
            mIntent.setData(Uri.parse("tel:" + phone));
            startActivity(mIntent);

        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.call_phone_rationale), 122, Manifest.permission.CALL_PHONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Lets the user choose between two containers and opens AddSchoolActivity with a "position" string
 * extra for the one chosen; the back id closes this screen.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;

/**
 *  选择院校管理者 or 教师
 */
public class SelectPositionActivity extends BaseActivity {
    @Bind(R.id.masterBtnBack)
    ImageView masterBtnBack;
    @Bind(R.id.masterTitle)
    TextView masterTitle;
    @Bind(R.id.mSchoolMasterContainer)
    RelativeLayout mSchoolMasterContainer;
    @Bind(R.id.mTeacherContainer)
    RelativeLayout mTeacherContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        // The title is filled right after the layout is set, so the bound title view must already
        // be present at this point.
        masterTitle.setText(getString(R.string.selectPositionActivity_title));
    }

    @OnClick({R.id.masterBtnBack, R.id.mSchoolMasterContainer, R.id.mTeacherContainer})
    public void onViewClicked(View view) {
        // mSchoolMasterContainer sends "4" and mTeacherContainer sends "3", both under the key
        // "position". Either choice leaves this screen open beneath AddSchoolActivity.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.mSchoolMasterContainer:
                Intent schoolIntent = new Intent(this, AddSchoolActivity.class);
                schoolIntent.putExtra("position", "4");
                startActivity(schoolIntent);
                break;
            case R.id.mTeacherContainer:
                Intent teacherIntent = new Intent(this, AddSchoolActivity.class);
                teacherIntent.putExtra("position", "3");
                startActivity(teacherIntent);
                break;
        }
    }
}

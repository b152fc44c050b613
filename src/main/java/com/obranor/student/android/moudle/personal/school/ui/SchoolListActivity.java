/*
 * Shows the schools from the teacher user list. onCreate installs an empty adapter and asks
 * SchoolSearchPresenterImpl for the list with an empty string argument, and the presenter answers
 * through the ISchoolSearchView callbacks. Only onTeacherUserListReuslt acts on its result here;
 * the join and school-search callbacks have empty bodies.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.moudle.personal.school.adapter.SchoolListAdapter;
import com.obranor.student.android.moudle.personal.school.bean.SearchSchoolListBean;
import com.obranor.student.android.moudle.personal.school.presenter.SchoolSearchPresenterImpl;
import com.obranor.student.android.moudle.personal.school.view.ISchoolSearchView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.ArrayList;

/**
 * The schools in which the user holds a role, from the teacher user list.
 */
public class SchoolListActivity extends BaseActivity implements ISchoolSearchView {
    private SchoolListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_list);
        ((TextView) findViewById(R.id.master_title)).setText(getString(R.string.school_list_title));
        findViewById(R.id.master_btn_back).setOnClickListener(v -> finish());
        RecyclerView recy = (RecyclerView) findViewById(R.id.school_list_recy);
        // Starts with an empty list so the RecyclerView has an adapter before the response
        // arrives.
        mAdapter = new SchoolListAdapter(R.layout.item_school_list, new ArrayList<TeacherUserBean.DataBean>());
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(mAdapter);
        new SchoolSearchPresenterImpl(this).getTeacherUserList(this, this, "");
    }

    @Override
    public void onTeacherUserListReuslt(TeacherUserBean userBean) {
        // Data is replaced only on the success code with non-null data; any other code is turned
        // into a toast message through TipsUtil.
        if (userBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE && userBean.getData() != null) {
            mAdapter.setNewData(userBean.getData());
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(userBean.getResultCode()));
        }
        // Checked after either branch, so a failure with no earlier data and a successful empty
        // list both show the no-data placeholder, without the refresh button since isNetError is
        // false.
        if (mAdapter.getData().size() == 0) {
            mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.no_data), false));
        }
    }

    @Override
    public void onJoinResult(TeacherUserBean teacherUserBean) {
    }

    @Override
    public void onSchoolListResult(SearchSchoolListBean searchSchoolBean) {
    }
}

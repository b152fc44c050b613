/*
 * Renders search results for schools as rows with a name and a formatted address. It also acts as
 * the view for its own presenter. Tapping a row's setting button asks for confirmation, shows the
 * host activity's loading indicator and sends a join request with the school's id. The reply
 * arrives in onJoinResult, which branches on the result code. The loading indicator is dismissed
 * only on the failure branches, and the success branch is handed to the teacher-role logic. The
 * context must be a BaseActivity, since it is cast to one for both loading calls.
 */
package com.obranor.student.android.moudle.personal.school.adapter;

import android.view.View;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.moudle.account.role.logic.TeacherRoleLogic;
import com.obranor.student.android.moudle.personal.school.bean.SearchSchoolListBean;
import com.obranor.student.android.moudle.personal.school.presenter.SchoolSearchPresenterImpl;
import com.obranor.student.android.moudle.personal.school.view.ISchoolSearchView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.List;

public class SchoolSearchAdapter extends BaseQuickAdapter<SearchSchoolListBean.DataBeanX.DataBean,BaseViewHolder>
                                implements ISchoolSearchView{

    private SchoolSearchPresenterImpl mPresenter;
    public SchoolSearchAdapter(int layoutResId, List<SearchSchoolListBean.DataBeanX.DataBean> data) {
        super(layoutResId, data);
        // The presenter gets this adapter as its view, so join replies come back to onJoinResult
        // below instead of to the hosting screen.
        mPresenter=new SchoolSearchPresenterImpl(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, final SearchSchoolListBean.DataBeanX.DataBean item) {
        helper.setText(R.id.tv_item_school_list_search_name,item.getName());
        // Every result needs a non-null address object, because all four parts are read from it to
        // build one display string.
        String address= ObranorUtil.formatAddress(item.getAddress().getProvince(),item.getAddress().getCity(),
                item.getAddress().getRegion(),item.getAddress().getDetail());
        helper.setText(R.id.tv_item_school_list_search_address,address);
        helper.getView(R.id.btn_item_school_list_search_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new dialog is built on each tap, and its message repeats the school name and
                // the same formatted address shown in the row.
                SweetAlertDialog sweetAlertDialog=new SweetAlertDialog(mContext,
                        SweetAlertDialog.NORMAL_TYPE);
                sweetAlertDialog.setConfirmText(mContext.getString(R.string.yes))
                        .setCancelText(mContext.getString(R.string.cancel))
                        .setTitleText("提示")
                        .setContentText("确定将"+item.getName()+"("+
                                ObranorUtil.formatAddress(item.getAddress().getProvince(),item.getAddress().getCity(),
                                        item.getAddress().getRegion(),item.getAddress().getDetail())+")设置为您的所属机构吗?")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // The dialog closes before the loading indicator appears, so only
                                // the indicator stays on screen while the request runs.
                                sweetAlertDialog.dismiss();
                                ((BaseActivity)mContext).showLoading();
                                // The school id is sent as a string by appending "" to it. An
                                // empty string fills the third argument.
                                mPresenter.joinSchool(mContext,mContext,"",item.getId()+"");
                            }
                        });
                sweetAlertDialog.show();
            }
        });
    }

    @Override
    public void onSchoolListResult(SearchSchoolListBean resultBean) {

    }

    @Override
    public void onJoinResult(TeacherUserBean resultBean) {
        // Code 1 means success. Code 2 shows a message saying the teacher is already bound. Any
        // other code is turned into a message by TipsUtil.
        switch (resultBean.getResultCode()){
            case 1:
                // No dismissLoading here: the indicator is left for the role logic, which receives
                // the "school_search" source tag.
                TeacherRoleLogic.dealTeacherRoleResult(mContext,resultBean,"school_search",true);
                break;
            case 2:
                ((BaseActivity)mContext).dismissLoading();
                ToastUtil.shortShow(mContext.getString(R.string.school_search_bound));
                break;
            default:
                ((BaseActivity)mContext).dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));

        }
    }

    @Override
    public void onTeacherUserListReuslt(TeacherUserBean teacherUserBean) {

    }
}

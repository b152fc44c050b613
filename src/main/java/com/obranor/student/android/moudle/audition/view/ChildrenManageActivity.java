/*
 * Shows the user's children in a RecyclerView and lets the user add, edit and delete entries. The
 * list comes either from a serialized list in the launching Intent or, when the "isload" extra is
 * true, from the presenter's reqeustChildList, whose answer arrives in onChildListResult;
 * pull-to-refresh repeats that request. Tapping a row saves the child and its position and opens a
 * bottom menu: edit starts EditChildActivity, and delete asks for confirmation before calling
 * deleteChild, after which onDeleteChildResult removes the saved position. EventBus is registered
 * in onCreate and unregistered in onDestroy, and in between disconnect and added-child events
 * update the screen.
 */
package com.obranor.student.android.moudle.audition.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.dialog.BottomMenuDialog;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshAddChildEvent;
import com.obranor.student.android.event.RefreshChildListEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.adapter.ChildListAdapter;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.WrapContentLinearLayoutManager;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 展示少儿列表
 */
public class ChildrenManageActivity extends BaseActivity implements BaseBottomDialog.OnClickBottomItemListener,IAuditionView,ChildListAdapter.IOnChildItemClickListener {
    @Bind(R.id.master_title)
    TextView mMasterTitle;
    @Bind(R.id.master_btn)
    ImageView mMasterBtn;
    @Bind(R.id.children_recy)
    RecyclerView mChildrenRecy;
    @Bind(R.id.swipe_layout)
    CustomSwipeRefreshLayout swipeRefreshLayout;

    // 孩子列表
    private ArrayList<ChildBean> childBeanList;
    // 孩子列表适配器
    private ChildListAdapter childListAdapter;
    // 底部菜单
    private BottomMenuDialog bottomMenuDialog;
    // 学生
    private ChildBean childBean;
    // 当前点击的孩子在列表中的位置
    private int position;

    // 请求孩子数据
    private IAuditionPresenter iAuditionPresenter;
    // 是否重新拉取列表
    private boolean isLoad = false;

    /**
     * EventBus registration and presenter creation come before any request is made, so results and
     * events can already reach this activity when the first request goes out.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_review_list);
        EventBus.getDefault().register(this);
        iAuditionPresenter = new AuditionPresenterImpl(this);

        mMasterTitle.setText(R.string.student_mange_text);
        mMasterBtn.setVisibility(View.VISIBLE);
        mMasterBtn.setImageResource(R.mipmap.plus_icon);

        // A missing extra gives null. It is replaced with an empty list so the adapter and the
        // later clear and addAll calls always have a list to work on.
        childBeanList = (ArrayList<ChildBean>) getIntent().getSerializableExtra("children_list");
        if (null == childBeanList) {
            childBeanList = new ArrayList<>();
        }
        // This defaults to false. A launch through the list overload of actionStart therefore
        // shows the passed list without any request, while the boolean overload can force a fetch.
        isLoad = getIntent().getBooleanExtra("isload",false);
        // The adapter receives the same childBeanList instance that onChildListResult later clears
        // and refills.
        childListAdapter = new ChildListAdapter(R.layout.children_manage_item,childBeanList,this);
        mChildrenRecy.setAdapter(childListAdapter);
        mChildrenRecy.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        childListAdapter.openLoadAnimation();

        // 数据为空的时候
        if(childListAdapter.getData()==null || childListAdapter.getData().size()==0){
            // An empty start shows a hint to create a student. The empty view's own refresh button
            // is hidden, which leaves pull-to-refresh as the way to reload.
            childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.please_creat_student_text),false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }

        swipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh sends the same request as the initial load. The indicator is stopped
                // in onChildListResult.
                iAuditionPresenter.reqeustChildList(ChildrenManageActivity.this,ChildrenManageActivity.this,"");
            }
        });

        // The spinner started here is dismissed in onChildListResult, or in dealDisconnet if a
        // DisconnectEvent arrives.
        if (isLoad) {
            showLoading();
            iAuditionPresenter.reqeustChildList(this,this,"");
        }

        // The picks from this menu arrive in onClickItem, where item 1 is handled as edit and item
        // 2 as delete.
        bottomMenuDialog = new BottomMenuDialog(this,getString(R.string.edit_student_text),getString(R.string.delete_student_text),this);

    }

    /**
     * Runs on the main thread for a DisconnectEvent. It stops any spinner and swaps the empty view
     * for a disconnect message, and it leaves the list data untouched.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        dismissLoading();
        childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.disconnect_fresh_text),false));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);

    }

    /**
     * An edit triggers a full re-request of the list from the presenter. A new child is appended
     * locally with addData and causes no request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddChildEvent(RefreshAddChildEvent event) {
        if (childListAdapter != null) {
            // 如果是编辑的话需要重新拉取数据
            if (event.isEdit) {
                iAuditionPresenter.reqeustChildList(this,this,"");
            } else {
                childListAdapter.addData(event.childBean);
            }

        }
    }

    /**
     * Starts the screen with a ready list and without the "isload" extra, so onCreate makes no
     * request.
     */
    public static void actionStart(Context context,ArrayList<ChildBean> childBeanArrayList) {
        Intent intent = new Intent(context, ChildrenManageActivity.class);
        Bundle bundle = new Bundle();
        // 传递孩子列表
        bundle.putSerializable("children_list", childBeanArrayList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the screen without a list. Passing true makes onCreate fetch the list itself with a
     * spinner.
     */
    public static void actionStart(Context context, boolean isLoad) {
        Intent intent = new Intent(context, ChildrenManageActivity.class);
        intent.putExtra("isload",isLoad);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick({R.id.back_layout, R.id.master_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn:
                // The plus icon set in onCreate belongs to this button, and a tap opens the
                // add-child screen.
                AddChildActivity.actionStart(this);
                break;
            default:
                break;
        }
    }

    /**
     * The child and position are saved in fields because the menu choice, the delete request and
     * the delete result all use them after this call returns.
     */
    @Override
    public void onClick(ChildBean childBean, int position) {
        this.childBean = childBean;
        this.position = position;
        if (bottomMenuDialog != null) {
            bottomMenuDialog.show();
        }
    }

    @Override
    public void onClickItem(int item, String clickItemString, Dialog dialog) {
        switch (item) {
            case 1: // 编辑
                EditChildActivity.actionStart(this,childBean);
                bottomMenuDialog.dismiss();
                break;
            case 2: //删除
                bottomMenuDialog.dismiss();
                // The menu is dismissed before the confirmation appears. The message is built with
                // String.format from the child's name, and only the confirm button sends the
                // request.
                ObranorUtil.showWarnMessageDialog(this,String.format(getString(R.string.confirm_delete_user_text),childBean.getName()),getString(R.string.cancel_text),getString(R.string.to_delete_text)).
                        setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                showLoading();
                                // The parent id is sent as a string along with a fixed "1". The
                                // answer comes back in onDeleteChildResult, which also dismisses
                                // the spinner started here.
                                iAuditionPresenter.deleteChild(ChildrenManageActivity.this,ChildrenManageActivity.this,"",childBean.getParentId() +"","1");
                                sweetAlertDialog.dismiss();
                            }
                        })
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        });

                break;
            default:
                break;
        }
    }

    /**
     * These callbacks are required by IAuditionView. This screen only requests the child list and
     * deletions, so they stay empty.
     */
    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {

    }

    @Override
    public void onAuditionDetailResult(AuditionDetailBean auditionListBean) {

    }

    @Override
    public void onParentChildResult(ChildResultBean resultBean) {

    }


    /**
     * Only a success code with non-null data replaces the list: clear and addAll refill the
     * instance the adapter already holds, and setNewData then refreshes the adapter. A failure or
     * null data keeps the old rows. In every case the empty hint, the refresh indicator and the
     * spinner are reset afterwards.
     */
    @Override
    public void onChildListResult(ChildListBean resultBean) {
        if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if (resultBean.getData() != null) {
                childBeanList.clear();
                childBeanList.addAll(resultBean.getData());
                childListAdapter.setNewData(childBeanList);
            }
        }

        // 数据为空的时候
        if(childListAdapter.getData()==null || childListAdapter.getData().size()==0){
            childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.please_creat_student_text),false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }

        // unbind sets swipeRefreshLayout to null, so a result that arrives after unbinding skips
        // this step.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        dismissLoading();

    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                // The row removed is the one at the position saved by onClick. The bound check
                // skips removal when the list holds that many items or fewer; for example,
                // position 3 with 3 items removes nothing.
                if (childListAdapter.getItemCount() > position) {
                    childListAdapter.remove(position);
                }

                // 数据为空的时候
                if (childListAdapter.getData() == null || childListAdapter.getData().size() == 0) {
                    childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.please_creat_student_text), false));
                    AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                }

                // The remaining list is posted as a RefreshChildListEvent so that other
                // subscribers see the deletion.
                EventBus.getDefault().post(new RefreshChildListEvent(childListAdapter.getData()));
            } else {
                // A failure code is turned into a tip string and shown as a short toast.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }

        // This runs even for a null result, so the spinner started in the confirm handler is
        // always dismissed.
        dismissLoading();
    }

    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }
}

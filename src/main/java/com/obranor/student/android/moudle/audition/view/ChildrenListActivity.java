/*
 * Shows a list of children for picking or managing, filled either from a list passed in the
 * starting Intent or, when started with isload set, by asking the presenter. onCreate sets the
 * layout, builds a ChildListAdapter whose item layout depends on that flag, and shows an empty
 * view when there is nothing to list. Pull-to-refresh, edit events and onChildListResult reload or
 * replace the rows, while an added child is appended in place. In picking mode a tap posts the
 * chosen child on EventBus and closes the screen. The activity stays registered with EventBus from
 * onCreate until onDestroy.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshAddChildEvent;
import com.obranor.student.android.event.RefreshChildEvent;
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
import com.obranor.student.android.widget.WrapContentLinearLayoutManager;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, though of its callbacks only onChildListResult does anything, and
 * as the adapter's click listener.
 */
public class ChildrenListActivity extends BaseActivity implements IAuditionView, ChildListAdapter.IOnChildItemClickListener {

    @Bind(R.id.title_name)
    TextView mMasterTitle;
    @Bind(R.id.master_way)
    TextView mMasterBtn;
    @Bind(R.id.children_recy)
    RecyclerView mChildrenRecy;
    @Bind(R.id.swipe_layout)
    CustomSwipeRefreshLayout swipeRefreshLayout;
    private IAuditionPresenter iAuditionPresenter;
    private ArrayList<ChildBean> childBeanList;
    private ChildListAdapter childListAdapter;
    private boolean isLoad=false;//是否需要加载接口

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_review_list);
        EventBus.getDefault().register(this);
        iAuditionPresenter = new AuditionPresenterImpl(this);
        mMasterTitle.setText(R.string.choose_child_title);
        mMasterBtn.setVisibility(View.VISIBLE);
        mMasterBtn.setText("管理");
        //获取孩子列表数据
        childBeanList = (ArrayList<ChildBean>) getIntent().getSerializableExtra("children_list");
        // Without the extra, an empty list is used so that the adapter and the later clear and
        // addAll calls have a list to work on.
        if (childBeanList == null) {
            childBeanList = new ArrayList<>();
        }
        // The flag chooses the item layout, decides whether the list is requested straight away,
        // and turns off the pick-and-close behaviour in onClick.
        isLoad=getIntent().getBooleanExtra("isload",false);
        if(isLoad){
            childListAdapter = new ChildListAdapter(R.layout.item_children_list_load, childBeanList, this);
        }else{
            childListAdapter = new ChildListAdapter(R.layout.children_manage_item, childBeanList, this);
        }

        mChildrenRecy.setAdapter(childListAdapter);
        mChildrenRecy.setLayoutManager(new WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        childListAdapter.openLoadAnimation();

        // An empty or missing starting list shows the no-child message with the refresh button
        // hidden.
        if (childListAdapter.getData() == null || childListAdapter.getData().size() == 0) {
            childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.no_child_text), false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }

        // A pull asks for the list with the three-argument request. The answer arrives in
        // onChildListResult, which stops the spinner.
        swipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                iAuditionPresenter.reqeustChildList(ChildrenListActivity.this, ChildrenListActivity.this, "");
            }
        });
        // The loading indicator shown here is dismissed by onChildListResult or dealDisconnet.
        if(isLoad){
            showLoading();
            iAuditionPresenter.reqeustChildList(ChildrenListActivity.this, ChildrenListActivity.this, "");
        }

    }


    /**
     * Dismisses loading and sets a disconnected message as the empty view. Unlike the fragment's
     * handler, it does not clear the adapter's data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        dismissLoading();
        childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.network_disconnected_fresh), false));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddChildEvent(RefreshAddChildEvent event) {
        if (childListAdapter != null) {
            // A new child is appended without refetching. An edited one is already listed, so the
            // list is fetched again.
            if (event.isEdit) {
                iAuditionPresenter.reqeustChildList(this, this, "");
            } else {
                childListAdapter.addData(event.childBean);
            }
        }
    }

    /**
     * This handler shares its name with the one above; EventBus chooses by parameter type, so this
     * one runs only for RefreshChildListEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddChildEvent(RefreshChildListEvent event) {
        if (childListAdapter != null) {
            // This replaces the whole list with a copy of the one carried by the event.
            childBeanList = new ArrayList<>(event.childBeanList);
            childListAdapter.setNewData(childBeanList);
        }
        // This check runs after the replacement, so a list that arrives empty shows the no-child
        // message.
        if (childListAdapter.getData() == null || childListAdapter.getData().size() == 0) {
            childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.no_child_text), false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }
    }

    /**
     * Passes the list as a Serializable extra under children_list. isload is not set, so onCreate
     * reads false and the screen starts in picking mode.
     */
    public static void actionStart(Context context, ArrayList<ChildBean> childBeanList) {
        Intent intent = new Intent(context, ChildrenListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("children_list", childBeanList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts with no list. With isLoad true the screen fetches the children itself; with false it
     * shows the empty view until a pull-to-refresh.
     */
    public static void actionStart(Context context, boolean isLoad) {
        Intent intent = new Intent(context, ChildrenListActivity.class);
        intent.putExtra("isload", isLoad);
        context.startActivity(intent);
    }


    /**
     * Unregistering here matches the registration in onCreate, so events stop only when the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.back, R.id.master_way})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;

            case R.id.master_btn_update:

                if (childBeanList != null) {
                    ChildrenManageActivity.actionStart(ChildrenListActivity.this, childBeanList);
                } else {
                    ChildrenManageActivity.actionStart(ChildrenListActivity.this, true);
                }


                break;
        }
    }

    /**
     * Acts only in picking mode: the chosen child is posted as a RefreshChildEvent and this screen
     * closes. When isLoad is set, a tap does nothing.
     */
    @Override
    public void onClick(ChildBean childBean, int position) {

        if(!isLoad){
            EventBus.getDefault().post(new RefreshChildEvent(childBean));
            finish();
        }

    }

    /**
     * The remaining presenter callbacks are part of IAuditionView and have no effect on this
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

    }

    /**
     * On success with data, the existing backing list is refilled in place with clear and then
     * addAll, and handed to setNewData. Any other code or null data leaves the rows as they were.
     * Whatever the code, the empty view is checked, the spinner stops and loading is dismissed,
     * which also ends the showLoading from onCreate.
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
        if (childListAdapter.getData() == null || childListAdapter.getData().size() == 0) {
            childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.no_child_text), false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }
        if (swipeRefreshLayout!=null)
            swipeRefreshLayout.setRefreshing(false);
        dismissLoading();
    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }
}

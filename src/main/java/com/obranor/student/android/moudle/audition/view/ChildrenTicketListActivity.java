/*
 * Lists children so that one can be chosen for the AuditionBean passed in the Intent; tapping a
 * child starts SubscribeTicketActivity with that bean and the child. The list starts from an
 * optional serialized extra. When a bean is present, reqeustChildList is called with the audition
 * id, a fixed "6" and the lesson id, and onChildListResult refills the list; pull-to-refresh
 * repeats the same request. EventBus is registered in onCreate and unregistered in onDestroy, and
 * in between it delivers disconnect and added-child events.
 */
package com.obranor.student.android.moudle.audition.view;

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

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshAddChildEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.adapter.ChildListAdapter;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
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

public class ChildrenTicketListActivity extends BaseActivity implements IAuditionView,ChildListAdapter.IOnChildItemClickListener {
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
    // ActionStart传递进来的参数
    public static String INTENT_PARAM_AUDITON_BEAN = "auditionBean";
    // 试听列表需要传递的试听课bean
    private AuditionBean auditionBean;

    // 请求孩子数据
    private IAuditionPresenter iAuditionPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_review_list);
        EventBus.getDefault().register(this);
        iAuditionPresenter = new AuditionPresenterImpl(this);

        mMasterTitle.setText(R.string.choose_student_text);
        mMasterBtn.setVisibility(View.GONE);

        // This is null when no bean was passed. In that case no request is made, either here or on
        // refresh, and the list stays as passed.
        auditionBean = (AuditionBean) getIntent().getSerializableExtra(INTENT_PARAM_AUDITON_BEAN);

        childBeanList = (ArrayList<ChildBean>) getIntent().getSerializableExtra("children_list");
        if (null == childBeanList) {
            childBeanList = new ArrayList<>();
        }
        childListAdapter = new ChildListAdapter(R.layout.children_manage_item,childBeanList,this);
        mChildrenRecy.setAdapter(childListAdapter);
        mChildrenRecy.setLayoutManager(new WrapContentLinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        childListAdapter.openLoadAnimation();

        if (null != auditionBean) {
            // The ids are turned into strings by concatenation. The answer arrives in
            // onChildListResult.
            iAuditionPresenter.reqeustChildList(this,this,"",auditionBean.getId() +"","6",auditionBean.getLessonId() + "");
        }

        swipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a bean no request is sent, so onChildListResult, which stops the refresh
                // indicator, is not reached from here.
                if (auditionBean != null) {
                    iAuditionPresenter.reqeustChildList(ChildrenTicketListActivity.this,ChildrenTicketListActivity.this,"",auditionBean.getId() +"","6",auditionBean.getLessonId() + "");
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        dismissLoading();
        childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.disconnect_fresh_text),false));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshAddChildEvent(RefreshAddChildEvent event) {
        if (childListAdapter != null) {
            childListAdapter.addData(event.childBean);
        }
    }

    public static void actionStart(Context context,AuditionBean auditionBean) {
        Intent intent = new Intent(context, ChildrenTicketListActivity.class);
        Bundle bundle = new Bundle();
        // 传递auditionBean
        bundle.putSerializable(INTENT_PARAM_AUDITON_BEAN, auditionBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * This overload also passes an initial list, which is shown until the request started in
     * onCreate returns.
     */
    public static void actionStart(Context context,AuditionBean auditionBean,ArrayList<ChildBean> childBeanArrayList) {
        Intent intent = new Intent(context, ChildrenTicketListActivity.class);
        Bundle bundle = new Bundle();
        // 传递auditionBean
        bundle.putSerializable(INTENT_PARAM_AUDITON_BEAN, auditionBean);
        // 传递孩子列表
        bundle.putSerializable("children_list", childBeanArrayList);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * position is not used here. Only the audition bean and the tapped child are handed on.
     */
    @Override
    public void onClick(ChildBean childBean, int position) {
        SubscribeTicketActivity.actionStart(this,auditionBean,childBean,false);
    }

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
     * A success code with non-null data refills the shared childBeanList instance in place before
     * setNewData refreshes the adapter. Other results keep the current rows.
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
            // An empty list shows the no-ticket hint rather than the create-student hint used on
            // the manage screen.
            childListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getResources().getString(R.string.no_student_ticket_text),false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }

        // The null check skips this step after unbind has cleared the field.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

    }

    /**
     * This screen never calls deleteChild, so this callback, like the other unrelated
     * IAuditionView callbacks, stays empty.
     */
    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }

}

/*
 * Shows every training plan in a paged, pull-to-refresh list. onCreate registers with EventBus,
 * then initUI builds the presenter, adapter and listeners before the first requestNet. Each
 * request sets isLoading, and the presenter answers through onTrainList, or a DisconnectEvent
 * arrives on the main thread. Refresh and retry reset pageNum and set isRefresh so the next reply
 * replaces the list, while scrolling to the last item fetches the next page and appends it.
 * pageSize, total and the adapter's item count together decide when there is nothing more to load.
 */
package com.obranor.student.android.moudle.train.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.CheckTicketBean;
import com.obranor.student.android.bean.LiveBean;
import com.obranor.student.android.bean.TrainLessonBean;
import com.obranor.student.android.bean.TrainPlanListBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.moudle.train.adapter.TrainPlanAdapter;
import com.obranor.student.android.moudle.train.event.RefreshTrainListAllEvent;
import com.obranor.student.android.moudle.train.presenter.TrainPlanPresenterImpl;
import com.obranor.student.android.moudle.train.view.ITrainPlanView;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:培训的全部计划列表
 */

public class TrainAllPlanActivity extends BaseActivity implements ITrainPlanView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.swipe)
    CustomSwipeRefreshLayout mSwipe;
    @Bind(R.id.empty_txt)
    TextView mEmptyTxt;
    @Bind(R.id.empty_container)
    LinearLayout mEmptyContainer;

    private TrainPlanPresenterImpl mPresenter;
    private List<TrainLessonBean> dataList;
    private TrainPlanAdapter mAdapter;

    /**
     * Incremented once per successful list response in onTrainList. Refresh and retry reset
     * it to 0, so after the reply pageNum == 1 marks the first page.
     */
    private int pageNum = 0;
    /**
     * Page size sent with each request; a list shorter than this is taken to be the whole list.
     */
    private int pageSize = 40;
    /**
     * Total item count from the latest successful reply, compared with the adapter's size to stop
     * paging.
     */
    private int total;
    private int pageCount;
    /**
     * True when the next successful reply should replace the list rather than append to it. It
     * starts true so the first load fills the empty list, and it is cleared once a non-null list
     * arrives.
     */
    private boolean isRefresh = true;
    /**
     * Set by requestNet and cleared by onTrainList or dealDisconnet; scroll paging and the retry
     * button check it so they don't start a second request.
     */
    private boolean isLoading = false;
    private String isAll = "true";   //传true


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_all_plan);
        // Must be matched by the unregister in onDestroy, or EventBus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this);
        initUI();
    }

    /**
     * The presenter and adapter are created before disconnect() sets an empty view on the adapter
     * and before requestNet uses the presenter. The offline empty view is only shown; the first
     * request is still sent, which is why the spinner is turned on first.
     */
    private void initUI() {
        mSwipe.setRefreshing(true);
        masterTitle.setText(getString(R.string.train_plan));
        mEmptyTxt.setText(getString(R.string.no_xxpxjh));
        mPresenter = new TrainPlanPresenterImpl(this);
        initRecyAdapter();
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        requestNet();
    }

    /**
     * The adapter is built on dataList, the same list onTrainList later clears and refills. Next
     * pages are requested only by the scroll listener; the load-more listener just ends loading.
     */
    public void initRecyAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new TrainPlanAdapter(R.layout.item_train_plan_layout, dataList, true);
        mAdapter.openLoadAnimation();
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fewer items than one page, or as many as total, means there is nothing left, so
                // loading ends without a request.
                if (mAdapter.getData().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else if (mAdapter.getData().size() >= total) {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecy);
        // The cast holds because a LinearLayoutManager was set just above.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling comes to rest and the last adapter position is
                // visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastPosition == layoutManager.getItemCount() - 1) {
                        // With pageSize 40 and total 95: 30 items ends loading. 40 items requests
                        // the next page, whose reply is appended. 80 items requests another page.
                        // 95 items reaches total and ends.
                        if (mAdapter.getData().size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else if (mAdapter.getData().size() >= total) {
                            mAdapter.loadMoreEnd();
                        } else if (!isLoading) {
                            // requestNet returns before the reply, so swipe refresh is re-enabled
                            // at once; isLoading is what blocks a second page request until
                            // onTrainList runs.
                            mSwipe.setEnabled(false);
                            requestNet();
                            mAdapter.loadMoreComplete();
                            mSwipe.setEnabled(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Replaces the adapter's empty view with an offline message. Its refresh button repeats the
     * pull-to-refresh reload and also shows the spinner.
     */
    private void disconnect() {
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.no_net_work_txt), true));
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry is ignored while a list request is in flight.
                if (!isLoading) {
                    handler.sendEmptyMessage(0);
                    // Load-more is turned off while the list reloads from the first page.
                    mAdapter.setEnableLoadMore(false);
                    isRefresh = true;
                    mSwipe.setRefreshing(true);
                    pageNum = 0;
                    requestNet();
                }
            }
        });
    }

    /**
     * Pull-to-refresh restarts from page 0 and sets isRefresh so the reply replaces the items.
     * Unlike the retry button, it does not check isLoading.
     */
    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(0);
                mAdapter.setEnableLoadMore(false);
                isRefresh = true;
                pageNum = 0;
                requestNet();
            }
        });
    }

    /**
     * pageNum at this point equals the number of successful replies since the last reset, so page
     * indices start at 0.
     */
    private void requestNet() {
        isLoading = true;
        mPresenter.getTrainPlanList(this, this, "", pageNum, pageSize, isAll);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick(R.id.back_view)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_view:
                finish();
                break;
        }
    }

    /**
     * Handles each list reply to a request from requestNet and ends the loading state before
     * checking the code. Result code 1 is success. Any other code shows a tip for that code and
     * keeps the current items. In both cases the empty container is shown if the adapter ends up
     * with no items.
     */
    @Override
    public void onTrainList(TrainPlanListBean trainPlanListBean) {
        isLoading = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        switch (trainPlanListBean.getResultCode()) {
            case 1:
                // Counted only for a successful reply, so a failed page is requested again.
                pageNum++;
                if (trainPlanListBean.getData() != null) {
                    // Hidden as soon as a data block arrives; the check after the branch shows it
                    // again if no items remain.
                    mEmptyContainer.setVisibility(View.GONE);
                    total = trainPlanListBean.getData().getTotal();
                    pageCount = trainPlanListBean.getData().getCount();
                    if (trainPlanListBean.getData().getData() != null) {
                        List<TrainLessonBean> data = trainPlanListBean.getData().getData();
                        // On refresh, dataList is refilled and given back to the adapter, and
                        // isRefresh is cleared so later pages append.
                        if (isRefresh) {
                            if (dataList.size() != 0) {
                                dataList.clear();
                            }
                            dataList.addAll(data);
                            mAdapter.setNewData(dataList);
                            isRefresh = false;
                        } else {
                            mAdapter.addData(data);
                        }
                    } else {
                        // A null list on the first page after a reset shows an empty list; on
                        // later pages the items stay as they are.
                        if (pageNum == 1) {
                            List<TrainLessonBean> data = new ArrayList<>();
                            mAdapter.setNewData(data);
                        }
                    }
                } else {
                    // A reply with no data block clears the shown items only when reloading; a
                    // page append leaves them unchanged.
                    if (isRefresh) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(trainPlanListBean.getResultCode()));
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
        }
    }

    private void showEmptyView() {
        mEmptyContainer.setVisibility(View.VISIBLE);
    }


    /**
     * Code 1 and code 2 each show their own string resource; any other code shows the tip for that
     * code. The loading indicator is dismissed first, whatever the code.
     */
    public void scanCodeResult(CheckTicketBean ticketBean) {
        dismissLoading();
        switch (ticketBean.getResultCode()) {
            case 1:
                ToastUtil.shortShow(getString(R.string.signed_in_tips));
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.qd_again_tips));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketBean.getResultCode()));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAll(RefreshTrainListAllEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        // Ends the loading state started by requestNet. The empty view that follows hides its
        // refresh button, so only pull-to-refresh can reload after this event.
        isLoading = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.no_interface_tips), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    @Override
    public void onStartLiveLink(LiveBean resultBean, String title, String trainId) {

    }
}

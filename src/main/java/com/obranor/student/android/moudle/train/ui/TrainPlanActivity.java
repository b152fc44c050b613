/*
 * Shows training lessons in a RecyclerView, fetched through TrainPlanPresenterImpl in pages of 40
 * chosen by pageNum. onCreate registers for EventBus events, builds the views and sends the first
 * request at once. Later pages are requested when the list stops scrolling at its last item, while
 * pull-to-refresh and the retry button start again from page 0. Each response reaches onTrainList,
 * which stops the spinner, clears isLoadingMore, and then either replaces or appends rows
 * depending on isRefresh. When no rows remain, mEmptyAllContainer is shown, and clicking
 * mEmptyAllTxt opens TrainAllPlanActivity.
 */
package com.obranor.student.android.moudle.train.ui;

import android.content.Intent;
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
 * Lists training lessons page by page. pageNum counts successful responses since the last reset, and
 * isRefresh decides whether the next page replaces or extends the list.
 */
public class TrainPlanActivity extends BaseActivity implements ITrainPlanView {

    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.train_plan_recy)
    RecyclerView mRecy;
    @Bind(R.id.plan_swipe)
    CustomSwipeRefreshLayout mSwipe;
    @Bind(R.id.empty_all_txt)
    TextView mEmptyAllTxt;
    @Bind(R.id.empty_all_container)
    LinearLayout mEmptyAllContainer;
    /**
     * Zero-based. Reset to 0 on pull-to-refresh or retry, and incremented on every successful
     * response.
     */
    private int pageNum = 0;
    /**
     * Sent with every request, and also used as the cutoff for a single short page: with fewer
     * rows than this, no further page is ever requested.
     */
    private int pageSize = 40;
    private TrainPlanAdapter mAdapter;
    private TrainPlanPresenterImpl mPresenter;
    /**
     * Stays true until a non-null lesson list arrives after a reset; while it is true, the next
     * list replaces the rows instead of being appended.
     */
    private boolean isRefresh = true;
    /**
     * Backing list handed to the adapter; a refresh clears and refills this same list.
     */
    private List<TrainLessonBean> dataList;
    /**
     * total holds the server's record count from the last success, and is compared with the
     * adapter's row count to decide whether more pages exist.
     */
    private int total, pageCount, count = 0;
    //全部排课
    private String isAll = "false";
    /**
     * Set when a scroll-triggered request goes out and cleared by onTrainList or dealDisconnet, so
     * repeated idle scroll events at the bottom send no duplicate request.
     */
    private boolean isLoadingMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_plan);
        // Paired with the unregister in onDestroy; dealDisconnet and updateAll receive events only
        // while the activity is registered.
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        mSwipe.setRefreshing(true);
        masterTitle.setText(getString(R.string.train_plan));
        mEmptyAllTxt.setText(getString(R.string.train_plan_all));
        mPresenter = new TrainPlanPresenterImpl(this);
        // Must run before disconnect, which sets its empty view on mAdapter.
        initRecyAdapter();
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        // The first page is requested even when offline; the retry button set up by disconnect
        // sends the request again.
        requestNet();
    }

    public void initRecyAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new TrainPlanAdapter(R.layout.item_train_plan, dataList, false);
        mAdapter.openLoadAnimation();
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        // This callback never issues a request itself; it only ends paging when the rows are fewer
        // than a page or have reached total, so real page loads come from the scroll listener
        // below.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.getData().size() < pageSize) {
                    //当前集合数量比条数少，就不进行上拉
                    mAdapter.loadMoreEnd();
                } else {
                    if (mAdapter.getData().size() >= total) {
                        //当前集合数量大于等于服务器记录的总条数，不进行上拉
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecy);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState==0代表这个recyclerview已经停止滑动
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPos = layoutManager.findLastVisibleItemPosition();
                    // Example with pageSize 40: 30 rows ends paging; 80 rows with total 80 ends
                    // paging; 80 rows with total 95 requests page 2, since pageNum is 2 after two
                    // successes.
                    if (lastPos == layoutManager.getItemCount() - 1) { //如果滑到底
                        //如果最后一个item ,就进行判断
                        if (mAdapter.getData().size() < pageSize) {
                            //当前集合数量比条数少，就不进行上拉
                            mAdapter.loadMoreEnd();
                        } else {
                            if (mAdapter.getData().size() == total) {
                                //当前集合数量等于服务器记录的总条数，不进行上拉
                                mAdapter.loadMoreEnd();
                            } else if (!isLoadingMore) {
                                // The swipe layout is disabled only around the requestNet call
                                // itself; it is isLoadingMore that stops the page request from
                                // repeating.
                                mSwipe.setEnabled(false);
                                isLoadingMore = true;
                                requestNet();
                                mAdapter.loadMoreComplete();
                                mSwipe.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }


    private void disconnect() {
        // Clicking this empty view's refresh button restarts loading the way pull-to-refresh does,
        // and also turns the spinner on.
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.net_error), true));
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restarts the list from the first page.
                handler.sendEmptyMessage(0);
                mAdapter.setEnableLoadMore(false);
                isRefresh = true;
                mSwipe.setRefreshing(true);
                pageNum = 0;
                requestNet();
            }
        });
    }

    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                handler.sendEmptyMessage(0);
                //设置下拉刷新的时候禁止上拉
                mAdapter.setEnableLoadMore(false);
                // Resetting both makes requestNet ask for the first page and makes the response
                // replace the rows rather than append to them.
                isRefresh = true;
                pageNum = 0;
                requestNet();
            }
        });

    }

    private void requestNet() {
        // pageNum advances only in onTrainList, so the page sent equals the number of pages that
        // have already succeeded since the last reset.
        mPresenter.getTrainPlanList(this, this, "", pageNum, pageSize, isAll);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick({R.id.back, R.id.empty_all_txt})
    public void onViewClicked(View view) {
        // master_btn_back finishes the activity and empty_all_txt opens TrainAllPlanActivity; any
        // other id does nothing.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.empty_all_txt:
                startActivity(new Intent(this, TrainAllPlanActivity.class));
                break;
        }
    }

    @Override
    public void onTrainList(TrainPlanListBean trainPlanListBean) {
        // Cleared whatever the result code, so a later scroll to the bottom can request again.
        isLoadingMore = false;
        // Checked for null because the binder's unbind clears this field.
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        switch (trainPlanListBean.getResultCode()) {
            // Result code 1 is the success path; any other code shows TipsUtil's text for that
            // code and keeps the rows already loaded.
            case 1:
                // Incremented only on success, so a failed page is requested again.
                pageNum++;
                if (null != trainPlanListBean.getData()) {
                    mEmptyAllContainer.setVisibility(View.GONE);
                    total = trainPlanListBean.getData().getTotal();
                    pageCount = trainPlanListBean.getData().getCount();
                    if (null != trainPlanListBean.getData().getData()) {
                        List<TrainLessonBean> data = trainPlanListBean.getData().getData();
                        // Example: on refresh, 40 lessons replace the rows and isRefresh turns
                        // false, so the next page's lessons are appended through addData.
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
                        // A null lesson list on the first page after a reset shows an empty list;
                        // on later pages the existing rows are kept.
                        if (pageNum == 1) {
                            List<TrainLessonBean> data = new ArrayList<>();
                            mAdapter.setNewData(data);
                        }
                    }
                } else {
                    // Without a data object, rows are cleared only during a refresh.
                    if (isRefresh) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Only a success that carries a data object hides the container again; both paths
                // show it when no row remains.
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
        mEmptyAllContainer.setVisibility(View.VISIBLE);
    }

    public void scanCodeResult(CheckTicketBean ticketBean) {
        // Hides the loading indicator, then shows a toast chosen by result code: codes 1 and 2
        // have fixed messages, and any other code goes through TipsUtil.
        dismissLoading();
        switch (ticketBean.getResultCode()) {
            case 1:
                ToastUtil.shortShow(getString(R.string.buy_success));
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.no_enough_sliver));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onStartLiveLink(LiveBean resultBean, String title, String trainId) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAll(RefreshTrainListAllEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        // Ends any pending load and stops the spinner, then shows a check-network empty view with
        // its refresh button hidden, so, unlike disconnect, it offers no retry from the empty
        // view.
        isLoadingMore = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.please_check_net), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }
}

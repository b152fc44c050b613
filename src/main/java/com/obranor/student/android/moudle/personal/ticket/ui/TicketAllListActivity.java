/*
 * Shows tickets in a paged RecyclerView with pull-to-refresh, scroll-triggered paging, and empty
 * and offline states. Requests go through TicketPresenterImpl, which calls back onTicketList.
 * pageNum, isRefresh and isLoading are shared between the request triggers and that callback, so
 * each trigger sets them before calling requestNet. The first page or a refresh replaces the list
 * and later pages append, while EventBus events either reload from the first page or show an
 * offline message.
 */
package com.obranor.student.android.moudle.personal.ticket.ui;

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
import com.obranor.student.android.bean.TicketBaseBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshTicketListEvent;
import com.obranor.student.android.moudle.personal.ticket.adapter.TicketAdapter;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.presenter.TicketPresenterImpl;
import com.obranor.student.android.moudle.personal.ticket.view.ITicketView;
import com.obranor.student.android.moudle.train.bean.TicketBean;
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
 * 全部票券列表Activity
 */

public class TicketAllListActivity extends BaseActivity implements ITicketView {
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.swipe)
    CustomSwipeRefreshLayout mSwipe;
    @Bind(R.id.emptyAllTxt)
    TextView mEmptyAllTxt;
    @Bind(R.id.emptyAllContainer)
    LinearLayout mEmptyAllContainer;
    @Bind(R.id.empty_txt)
    TextView mEmptyTxt;
    @Bind(R.id.empty_container)
    LinearLayout mEmptyContainer;

    private List<TicketBaseBean> dataList;
    private TicketAdapter mAdapter;
    private TicketPresenterImpl mPresenter;
    /**
     * The page to request next. It starts at 0, onTicketList increments it on every response and
     * steps it back on an error code, so a failed page is requested again.
     */
    private int pageNum = 0;
    private int pageCount;//总页数
    private int total;//总条目数
    private int pageSize = 40;//每页显示个数
    /**
     * True when the next response should replace the list rather than append to it; onTicketList
     * clears it after a replacing load.
     */
    private boolean isRefresh = true;
    private int count = 0;
    /**
     * Set when a request is sent and cleared by its response or by a disconnect, so scrolling or
     * the retry button cannot send overlapping requests.
     */
    private boolean isLoading = false;
    private String isAll = "true";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_all_list);
        EventBus.getDefault().register(this);
        initUI();
    }

    private void initUI() {
        mSwipe.setRefreshing(true);
        masterTitle.setText(getString(R.string.txt_ticketList));
        mPresenter = new TicketPresenterImpl(this);
        mEmptyAllTxt.setText(getString(R.string.txt_ticket_all_empty_tips));
        mEmptyTxt.setText(getString(R.string.txt_ticket_empty_tips));
        initRecyAdapter();
        // When offline at start, the empty view shows the disconnected message and retry button,
        // yet the request below is still sent.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        requestNet();
    }

    /**
     * Clears the loading flag so a later scroll or refresh can request again. It hides the retry
     * button, so this offline message offers no retry.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        isLoading = false;
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, "网络异常，请检查网络是否可用", true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    public void initRecyAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new TicketAdapter(R.layout.item_ticket_list, dataList, true);
        mAdapter.openLoadAnimation();
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        // This listener only ends paging: with fewer than pageSize (40) items, or at least total
        // items, it calls loadMoreEnd. Requesting the next page is left to the scroll listener
        // below.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.getData().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else if (mAdapter.getData().size() >= total) {
                    mAdapter.loadMoreEnd();
                }
            }
        }, mRecy);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only when scrolling stops with the last item visible. For example, with 40
                // of 95 loaded and no request pending, the next page is requested; with 95 of 95,
                // or fewer than 40, loadMoreEnd is called instead.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (mAdapter.getData().size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else if (mAdapter.getData().size() == total) {
                            mAdapter.loadMoreEnd();
                        } else if (!isLoading) {
                            // The request is asynchronous, so swipe refresh is re-enabled and
                            // loadMoreComplete is called before the response arrives.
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
     * Shows the offline empty view and wires its retry button. A retry resets to page 0 with
     * replacement, like a pull-to-refresh, and also shows the spinner.
     */
    private void disconnect() {
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.un_connect), true));
        // The button acts only while no list request is pending.
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLoading) {
                    handler.sendEmptyMessage(0);
                    mAdapter.setEnableLoadMore(false);
                    isRefresh = true;
                    mSwipe.setRefreshing(true);
                    pageNum = 0;
                    requestNet();
                }
            }
        });
    }

    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts at page 0 with isRefresh set, so the response replaces the list;
                // adapter load-more is switched off first.
                handler.sendEmptyMessage(0);
                mAdapter.setEnableLoadMore(false);
                isRefresh = true;
                pageNum = 0;
                requestNet();
            }
        });
    }

    /**
     * Every list request goes through here. It passes this activity as both context and tag, with
     * an empty cache key and the current pageNum.
     */
    private void requestNet() {
        isLoading = true;
        mPresenter.getTicketList(this, this, "", pageNum, pageSize, isAll);
    }

    @OnClick(R.id.back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
        }
    }

    @Override
    public void onTicketDetail(TicketBean resultBean) {

    }

    @Override
    public void onTicketList(TicketListBean ticketListBean) {
        // pageNum advances before the result code is checked, and the default branch undoes that.
        // For example, if page 0 is requested and an error returns, pageNum goes 0, then 1, then
        // back to 0.
        pageNum++;
        isLoading = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        switch (ticketListBean.getResultCode()) {
            case 1:
                if (ticketListBean.getData() != null) {
                    mEmptyContainer.setVisibility(View.GONE);
                    total = ticketListBean.getData().getTotal();
                    pageCount = ticketListBean.getData().getCount();
                    if (ticketListBean.getData().getData() != null) {
                        List<TicketBaseBean> data = ticketListBean.getData().getData();
                        // On the first page or a refresh, the backing list is cleared, refilled
                        // and handed to the adapter; later pages are appended through addData.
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
                    } else if (pageNum == 1) {
                        List<TicketBaseBean> data = new ArrayList<>();
                        mAdapter.setNewData(data);
                    }
                } else {
                    if (isRefresh) {
                        // Clears the adapter's list directly, then notifies the adapter.
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Shows the empty container whenever the adapter holds no items, including after a
                // refresh that returned none. It is hidden again by the next success whose data is
                // non-null.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
            default:
                pageNum--;
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketListBean.getResultCode()));
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
        }
    }

    private void showEmptyView() {
        mEmptyContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Any RefreshTicketListEvent reloads from page 0 and replaces the list, without showing the
     * spinner or checking isLoading.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(RefreshTicketListEvent event) {
        isRefresh = true;
        pageNum = 0;
        requestNet();
    }
}

/*
 * Shows a pull-to-refresh list of tickets, fetched through a presenter either as the general paged
 * list or, when an audition object arrives in the intent, as that audition's tickets. requestNet
 * marks a load in progress and calls the presenter, which answers through onTicketList.
 * onTicketList clears the loading state, replaces or appends adapter data depending on isRefresh,
 * and shows an empty container when nothing is listed. Swipe, the retry button and a
 * RefreshTicketListEvent reset pageNum to 0 and set isRefresh before requesting. Scrolling to the
 * last item at rest requests more while the list holds at least a page and is short of the total.
 */
package com.obranor.student.android.moudle.personal.ticket.ui;

import android.content.Context;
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
import com.obranor.student.android.bean.TicketBaseBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshTicketListEvent;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.personal.ticket.adapter.TicketAdapter;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketCountBean;
import com.obranor.student.android.moudle.personal.ticket.bean.TicketListBean;
import com.obranor.student.android.moudle.personal.ticket.event.RefreshTicketEvent;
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

public class TicketListActivity extends BaseActivity implements ITicketView {

    /**
     * These fields are assigned by TicketListActivity$$ViewBinder.bind and set back to null by its
     * unbind.
     */
    @Bind(R.id.master_title)
    TextView masterTitle;
    @Bind(R.id.recy)
    RecyclerView mRecy;
    @Bind(R.id.swipe)
    CustomSwipeRefreshLayout mSwipe;
    @Bind(R.id.empty_all_txt)
    TextView mEmptyAllTxt;
    @Bind(R.id.empty_all_container)
    LinearLayout mEmptyAllContainer;
    @Bind(R.id.empty_txt)
    TextView mEmptyTxt;
    @Bind(R.id.empty_container)
    LinearLayout mEmptyContainer;
    /**
     * Counts successful responses since the last reset: onTicketList increments it only when the
     * result code is 1, and each refresh path sets it back to 0.
     */
    private int pageNum = 0;
    /**
     * Set in requestNet and cleared when a response or a DisconnectEvent arrives; the scroll
     * loader and the retry button check it so they don't start a second request while one is
     * pending.
     */
    private boolean isLoading = false;
    private int pageCount;
    /**
     * Sent with every general list request and used as the completeness test: a list of, say, 25
     * items is below 40, so loading more is ended at once.
     */
    private int pageSize = 40;
    private TicketPresenterImpl mPresenter;
    /**
     * True means the next successful response replaces the list rather than appending to it; it
     * starts true so the first load replaces.
     */
    private boolean isRefresh = true;
    /**
     * Taken from each successful response and compared with the adapter's size to decide when no
     * more pages remain.
     */
    private int total;
    private TicketAdapter mAdapter;
    private int count = 0;
    /**
     * Handed to the adapter and later cleared and refilled in place on a refresh.
     */
    private List<TicketBaseBean> dataList;
    private String isAll = "false";
    private AuditionBean auditionBean;
    public static String INTENT_PARAM_AUDITON_BEAN = "auditionBean";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket);
        EventBus.getDefault().register(this);
        // Null when no audition extra was passed, which makes requestNet use the general paged
        // list.
        auditionBean = (AuditionBean) getIntent().getSerializableExtra(INTENT_PARAM_AUDITON_BEAN);
        initUI();
    }
    /**
     * Packs the audition into a bundle under INTENT_PARAM_AUDITON_BEAN for onCreate to read back;
     * passing null opens the general list.
     */
    public static void actionStart(Context context, AuditionBean auditionBean){
        Intent intent = new Intent(context,TicketListActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_PARAM_AUDITON_BEAN,auditionBean);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }
    private void initUI() {
        // The spinner is shown before the first request and turned off by onTicketList or
        // dealDisconnet.
        mSwipe.setRefreshing(true);
        masterTitle.setText(getString(R.string.ticket));
        mPresenter=new TicketPresenterImpl(this);
        mEmptyAllTxt.setText(getString(R.string.empty_ticket_all_txt));
        mEmptyTxt.setText(getString(R.string.empty_ticket_txt));
        // The adapter must exist before disconnect() runs, because disconnect() sets the adapter's
        // empty view.
        initRecyAdapter();
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        requestNet();
        if(auditionBean!=null){
            mEmptyAllTxt.setVisibility(View.GONE);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        isLoading = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, "网络异常，请检查网络是否可用", true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }
    public void initRecyAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new TicketAdapter(R.layout.item_ticket, dataList,false,auditionBean);
        mAdapter.openLoadAnimation();
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        // This listener never requests data; it only ends loading. With 40 items and a total of 40
        // it ends; with 40 of 100 it does nothing, and the scroll listener below does the fetch.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mAdapter.getData().size() < pageSize) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mAdapter.getData().size() >= total) {
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecy);
        // Read back after setLayoutManager, so the cast is to the manager set just above.
        final LinearLayoutManager layoutManager = (LinearLayoutManager)
                mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches only once scrolling has stopped with the last item visible. Example: 80
                // items, total 120, not loading, so the next page is requested and, with isRefresh
                // false, appended.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (mAdapter.getData().size() < pageSize) {
                            mAdapter.loadMoreEnd();
                        } else {
                            if (mAdapter.getData().size() == total) {
                                mAdapter.loadMoreEnd();
                            } else if (!isLoading) {
                                mSwipe.setEnabled(false);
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
    /**
     * Shows a network-failure empty view whose refresh button restarts loading from the first
     * page.
     */
    private void disconnect() {
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this, getString(R.string.fail_network), true));
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while a request is still pending.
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
        // Resets state the same way as the retry button, but leaves the spinner to the swipe
        // layout, which is already refreshing.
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
     * The audition request does not pass pageNum or pageSize, so paging state affects only the
     * general list.
     */
    private void requestNet() {
        isLoading = true;
        if(auditionBean==null){
            mPresenter.getTicketList(this,this,"",pageNum,pageSize,isAll);
        }else{
            mPresenter.requestAuditionTicketList(this,this,"","6",""+auditionBean.getId());
        }
    }
    @Override
    public void onTicketList(TicketListBean ticketListBean) {
        // The loading flag and spinner are cleared for every result code, before the switch.
        isLoading = false;
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        switch (ticketListBean.getResultCode()) {
            case 1:
                // Incremented only on success, so the pageNum == 1 test below means the first
                // successful response since the last reset.
                pageNum++;
                if (ticketListBean.getData() != null) {
                    mEmptyAllContainer.setVisibility(View.GONE);
                    total = ticketListBean.getData().getTotal();
                    pageCount = ticketListBean.getData().getCount();
                    if (ticketListBean.getData().getData() != null) {
                        List<TicketBaseBean> data = ticketListBean.getData().getData();
                        // Replace on refresh: with 80 items shown and a refresh returning 40,
                        // dataList is cleared, refilled with the 40, and isRefresh goes false so
                        // later pages append.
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
                        // A null list on the first successful page clears the adapter; on later
                        // pages the items already shown stay.
                        if (pageNum == 1) {
                            List<TicketBaseBean> data = new ArrayList<>();
                            mAdapter.setNewData(data);
                        }
                    }
                } else {
                    // A success with no data at all clears the list only on a refresh; otherwise
                    // the current items stay.
                    if (isRefresh) {
                        // Clears the adapter's own backing list in place without creating a new
                        // list, then notifies the adapter.
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // The empty container is hidden only when a successful response carries data, and
                // shown again here whenever the adapter ends up empty.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
            // 请求失败

            default:
                // On failure a tip for the result code is toasted and the current list is kept;
                // the empty container appears only if nothing is listed.
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketListBean.getResultCode()));
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    showEmptyView();
                }
                break;
        }
    }
    /**
     * Empty implementations; this screen does nothing with detail or count results.
     */
    @Override
    public void onTicketDetail(TicketBean resultBean) {
    }

    @Override
    public void onTicketCount(TicketCountBean ticketCountBean) {
    }

    private void showEmptyView() {
        mEmptyAllContainer.setVisibility(View.VISIBLE);
    }
    @OnClick({R.id.close, R.id.empty_all_txt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.empty_all_txt:
                startActivity(new Intent(this, TicketAllListActivity.class));
                break;
        }
    }
    @Override
    protected void onDestroy() {
        // Matches the registration in onCreate so the bus stops delivering events to this activity
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * RefreshTicketEvent is received but ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAll(RefreshTicketEvent refreshTicketEvent) {
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateList(RefreshTicketListEvent refreshTicketListEvent) {
        isRefresh=true;
        pageNum = 0;
        requestNet();
    }
}

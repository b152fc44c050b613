/*
 * Shows the paged list of schools matching a keyword taken from the starting intent. initUI builds
 * the adapter around searchList, then creates the presenter and asks for the first page. The
 * presenter answers through onSchoolListResult, which advances pageNum, stores total, and either
 * replaces the list (while isRefresh is true) or appends to it. Pull to refresh, the retry button
 * of the offline empty view and scrolling to the last row all lead to requestData. They share
 * pageNum, isRefresh and total to decide which page comes next and whether paging has ended.
 */
package com.obranor.student.android.moudle.personal.school.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.moudle.personal.school.adapter.SchoolSearchAdapter;
import com.obranor.student.android.moudle.personal.school.bean.SearchSchoolListBean;
import com.obranor.student.android.moudle.personal.school.presenter.SchoolSearchPresenterImpl;
import com.obranor.student.android.moudle.personal.school.view.ISchoolSearchView;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 学校搜索结果
 */
public class SchoolSearchResultActivity extends BaseActivity implements ISchoolSearchView {
    @Bind(R.id.masterBtnUpdate)
    TextView masterBtnUpdate;
    @Bind(R.id.masterTitle)
    TextView masterTitle;
    @Bind(R.id.masterBtnBack)
    ImageView masterBtnBack;
    @Bind(R.id.mNum)
    TextView mNum;
    @Bind(R.id.mRecy)
    RecyclerView mRecy;
    @Bind(R.id.mSwipe)
    CustomSwipeRefreshLayout mSwipe;


    private String keyWord;//搜索的学校
    private SchoolSearchPresenterImpl mPresenter;
    /**
     * Page index sent with each request, starting at 0; reset to 0 by refresh or retry and raised
     * by one after each successful answer.
     */
    private int pageNum = 0;
    /**
     * Rows asked for per request; a loaded list shorter than this is treated as a single page with
     * nothing more to load.
     */
    private int pageSize = 40;
    private SchoolSearchAdapter mAdapter;
    /**
     * The list handed to the adapter; on a refresh it is cleared and refilled in place, then
     * passed to setNewData again.
     */
    private List<SearchSchoolListBean.DataBeanX.DataBean> searchList; // 搜索结果数据
    /**
     * Set from each successful answer; the scroll listener stops asking for pages once the list
     * size equals it.
     */
    private int total; //搜索结果总数
    /**
     * Starts true so the first answer replaces the list; set back to false once a page of rows has
     * been applied, after which results are appended.
     */
    private boolean isRefresh = true;//是否是下拉刷新


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_result);
        // getStringExtra returns null when the extra is missing, and that null is then passed on
        // to the presenter unchanged.
        keyWord = getIntent().getStringExtra("keyword");
        initUI();
    }

    /**
     * The adapter must exist before disconnect() runs, because the offline empty view is attached
     * to it, and the presenter must exist before requestData(), so these steps cannot be
     * reordered.
     */
    private void initUI() {
        masterTitle.setText(getString(R.string.set_school_activity_title));
        masterBtnUpdate.setText(getString(R.string.recheck));
        masterBtnUpdate.setVisibility(View.VISIBLE);
        // 初始化适配器
        initRecyAdapter();
        // When offline the request is still sent; the empty view only adds a retry button that
        // starts again from page 0.
        if (!SystemUtil.isNetworkConnected()) {
            disconnect();
        }
        initSwipeRefreshListener();
        mPresenter = new SchoolSearchPresenterImpl(this);
        requestData();
    }

    /**
     * Wires two paging checks: the adapter's load-more callback, and a scroll listener that
     * requests the next page when the last row becomes visible.
     */
    public void initRecyAdapter() {
        searchList = new ArrayList<>();
        mAdapter = new SchoolSearchAdapter(R.layout.item_school_search, searchList);
        mAdapter.openLoadAnimation();//动画
        mRecy.setAdapter(mAdapter);
        mRecy.setLayoutManager(new LinearLayoutManager(this));
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: with pageSize 40 and 25 rows loaded, 25 < 40, so loading more ends at
                // once; with 80 rows and total 80, the second check ends it.
                if (mAdapter.getData().size() < pageSize) {
                    //不足1页 则不进行 加载更多
                    mAdapter.loadMoreEnd();
                } else {
                    if (mAdapter.getData().size() >= total) {
                        //全部加载完毕 则不进行 加载更多操作
                        mAdapter.loadMoreEnd();
                    }
                }
            }
        }, mRecy);
        // The cast holds because a LinearLayoutManager was installed just above; it is captured
        // for use inside the scroll listener.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecy.getLayoutManager();
        mRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);
                // Checked only when scrolling settles with the last position visible, so a request
                // comes from reaching the bottom rather than from every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (mAdapter.getData().size() < pageSize) {
                            //不足1页 则不进行 加载更多
                            mAdapter.loadMoreEnd();
                        } else {
                            // Example: total 95, pageSize 40. Pages 0 and 1 give 80 rows, and
                            // since 80 != 95, page 2 is requested. Its 15 rows bring the list to
                            // 95, which equals total, so the next bottom scroll ends paging.
                            if (mAdapter.getData().size() == total) {
                                //全部加载完毕 则不进行 加载更多操作
                                mAdapter.loadMoreEnd();
                            } else {
                                // Pull to refresh is switched off while the next page is requested
                                // and switched back on as soon as requestData returns.
                                mSwipe.setEnabled(false);
                                requestData();
                                mAdapter.loadMoreComplete();
                                mSwipe.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });
    }

    public void initSwipeRefreshListener() {
        mSwipe.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // From here the list starts again at page 0 with isRefresh set, so the answer
                // replaces the rows; load-more is disabled on the adapter meanwhile.
                handler.sendEmptyMessage(0);
                mAdapter.setEnableLoadMore(false);
                isRefresh = true;
                pageNum = 0;
                requestData();
            }
        });
    }

    /**
     * Sends pageNum and pageSize as strings, with an empty first text argument. The loading
     * indicator shown here is dismissed in onSchoolListResult. pageNum is not changed here, so two
     * calls before an answer ask for the same page.
     */
    private void requestData() {
        showLoading();
        mPresenter.getSchoolList(this,this, "", keyWord, pageNum + "", pageSize + "");
    }

    @OnClick({R.id.masterBtnBack, R.id.masterBtnUpdate})
    public void onViewClicked(View view) {
        // The master_btn_back id closes this screen; master_btn_update opens
        // SelectPositionActivity on top of it.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.master_btn_update:
                Intent intent = new Intent(this, SelectPositionActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 搜索学校结果回调
     */
    @Override
    public void onSchoolListResult(SearchSchoolListBean resultBean) {
        // The loading indicator and the refresh spinner are cleared first, on success and on error
        // alike.
        dismissLoading();
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        // Code 1 is handled as success; any other code shows the tip text for that code and leaves
        // pageNum unchanged.
        switch (resultBean.getResultCode()) {
            case 1:
                // Incremented only on success, so a failed page is requested again. The first
                // answer after a reset leaves pageNum at 1.
                pageNum++;
                if (resultBean.getData() != null) {
                    total = resultBean.getData().getTotal();
                    if (mNum != null) {
                        String resultString = getString(R.string.schoolMaster_result_number);
                        // The resource text holds a ** placeholder that is swapped for the count,
                        // so total 95 puts 95 in its place.
                        String finalResultString = resultString.replace("**", total + "");
                        mNum.setText(finalResultString);
                        mNum.setVisibility(View.VISIBLE);
                    }
                    if (resultBean.getData().getData() != null) {
                        List<SearchSchoolListBean.DataBeanX.DataBean> data = resultBean.getData().getData();
                        // After a reset the shared searchList is cleared and refilled before
                        // setNewData, so the adapter keeps working on that same list. Later pages
                        // go through addData.
                        if (isRefresh) {
                            if (searchList.size() != 0) {
                                searchList.clear();
                            }
                            searchList.addAll(data);
                            mAdapter.setNewData(searchList);
                            isRefresh = false;
                        } else {
                            mAdapter.addData(data);
                        }
                    } else {
                        // pageNum was already raised, so 1 here means page 0 came back with no
                        // rows; the adapter then gets a new empty list.
                        if (pageNum == 1) {
                            List<SearchSchoolListBean.DataBeanX.DataBean> data = new ArrayList<>();
                            mAdapter.setNewData(data);
                        }
                    }
                } else {
                    // With no data block at all, the rows are cleared in place only on a refresh;
                    // a failed later page keeps what is shown.
                    if (isRefresh) {
                        mAdapter.getData().clear();
                        mAdapter.notifyDataSetChanged();
                    }
                }
                // Whichever branch ran, an empty adapter hides the count and shows the no-data
                // view.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mNum.setVisibility(View.GONE);
                    mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this,
                            getString(R.string.no_data), false));
                }
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                // On error, rows already loaded stay visible; the no-data view appears only when
                // nothing has been loaded.
                if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    mNum.setVisibility(View.GONE);
                    mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this,
                            getString(R.string.no_data), false));
                }
                break;
        }
    }

    @Override
    public void onJoinResult(TeacherUserBean resultBean) {

    }

    @Override
    public void onTeacherUserListReuslt(TeacherUserBean teacherUserBean) {

    }

    private void disconnect() {
        // The retry button is fetched from AdapterEmptyViewUtil after makeEmptyView, so the
        // listener goes on the button of the view just built.
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this,
                getString(R.string.label_diconect_err), true));
        AdapterEmptyViewUtil.getmFreshBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the list from the first page.
                handler.sendEmptyMessage(0);
                mAdapter.setEnableLoadMore(false);
                isRefresh = true;
                // The spinner is started here because no pull gesture started it.
                mSwipe.setRefreshing(true);
                pageNum = 0;
                requestData();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
        mAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(this,
                getString(R.string.read_err), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }
}

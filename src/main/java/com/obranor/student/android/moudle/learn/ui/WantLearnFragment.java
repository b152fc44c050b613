/*
 * Shows the signed-in user's course list, requested with type "0", as a paged pull-to-refresh list
 * that is set up only once its view exists and it is visible. It follows the same flow as
 * LearningFragment: pages of 20 come back to onCourseListResult, which replaces or appends rows,
 * undoes the page advance on failure and re-enables load-more. Login, refresh-list and
 * pull-to-refresh events restart from page 0 through resetData, and an idle scroll at the bottom
 * asks for the next page. Unlike LearningFragment, its own page-0 requests do not switch on the
 * spinner, and it has no RefreshLearningListEvent handler.
 */
package com.obranor.student.android.moudle.learn.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.StatedFragment;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.LoginResultEvent;
import com.obranor.student.android.event.RefreshCourseListEvent;
import com.obranor.student.android.moudle.course.presenter.CoursePresenterImpl;
import com.obranor.student.android.moudle.course.presenter.ICoursePresenter;
import com.obranor.student.android.moudle.course.view.ICourseView;
import com.obranor.student.android.moudle.learn.adapter.CourseListAdapter;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.WrapContentLinearLayoutManager;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WantLearnFragment extends StatedFragment implements ICourseView {

    @Bind(R.id.mRecyckerView)
    RecyclerView mRecyckerView;
    @Bind(R.id.mSwipeRefreshview)
    CustomSwipeRefreshLayout mSwipeRefreshview;

    private ICoursePresenter iCoursePresenter;
    private CourseListAdapter courseListAdapter;
    /**
     * When true, the next successful result replaces the adapter's rows instead of appending them;
     * resetData sets it and applying a result clears it.
     */
    private boolean isSwipeRefresh;
    /**
     * Copied from each successful response; once true, reaching the bottom ends load-more instead
     * of fetching.
     */
    private boolean isLastPage;
    /**
     * Zero-based index of the latest page request; raised before a next-page request and lowered
     * again on failure.
     */
    private int page;
    private final int PAGESIZE = 20;
    private View rootView;
    /**
     * Together with isUIVisible this gates lazyLoad: onCreateView sets this one and
     * setUserVisibleHint the other.
     */
    private boolean isViewCreated;
    private boolean isUIVisible;

    public WantLearnFragment() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Whichever of this and onCreateView comes second finds both flags set and lets lazyLoad
        // build the list.
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_course, container, false);
        ButterKnife.bind(this, rootView);
        iCoursePresenter = new CoursePresenterImpl(this);
        isViewCreated = true;
        lazyLoad();
        return rootView;
    }


    /**
     * get data or load data only by view had created and view was visible
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (isViewCreated && isUIVisible) {
            initView();
            // Without a logged-in user nothing is requested; a later LoginResultEvent loads the
            // list through resetData.
            if (ObranorUtil.getLoginer() != null) {
                requestData();
            }
            // load data end
            isUIVisible = false;
            // With both flags cleared, only a new onCreateView can run initView again.
            isViewCreated = false;
        }
    }


    /**
     * Restarts at page 0 with type "0". Unlike LearningFragment it doesn't switch the spinner on
     * here, but onCourseListResult still switches it off.
     */
    private void requestData() {
        page = 0;
        iCoursePresenter.getCourseListByType(getContext(), getContext(), "", "0", page, PAGESIZE);
    }

    private void initView() {
        ArrayList<CourseBean> lessonBeanArrayList = new ArrayList<>();
        courseListAdapter = new CourseListAdapter(getContext(), R.layout.course_lv, lessonBeanArrayList, 0);
        mRecyckerView.setAdapter(courseListAdapter);
        mRecyckerView.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSwipeRefreshview.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the pull is handled as a disconnect, which stops the spinner
                // and shows the no-network placeholder; without a login the spinner is just
                // stopped.
                if (!SystemUtil.isNetworkConnected()) {
                    dealDisconnet(new DisconnectEvent());
                } else {
                    if (ObranorUtil.getLoginer() != null) {
                        resetData();
                    } else {
                        mSwipeRefreshview.setRefreshing(false);
                    }
                }

            }
        });

        courseListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Only ends load-more on the last page; the scroll listener below issues the
                // actual next-page request.
                if (isLastPage) {
                    courseListAdapter.loadMoreEnd();
                }
            }
        }, mRecyckerView);
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyckerView.getLayoutManager();
        mRecyckerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops on the final position, e.g. item count 20 with
                // position 19 last visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == (layoutManager.getItemCount() - 1)) {
                        if (isLastPage) {
                            courseListAdapter.loadMoreEnd();
                        } else {
                            // Load-more being enabled means no page request is in flight: it is
                            // turned off here and back on at the end of onCourseListResult, giving
                            // one request per page.
                            if (courseListAdapter.isLoadMoreEnable()) {
                                courseListAdapter.setEnableLoadMore(false);
                                // Advanced before the response; a failure steps it back, e.g. 2 to
                                // 3 and back to 2, so the next bottom scroll retries page 3.
                                page++;
                                iCoursePresenter.getCourseListByType(getContext(), getContext(), "", "0", page, PAGESIZE);
                                courseListAdapter.loadMoreComplete();
                            }
                        }
                    }
                }
            }
        });
    }

    private void resetData() {
        // Ignores login and refresh events until initView has created the adapter.
        if (courseListAdapter == null) {
            return;
        }
        isSwipeRefresh = true;
        // Blocks next-page appends while the list is being replaced; onCourseListResult re-enables
        // load-more.
        courseListAdapter.setEnableLoadMore(false);
        requestData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscribers below use ThreadMode.MAIN, so they run on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCourseDetailResult(CourseDetailBean resultBean) {

    }

    @Override
    public void onJoinCourseResult(ResultBean resultBean) {

    }

    @Override
    public void onCourseListResult(CourseListBean resultBean) {
        // courseListAdapter is used without a null check throughout; every request path runs only
        // after initView created it.
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    List<CourseBean> dataList = resultBean.getData().getData();
                    // Updated even when the response's list is null.
                    isLastPage = resultBean.getData().isLastPage();
                    if (dataList != null) {
                        // Replace after a restart, append for a next page; a null list leaves the
                        // rows as they are.
                        if (isSwipeRefresh) {
                            courseListAdapter.setNewData(dataList);
                            isSwipeRefresh = false;
                        } else {
                            courseListAdapter.addData(dataList);
                        }
                    }
                }
                // This also runs when no data arrived. An empty adapter shows the no-course
                // placeholder, with its refresh button hidden, unless the fragment has left its
                // activity.
                if (isAdded() && (courseListAdapter.getData() == null || courseListAdapter.getData().size() == 0)) {
                    courseListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getResources().getString(R.string.no_buy_course), false, true));
                    AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
                }
            } else {
                // Shows the tip for the failure code and undoes the page advance, never going
                // below page 0.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                if (page > 0) {
                    page--;
                }
            }
        } else if (page > 0) {
            // A null response undoes the page advance the same way.
            page--;
        }
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
        // Runs after every outcome, so the scroll listener's load-more guard is always released.
        courseListAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onSyncTicketResult(ResultBean resultBean) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        // Stops the spinner even if the list was never set up.
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
        // the list may not be set up yet if the page was never shown
        if (courseListAdapter == null) {
            return;
        }
        if (courseListAdapter != null && courseListAdapter.getData() != null) {
            // Empties the adapter's data list in place before swapping in the no-network
            // placeholder; page and isLastPage keep their values.
            courseListAdapter.getData().clear();
        }
        courseListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getContext().getResources().getString(R.string.no_net_work), true));
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResult(LoginResultEvent event) {
        if (ObranorUtil.getLoginer() != null) {
            resetData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCourseList(RefreshCourseListEvent event) {
        // Each restart goes through resetData, so it is skipped until the adapter exists and
        // always replaces the rows.
        if (ObranorUtil.getLoginer() != null) {
            resetData();
        }
    }
}

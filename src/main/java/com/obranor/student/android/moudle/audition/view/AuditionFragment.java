/*
 * Shows the user's trial lessons as a paged list with pull-to-refresh, and loads them only once
 * the view exists and the fragment is visible. onCreateView and setUserVisibleHint both call
 * lazyLoad, which runs initView when both conditions hold. initView wires up the adapter and
 * listeners and asks the presenter for page 0. The presenter answers through onAuditionListResult,
 * which replaces or appends rows depending on the page number in the response. Tapping a row
 * requests that lesson's child list, and onChildListResult opens a different screen depending on
 * how many children come back. EventBus events re-request the list or empty it.
 */
package com.obranor.student.android.moudle.audition.view;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.StatedFragment;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.LoginResultEvent;
import com.obranor.student.android.event.RefreshCourseListEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.adapter.UserAuditionListAdapter;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的试听课列表
 */
public class AuditionFragment extends StatedFragment implements TabLayout.OnTabSelectedListener, IAuditionView, UserAuditionListAdapter.IItemOnClickListener {

    @Bind(R.id.audition_list)
    RecyclerView mAuditionList;

    @Bind(R.id.user_audition_swipe_layout)
    CustomSwipeRefreshLayout swipeRefreshLayout;
    private IAuditionPresenter iAuditionPresenter;
    private ArrayList<AuditionBean> auditionList;
    private UserAuditionListAdapter auditionListAdapter;
    private View rootView;
    /**
     * Zero-based index of the page requested most recently. initRequest sets it back to 0, and
     * scrolling to the bottom raises it by one before the next request.
     */
    private int page;
    /**
     * Number of rows asked for in each request, on the first page and on every later page.
     */
    private int pagesize = 40;
    /**
     * Taken from the latest successful response. While it is true, reaching the bottom only calls
     * loadMoreEnd and sends no request.
     */
    private boolean isLastPage;
    /**
     * Set when a next-page request goes out and cleared by onAuditionListResult whatever the
     * outcome. This keeps a second scroll from raising page again before the answer arrives.
     */
    private boolean isLoadingMore;
    /**
     * isUIVisible and isViewCreated are the two conditions lazyLoad waits for. lazyLoad clears
     * both after it runs initView.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_audition, container, false);
        ButterKnife.bind(this, rootView);
        isViewCreated = true;
        iAuditionPresenter = new AuditionPresenterImpl(this);
        lazyLoad();
        return rootView;
    }

    /**
     * This may be called before onCreateView. In that case isViewCreated is still false, lazyLoad
     * does nothing, and the load waits until onCreateView calls lazyLoad again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isUIVisible = true;
            lazyLoad();
        } else {
            isUIVisible = false;
        }

    }

    /**
     * The order of calls does not matter. For example, a visible hint that arrives first sets only
     * isUIVisible; onCreateView then sets isViewCreated and its own call runs initView. Clearing
     * both flags afterwards means initView, which builds a new adapter and new listeners, runs at
     * most once for each created view.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (isViewCreated && isUIVisible) {
            initView();
            //加载数据一次后，将变量值设置为false，不再加载
            isUIVisible = false;
            isViewCreated = false;
        }
    }

    /**
     * After a disconnect, this stops the spinner, empties the adapter's list in place and shows
     * the empty view (built with true) with its refresh button hidden. The null checks cover
     * events that arrive before onCreateView or before initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (auditionListAdapter != null && auditionListAdapter.getData() != null) {
            auditionListAdapter.getData().clear();
        }
        if (auditionListAdapter != null) {
            auditionListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getResources().getString(R.string.audition_list_empty), true));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh backing list and adapter. It reads the layout manager back so the scroll
     * listener can compare the last visible position with the item count.
     */
    private void initView() {
        auditionList = new ArrayList<AuditionBean>();
        auditionListAdapter = new UserAuditionListAdapter(R.layout.item_user_audition_list, auditionList, this);
        mAuditionList.setAdapter(auditionListAdapter);
        mAuditionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mAuditionList.getLayoutManager();
        mAuditionList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The check runs only when scrolling stops. For example, with 40 items the last
                // index is 39. If position 39 is visible, either paging is marked as ended or page
                // goes from 0 to 1 and the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    if (lostPos == layoutManager.getItemCount() - 1) {
                        if (isLastPage) {
                            auditionListAdapter.loadMoreEnd();
                        } else if (!isLoadingMore) {
                            // Pull-to-refresh is turned off around the request call and turned on
                            // again right after it. isLoadingMore stays true until
                            // onAuditionListResult clears it.
                            swipeRefreshLayout.setEnabled(false);
                            isLoadingMore = true;
                            page++;
                            //请求下一页试听列表
                            iAuditionPresenter.requestAuditionsAuther(getContext(), getContext(), "", page, pagesize);
                            auditionListAdapter.loadMoreComplete();
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }

                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRequest();
            }
        });

        // The first request is sent only after both listeners are attached.
        initRequest();
    }

    /**
     * Reloads from page 0 after a login, but only when ObranorUtil reports a logged-in user.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginResult(LoginResultEvent event) {

        if (ObranorUtil.getLoginer() != null) {
            initRequest();
        }
    }

    /**
     * Reloads from page 0 in the same way when the course list should be refreshed, again only
     * when a user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCourseList(RefreshCourseListEvent event) {
        if (ObranorUtil.getLoginer() != null) {
            initRequest();
        }
    }

    /**
     * The response to this request carries page 0, and onAuditionListResult uses that number to
     * replace the rows instead of appending to them.
     */
    private void initRequest() {
        //请求第一页试听列表
        page = 0;
        iAuditionPresenter.requestAuditionsAuther(getContext(), getContext(), "", page, pagesize);
    }

    /**
     * The three tab callbacks are required by OnTabSelectedListener and do nothing here.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * A failed next-page request moves page back, so the next scroll asks for the same page again.
     * For example, if page 2 fails, page returns to 1, and the next scroll to the bottom raises it
     * to 2 again.
     */
    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {
        boolean success = auditionListBean != null && auditionListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE;
        if (isLoadingMore && !success && page > 0) {
            page--;
        }
        isLoadingMore = false;
        // Rows change only on success and while the fragment is attached. A response page of 0
        // replaces the adapter data; any other page appends to it. A null data list leaves the
        // rows as they are, but isLastPage is still updated.
        if (auditionListBean != null && auditionListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE && isAdded()) {
            List<AuditionBean> data = auditionListBean.getData().getData();
            isLastPage = auditionListBean.getData().isLastPage();
            if (data != null) {
                if (auditionListBean.getData().getPage() == 0) {
                    if (auditionListAdapter != null)
                        auditionListAdapter.setNewData(data);
                } else {
                    if (auditionListAdapter != null)
                        auditionListAdapter.addData(data);
                }
            }
        }

        // This runs whether the request succeeded or not. An empty adapter gets the empty view
        // with its refresh button hidden, and the spinner always stops.
        if (auditionListAdapter != null && (auditionListAdapter.getData() == null || auditionListAdapter.getData().size() == 0)) {
            auditionListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getResources().getString(R.string.audition_list_empty), false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onAuditionDetailResult(AuditionDetailBean auditionListBean) {

    }

    @Override
    public void onParentChildResult(ChildResultBean resultBean) {

    }

    /**
     * Exactly one child opens the ticket screen for that child, together with the remembered
     * auditionBean. Two or more children are copied into an ArrayList for the children ticket
     * list, and an empty list opens nothing. Any other result code shows a toast with the text
     * TipsUtil gives for that code.
     */
    @Override
    public void onChildListResult(ChildListBean resultBean) {
        dismissLoading();
        if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if (resultBean.getData() != null) {
                if (resultBean.getData().size() == 1) {
                    SubscribeTicketActivity.actionStart(getContext(), auditionBean, resultBean.getData().get(0), false);
                } else if (resultBean.getData().size() > 0) {
                    ArrayList<ChildBean> arrayList = new ArrayList<>();
                    arrayList.addAll(resultBean.getData());
                    ChildrenTicketListActivity.actionStart(getContext(), auditionBean, arrayList);
                }
            }
        } else {
            ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
        }
    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {

    }

    @Override
    public void onChildResult(ChildResultBean resultBean) {

    }

    /**
     * The row tapped last, kept so that onChildListResult can pass it on. A second tap before the
     * answer arrives replaces it.
     */
    private AuditionBean auditionBean;

    /**
     * Shows the loading indicator, which onChildListResult dismisses. It then requests the child
     * list with the item's id, the fixed value 6 and the lesson id, all passed as strings.
     */
    @Override
    public void onItemClick(AuditionBean auditionBean) {
        if (auditionBean != null) {
            this.auditionBean = auditionBean;
            showLoading();
            iAuditionPresenter.reqeustChildList(getContext(), getContext(), "", "" + auditionBean.getId(), "" + 6, "" + auditionBean.getLessonId());
        }
    }

    /**
     * Registers with EventBus before any view exists, which is why the event handlers check the
     * views and adapter for null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }


    /**
     * Unbinds first, which sets both bound fields to null, and then stops event delivery.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }
}

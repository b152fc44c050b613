/*
 * Shows a pageable list of auditions for the selected city on the home screen. The city comes from
 * SharedPreferenceUtil when the view is created, or later from a RefreshLocationEvent. initRequest
 * asks the presenter for page 0, and onAuditionListResult either replaces or appends the adapter
 * data, depending on the page number the response reports. Scrolling to the last item while idle
 * requests the next page, and isLoadingMore blocks duplicate requests. Pull-to-refresh restarts at
 * page 0. The fragment registers with EventBus in onCreate and unregisters in onDestroyView. It
 * handles disconnect, location and refresh events on the main thread.
 */
package com.obranor.student.android.moudle.index.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.StatedFragment;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshApplyLocationEvent;
import com.obranor.student.android.event.RefreshAuditionListEvent;
import com.obranor.student.android.event.RefreshLocationEvent;
import com.obranor.student.android.event.RefreshReqeustLocationEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.adapter.AuditionListAdapter;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.moudle.audition.view.CitySelectionActivity;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.GaodeLocationUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */

public class IndexFragment extends StatedFragment implements IAuditionView {


    @Bind(R.id.title_index)
    TextView mTitleIndex;
    @Bind(R.id.city_text_view)
    TextView mCityTextView;
    @Bind(R.id.audition_list)
    RecyclerView mAuditionList;
    /**
     * Zero-based index of the last requested page. initRequest resets it to 0, a scroll-driven
     * load-more increments it, and onAuditionListResult rolls it back when a load-more fails.
     */
    private int page;
    /**
     * Sent with every request. It is also the threshold for loading more: a next page is only
     * requested while the adapter holds at least this many items.
     */
    private int pagesize = 20;
    private AuditionListAdapter auditionListAdapter;
    private ArrayList<AuditionBean> auditionList;
    private IAuditionPresenter iAuditionPresenter;
    private View rootView;
    private GaodeLocationUtil gaodeLocationUtil;
    /**
     * Copied from the last successful response. While it is true, reaching the end of the list
     * shows the load-end state instead of sending a request.
     */
    private boolean isLastPage;
    /**
     * Set when a load-more request is sent and cleared by the next result. This stops repeated
     * idle scroll events at the bottom from requesting the same page twice.
     */
    private boolean isLoadingMore;
    @Bind(R.id.swipe_refresh_layout)
    CustomSwipeRefreshLayout swipeRefreshLayout;

    /**
     * Both start as empty strings rather than null, so the isEmpty and contains checks work before
     * any location is known.
     */
    private String province = "";
    private String city = "";


    public IndexFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index, container, false);
        ButterKnife.bind(this, rootView);
        initBaseUI();
        // If no saved city exists, the else branch below posts RefreshApplyLocationEvent. This
        // fragment subscribes to that event itself, so it still reaches initRequest, which then
        // falls back to the default city.
        String[] provinceCity = SharedPreferenceUtil.getProvinceCity();
        if (provinceCity != null) {
            province = provinceCity[0];
            city = provinceCity[1];
        }
        if (!StringUtil.isEmpty(city)) {
            // The city postfix is removed only from the displayed text. The full name stays in
            // city and is what gets sent with requests.
            if (city.contains(getString(R.string.city_postfix))) {
                mCityTextView.setText(city.replace(getString(R.string.city_postfix), ""));
            } else {
                mCityTextView.setText(city);
            }
            // The loading indicator shown here is dismissed at the end of onAuditionListResult.
            showLoading();
            initRequest();
        } else {
            EventBus.getDefault().post(new RefreshApplyLocationEvent());
        }
        return rootView;
    }

    /**
     * Applies the default city string when no city is known, then always requests page 0. The
     * presenter's answer arrives in onAuditionListResult.
     */
    private void initRequest() {
        if (StringUtil.isEmpty(city)) {
            city = getString(R.string.default_city);
            mCityTextView.setText(city);
        }
        page = 0;
        iAuditionPresenter.requestAuditionsByCity(getContext(), getContext(), "", province, city, page, pagesize);
    }

    /**
     * Stops both loading indicators, clears the list data in place, and shows the no-connection
     * empty view with its refresh button hidden. The null checks cover an event arriving while the
     * views are not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        dismissLoading();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }

        if (auditionListAdapter != null && auditionListAdapter.getData() != null) {
            auditionListAdapter.getData().clear();
        }

        if (auditionListAdapter != null) {
            auditionListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getResources().getString(R.string.no_net_connection), true));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views. It must also run before
     * initRequest, which needs iAuditionPresenter.
     */
    private void initBaseUI() {
        iAuditionPresenter = new AuditionPresenterImpl(this);

        auditionList = new ArrayList<>();
        auditionListAdapter = new AuditionListAdapter(R.layout.item_audition_list, auditionList);
        mAuditionList.setAdapter(auditionListAdapter);
        mAuditionList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // Fetches the manager set just above once, so the scroll listener can reuse it.
        final LinearLayoutManager layoutManager =
                (LinearLayoutManager) mAuditionList.getLayoutManager();
        mAuditionList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                //最后一个可见的ItemPosition
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    // Acts only when the last adapter position is visible and no load-more is
                    // pending. For example, with 20 items and isLastPage false, the next call asks
                    // for page 1. With 12 items the list is shorter than one page, so loadMoreEnd
                    // is shown instead.
                    if (lostPos == layoutManager.getItemCount() - 1 && !isLoadingMore) {
                        //刷新数据
                        if (auditionListAdapter.getData().size() >= pagesize && !isLastPage) {
                            swipeRefreshLayout.setEnabled(false);
                            isLoadingMore = true;
                            page++;
                            iAuditionPresenter.requestAuditionsByCity(getContext(), getContext(), "", province, city, page, pagesize);
                            // loadMoreComplete runs and the swipe layout is re-enabled as soon as
                            // the request is sent. Only isLoadingMore stays set until the result
                            // arrives.
                            auditionListAdapter.loadMoreComplete();
                            swipeRefreshLayout.setEnabled(true);
                        } else {
                            auditionListAdapter.loadMoreEnd();
                        }
                    }
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is stopped right after the request is sent, without waiting for the
                // result.
                initRequest();
                swipeRefreshLayout.setRefreshing(false);
            }
        });


    }

    /**
     * Both fields are overwritten before the empty check. An event with an empty city therefore
     * clears the stored city without reloading, and the next initRequest uses the default city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshLocationEvent event) {
        province = event.province;
        city = event.city;
        if (!StringUtil.isEmpty(city)) {
            if (city.contains(getString(R.string.city_postfix))) {
                mCityTextView.setText(city.replace(getString(R.string.city_postfix), ""));
            } else {
                mCityTextView.setText(city);
            }

            initRequest();
        }
    }


    /**
     * Reloads page 0 for the current city.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshAuditionListEvent event) {
        initRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshApplyLocationEvent event) {
        initRequest();
    }

    /**
     * Creates the location helper on the first such event and reuses it for later ones.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(RefreshReqeustLocationEvent event) {
        if (gaodeLocationUtil != null) {
            gaodeLocationUtil.requestLocation();
        } else {
            gaodeLocationUtil = new GaodeLocationUtil(getContext());
            gaodeLocationUtil.requestLocation();
        }

    }

    /**
     * A response counts as successful only when it is non-null and its result code equals the
     * success constant. For example, a failed load-more of page 2 moves page back to 1, so the
     * next scroll to the bottom asks for page 2 again.
     */
    @Override
    public void onAuditionListResult(AuditionListBean auditionListBean) {
        boolean success = auditionListBean != null && auditionListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE;
        if (isLoadingMore && !success && page > 0) {
            page--;
        }
        // Cleared for every response, successful or not, so a later scroll can trigger another
        // load.
        isLoadingMore = false;
        if (auditionListBean != null && auditionListBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            List<AuditionBean> data = auditionListBean.getData().getData();
            isLastPage = auditionListBean.getData().isLastPage();
            if (data != null) {
                //刷新
                if (auditionListBean.getData().getPage() == 0) {
                    auditionListAdapter.setNewData(data);
                } else {
                    auditionListAdapter.addData(data);
                }
            }
        }
        // Also covers a failed first request, since the list is then still empty. Skipped once the
        // fragment has left its activity.
        if (isAdded() && (auditionListAdapter.getData() == null || auditionListAdapter.getData().size() == 0)) {

            // The no-connection text is used for every empty outcome, including a successful page
            // 0 with no items.
            auditionListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getResources().getString(R.string.no_net_connection), false));
            AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);

        }
        // Ends the loading started in onCreateView, whatever the outcome.
        dismissLoading();
    }

    @Override
    public void onAuditionDetailResult(AuditionDetailBean auditionBean) {

    }

    @Override
    public void onParentChildResult(ChildResultBean resultBean) {
        //not used here
    }

    @Override
    public void onChildListResult(ChildListBean resultBean) {
        //not used here
    }

    @Override
    public void onDeleteChildResult(ResultBean resultBean) {
        //not used here
    }

    @Override
    public void onChildResult(ChildResultBean childPageResultBean) {
        //not used here
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Releases the bound views first, then stops EventBus delivery to this fragment.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }


    /**
     * Reached through the debounced listener that the view binder sets on the city label.
     */
    @OnClick(R.id.city_text_view)
    public void onViewClicked() {
        CitySelectionActivity.actionStart(getContext());
    }
}

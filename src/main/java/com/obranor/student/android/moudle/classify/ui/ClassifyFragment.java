/*
 * Shows classify items in a three-column grid and loads them only once the fragment's view exists
 * and the fragment is visible to the user. onCreateView and setUserVisibleHint each set one flag
 * and call lazyLoad. When both flags are set, lazyLoad builds the presenter, adapter and refresh
 * listener and starts a request. Results arrive in onClassifyList, which puts the reversed list
 * into the adapter. A DisconnectEvent from EventBus instead clears the list and shows an error
 * empty view, and pull-to-refresh repeats the same request.
 */
package com.obranor.student.android.moudle.classify.ui;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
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
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.moudle.classify.adapter.ClassifyAdapter;
import com.obranor.student.android.moudle.classify.presenter.ClassifyPresenterImpl;
import com.obranor.student.android.moudle.classify.presenter.IInterestClassifyPresenter;
import com.obranor.student.android.moudle.classify.view.IClassifyView;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.widget.WrapContentLinearLayoutManager;
import com.obranor.student.android.widget.customswipe.CustomSwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassifyFragment extends StatedFragment implements ClassifyAdapter.onClassifySelectListener, IClassifyView {


    @Bind(R.id.classify_recy)
    RecyclerView mClassifyRecy;
    private ClassifyAdapter classifyAdapter;
    private List<ClassifyBean> classifyBeanList;
    private IInterestClassifyPresenter iInterestClassifyPresenter;

    @Bind(R.id.swipe_fragment)
    CustomSwipeRefreshLayout mSwipeRefreshview;
    /**
     * Set when the fragment becomes visible and cleared when it is hidden or after a load;
     * together with isViewCreated it gates lazyLoad.
     */
    private boolean isUIVisible;
    private boolean isViewCreated;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.classify_fragment, container, false);
        ButterKnife.bind(this,rootView);
        // Set before lazyLoad so the load runs here if the visible hint came first; otherwise a
        // later setUserVisibleHint(true) triggers it.
        isViewCreated =true;
        lazyLoad();
        return rootView;
    }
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
     * Loads only when both flags are true: with the view created and then the hint true, the load
     * starts from setUserVisibleHint; with the hint true first, it waits for onCreateView.
     */
    @Override
    public void lazyLoad() {
        super.lazyLoad();
        if (isViewCreated && isUIVisible) {
            initView();
            requestData();
            // Clearing both flags makes the load happen once per created view; later visibility
            // changes do nothing until onCreateView sets isViewCreated again.
            isUIVisible = false;
            isViewCreated = false;
        }
    }

    private void initView() {
        iInterestClassifyPresenter = new ClassifyPresenterImpl(this);
        // The adapter starts on an empty list; onClassifyList replaces it through setNewData.
        classifyBeanList = new ArrayList<>();
        classifyAdapter = new ClassifyAdapter(R.layout.classify_item, classifyBeanList, this);
        mClassifyRecy.setAdapter(classifyAdapter);
        mClassifyRecy.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mSwipeRefreshview.setOnRefreshListener(new CustomSwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestData();
            }
        });
    }


    /**
     * Runs on the main thread, so it can touch views directly. It stops the spinner even before
     * initView has run, but it returns early while no adapter exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
        if (classifyAdapter == null) {
            return;
        }
        classifyAdapter.getData().clear();
        // Switches to a vertical list while the error empty view is shown; a successful
        // onClassifyList restores the three-column grid.
        mClassifyRecy.setLayoutManager(new WrapContentLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        classifyAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView(getContext(), getContext().getResources().getString(R.string.tips_server_or_network_error), true));
        // Hides the refresh button of the empty view just made, so pull-to-refresh is the way to
        // retry.
        AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
    }

    private void requestData() {
        if (mSwipeRefreshview != null) {
            // Shows the spinner, which onClassifyList or dealDisconnet turns off.
            mSwipeRefreshview.setRefreshing(true);
        }
        // Needs the presenter from initView, so this must not run before lazyLoad has loaded.
        iInterestClassifyPresenter.getAllClassifyList(getContext(),getContext(),"");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSelectClassify(ResultBean resultBean) {

    }

    @Override
    public void onClassifyList(ClassifyListBean resultBean) {
        // Data is applied only when the result is non-null, its code equals the success code and
        // its data is non-null. Otherwise the current list stays as it is.
        if (null != resultBean && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            if (resultBean.getData() != null) {
                mClassifyRecy.setLayoutManager(new GridLayoutManager(getContext(), 3));
                // Reverses the returned list in place before the adapter gets it, so the last item
                // received appears first in the grid.
                Collections.reverse(resultBean.getData());
                classifyAdapter.setNewData(resultBean.getData());
            }

        }
        // Runs on every response, including failed ones, so the spinner never stays on after a
        // reply.
        if (mSwipeRefreshview != null) {
            mSwipeRefreshview.setRefreshing(false);
        }
    }

    @Override
    public void onRequestClassifyData(CourseListBean resultBean) {

    }
}

/*
 * Shows a paged list of courses for one category, with three drop-down filters for category, type
 * and price. The starting category arrives as an intent extra written by actionStart. requestData
 * resets the page to 0 and asks the presenter for results, which come back in
 * onRequestClassifyData. That callback either replaces the list, after a filter change flagged by
 * isReload, or appends a page. Scrolling to the last row while idle raises the page and requests
 * the next one, and a failed response lowers it again. The three isOpenItem flags stay mutually
 * exclusive and decide both the arrow icons and which option list the shared filter adapter shows.
 */
package com.obranor.student.android.moudle.classify.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.moudle.classify.adapter.CourseFilterAdapter;
import com.obranor.student.android.moudle.classify.presenter.ClassifyPresenterImpl;
import com.obranor.student.android.moudle.classify.presenter.IInterestClassifyPresenter;
import com.obranor.student.android.moudle.classify.view.IClassifyView;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;
import com.obranor.student.android.moudle.learn.adapter.CourseListAdapter;
import com.obranor.student.android.utils.AdapterEmptyViewUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <p>描述：课程结果列表</p>
 */
public class CourseListActivity extends BaseActivity implements CourseFilterAdapter
        .onFilterSelectListener, IClassifyView {

    @Bind(R.id.mMasterTitle)
    TextView mMasterTitle;
    @Bind(R.id.mClassifyItem)
    TextView mClassifyItem;
    @Bind(R.id.mCourseResultList)
    RecyclerView mCourseResultList;
    @Bind(R.id.mSelectorList)
    RecyclerView mSelectorList;
    @Bind(R.id.mClassifySelectState)
    ImageView mClassifySelectState;
    @Bind(R.id.mTypeItem)
    TextView mTypeItem;
    @Bind(R.id.mTypeSelectState)
    ImageView mTypeSelectState;
    @Bind(R.id.mPriceItem)
    TextView mPriceItem;
    @Bind(R.id.mPriceSelectState)
    ImageView mPriceSelectState;
    @Bind(R.id.mSelectView)
    View mSelectView;
    @Bind(R.id.mSelectRootView)
    View mSelectRootView;

    /**
     * Intent extra key for the serialized ClassifyBean, written by actionStart and read in
     * onCreate.
     */
    public static final String CURRENT_CLASSIFY = "current_classify";

    /**
     * 课程分类结果列表的适配器
     */
    private CourseListAdapter courseListAdapter;
    /**
     * 課程分類結果列表的數據
     */
    private List<CourseBean> courseDataList;
    /**
     * 頭部的View
     */
    View mHeaderView;
    /**
     * 筛选结果的总数
     */
    TextView mResultCountText;
    /**
     * 当前课程分类
     */
    private ClassifyBean currentClassifyBean;
    /**
     * Built with this activity as its view, so its results return through the IClassifyView
     * callbacks, chiefly onRequestClassifyData.
     */
    private IInterestClassifyPresenter iInterestClassifyPresenter;
    /**
     * 當前分類的id
     */
    private String currentClassifyId;
    /**
     * 分類的類型
     */
    private String courseType;
    /**
     * 是否是最後一頁
     */
    private boolean isLastPage;
    /**
     * Filter type codes passed to CourseFilterAdapter.setFilterType and handed back in onSelected,
     * telling which of the three option lists a pick came from.
     */
    public static final int FILTER_TYPE_CLASSIFY = 0;
    public static final int FILTER_TYPE_COURSE = 1;
    public static final int FILTER_TYPE_PRICE = 2;
    /**
     * 是否打開了分類的item
     */
    private boolean isOpenItemOne;
    /**
     * 是否打開了类型的item
     */
    private boolean isOpenItemTwo;
    /**
     * 是否打開了价格的item
     */
    private boolean isOpenItemThree;
    /**
     * 筛选条件适配器
     */
    private CourseFilterAdapter courseFilterAdapter;
    /**
     * 课程分类的数据
     */
    private List<ClassifyBean> classifyFilterList;
    /**
     * Fixed option lists filled in initView; the ids of their entries become courseType and
     * priceType.
     */
    private List<ClassifyBean> typeFilterList;
    private List<ClassifyBean> priceFilterList;
    /**
     * 價格的類型
     */
    private String priceType;
    /**
     * Zero-based page index sent with every request. requestData resets it to 0, the scroll
     * listener raises it before a load-more request, and onRequestClassifyData lowers it again
     * when that request fails.
     */
    private int page = 0;
    private int PAGESIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_list_layout);
        mMasterTitle.setText(getString(R.string.classify_title_course));
        iInterestClassifyPresenter = new ClassifyPresenterImpl(this);
        // The extra may be missing, leaving currentClassifyBean null; requestData then sends
        // nothing until a category is picked.
        currentClassifyBean = (ClassifyBean) getIntent().getSerializableExtra
                (CURRENT_CLASSIFY);
        if (currentClassifyBean != null && currentClassifyBean.getName() != null)
            mClassifyItem.setText(currentClassifyBean.getName());
        // initView must run first because the response handler uses courseListAdapter and
        // mResultCountText, which it creates.
        initView();
        requestData();
    }

    /**
     * 请求课程列表的数据
     */
    private void requestData() {
        if (currentClassifyBean != null) {
            // 获取當前的分類id
            currentClassifyId = currentClassifyBean.getId() + "";
            showLoading();
            // Each fresh request starts from the first page. The results replace the list only
            // when isReload is set; otherwise they are appended.
            page = 0;
            // courseType and priceType stay null until the user picks a type or price option in
            // onSelected.
            iInterestClassifyPresenter.getDataByClassifyId(this, this, "", currentClassifyId,
                    null, courseType, priceType, page, PAGESIZE);
        }
    }

    private void initView() {
        classifyFilterList = new ArrayList<>();
        typeFilterList = new ArrayList<>();
        priceFilterList = new ArrayList<>();
        // 处理顶部过滤器数据
        courseFilterAdapter = new CourseFilterAdapter(R.layout.classify_filter_list_item_layout,
                classifyFilterList, currentClassifyBean,
                this);
        mSelectorList.setAdapter(courseFilterAdapter);
        mSelectorList.setLayoutManager(new GridLayoutManager(this, 3));
        if (SharedPreferenceUtil.getCourseClassifyList() != null) {
            // The stored category list is read twice, once for the null check and once for the
            // cast.
            ClassifyListBean classifyListBean = (ClassifyListBean) SharedPreferenceUtil
                    .getCourseClassifyList();
            if (classifyListBean != null) {
                classifyFilterList = classifyListBean.getData();
                // 颠倒分类顺序
                Collections.reverse(classifyFilterList);
            }
        }
        // Each option's first argument becomes courseType in onSelected; for example, picking the
        // second option sets courseType to "2".
        typeFilterList.add(new ClassifyBean(3, null, getString(R.string.classify_type_all)));
        typeFilterList.add(new ClassifyBean(2, null, getString(R.string.classify_data_free)));
        typeFilterList.add(new ClassifyBean(0, null, getString(R.string.classify_type_finished)));

        // The ids 0 and 1 become priceType in onSelected.
        priceFilterList.add(new ClassifyBean(0, null, getString(R.string.classify_price_free)));
        priceFilterList.add(new ClassifyBean(1, null, getString(R.string.classify_price_charge)));

        // 添加头部view
        mHeaderView = getLayoutInflater().inflate(R.layout.course_list_header_layout, null);
        // The header row holds the result-count text that onRequestClassifyData fills in.
        mResultCountText = (TextView) mHeaderView.findViewById(R.id.mResultCountText);
        // 处理下部课程列表数据
        courseDataList = new ArrayList<>();
        courseListAdapter = new CourseListAdapter(this, R.layout.course_list_item_data, courseDataList,
                0);
        mCourseResultList.setAdapter(courseListAdapter);
        mCourseResultList.setLayoutManager(new WrapContentLinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        // 添加头部View
        courseListAdapter.addHeaderView(mHeaderView);
        // 添加上拉加载更多的监听事件
        courseListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isLastPage) {
                    courseListAdapter.loadMoreEnd();
                }
            }
        }, mCourseResultList);

        // The cast relies on the manager set just above being a LinearLayoutManager.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) mCourseResultList
                .getLayoutManager();
        mCourseResultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个可见的ItemPosition
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    int totalItemCount = layoutManager.getItemCount();
                    // 判断是否滚动到底部
                    if (lastVisibleItemPosition == (totalItemCount - 1)){
                        //加载更多功能的代码
                        if (isLastPage) {
                            courseListAdapter.loadMoreEnd();
                        } else {
                            // Load-more enablement works as an in-flight guard. It is switched off
                            // here and switched back on at the end of onRequestClassifyData, so a
                            // second settle at the bottom cannot send a duplicate request.
                            if (courseListAdapter.isLoadMoreEnable()) {
                                //请求期间先关闭加载更多
                                courseListAdapter.setEnableLoadMore(false);
                                page++;
                                iInterestClassifyPresenter.getDataByClassifyId(CourseListActivity
                                        .this, CourseListActivity.this, "", currentClassifyId,
                                        null, courseType, priceType, page, PAGESIZE);
                                // The adapter's load-more state is completed as soon as the
                                // request is sent; the rows themselves arrive later in
                                // onRequestClassifyData.
                                courseListAdapter.loadMoreComplete();
                            }

                        }
                    }
                }
            }


        });
    }

    /**
     * 启动方法
     * @param context 上下文
     * @param classifyBean 分类课程数据
     */
    public static void actionStart (Context context, ClassifyBean classifyBean) {
        Intent intent = new Intent(context, CourseListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CURRENT_CLASSIFY, classifyBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A header tap toggles its own filter and closes the other two, so at most one panel is open.
     * Tapping the overlay closes all of them.
     */
    @OnClick({R.id.back, R.id.mClassifyLayout, R.id.mSelectView, R.id.mTypeLayout, R.id.mPriceLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.mClassifyLayout:
                isOpenItemOne = !isOpenItemOne;
                isOpenItemTwo = false;
                isOpenItemThree = false;
                setItemSelectState();
                break;
            case R.id.mTypeLayout:
                isOpenItemTwo = !isOpenItemTwo;
                isOpenItemOne = false;
                isOpenItemThree = false;
                setItemSelectState();
                break;
            case R.id.mPriceLayout:
                isOpenItemThree = !isOpenItemThree;
                isOpenItemOne = false;
                isOpenItemTwo = false;
                setItemSelectState();
                break;
            case R.id.mSelectView:
                hideSelectView();
                break;
        }
    }

    /**
     * 隐藏选择View
     */
    private void hideSelectView() {
        isOpenItemOne = false;
        isOpenItemTwo = false;
        isOpenItemThree = false;
        setItemSelectState();
    }

    /**
     * 處理筛选的item的状态图片的变化
     */
    private void setItemSelectState() {
        mClassifySelectState.setImageResource(isOpenItemOne ? R.mipmap.arrow_up : R.mipmap
                .filter_arrow_down);
        mTypeSelectState.setImageResource(isOpenItemTwo ? R.mipmap.arrow_up : R.mipmap
                .filter_arrow_down);
        mPriceSelectState.setImageResource(isOpenItemThree? R.mipmap.arrow_up : R.mipmap
                .filter_arrow_down);
        if (isOpenItemOne || isOpenItemTwo || isOpenItemThree) {
            // The drop animation plays only when the panel was hidden. Switching from one open
            // filter to another just swaps the option list.
            if (mSelectRootView.getVisibility() == View.GONE) {
                mSelectView.setVisibility(View.VISIBLE);
                mSelectRootView.setVisibility(View.VISIBLE);
                ValueAnimator animator = ObranorUtil.createDropAnimator(mSelectView, 0, ObranorUtil
                        .getScreenSize(this)[1]);
                animator.start();

            }
        } else {
            ObranorUtil.animateClose(mSelectView);
            mSelectView.setVisibility(View.GONE);
            mSelectRootView.setVisibility(View.GONE);
        }
        // When all three flags are false, none of these branches runs, so the adapter keeps its
        // last option list while the panel is hidden.
        if (isOpenItemOne) {
            mSelectorList.setLayoutManager(new GridLayoutManager(this, 3));
            courseFilterAdapter.setFilterType(FILTER_TYPE_CLASSIFY);
            courseFilterAdapter.setNewData(classifyFilterList);
        } else if (isOpenItemTwo) {
            courseFilterAdapter.setFilterType(FILTER_TYPE_COURSE);
            mSelectorList.setLayoutManager(new GridLayoutManager(this, 3));
            courseFilterAdapter.setNewData(typeFilterList);
        } else if (isOpenItemThree) {
            courseFilterAdapter.setFilterType(FILTER_TYPE_PRICE);
            // Two columns are used here, matching the two price options; the other two filters use
            // three.
            mSelectorList.setLayoutManager(new GridLayoutManager(this, 2));
            courseFilterAdapter.setNewData(priceFilterList);
        }

    }
    /**
     * Set by onSelected so that the next response replaces the list instead of appending to it;
     * cleared once it has been applied.
     */
    private boolean isReload;

    @Override
    public void onSelected(ClassifyBean classifyBean, int position, int filterType) {
        if (classifyBean != null) {
            if (filterType == FILTER_TYPE_CLASSIFY) {
                mClassifyItem.setText(classifyBean.getName());
                currentClassifyBean = classifyBean;
            } else if (filterType == FILTER_TYPE_COURSE) {
                mTypeItem.setText(classifyBean.getName());
                courseType = classifyBean.getId() + "";
            } else if (filterType == FILTER_TYPE_PRICE) {
                mPriceItem.setText(classifyBean.getName());
                priceType = classifyBean.getId() + "";
            }
            hideSelectView();
            isReload = true;
            requestData();
        }

    }

    /**
     * The category-list callbacks are left empty; this screen acts only on onRequestClassifyData.
     */
    @Override
    public void onClassifyList(ClassifyListBean resultBean) {

    }

    public void onUserClassifyList(ClassifyListBean resultBean) {

    }

    @Override
    public void onSelectClassify(ResultBean resultBean) {

    }

    public void onUpdateClassify(ResultBean resultBean) {

    }

    @Override
    public void onRequestClassifyData(CourseListBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    if (currentClassifyBean != null) {
                        courseListAdapter.getHeaderLayout().setVisibility(View.VISIBLE);
                        // The header text is filled from the category name and the total reported
                        // by the response.
                        String resultText = String.format(getString(R.string.course_result_count_text),
                                currentClassifyBean.getName(), resultBean.getData().getTotal());
                        mResultCountText.setText(resultText);
                    } else {
                        courseListAdapter.getHeaderLayout().setVisibility(View.GONE);
                    }
                    // Recording the last-page flag here stops the scroll listener from requesting
                    // further pages.
                    isLastPage = resultBean.getData().isLastPage();
                    List<CourseBean> dataList = resultBean.getData().getData();
                    if (dataList != null) {
                        if (isReload) {
                            courseListAdapter.setNewData(dataList);
                            isReload = false;
                        } else {
                            courseListAdapter.addData(dataList);
                        }
                    }

                } else {
                    // A success code with no data is treated as having no more pages.
                    isLastPage = true;
                }
            } else {
                // On a failure code, the header shows a count of 0 and a toast shows the tip text
                // for that code.
                courseListAdapter.getHeaderLayout().setVisibility(View.VISIBLE);
                String resultText = String.format(getString(R.string.course_result_count_text),
                        currentClassifyBean.getName(), 0);
                mResultCountText.setText(resultText);
                ToastUtil.shortShow(TipsUtil.getTipsString
                        (resultBean.getResultCode()));
            }
            // Once the adapter has no rows after a response, an empty-data view replaces the list
            // and its refresh button is hidden.
            if (courseListAdapter.getData() == null || courseListAdapter.getData().size() == 0) {
                courseListAdapter.setEmptyView(AdapterEmptyViewUtil.makeEmptyView
                        (this, getResources().getString(R.string.empty_text_no_data)
                                , false));
                AdapterEmptyViewUtil.getmFreshBtn().setVisibility(View.GONE);
            }
        }
        // A null or failed response undoes the page increment, so the next scroll to the bottom
        // retries the same page; the page > 0 check keeps it from going below 0.
        if ((resultBean == null || resultBean.getResultCode() != Constants
                .REQUEST_DATA_SUCCESS_RESULT_CODE) && page > 0) {
            page--;
        }
        // Runs for every response, including null, so the loading indicator closes and the
        // load-more guard set in the scroll listener is released.
        dismissLoading();
        courseListAdapter.setEnableLoadMore(true);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open filter panel and leaves the screen only when no panel is
        // showing.
        if (mSelectRootView.getVisibility() == View.VISIBLE) {
            hideSelectView();
        } else {
            super.onBackPressed();
        }
    }
}

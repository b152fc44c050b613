/*
 * Displays a speaker passed in as a serialized TeacherBean and requests that speaker's courses
 * from the teacher presenter, in pages of PAGESIZE items. onCreate binds the views, registers with
 * EventBus, reads the bean and builds the presenter. init then fills the header, sends the first
 * course request and hooks the app bar listener. The presenter answers through the ITeacherView
 * callbacks, of which only onCourseListResult does work here, recording isLastPage and clearing
 * isReset. Two EventBus events, delivered on the main thread, either close the screen or restart
 * the course request at page 0; onDestroy undoes the binding and the registration.
 */
package com.obranor.student.android.moudle.teacher.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.carbs.android.expandabletextview.library.ExpandableTextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.event.CloseSpeakerDetailEvent;
import com.obranor.student.android.event.RefreshCourseListEvent;
import com.obranor.student.android.moudle.teacher.bean.HonourListBean;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.student.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.student.android.moudle.teacher.view.ITeacherView;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpeakerDetailActivity extends AppCompatActivity implements ITeacherView {
    /**
     * Page size sent with every course request, both from init and from requestData.
     */
    private final int PAGESIZE = 40;
    @Bind(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @Bind(R.id.course_data_list_recy)
    RecyclerView mCourseDataListRecy;
    @Bind(R.id.toolbar_view)
    Toolbar mToolbarView;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.speaker_synopsis)
    ExpandableTextView mSpeakerSynopsis;
    @Bind(R.id.speaker_synopsis_view)
    LinearLayout mSpeakerSynopsisView;
    @Bind(R.id.speaker_portrait_iv)
    SimpleDraweeView mSpeakerPortraitIv;
    @Bind(R.id.speaker_name_tv)
    TextView mSpeakerNameTv;
    @Bind(R.id.speaker_company_name)
    TextView mSpeakerCompanyName;
    @Bind(R.id.speaker_name_title)
    TextView mSpeakerNameTitle;
    @Bind(R.id.master_back_btn)
    ImageView mMasterBackBtn;
    private Handler handler = new Handler();
    private TeacherBean teacherBean;
    private ITeacherPresenter iTeacherPresenter;
    /**
     * Starts as null, so the first offset callback always differs from the stored state and
     * applies one of the three looks.
     */
    private State mCurrentState;
    /**
     * Defaults to 0, so the first request from init asks for page 0, as requestData does.
     */
    private int page;
    /**
     * Set by a refresh event before requestData, and cleared once a successful response carries a
     * non-null course list.
     */
    private boolean isReset;
    /**
     * Copied from the server's isLastPage flag on each successful response that has data.
     */
    private boolean isLastPage;


    /**
     * Left empty, like the honour and teacher list callbacks below: this screen only acts on
     * course list results.
     */
    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {

    }

    public void onHonourListResult(HonourListBean resultBean) {

    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {

    }

    @Override
    public void onCourseListResult(CourseListBean resultBean) {
        // A null result is ignored without a message; a result code other than the success code
        // shows the tip text for that code.
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                CourseListBean.DataBean resultBeanData = resultBean.getData();
                // When the call succeeds but carries no data, the toast below shows the tip for
                // the success code itself.
                if (resultBeanData != null && resultBeanData.getData() != null) {
                    isLastPage = resultBean.getData().isLastPage();
                    final List<CourseBean> dataList = resultBeanData.getData();
                    if (dataList != null) {
                        if (isReset) {
                            isReset = false;
                        }
                    }
                } else {
                    ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                }
            } else {
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    /**
     * unbind nulls the view fields, and unregister stops refresh and close events from reaching
     * this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must come before
        // setSupportActionBar, which needs the bound mToolbarView.
        setContentView(R.layout.activity_speaker_detail);
        SystemUtil.StatusBarLightMode(this);
        ButterKnife.bind(this);
        // Registering before any request means a close or refresh event posted while the screen is
        // open reaches the subscriber methods.
        EventBus.getDefault().register(this);
        setSupportActionBar(mToolbarView);
        // The bean stays null if the extra is missing; init then skips the header and the first
        // request but still attaches the app bar listener.
        teacherBean = (TeacherBean) getIntent().getSerializableExtra("speaker_bean");
        iTeacherPresenter = new TeacherPresenterImpl(this);
        List<TeacherBean> list = new ArrayList<>();
        init();
    }

    private void init() {
        initSpeaker();
        if (teacherBean != null) {
            // The teacher id is passed as a string by appending it to an empty string; page is
            // still 0 at this point.
            iTeacherPresenter.getCoursesByTeacherId(SpeakerDetailActivity.this, this,
                    "", "" + teacherBean.getId(), page, PAGESIZE);
        }
        // Switch status bar, back icon and title depending on the app bar state
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and becomes negative as it
                // collapses.
                if (verticalOffset == 0) {
                    // Each branch changes the system bar, icon and title only when the state
                    // changes, because this callback fires on every offset change.
                    if (mCurrentState != State.EXPANDED) {
                        SystemUtil.initSystemBar(SpeakerDetailActivity.this, R.color.white);
                        mMasterBackBtn.setImageResource(R.mipmap.back);
                        mSpeakerNameTitle.setVisibility(View.GONE);
                    }
                    mCurrentState = State.EXPANDED;
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (mCurrentState != State.COLLAPSED) {
                        SystemUtil.initSystemBar(SpeakerDetailActivity.this, R.drawable.bg_gradient_one);
                        mMasterBackBtn.setImageResource(R.mipmap.master_back);
                        mSpeakerNameTitle.setVisibility(View.VISIBLE);
                    }
                    mCurrentState = State.COLLAPSED;
                } else {
                    // The in-between state uses the same white look as the expanded one.
                    if (mCurrentState != State.IDLE) {
                        SystemUtil.initSystemBar(SpeakerDetailActivity.this, R.color.white);
                        mMasterBackBtn.setImageResource(R.mipmap.back);
                        mSpeakerNameTitle.setVisibility(View.GONE);
                    }
                    mCurrentState = State.IDLE;

                }
            }
        });
    }

    private void requestData() {
        // Always restarts from page 0, so a refresh reloads the first page.
        page = 0;
        iTeacherPresenter.getCoursesByTeacherId(SpeakerDetailActivity.this, this,
                "", "" + teacherBean.getId(), page, PAGESIZE);
    }

    /**
     * Any CloseSpeakerDetailEvent closes this screen; main-thread delivery lets finish run on the
     * UI thread whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentList(CloseSpeakerDetailEvent closeSpeakerDetailEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCourseList(RefreshCourseListEvent refreshCourseListEvent) {
        // isReset is set before the request so the next successful response can clear it.
        isReset = true;
        requestData();
    }

    private void initSpeaker() {
        if (teacherBean != null) {
            // An empty or missing description is replaced by a fixed fallback text, so the
            // synopsis always gets some text.
            if (!StringUtil.isEmpty(teacherBean.getDescription())) {
                mSpeakerSynopsis.setText(teacherBean.getDescription());
            } else {
                mSpeakerSynopsis.setText("该讲师没有简介");
            }
            // The portrait is set only when both the avatar and its URL exist; otherwise the view
            // keeps whatever image it had.
            if (teacherBean.getAvatar() != null && teacherBean.getAvatar().getUrl() != null) {
                mSpeakerPortraitIv.setImageURI(teacherBean.getAvatar().getUrl());
            }
            if (!StringUtil.isEmpty(teacherBean.getName())) {
                // The name fills both the header and the title that appears when the bar
                // collapses.
                mSpeakerNameTv.setText(teacherBean.getName());
                mSpeakerNameTitle.setText(teacherBean.getName());
            }
            if (teacherBean.getSchool() != null) {
                // The company name takes precedence over the school name; with neither, the
                // company text is left unchanged.
                if (teacherBean.getSchool().getCompanyName() != null) {
                    mSpeakerCompanyName.setText(teacherBean.getSchool().getCompanyName());
                } else if (teacherBean.getSchool().getName() != null) {
                    mSpeakerCompanyName.setText(teacherBean.getSchool().getName());
                }

            }
        }
    }

    public static void actionStart(Context context, TeacherBean speakerBean) {
        Intent intent = new Intent(context, SpeakerDetailActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate, and the bean travels in the bundle as a
        // Serializable.
        bundle.putSerializable("speaker_bean", speakerBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @OnClick(R.id.master_back_btn)
    public void onViewClicked(View view) {
        // Only the back button is routed here, and it closes the screen.
        switch (view.getId()) {
            case R.id.master_back_btn:
                finish();
                break;
        }
    }

    //枚举标识
    public enum State {
        /**
         * Set when the vertical offset is 0.
         */
        EXPANDED,
        /**
         * Set when the offset's magnitude reaches the app bar's total scroll range.
         */
        COLLAPSED,
        /**
         * Set for any offset between those two.
         */
        IDLE
    }
}

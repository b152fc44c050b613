/*
 * Shows a course's comment thread as a bottom-anchored list and lets the user post new comments.
 * The course arrives either as a serialized bean through actionStart or, failing that, as an id
 * whose detail is fetched first. init runs only once a course is known, and then requests the
 * comment list. Sending appends a local item at the end and passes its index to the comment
 * presenter; onCommentAddResult gets that index back to update or remove the item. Up-fetch paging
 * is switched on after a list result, and EventBus events are received between onCreate and
 * onDestroy.
 */
package com.obranor.student.android.moudle.train.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ChapterDetailBean;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.CourseDetailBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshCommentListEvent;
import com.obranor.student.android.moudle.audition.bean.ConsultationBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationListBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationResultBean;
import com.obranor.student.android.moudle.course.presenter.CoursePresenterImpl;
import com.obranor.student.android.moudle.course.presenter.ICoursePresenter;
import com.obranor.student.android.moudle.course.view.ICourseView;
import com.obranor.student.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.student.android.moudle.train.adapter.CommentListAdapter;
import com.obranor.student.android.moudle.train.bean.CommentBean;
import com.obranor.student.android.moudle.train.bean.CommentCountBean;
import com.obranor.student.android.moudle.train.presenter.CommentPresenterImpl;
import com.obranor.student.android.moudle.train.presenter.ICommentPresenter;
import com.obranor.student.android.moudle.train.view.ICommentView;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.widget.LinearLayoutView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommentActivity extends BaseActivity implements ICourseView, CommentListAdapter.IChatListener, ICommentView {
    public static final String ID_KEY = "dataId";
    public static final int PAGESIZE = 30;
    /**
     * Sent as the target type with both the list request and each new comment.
     */
    private final String TARGET_TYPE = "1";
    @Bind(R.id.master_btn_title)
    TextView masterTitle;
    @Bind(R.id.train_comment_list)
    RecyclerView mTrainCommentList;
    @Bind(R.id.comment_et)
    EditText mCommentEt;
    @Bind(R.id.send_comment_btn)
    TextView mSendCommentBtn;
    @Bind(R.id.loading_data_progress)
    View mLoadingDataProgress;
    @Bind(R.id.content_view)
    LinearLayoutView mContentView;
    @Bind(R.id.loading_ticket_view)
    ImageView loadingTicketView;
    //计算touch事件
    private float mPosX, mPosY, mCurPosX, mCurPosY;
    private CommentListAdapter commentListAdapter;
    private ICommentPresenter iCommentPresenter;
    private ICoursePresenter iCoursePresenter;
    private ArrayList<ConsultationBean> commentBeanArrayList;
    private CourseBean courseBean;
    private boolean isFetchLoading = false;
    /**
     * Taken from each successful list result; startUpFetch does nothing once it is true.
     */
    private boolean isLastPage = false;
    /**
     * Adapter size captured when a comment is sent. onCommentAddResult removes the index passed
     * back with each reply once the server returns data.
     */
    private int newPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        // Registered here and unregistered in onDestroy. Events can arrive before init has built
        // the adapter, so the handlers check for null.
        EventBus.getDefault().register(this);
        iCommentPresenter = new CommentPresenterImpl(this);
        iCoursePresenter = new CoursePresenterImpl(this);
        courseBean = (CourseBean) getIntent().getSerializableExtra("courseBean");
        // With a bean the screen is built at once. Otherwise it shows a loading state and waits
        // for onCourseDetailResult to call init with the fetched course.
        if (courseBean != null) {
            init();
        } else {
            showLoading();
            masterTitle.setText(getString(R.string.comment));
            String courseId = getIntent().getStringExtra(ID_KEY);
            iCoursePresenter.getCourseDetail(this, CommentActivity.this, "", false, courseId);
        }

    }

    /**
     * Requires a non-null courseBean with at least one speaker, because the list request reads the
     * first speaker's id; an empty speaker list throws here.
     */
    private void init() {
        masterTitle.setText(courseBean.getName());
        commentBeanArrayList = new ArrayList<>();
        commentListAdapter = new CommentListAdapter(this, commentBeanArrayList, this);
        mTrainCommentList.setAdapter(commentListAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the last items, where new comments are appended, at the
        // bottom next to the input field.
        layoutManager.setStackFromEnd(true);
        mTrainCommentList.setLayoutManager(layoutManager);
        mTrainCommentList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:  // 按下记录x，y
                        mPosX = event.getX();
                        mPosY = event.getY();
                        mCurPosX = mPosX;
                        mCurPosY = mPosY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mCurPosX = event.getX();
                        mCurPosY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:  // 抬起或点击
                        // Both branches reduce to a vertical travel of more than 25 pixels in
                        // either direction; ACTION_DOWN resets the current position, so a tap with
                        // no move gives 0. Example: down at y=100 and up at y=110 gives 10,
                        // treated as a tap that closes the keyboard; up at y=140 gives 40, a
                        // scroll that leaves it open.
                        if ((mCurPosY - mPosY > 0 && (Math.abs(mCurPosY - mPosY) > 25)) || (mCurPosY - mPosY < 0 && (Math.abs(mCurPosY - mPosY) > 25))) {
                            //向下滑动或向上滑动
                        } else {
                            //单击
                            closeKeyboard();
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event to the RecyclerView, so scrolling still works
                // after the check.
                return false;
            }
        });
        mTrainCommentList.setOnFlingListener(new RecyclerView.OnFlingListener() {
            @Override
            public boolean onFling(int velocityX, int velocityY) {
                closeKeyboard();
                // Returning false lets the list fling as usual; the listener only closes the
                // keyboard.
                return false;
            }
        });

        mCommentEt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollBottom(mTrainCommentList, commentBeanArrayList);
            }
        });
        mContentView.setKeyBordStateListener(new LinearLayoutView.KeyBordStateListener() {
            @Override
            public void stateChange(int state) {
                // Only state 1 scrolls to the last comment; other states do nothing.
                if (state == 1) {
                    scrollBottom(mTrainCommentList, commentBeanArrayList);


                }
            }
        });
        mCommentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button turns blue when the field has text and takes the other color
                // when it is empty; sendComment still checks for empty content on its own.
                if (s != null && !StringUtil.isEmpty(s + "")) {
                    mSendCommentBtn.setTextColor(getResources().getColor(R.color.blue));
                } else {
                    mSendCommentBtn.setTextColor(getResources().getColor(R.color.introspect_source));
                }
            }
        });
        // Passes the current time in milliseconds as a string, together with the first speaker's
        // id, the course id and TARGET_TYPE; the reply arrives in onCommentListResult.
        iCommentPresenter.getCommentList(this, this, "", false, courseBean.getSpeakerList().get(0).getId() + "", System.currentTimeMillis() + "", courseBean.getId() + "", TARGET_TYPE);
    }

    public void scrollBottom(final RecyclerView mTrainCommentList, final ArrayList<ConsultationBean> commentBeanArrayList) {

        // The 100 ms delay lets pending layout, such as a newly added item, be applied before
        // scrolling. Nothing happens when the list is null or empty or the view is null; otherwise
        // it scrolls to index size - 1, so 30 items scroll to index 29.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (commentBeanArrayList != null && commentBeanArrayList.size() > 0 && mTrainCommentList != null) {
                    mTrainCommentList.smoothScrollToPosition(commentBeanArrayList.size() - 1);
                }
            }
        }, 100);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent disconnectEvent) {
        // The adapter is null until init has run, so an event that arrives while the course detail
        // is still loading is ignored.
        if (commentListAdapter != null) {
            commentListAdapter.updateUI(true);
        }
    }

    public static void actionStart(Context context, CourseBean courseBean) {

        Intent intent = new Intent(context, CommentActivity.class);
        Bundle bundle = new Bundle();
        // The "courseBean" key must match the one onCreate reads back.
        bundle.putSerializable("courseBean", courseBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentList(RefreshCommentListEvent event) {
        String time = System.currentTimeMillis() + "";

        if (commentBeanArrayList != null && commentBeanArrayList.size() > 0) {
            time = commentBeanArrayList.get(commentBeanArrayList.size() - 1).getCreateTime() + "";
        }
        if (!"0".equals(time)) {

        }


    }

    private void startUpFetch() {
        // Once the last page is reached nothing happens. Otherwise it marks a fetch as loading,
        // shows the loading view and starts its frame animation if that view was hidden, and
        // clears the adapter's up-fetching flag 300 ms later.
        if (!isLastPage) {
            isFetchLoading = true;
            commentListAdapter.setUpFetching(true);
            if (mLoadingDataProgress != null && mLoadingDataProgress.getVisibility() == View.GONE) {
                mLoadingDataProgress.setVisibility(View.VISIBLE);
                loadingTicketView.setImageResource(R.drawable.loading_anim_list);
                // The cast requires the resource set just above to be an animation drawable; any
                // other drawable throws a ClassCastException.
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingTicketView.getDrawable();
                animationDrawable.start();
            }
            mTrainCommentList.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentListAdapter.setUpFetching(false);
                }
            }, 300);
        }
    }

    @OnClick({R.id.master_btn_back, R.id.send_comment_btn})
    public void onViewClicked(View view) {
        // Clicks on views other than these two ids fall through with no effect.
        switch (view.getId()) {
            case R.id.master_btn_back:
                finish();
                break;
            case R.id.send_comment_btn://发送
                sendComment();
                break;
        }
    }

    private void sendComment() {
        String content = mCommentEt.getText().toString();
        // Empty text or a missing course sends nothing and leaves the field unchanged.
        if (!StringUtil.isEmpty(content) && courseBean != null) {

            // The current item count becomes the new comment's index, so 12 items put it at 12.
            // The same index goes to the presenter and comes back as sendMessagePosition.
            int position = commentListAdapter.getData().size();
            newPosition = position;
            // The local entry carries the content, the logged-in user's id and the current time,
            // so it shows before the server replies.
            commentListAdapter.addData(new ConsultationBean(0, content, null, ObranorUtil.getLoginerId(), null, System.currentTimeMillis()), position);
            iCommentPresenter.addComment(this, this, "", position, Constants.Schedule_APPID, content, courseBean.getSpeakerList().get(0).getId() + "", courseBean.getId() + "", TARGET_TYPE);
            scrollBottom(mTrainCommentList, commentBeanArrayList);
            // Clearing the field fires the text watcher, which resets the send button's color.
            mCommentEt.setText("");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCommentAddResult(ConsultationResultBean resultBean, int sendMessagePosition) {
        if (resultBean != null) {
            // On success the item's failed and sending flags are cleared. On any other result code
            // the item is left as it is and a toast shows the error text mapped from the code.
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                commentListAdapter.setFaile(sendMessagePosition, false);
                commentListAdapter.setSending(sendMessagePosition, false);
                if (resultBean.getData() != null) {
                    // Removes at sendMessagePosition, the index of the comment this reply is for.
                    commentListAdapter.remove(sendMessagePosition);
                }

            } else {
                String errorMes = TipsUtil.getTipsString(resultBean.getResultCode());
                ToastUtil.shortShow(errorMes);
            }

        }
    }

    @Override
    public void onCommentListResult(ConsultationListBean resultBean) {
        // A null result or an error code still falls through to hiding the loading view and
        // enabling up-fetch below.
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    isLastPage = resultBean.getData().isLastPage();
                    // New items are appended to the adapter's data, after any already shown.
                    commentListAdapter.addData(resultBean.getData().getData());
                    scrollBottom(mTrainCommentList, commentBeanArrayList);
                }
            } else {
                String errorMes = TipsUtil.getTipsString(resultBean.getResultCode());
                ToastUtil.shortShow(errorMes);
            }
        }
        if (mLoadingDataProgress != null) {
            mLoadingDataProgress.setVisibility(View.GONE);
            loadingTicketView.setImageResource(R.drawable.loading_anim_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingTicketView.getDrawable();
            animationDrawable.stop();
        }
        // Up-fetch is switched on 500 ms after a list result arrives while it is off. After that,
        // reaching the top of the list calls startUpFetch, and later results skip this block.
        if (!commentListAdapter.isUpFetchEnable()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    commentListAdapter.setUpFetchEnable(true);
                    commentListAdapter.setUpFetchListener(
                            new BaseQuickAdapter.UpFetchListener() {
                                public void onUpFetch() {
                                    startUpFetch();
                                }
                            });
                }
            }, 500);
        }
    }


    /**
     * Count results are received but ignored.
     */
    public void onCommentCountResult(CommentCountBean resultBean) {

    }


    /**
     * Resend requests from the list have no effect here.
     */
    @Override
    public void onResendMessage(int position, String callBackToken) {


    }

    /**
     * The keyboard is closed first, and the teacher screen opens 300 ms later through the shared
     * handler.
     */
    public void onActionTeacherInfo(final TeacherBean teacherBean) {
        SystemUtil.closeKeyBoard(this);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TeacherInfoActivity.actionStart(CommentActivity.this, teacherBean);
            }
        }, 300);
    }

    @Override
    public void onCourseDetailResult(CourseDetailBean resultBean) {
        // The loading state is dismissed whatever the result. Only a success code with a non-null
        // course builds the screen, so a failure leaves just the title set in onCreate and no
        // list.
        dismissLoading();
        if (resultBean != null && resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
            courseBean = resultBean.getData();
            if (courseBean != null) {
                init();
            }

        }
    }

    /**
     * This and the following course callbacks have no effect on this screen.
     */
    @Override
    public void onCourseListResult(CourseListBean resultBean) {

    }

    @Override
    public void onJoinCourseResult(ResultBean resultBean) {

    }

    @Override
    public void onSyncTicketResult(ResultBean resultBean) {

    }

    public void onCourseDeleteResult(ResultBean resultBean) {

    }

    public void onChapterListResult(ChapterDetailBean resultBean) {

    }

    public void onRelevantListResult(ResultBean resultBean) {

    }


    public void onWantLearnResult(ResultBean resultBean) {

    }
}

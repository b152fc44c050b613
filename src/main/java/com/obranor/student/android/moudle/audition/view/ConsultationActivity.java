/*
 * Shows a chat-style consultation thread for one audition and lets the user post messages to it.
 * The audition comes either as a serialized bean in the intent or, given only an id, from the
 * audition presenter; in both cases init then builds the list, the keyboard handling and the input
 * watcher, and requests the first page of messages. Every list page returns through
 * onCommentListResult. A page is prepended when it answers an up-fetch of older messages
 * (isFetchLoading, with fetchTime as the cursor) and appended otherwise, including refreshes
 * started by a RefreshCommentListEvent (isLoadingNew). A sent message is first added locally at
 * the end of the adapter, and its position travels with the request so a failure can be marked on
 * that row. EventBus registration in onCreate is paired with unregistration in onDestroy.
 */
package com.obranor.student.android.moudle.audition.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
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
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.RefreshCommentListEvent;
import com.obranor.student.android.moudle.audition.AuditionPresenterImpl;
import com.obranor.student.android.moudle.audition.IAuditionPresenter;
import com.obranor.student.android.moudle.audition.IAuditionView;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.audition.bean.AuditionDetailBean;
import com.obranor.student.android.moudle.audition.bean.AuditionListBean;
import com.obranor.student.android.moudle.audition.bean.ChildListBean;
import com.obranor.student.android.moudle.audition.bean.ChildResultBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationListBean;
import com.obranor.student.android.moudle.audition.bean.ConsultationResultBean;
import com.obranor.student.android.moudle.teacher.ui.TeacherInfoActivity;
import com.obranor.student.android.moudle.train.adapter.CommentListAdapter;
import com.obranor.student.android.moudle.train.bean.CommentCountBean;
import com.obranor.student.android.moudle.train.presenter.CommentPresenterImpl;
import com.obranor.student.android.moudle.train.presenter.ICommentPresenter;
import com.obranor.student.android.moudle.train.view.ICommentView;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.permission.AfterPermissionGranted;
import com.obranor.student.android.utils.permission.AppSettingsDialog;
import com.obranor.student.android.utils.permission.EasyPermissions;
import com.obranor.student.android.widget.LinearLayoutView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConsultationActivity extends BaseActivity implements IAuditionView, CommentListAdapter.IChatListener, ICommentView {

    /**
     * Intent extra keys: each actionStart overload writes one of them, and onCreate reads the bean
     * key first, then the id key.
     */
    public static String INTENT_PARAM_AUDITON_BEAN = "auditionBean";

    public static String INTENT_PARAM_AUDITON_ID = "auditionId";

    /**
     * These fields are filled by the generated ViewBinder once the layout is set, and they are
     * null again after unbind.
     */
    @Bind(R.id.masterTitle)
    TextView           masterTitle;
    @Bind(R.id.mTrainCommentList)
    RecyclerView       mTrainCommentList;
    @Bind(R.id.mCommentEt)
    EditText           mCommentEt;
    @Bind(R.id.mSendCommentBtn)
    TextView           mSendCommentBtn;
    @Bind(R.id.mLoadingDataProgress)
    View               mLoadingDataProgress;
    @Bind(R.id.mContentView)
    LinearLayoutView   mContentView;
    @Bind(R.id.loadingTicketView)
    ImageView          loadingTicketView;
    @Bind(R.id.mPhoneTv)
    TextView           mPhoneTv;
    @Bind(R.id.mServicePhoneView)
    View               mServicePhoneView;


    private ICommentPresenter  iCommentPresenter;
    private IAuditionPresenter iAuditionPresenter;

    /**
     * Passed to the adapter when it is created; scrollBottom uses its size to find the last
     * position.
     */
    private ArrayList<ConsultationBean> commentBeanArrayList;

    private CommentListAdapter   commentListAdapter;
    /**
     * Creation time of the first item in the latest page that was not a refresh; startUpFetch
     * sends it as the cursor for older messages.
     */
    private long                 fetchTime;
    public static final int PAGESIZE     = 30;
    /**
     * Holds the adapter position given to the most recently sent message.
     */
    private             int newPosition;


    private AuditionBean auditionBean;

    private final String TARGET_TYPE     = "1";
    public static final String ID_KEY = "dataId";
    /**
     * Touch coordinates recorded by the list's touch listener to tell a tap from a drag.
     */
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_consultation);
        // Registered before any request is made, so events arriving while the first load runs are
        // still delivered.
        EventBus.getDefault ().register (this);

        iCommentPresenter = new CommentPresenterImpl (this);
        iAuditionPresenter = new AuditionPresenterImpl (this);

        // A generic title until init replaces it with the audition name.
        masterTitle.setText (getString (R.string.title_text_consultation));

        auditionBean = (AuditionBean) getIntent ().getSerializableExtra (INTENT_PARAM_AUDITON_BEAN);

        // With neither a bean nor an id, init never runs, so no adapter exists and no messages are
        // requested.
        if (auditionBean != null) {
            init ();
        } else {
            String auditionId = getIntent ().getStringExtra (INTENT_PARAM_AUDITON_ID);
            if (auditionId != null) {
                // The matching dismissLoading call is in onAuditionDetailResult, which runs on
                // every detail result.
                showLoading ();
                iAuditionPresenter.requestAuditionDetail (this, this, "", auditionId);
            }
        }

    }

    /**
     * isFetchLoading lasts from startUpFetch to the next list result. isLoadingNew is set only for
     * refresh requests. isLastPage starts true, so startUpFetch does nothing until a page reports
     * more data.
     */
    private boolean isFetchLoading             = false;
    private boolean isLoadingNew   = false;
    private boolean isLastPage                 = true;

    /**
     * data 未null 做异常处理
     */
    private void init () {
        // Also called again from onAuditionDetailResult, so each call builds a new list and
        // adapter and asks for the first page again.
        if (auditionBean != null) {
            masterTitle.setText (auditionBean.getName ());

            if (auditionBean.getServicePhone () != null){
                mPhoneTv.setText (auditionBean.getServicePhone ());
            }


            // Decides from the displayed text, which covers both a null phone and an empty one.
            if (!StringUtil.isEmpty (mPhoneTv.getText ().toString ())) {
                mServicePhoneView.setVisibility (View.VISIBLE);
            } else {
                mServicePhoneView.setVisibility (View.GONE);
            }


            commentBeanArrayList = new ArrayList<ConsultationBean> ();
            commentListAdapter = new CommentListAdapter (this, commentBeanArrayList, this);
            mTrainCommentList.setAdapter (commentListAdapter);
            commentListAdapter.openLoadAnimation (3);

            LinearLayoutManager layoutManager = new LinearLayoutManager (this, LinearLayoutManager.VERTICAL, false);
            // Stacking from the end keeps a short thread pinned to the bottom, next to the input
            // box.
            layoutManager.setStackFromEnd (true);

            mTrainCommentList.setLayoutManager (layoutManager);


            mTrainCommentList.setOnTouchListener (new View.OnTouchListener () {
                @Override
                public boolean onTouch (View v, MotionEvent event) {
                    switch (event.getAction ()) {
                        case MotionEvent.ACTION_DOWN:
                            mPosX = event.getX ();
                            mPosY = event.getY ();
                            mCurPosX = mPosX;
                            mCurPosY = mPosY;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mCurPosX = event.getX ();
                            mCurPosY = event.getY ();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Both branches reduce to a vertical move of more than 25 px. Example:
                            // down at y=100 and last move at y=130 gives 30, so the keyboard
                            // stays; a move to y=110 gives 10, so it closes. ACTION_DOWN resets
                            // mCurPosY, so a tap with no move gives 0.
                            if ((mCurPosY - mPosY > 0
                                        && (Math.abs (mCurPosY - mPosY) > 25)) || (mCurPosY - mPosY < 0 && (Math.abs (mCurPosY - mPosY) > 25))) {
                                //滑动距离超过阈值，不处理

                            } else {
                                //点击或轻微滑动时收起键盘
                                closeKeyboard ();
                            }

                            break;
                        default:
                            break;
                    }
                    // Returning false lets the RecyclerView still scroll on the same events.
                    return false;
                }
            });
            // A fling closes the keyboard; returning false leaves the fling itself to the list.
            mTrainCommentList.setOnFlingListener (new RecyclerView.OnFlingListener () {
                @Override
                public boolean onFling (int velocityX, int velocityY) {
                    closeKeyboard ();
                    return false;
                }
            });

            mCommentEt.setOnClickListener (new View.OnClickListener () {
                @Override
                public void onClick (View v) {
                    scrollBottom (mTrainCommentList, commentBeanArrayList);
                }
            });

            mContentView.setKeyBordStateListener (new LinearLayoutView.KeyBordStateListener () {
                @Override
                public void stateChange (int state) {
                    // Any other state value leaves the scroll position alone.
                    if (state == 1) {
                        scrollBottom (mTrainCommentList, commentBeanArrayList);
                    }
                }
            });

            mCommentEt.addTextChangedListener (new TextWatcher () {

                @Override
                public void beforeTextChanged (CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged (CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged (Editable s) {
                    // Only the send button's colour follows the input; an empty input is rejected
                    // in sendComment instead.
                    if (s != null && !StringUtil.isEmpty (s + "")) {
                        mSendCommentBtn.setTextColor (getResources ().getColor (R.color.textPrimary));
                    } else {
                        mSendCommentBtn.setTextColor (getResources ().getColor (R.color.messageItemTimeColor));
                    }
                }
            });
            // The first page uses the current time as its cursor. Both isFetchLoading and
            // isLoadingNew are false here, so the result sets fetchTime and isLastPage and is
            // appended.
            iCommentPresenter.getCommentList (this, this, "", false, auditionBean.getSchoolCreatorId ()+"", System.currentTimeMillis () + "", auditionBean.getId ()+ "", "7");

        }
    }


    public void scrollBottom (final RecyclerView mTrainCommentList, final ArrayList<ConsultationBean> commentBeanArrayList) {
        // The Handler uses the calling thread's looper. The 100 ms delay gives the list time to
        // take in newly added rows before it scrolls. Example: with 12 items it scrolls to
        // position 11; a null or empty list does nothing.
        new Handler ().postDelayed (new Runnable () {
            public void run () {
                if (commentBeanArrayList != null && commentBeanArrayList.size () > 0) {
                    if (mTrainCommentList != null) {
                        mTrainCommentList.smoothScrollToPosition (commentBeanArrayList.size () - 1);
                    }
                }
            }
        }, 100);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet (DisconnectEvent event) {
        // Events that arrive before init has created the adapter are ignored.
        if (commentListAdapter != null) {
            commentListAdapter.updateUI (true);
        }
    }

    /**
     * The bean travels as a Serializable extra, and onCreate uses it directly without a detail
     * request.
     */
    public static void actionStart (Context context, AuditionBean courseBean) {
        Intent intent = new Intent (context, ConsultationActivity.class);
        Bundle bundle = new Bundle ();
        bundle.putSerializable (INTENT_PARAM_AUDITON_BEAN, courseBean);
        intent.putExtras (bundle);
        context.startActivity (intent);
    }

    /**
     * Starting with only an id makes onCreate fetch the audition detail before anything is shown.
     */
    public static void actionStart (Context context, String auditionId) {
        Intent intent = new Intent (context, ConsultationActivity.class);
        intent.putExtra (INTENT_PARAM_AUDITON_ID, auditionId);
        context.startActivity (intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCommentList (RefreshCommentListEvent event) {
        if (auditionBean != null) {

            // A refresh for another audition reloads that audition's detail, and init then
            // rebuilds the whole list around it.
            if (!(auditionBean.getId () + "").equals (event.dataId)) {
                iAuditionPresenter.requestAuditionDetail (this, this, "", event.dataId);
            } else {
                String time = System.currentTimeMillis () + "";
                if (commentBeanArrayList != null && commentBeanArrayList.size () > 0) {
                    // The last item is the newest one, since new pages and sent messages are
                    // appended. Its creation time becomes the cursor, and the current time is used
                    // when the list is empty.
                    time = commentBeanArrayList.get (commentBeanArrayList.size () - 1).getCreateTime () + "";
                }
                // Keeps the refresh result from overwriting fetchTime and isLastPage, which track
                // the older end of the thread.
                isLoadingNew = true;
                iCommentPresenter.getCommentList (this, this, "", true, auditionBean.getSchoolCreatorId ()+ "", time, auditionBean.getId ()+"", "7");
            }
        }

    }

    /*************************************************加载更早消息部分******************************************************/

    private void startUpFetch () {
        // On the last page an up-fetch request from the adapter is ignored, and no flag changes.
        if (!isLastPage) {
            isFetchLoading = true;
            commentListAdapter.setUpFetching (true);
            // The spinner starts only when it is hidden, so overlapping up-fetches do not restart
            // the animation.
            if (mLoadingDataProgress != null && mLoadingDataProgress.getVisibility () == View.GONE) {
                mLoadingDataProgress.setVisibility (View.VISIBLE);
                loadingTicketView.setImageResource (R.drawable.loading_anim_list);
                AnimationDrawable animationDrawable = (AnimationDrawable) loadingTicketView.getDrawable ();
                animationDrawable.start ();
            }

            // After 300 ms the adapter's fetching mark is cleared and the older page is requested
            // with fetchTime. Because isFetchLoading is set, onCommentListResult prepends the
            // result.
            mTrainCommentList.postDelayed (new Runnable () {
                @Override
                public void run () {
                    commentListAdapter.setUpFetching (false);
                    iCommentPresenter.getCommentList (ConsultationActivity.this, ConsultationActivity.this, "", false, auditionBean.getSchoolCreatorId ()+ "", fetchTime + "", auditionBean.getId ()+ "", "7");
                }
            }, 300);

        }

    }

    @OnClick({R.id.masterBack, R.id.mSendCommentBtn, R.id.mServicePhoneView})
    public void onViewClicked (View view) {
        switch (view.getId ()) {
            case R.id.master_btn_back:
                finish ();
                break;
            case R.id.send_comment_btn:
                sendComment ();
                break;
            case R.id.mServicePhoneView:
                phoneTask ();
                break;
        }
    }

    /**
     * Request code 122 matches the one passed to requestPermissions below, so EasyPermissions runs
     * this method again once CALL_PHONE is granted.
     */
    @AfterPermissionGranted(122)
    public void phoneTask () {
        if (EasyPermissions.hasPermissions (this, android.Manifest.permission.CALL_PHONE)) { // Have permission, do the thing!
            if (!StringUtil.isEmpty (mPhoneTv.getText ().toString ())) {
                // ACTION_DIAL opens the dialer with the number filled in; the user still places
                // the call.
                Intent mIntent = new Intent (Intent.ACTION_DIAL);
                mIntent.setData (Uri.parse ("tel:" + mPhoneTv.getText ().toString ()));
                startActivity (mIntent);
            }

        } else { // Ask for one permission
            EasyPermissions.requestPermissions (this,
                    getString (R.string.rationale_call),
                    122, android.Manifest.permission.CALL_PHONE);
        }


    }

    @Override
    public void onPermissionsDenied (int requestCode, List<String> perms) {
        // (Optional) Check whether the user denied any permissions and checked "NEVER ASK AGAIN."
        // This will display a dialog directing them to enable the permission in app settings.
        if (EasyPermissions.somePermissionPermanentlyDenied (this, perms)) {
            new AppSettingsDialog.Builder (this).build ().show ();
        }
    }


    private void sendComment () {

        String content = mCommentEt.getText ().toString ();
        if (!StringUtil.isEmpty (content)) {
            if (auditionBean != null){
                // The new row goes at index size, the end of the list. With 5 rows it becomes row
                // 5, and that index is sent with the request so the result can mark the row.
                int position = commentListAdapter.getData ().size ();
                newPosition = position;
                commentListAdapter.addData (makeAMessageItem (content), position);
                scrollBottom (mTrainCommentList, commentBeanArrayList);
                // Clearing the input also makes the text watcher set the send button back to its
                // idle colour.
                mCommentEt.setText ("");

                // Sent after the row is shown, so the message appears before the server answers.
                iCommentPresenter.addComment (this, this, "", position, Constants.Schedule_APPID, content, auditionBean.getSchoolCreatorId ()+ "", auditionBean.getId ()+"", "7");


            }

        }

    }

    /**
     * Builds the local copy of a sent message. With no logged-in user only the content is set, and
     * the creation time keeps its default.
     */
    private ConsultationBean makeAMessageItem (String content) {
        ConsultationBean dataBean = new ConsultationBean ();

        dataBean.setContent (content);

        UserProfileBean loginer = ObranorUtil.getLoginer ();
        if (loginer != null) {

            String avatar = "";
            if (loginer.getAvatar () != null) {
                if (loginer.getAvatar ().getUrl () != null) {
                    avatar = loginer.getAvatar ().getUrl ();
                }
            }

            // This time is what a later refresh uses as its cursor when this message is the last
            // row.
            dataBean.setCreateTime (System.currentTimeMillis ());
            dataBean.setUserProfileAvatar (avatar);
            dataBean.setUserProfileId (loginer.getId ());
            dataBean.setUserProfileName (loginer.getName ());
        }

        return dataBean;
    }


    @Override
    protected void onDestroy () {
        super.onDestroy ();
        // Unregistering ends event delivery to this destroyed screen.
        EventBus.getDefault ().unregister (this);
    }


    @Override
    public void onCommentAddResult (ConsultationResultBean resultBean, int sendMessagePosition) {

        // A null result changes nothing, so the row keeps whatever sending state the adapter gave
        // it.
        if (resultBean != null) {
            if (resultBean.getResultCode () == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData () != null) {
                }
            } else {
                // Marks the optimistic row as failed and no longer sending, using the position
                // that sendComment or onResendMessage passed in.
                commentListAdapter.setFaile (sendMessagePosition, true);
                commentListAdapter.setSending (sendMessagePosition, false);
                ToastUtil.shortShow (TipsUtil.getTipsString (resultBean.getResultCode ()));
            }

        }
    }

    @Override
    public void onCommentListResult (ConsultationListBean resultBean) {
        if (resultBean != null) {
            if (resultBean.getResultCode () == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData () != null) {
                    // Refresh results skip this, so only the initial load and up-fetch pages move
                    // the older cursor.
                    if (!isLoadingNew) {
                        if (resultBean.getData ().getData ().size () > 0) {
                            // The first item of a page is taken as its oldest one, so its creation
                            // time becomes the cursor for the next up-fetch.
                            ConsultationBean dataBean = resultBean.getData ().getData ().get (0);
                            fetchTime = dataBean.getCreateTime ();
                        }
                        isLastPage = resultBean.getData ().isLastPage ();
                    }

                    if (isFetchLoading) {
                        isFetchLoading = false;
                        // Existing rows move down by the page size, so their status entries are
                        // shifted before the page is inserted at index 0.
                        updateAdapterMessageStatus (resultBean);
                        commentListAdapter.addData (0, resultBean.getData ().getData ());
                    } else {
                        commentListAdapter.addData (resultBean.getData ().getData ());
                        scrollBottom (mTrainCommentList, commentBeanArrayList);
                    }

                    if (isLastPage) {
                    }

                }
            } else {
                ToastUtil.shortShow (TipsUtil.getTipsString (resultBean.getResultCode ()));
            }
        }

        // Reset on every outcome, including null or failed results, so the next result is handled
        // as a normal page.
        isLoadingNew = false;
        if (mLoadingDataProgress != null) {
            mLoadingDataProgress.setVisibility (View.GONE);
            loadingTicketView.setImageResource (R.drawable.loading_anim_list);
            AnimationDrawable animationDrawable = (AnimationDrawable) loadingTicketView.getDrawable ();
            animationDrawable.stop ();
        }

        // The up-fetch listener is installed 500 ms after the first list result. Until then the
        // adapter cannot trigger startUpFetch, and later results skip this block once it is
        // enabled.
        if (!commentListAdapter.isUpFetchEnable ()) {

            //重新开启上拉加载更多
            handler.postDelayed (new Runnable () {
                @Override
                public void run () {
                    commentListAdapter.setUpFetchEnable (true);
                    commentListAdapter.setUpFetchListener (new BaseQuickAdapter.UpFetchListener () {
                        @Override
                        public void onUpFetch () {
                            startUpFetch ();
                        }
                    });
                }
            }, 500);

        }
    }

    public void onCommentCountResult (CommentCountBean resultBean) {

    }

    /**
     * The status maps are keyed by row position as a string, so prepending size rows adds size to
     * every key. Example: a failed row "3" becomes "13" after 10 older messages are inserted.
     */
    private void updateAdapterMessageStatus (ConsultationListBean resultBean) {
        int size = resultBean.getData ().getData ().size ();
        ConcurrentHashMap<String, Boolean> messageResultStatusMap = commentListAdapter.getmMessageResultStatusMap ();
        ConcurrentHashMap<String, Boolean> messageResultStatusMapTmp = new ConcurrentHashMap<String, Boolean> ();
        for (String position : messageResultStatusMap.keySet ()) {
            boolean fail = messageResultStatusMap.get (position);
            messageResultStatusMapTmp.put (Integer.parseInt (position) + size + "", fail);
        }

        ConcurrentHashMap<String, Boolean> messageSendStatusMap = commentListAdapter.getmMessageSendStatusMap ();
        ConcurrentHashMap<String, Boolean> messageSendStatusMapTmp = new ConcurrentHashMap<String, Boolean> ();
        for (String position : messageSendStatusMap.keySet ()) {
            boolean sending = messageSendStatusMap.get (position);
            messageSendStatusMapTmp.put (Integer.parseInt (position) + size + "", sending);
        }

        // The first argument is the rebuilt result (failure) map and the second the rebuilt
        // sending map.
        commentListAdapter.setmMessageSendStatusMap (messageResultStatusMapTmp, messageSendStatusMapTmp);

    }

    @Override
    public void onResendMessage (int position, String message) {
        // Reuses the row position from the adapter, so onCommentAddResult marks the same row again
        // if the retry fails.
        iCommentPresenter.addComment (this, this, "", position, Constants.Schedule_APPID, message, "" + auditionBean.getSchoolCreatorId ()+ "", "" + auditionBean.getId ()+ "", "7");
    }

    public void onActionTeacherInfo (TeacherBean teacherBean) {

        // The keyboard is closed first, and the teacher screen opens 300 ms later.
        SystemUtil.closeKeyBoard (this);
        handler.postDelayed (new Runnable () {
            @Override
            public void run () {
                TeacherInfoActivity.actionStart (ConsultationActivity.this, teacherBean);

            }
        }, 300);
    }


    @Override
    public void onAuditionListResult (AuditionListBean auditionListBean) {

    }

    //回调 auditionDetail
    @Override
    public void onAuditionDetailResult (AuditionDetailBean auditionDetailBean) {
        if (auditionDetailBean != null) {
            if (auditionDetailBean.getResultCode () == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                // The loaded bean replaces any current one, and init rebuilds the thread for it.
                auditionBean = auditionDetailBean.getData ();
                init ();
            } else {
                ToastUtil.shortShow (TipsUtil.getTipsString (auditionDetailBean.getResultCode ()));
            }
        }

        // Runs for null and failed results as well, so the loading indicator from onCreate never
        // stays up.
        dismissLoading ();
    }

    @Override
    public void onParentChildResult (ChildResultBean resultBean) {

    }

    @Override
    public void onChildListResult (ChildListBean resultBean) {

    }

    @Override
    public void onDeleteChildResult (ResultBean resultBean) {

    }

    @Override
    public void onChildResult (ChildResultBean resultBean) {

    }
}

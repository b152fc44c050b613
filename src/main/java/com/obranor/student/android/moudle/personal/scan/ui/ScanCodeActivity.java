/*
 * Runs a full-screen QR scanner that checks tickets against a selected train and lists the
 * attendees already checked in. onCreate takes the first train from the intent's unfinish_list,
 * then requestAttenderList asks the presenter for a page of 40. onAttendResult merges that page
 * and requests a summary, and onSummaryResult shows the checked/total count and hides the loading
 * state. A decoded code is split into a ticket code and owner id and sent through scanCode; a
 * success reloads the list from page 0. pageNum, isRefresh, isLoadingPage and total are shared by
 * the scroll listener, the result callbacks and the EventBus handlers.
 */
package com.obranor.student.android.moudle.personal.scan.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.CheckTicketBean;
import com.obranor.student.android.bean.TrainBean;
import com.obranor.student.android.bean.UnfinishTrainBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.moudle.personal.scan.adapter.AttenderAdapter;
import com.obranor.student.android.moudle.personal.scan.bean.AttenderBean;
import com.obranor.student.android.moudle.personal.scan.bean.CheckedTicketBean;
import com.obranor.student.android.moudle.personal.scan.event.UpdateAttenderEvent;
import com.obranor.student.android.moudle.personal.scan.presenter.ScanCodePresenterImpl;
import com.obranor.student.android.moudle.personal.scan.view.IScanCodeView;
import com.obranor.student.android.thirdparty.qrcode.activity.CodeUtils;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScanCodeActivity extends BaseActivity implements IScanCodeView {


    @Bind(R.id.mTitle)
    TextView mTitle;
    @Bind(R.id.mBtnClose)
    ImageView mBtnClose;
    @Bind(R.id.mAttendRecy)
    RecyclerView mAttendRecy;
    @Bind(R.id.mAdmissionNum)
    TextView mAdmissionNum;
    @Bind(R.id.mEmptyContainer)
    LinearLayout mEmptyContainer;
    private ScanCodePresenterImpl mPresenter;
    private List<AttenderBean.DataBeanX.DataBean> dataList;
    private AttenderAdapter mAdapter;
    /**
     * Zero-based page index sent with each request. It advances in onAttendResult on success and
     * is reset to 0 whenever the list is reloaded.
     */
    private int pageNum = 0;
    private int count = 0;
    /**
     * While true, the next successful page replaces the list instead of being appended to it.
     */
    private boolean isRefresh = true;
    /**
     * Set while a page request is outstanding, so stopping at the end of the list does not send a
     * second request. Cleared by onAttendResult and by a DisconnectEvent.
     */
    private boolean isLoadingPage = false;
    private BottomTrainListDialog bottomTrainListDialog;
    private int trainId;
    /**
     * Attendee total reported by the last successful page. The scroll listener compares it with
     * the loaded count to decide whether more pages exist.
     */
    private int total;
    private SoundPool soundPool;
    private int soundID;
    private UnfinishTrainBean unfinishTrainBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setFullScreen(true);

        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The window flags and the no-title feature are set before super.onCreate and
        // setContentView, because requesting a window feature after content is added throws.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_code);

        // Registered here and unregistered in onDestroy; both @Subscribe handlers below run on the
        // main thread.
        EventBus.getDefault().register(this);
        unfinishTrainBean = (UnfinishTrainBean) getIntent().getSerializableExtra("unfinish_list");

        initCapture();

        initAdapter();

        // SoundPool.Builder exists from API 21. Older devices use the constructor with at most
        // five streams on the system stream.
        if (Build.VERSION.SDK_INT >= 21) {
            soundPool  = new SoundPool.Builder().build();
        } else {
            soundPool = new SoundPool(5, AudioManager.STREAM_SYSTEM, 0);
        }
        // load runs asynchronously; playSound uses soundID after a successful scan.
        soundID = soundPool.load(this, R.raw.responds, 1);

        // Without at least one train, mPresenter and the dialog stay null, so scans are dropped
        // and tapping the title does nothing.
        if (unfinishTrainBean != null) {
            if (unfinishTrainBean.getData() != null && unfinishTrainBean.getData().size() != 0) {

                // The first train is the default selection. Its id scopes scan and list requests
                // until an UpdateAttenderEvent changes it.
                TrainBean trainBean = unfinishTrainBean.getData().get(0);

                mTitle.setText(trainBean.getTitle());
                trainId = trainBean.getTrainId();

                //创建选中课程列表
                bottomTrainListDialog = new BottomTrainListDialog(this, unfinishTrainBean.getData(), null, trainBean.getTitle(), trainBean.getTrainId());

                //显示Loading
                showLoading();

                // The presenter must exist before requestAttenderList, which calls it directly.
                mPresenter = new ScanCodePresenterImpl(this);
                requestAttenderList();
            } else {
                mTitle.setText("");
            }
        } else {
            mTitle.setText("");
        }
    }

    private void playSound() {
        // Plays at full volume on both channels, with priority 1, no loop and normal rate.
        soundPool.play(soundID, 1, 1, 1, 0, 1);
    }

    private void initAdapter() {
        dataList = new ArrayList<>();
        mAdapter = new AttenderAdapter(R.layout.adapter_attender, dataList);
        mAttendRecy.setAdapter(mAdapter);
        mAttendRecy.setLayoutManager(new LinearLayoutManager(this));

        // This listener only ends load-more. Fewer than 40 items means the first page was not
        // full, and reaching total means everything is loaded. The next page itself is requested
        // by the scroll listener below.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (mAdapter.getData().size() < 40) {
                    mAdapter.loadMoreEnd();
                } else {
                    if (mAdapter.getData().size() >= total) {
                        mAdapter.loadMoreEnd();
                    }
                }

            }
        }, mAttendRecy);

        LinearLayoutManager layoutManager = (LinearLayoutManager) mAttendRecy.getLayoutManager();
        mAttendRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lostPos = layoutManager.findLastVisibleItemPosition();
                    // When scrolling stops on the last row, the next page is requested unless the
                    // list is short, already complete, or a page is still loading.
                    if (lostPos == layoutManager.getItemCount() - 1 && !isLoadingPage) {
                        // Example: with 40 of 55 loaded, both checks pass and requestAttenderList
                        // fetches the next page. With 30 loaded, or 55 of 55, load-more is ended
                        // instead.
                        if (mAdapter.getData().size() < 40) {
                            mAdapter.loadMoreEnd();
                        } else {
                            if (mAdapter.getData().size() == total) {
                                mAdapter.loadMoreEnd();
                            } else {
                                requestAttenderList();
                                mAdapter.loadMoreComplete();
                                mAttendRecy.setEnabled(true);
                            }
                        }
                    }
                }
            }
        });


    }

    private void requestAttenderList() {
        isLoadingPage = true;
        // Sends the train id, the page index and the fixed page size of 40 as strings.
        mPresenter.getAttendList(this, this, "", trainId + "", pageNum + "", "40");
    }

    @Override
    protected void onDestroy() {
        // Releasing soundPool frees the loaded sound, and unregistering stops events from reaching
        // the destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        soundPool.release();
    }

    @OnClick({R.id.mTitle, R.id.mBtnClose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTitle:

                // Null when no train was available at start; the click is then ignored.
                if (bottomTrainListDialog == null) {
                    break;
                }
                if (bottomTrainListDialog.isShowing()) {
                    bottomTrainListDialog.dismiss();
                } else {
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    // After show(), the dialog is sized to the full display width and half the
                    // display height, e.g. 960 pixels tall on a display 1920 pixels high.
                    int height = wm.getDefaultDisplay().getHeight() / 2;
                    bottomTrainListDialog.show();
                    WindowManager.LayoutParams params = bottomTrainListDialog.getWindow().getAttributes();
                    params.width = getWindowManager().getDefaultDisplay().getWidth();
                    params.height = height;
                    bottomTrainListDialog.getWindow().setAttributes(params);
                }

                break;
            case R.id.mBtnClose:
                finish();
                break;
        }
    }

    private void initCapture() {
        // Each call replaces the fragment in fl_zxing_container with a new CaptureFragment wired
        // to analyzeCallback.
        CaptureFragment captureFragment = new CaptureFragment();
        captureFragment.setAnalyzeCallback(analyzeCallback);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
        /**
         * 相机初始化回调
         */
        captureFragment.setCameraInitCallBack(new CaptureFragment.CameraInitCallBack() {
            @Override
            public void callBack(Exception e) {
                // Camera initialisation errors are only logged; the screen stays open.
                if (e != null) {
                    Log.e("TAG", "callBack: ", e);
                }
            }
        });
    }

    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // The scanner is replaced before the result is checked, so scanning can continue
            // whichever branch below returns.
            initCapture();
            if (!StringUtil.isEmpty(result)) {
                if (result.contains("ticketCode=") && result.contains("ownerUserProfileId=")) {
                    // Example: for "...?ticketCode=T1&ownerUserProfileId=42", array[1] is
                    // "T1&ownerUserProfileId=42" and array2 is ["T1", "ownerUserProfileId=42"], so
                    // ownerId becomes "42". The second parameter is read by its position, not by
                    // its name.
                    String[] array = result.split("ticketCode=");
                    String[] array2 = array.length > 1 ? array[1].split("&") : new String[0];
                    // Rejects a code whose ticket value is not followed by a second name=value
                    // parameter.
                    if (array2.length < 2 || array2[1].split("=").length < 2) {
                        ToastUtil.shortShow(getString(R.string.str_qrcode_error));
                        return;
                    }
                    String ticketCode = array2[0];
                    String[] array3 = array2[1].split("=");
                    String ownerId = array3[1];
                    // No presenter means no train was loaded, so the decoded ticket is dropped
                    // without a message.
                    if (mPresenter == null) {
                        return;
                    }
                    showLoading();
                    // The check is tied to the current trainId; scanCodeResult dismisses the
                    // loading shown above.
                    mPresenter.scanCode(ScanCodeActivity.this, ScanCodeActivity.this, "", ticketCode, ownerId, trainId + "");
                } else {
                    ToastUtil.shortShow(getString(R.string.str_qrcode_error));
                }
            } else {
                ToastUtil.shortShow(getString(R.string.str_qrcode_no_result));
            }
        }

        @Override
        public void onAnalyzeFailed() {
            ToastUtil.shortShow(getString(R.string.str_qrcode_analyze_failed));
        }
    };

    @Override
    public void scanCodeResult(CheckTicketBean ticketBean) {
        dismissLoading();
        switch (ticketBean.getResultCode()) {
            case 1://处理成功
                ToastUtil.shortShow(getString(R.string.str_scan_success));
                playSound();
                // Reloading from page 0 with isRefresh set replaces the list, so the newly checked
                // attendee and the updated summary appear.
                isRefresh = true;
                pageNum = 0;
                //刷新已检票列表
                requestAttenderList();
                break;
            case 2://检票重复
                ToastUtil.shortShow(getString(R.string.str_code_regular_checking));
                break;
            case 106://二维码信息错误
                ToastUtil.shortShow(getString(R.string.str_qrcode_info_error));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(ticketBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onTrainListResult(UnfinishTrainBean resultBean) {

    }

    @Override
    public void onAttendResult(AttenderBean resultBean) {
        // Cleared before the result code is checked, so a failed page does not block later
        // requests from the scroll listener.
        isLoadingPage = false;
        switch (resultBean.getResultCode()) {
            case 1:
                // Advanced only on success, so the next request asks for the following page and a
                // failed page is requested again.
                pageNum++;
                // On this path loading stays visible until onSummaryResult dismisses it; every
                // other path dismisses it here.
                if (resultBean.getData() != null) {
                    total = resultBean.getData().getTotal();
                    if (resultBean.getData().getData() != null) {
                        List<AttenderBean.DataBeanX.DataBean> data = resultBean.getData().getData();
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
                        // A refresh that returns no attendee rows empties the list the adapter
                        // shows.
                        if (isRefresh) {
                            mAdapter.getData().clear();
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    // Each successful page also reloads the checked/total summary for the current
                    // train.
                    mPresenter.getCodeSummary(this, this, "", "" + trainId, "1");
                } else {
                    dismissLoading();
                }

                // The empty placeholder is shown exactly when the adapter holds no rows, after
                // both success and failure.
                if (mAdapter.getData()!=null && mAdapter.getData().size() != 0) {
                    mEmptyContainer.setVisibility(View.GONE);
                } else {
                    mEmptyContainer.setVisibility(View.VISIBLE);
                }

                break;
            default:
                dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));

                if (mAdapter.getData()!=null && mAdapter.getData().size() != 0) {
                    mEmptyContainer.setVisibility(View.GONE);
                } else {
                    mEmptyContainer.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    public void onSummaryResult(CheckedTicketBean resultBean) {
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                // Shown as checked over total, e.g. "12/40".
                mAdmissionNum.setText(resultBean.getData().getCheckedCount() + "/" + resultBean.getData().getTotal());
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * pageNum has not advanced after a lost request, so clearing the flag lets scrolling to the
     * end ask for the same page again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        isLoadingPage = false;
    }

    /**
     * Switches to the train chosen in the dialog: it resets paging to a refreshing page 0, moves
     * the dialog's mark, and reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateAttendList(UpdateAttenderEvent event) {
        trainId = event.getTrainId();
        mTitle.setText(event.getTitle());
        isRefresh = true;
        pageNum = 0;
        bottomTrainListDialog.setDefaultChecked(event.getTitle(), event.getTrainId());
        requestAttenderList();
    }

}

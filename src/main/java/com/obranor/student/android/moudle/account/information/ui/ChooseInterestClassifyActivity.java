/*
 * Lets the user pick interest categories from a grid and submit them. onCreate loads the locally
 * stored selection, shows loading and asks the classify presenter for every category.
 * onClassifyList rebuilds the checked ids from that selection, reverses the categories and hands
 * both to the adapter. Adapter taps arrive as CheckClassifyEvent on the main thread and update two
 * parallel collections: interestList holds id strings for the request, and selectedClassifyList
 * holds beans for local storage. Finish sends the joined ids; on success onSelectClassify sorts
 * and saves the beans, closes the screen and posts UpdateUserInteretsEvent. The EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.obranor.student.android.moudle.account.information.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.obranor.student.android.R;
import com.obranor.student.android.app.App;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.ResultBean;
import com.obranor.student.android.event.DisconnectEvent;
import com.obranor.student.android.event.UpdateUserInteretsEvent;
import com.obranor.student.android.moudle.account.bean.CheckClassifyBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.adapter.InterestClassifyAdapter;
import com.obranor.student.android.moudle.account.information.event.CheckClassifyEvent;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.moudle.classify.presenter.ClassifyPresenterImpl;
import com.obranor.student.android.moudle.classify.presenter.IInterestClassifyPresenter;
import com.obranor.student.android.moudle.classify.view.IClassifyView;
import com.obranor.student.android.moudle.index.bean.ClassifyListBean;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.SystemUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseInterestClassifyActivity extends BaseActivity implements IAccountView, IClassifyView {

    @Bind(R.id.grid_view)
    GridView mGridView;
    @Bind(R.id.btn_finish)
    TextView mBtnFinish;

    public static final String DATA = "data";
    private CheckClassifyBean checkClassifyBean;
    /**
     * Ids of the checked categories as strings, filled by resetInterestClassify and edited by
     * updateSelectClassify; joined with commas for the submit request.
     */
    private List<String> interestList;
    private List<ClassifyBean> classifyList;
    private InterestClassifyAdapter mAdapter;
    private IInterestClassifyPresenter iInterestClassifyPresenter;
    @Bind(R.id.close_btn)
    ImageView mCloseBtn;
    @Bind(R.id.have_lesson_empty)
    View mEmptyView;
    /**
     * True when the stored selection held more than one category; it makes the close button
     * visible and turns off the double-back exit in onKeyDown.
     */
    private boolean hasInterest = false;

    /**
     * 已选中的兴趣分类
     */
    private List<ClassifyBean> selectedClassifyList;
    private List<ClassifyBean> selectedClassifyListTmp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_interest_classify);
        EventBus.getDefault().register(this);
        interestList = new ArrayList<>();
        // Categories saved earlier; a null result means nothing was saved, so an empty list is
        // used and later add and remove calls have a list to work on.
        selectedClassifyList = (List<ClassifyBean>) SharedPreferenceUtil.getUserCourseClassifyList();
        if (selectedClassifyList == null) {
            selectedClassifyList = new ArrayList<>();
        }
        selectedClassifyListTmp = new ArrayList<>();
        // The loading indicator stays up until onClassifyList dismisses it.
        showLoading();
        iInterestClassifyPresenter = new ClassifyPresenterImpl(this);
        iInterestClassifyPresenter.getClassifyList(this, this, "");
    }

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChooseInterestClassifyActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.close_btn, R.id.btn_finish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_finish:
                // With nothing checked the tap is ignored; otherwise the ids are joined, e.g.
                // ["3","7"] builds "3,7," and becomes "3,7" once the last character is cut.
                if (interestList != null && interestList.size() == 0) {
                    break;
                }
                String interestParams = "";
                for (int i = 0; i < interestList.size(); i++) {
                    interestParams += interestList.get(i) + ",";
                }
                // The list is non-empty here, so the string always ends with a comma to drop.
                interestParams = interestParams.substring(0, interestParams.length() - 1);
                showLoading();
                // Loading stays up until onSelectClassify; the login id is sent as text.
                iInterestClassifyPresenter.selectClassifies(this, this, "", ObranorUtil.getLoginerId() + "", interestParams);
                break;
            case R.id.close_btn:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * On a DisconnectEvent the empty view replaces the grid; INVISIBLE keeps the grid's space in
     * the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dealDisconnet(DisconnectEvent event) {
        mEmptyView.setVisibility(View.VISIBLE);
        mGridView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSelectClassify(CheckClassifyEvent event) {
        event.getPosition();
        ClassifyBean dataBean = event.getDataBean();
        boolean isDelete = event.getDelete();
        // A delete removes the id string by value and the bean by matching id; an add appends to
        // both, so the two lists change together.
        if (isDelete) {
            interestList.remove(dataBean.getId() + "");
            deleteClassify(event.getDataBean());
        } else {
            interestList.add(dataBean.getId() + "");
            selectedClassifyList.add(event.getDataBean());
        }

        // The holder is created on first use; otherwise it is pointed at the current list.
        if (checkClassifyBean == null) {
            checkClassifyBean = new CheckClassifyBean(interestList);
        } else {
            checkClassifyBean.setCheckClassifyList(interestList);
        }

        // Finish is clickable and styled white only while at least one id is checked; otherwise it
        // is unclickable and gray.
        if (interestList.size() > 0) {
            mBtnFinish.setClickable(true);
            mBtnFinish.setTextColor(getResources().getColor(R.color.white));
            mBtnFinish.setBackgroundResource(R.drawable.btn_rounded_white_no_gradient_selector);
        } else {
            mBtnFinish.setClickable(false);
            mBtnFinish.setTextColor(getResources().getColor(R.color.text_gray));
            mBtnFinish.setBackgroundResource(R.drawable.btn_rounded_gray_no_gradient_selector);
        }
    }

    /**
     * Removes the first bean whose id matches, comparing int values instead of Integer references
     * and skipping null entries; the loop breaks right after remove, so the iterator is never
     * advanced over the changed list.
     */
    private void deleteClassify(ClassifyBean classifyBean) {
        int i = 0;
        for (ClassifyBean classify : selectedClassifyList) {
            if (classify != null && classify.getId().intValue() == classifyBean.getId().intValue()) {
                selectedClassifyList.remove(i);
                break;
            }
            i++;
        }
    }

    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {
    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {
        // Code 1 needs no action, 2 shows the no-network message, and any other code is turned
        // into a tip string.
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                break;
            case 2:
                ToastUtil.shortShow(getString(R.string.string_no_network));
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {
    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {
    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {
    }

    @Override
    public void onClassifyList(ClassifyListBean resultBean) {
        // Loading is dismissed for every result code; code 1 shows the grid, 2 does nothing, and
        // others show a tip.
        dismissLoading();
        switch (resultBean.getResultCode()) {
            case 1:
                classifyList = resultBean.getData();
                mEmptyView.setVisibility(View.GONE);
                mGridView.setVisibility(View.VISIBLE);
                if (classifyList != null) {
                    // The checked ids are rebuilt before the adapter is created, because the
                    // adapter is given checkClassifyBean.
                    resetInterestClassify();
                    // Reverses the received order in place before display.
                    Collections.reverse(classifyList);
                    mAdapter = new InterestClassifyAdapter(this, classifyList, checkClassifyBean);
                    mGridView.setAdapter(mAdapter);
                }
                break;
            case 2:
                break;
            default:
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }

    /**
     * 重置已选的兴趣分类
     */
    private void resetInterestClassify() {
        // Rebuilds interestList from the stored beans and sets hasInterest, then the close and
        // finish buttons. A selection counts as existing only with more than one stored bean.
        // Fixed beans are left out of interestList but stay in selectedClassifyList. With one or
        // zero stored beans, the stored list is replaced by an empty one.
        hasInterest = false;
        if (selectedClassifyList != null && selectedClassifyList.size() > 1) {
            hasInterest = true;
            for (ClassifyBean interest : selectedClassifyList) {
                if (!interest.isFixed()) {
                    interestList.add(interest.getId() + "");
                }
            }
        } else {
            hasInterest = false;
            selectedClassifyList = new ArrayList<>();
        }

        if (checkClassifyBean == null) {
            checkClassifyBean = new CheckClassifyBean(interestList);
        } else {
            checkClassifyBean.setCheckClassifyList(interestList);
        }

        mCloseBtn.setVisibility(hasInterest ? View.VISIBLE : View.INVISIBLE);

        // && binds before ||, so there are two cases: with a stored selection finish needs more
        // than one checked id, and without one a single id is enough; e.g. hasInterest true with
        // two ids enables it, while one id leaves it gray.
        if (hasInterest && interestList.size() > 1 || !hasInterest && interestList.size() > 0) {
            mBtnFinish.setClickable(true);
            mBtnFinish.setTextColor(getResources().getColor(R.color.white));
            mBtnFinish.setBackgroundResource(R.drawable.btn_rounded_white_no_gradient_selector);
        } else {
            mBtnFinish.setClickable(false);
            mBtnFinish.setTextColor(getResources().getColor(R.color.text_gray));
            mBtnFinish.setBackgroundResource(R.drawable.btn_rounded_gray_no_gradient_selector);
        }
    }

    public void onUserClassifyList(ClassifyListBean resultBean) {
    }

    @Override
    public void onSelectClassify(ResultBean resultBean) {
        dismissLoading();
        // A null result leaves the screen open; a non-success code closes the screen without
        // saving anything.
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                // Sorting by ascending id before saving makes the stored order independent of the
                // order of taps.
                Collections.sort(selectedClassifyList, comparator);
                ObranorUtil.saveInterestClassify(selectedClassifyList);
                finish();
                // Listeners of UpdateUserInteretsEvent run after the sorted list has been saved.
                EventBus.getDefault().post(new UpdateUserInteretsEvent());
            } else {
                finish();
            }
        }
    }

    /**
     * Orders beans by ascending id by subtracting the ids; e.g. ids 3 and 7 give -4, so 3 sorts
     * first.
     */
    private Comparator<ClassifyBean> comparator = new Comparator<ClassifyBean>() {
        @Override
        public int compare(ClassifyBean o1, ClassifyBean o2) {
            return o1.getId() - o2.getId();
        }
    };

    public void onUpdateClassify(ResultBean resultBean) {
    }

    @Override
    public void onRequestClassifyData(CourseListBean resultBean) {
    }

    /**
     * Set by the first back press and cleared by mHandler's message two seconds later; a second
     * press within that window exits the app.
     */
    private boolean isExit;
    /**
     * The no-argument Handler constructor binds to the looper of the creating thread, which is the
     * main thread here.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only users with no stored selection and a network connection get the double-back exit;
        // returning false skips the default back handling, so the screen stays open.
        if (!hasInterest && keyCode == KeyEvent.KEYCODE_BACK && SystemUtil.isNetworkConnected()) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            ToastUtil.shortShow(getResources().getString(R.string.double_click_exit));
            // Any message clears isExit; 2000 ms is the window for the second press.
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            App.getInstance().exitApp();
        }
    }
}

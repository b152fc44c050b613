/*
 * Shows a teacher's header card and honour list in a RecyclerView whose header is inflated once in
 * initViewData. With a teacherId string extra, it asks the account presenter for the user profile
 * and the teacher presenter for the role list and honours. Otherwise fillUserInfo fills the header
 * from the speaker extra or, failing that, the logged-in user, then requests honours. Results
 * return through the IAccountView and ITeacherView callbacks: onUserInfo rewrites the header, and
 * onTeacherHonour hides the loading indicator and replaces the list. Both write into the cached
 * header child views, so initViewData must run before any request.
 */
package com.obranor.student.android.moudle.teacher.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.app.Constants;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.CourseListBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.moudle.account.bean.LoginerBean;
import com.obranor.student.android.moudle.account.bean.UpdateAccountBaseParamResultBean;
import com.obranor.student.android.moudle.account.bean.UpdateSuccessBean;
import com.obranor.student.android.moudle.account.bean.UploadAvatarResultBean;
import com.obranor.student.android.moudle.account.information.presenter.AccountPresenterImpl;
import com.obranor.student.android.moudle.account.information.presenter.IAccountPresenter;
import com.obranor.student.android.moudle.account.information.view.IAccountView;
import com.obranor.student.android.moudle.teacher.adapter.HonourAdapter;
import com.obranor.student.android.moudle.teacher.bean.HonourListBean;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.moudle.teacher.presenter.ITeacherPresenter;
import com.obranor.student.android.moudle.teacher.presenter.TeacherPresenterImpl;
import com.obranor.student.android.moudle.teacher.view.ITeacherView;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherInfoActivity extends BaseActivity implements IAccountView, ITeacherView {
    /**
     * Filled only from the speaker extra when no teacherId is given, and null otherwise.
     */
    private TeacherBean speaker;
    /**
     * Inflated once and handed to the adapter; the three view fields below are looked up inside
     * it.
     */
    private View mHeadView;
    private ITeacherPresenter iTeacherPresenter;
    private View mAuthedView;
    private TextView mTeacherName;
    private SimpleDraweeView simpleDraweeView;
    /**
     * Created only on the teacherId path, which is the only path that asks for user info.
     */
    private IAccountPresenter iAccountPresenter;
    @Bind(R.id.master_title)
    TextView masterTitle;
    /**
     * Backing list given to the adapter at start; setNewData later swaps in the server's list.
     */
    private ArrayList<SpeakerHonourBean.DataBean> honourList;
    private HonourAdapter honourAdapter;
    @Bind(R.id.teacher_auth_list)
    RecyclerView teacherAuthList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_info);
        masterTitle.setText(getString(R.string.personal_info));
        iTeacherPresenter = new TeacherPresenterImpl(this);
        initViewData();
        // A teacherId extra takes priority over a speaker bean; each of the two actionStart
        // methods sets only one of them.
        String teacherId = getIntent().getStringExtra("teacherId");
        if (teacherId == null) {
            if (getIntent().getSerializableExtra("speaker") != null) {
                speaker = (TeacherBean) getIntent().getSerializableExtra("speaker");
            }
            // Called even when speaker is null, so the header falls back to the logged-in user.
            fillUserInfo(speaker);
        } else {
            iAccountPresenter = new AccountPresenterImpl(this);
            // The three requests are sent back to back and may finish in any order; each is
            // answered through its own callback.
            iAccountPresenter.getUserInfo(this, this,"", "", teacherId);
            iTeacherPresenter.getTeacherUserList(this, this, "", teacherId);
            iTeacherPresenter.getTeacherHonour(this, this,"", teacherId);
        }
    }

    private void initViewData() {
        // Inflated without a parent because the adapter attaches it as its header row.
        mHeadView = LayoutInflater.from(this).inflate(R.layout.list_header_view, null);
        mTeacherName = (TextView) mHeadView.findViewById(R.id.teacher_name);
        mAuthedView = mHeadView.findViewById(R.id.authStatus);
        simpleDraweeView = (SimpleDraweeView) mHeadView.findViewById(R.id.author_image);
        honourList = new ArrayList<>();
        // The adapter starts with the empty honourList, so the list shows only the header until
        // honours arrive.
        honourAdapter = new HonourAdapter(R.layout.honour_item, honourList);
        honourAdapter.setHeaderView(mHeadView);
        teacherAuthList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        teacherAuthList.setAdapter(honourAdapter);
    }

    /**
     * Chooses the source for the header: the passed speaker when present, otherwise the logged-in
     * user from ObranorUtil, which may itself be null.
     */
    private void fillUserInfo(TeacherBean speaker) {
        UserProfileBean loginer = ObranorUtil.getLoginer();
        if (speaker != null) {
            if (speaker.getName() != null) {
                mTeacherName.setText(speaker.getName());
            }
            // The auth badge is shown only for real-name speakers and explicitly hidden otherwise.
            if (speaker.isRealName()) {
                mAuthedView.setVisibility(View.VISIBLE);
            } else {
                mAuthedView.setVisibility(View.GONE);
            }
            if (speaker.getAvatarUrl() != null) {
                simpleDraweeView.setImageURI(speaker.getAvatarUrl());
            } else {
                // Without a URL, a Fresco res: URI whose path is the author_icon resource id loads
                // the bundled default avatar.
                simpleDraweeView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.author_icon)).build());
            }
            // Only the speaker branch requests the role list here; the logged-in user fallback
            // does not.
            iTeacherPresenter.getTeacherUserList(this, this, "", speaker.getId() + "");
        }else {
            if (loginer != null && loginer.getName() != null) {
                mTeacherName.setText(loginer.getName());
            }
            if (loginer != null && loginer.getAvatar() != null && loginer.getAvatar().getUrl() != null) {
                simpleDraweeView.setImageURI(loginer.getAvatar().getUrl());
            }
        }
        // Loading is shown before the honour request, and onTeacherHonour dismisses it when the
        // answer comes.
        showLoading();
        // Honours load for the passed speaker, or for the logged-in user's id when there is none.
        // With neither, there is nothing to load.
        if (speaker != null) {
            iTeacherPresenter.getTeacherHonour(this, this,"", speaker.getId() + "");
        } else if (loginer != null) {
            iTeacherPresenter.getTeacherHonour(this, this,"", loginer.getId() + "");
        } else {
            // Dismissing here balances the showLoading call above, since no honour callback will
            // arrive to do it.
            dismissLoading();
        }

    }


    public static void actionStart(Context context, TeacherBean speakerBean) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        Bundle bundle = new Bundle();
        // Stored under "speaker", the key onCreate reads when no teacherId is present.
        bundle.putSerializable("speaker", speakerBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void actionStart(Context context, String teacherId) {
        Intent intent = new Intent(context, TeacherInfoActivity.class);
        // A non-null teacherId routes onCreate to the remote user info path.
        intent.putExtra("teacherId", teacherId);
        context.startActivity(intent);
    }


    @OnClick(R.id.master_back_btn)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onTeacherHonour(SpeakerHonourBean resultBean) {
        // Loading is hidden first so it ends on every answer, including a null or failed one.
        dismissLoading();
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                if (resultBean.getData() != null) {
                    // setNewData replaces the adapter's data with the server list rather than
                    // appending; a null data field leaves the current list.
                    honourAdapter.setNewData(resultBean.getData());
                }
            } else {
                // Failure codes show their tip text; a null result is ignored.
                ToastUtil.shortShow(TipsUtil.getTipsString(resultBean.getResultCode()));
            }
        }
    }

    public void onHonourListResult(HonourListBean resultBean) {

    }

    @Override
    public void onTeacherListResult(TeacherUserBean resultBean) {
        // Each role whose school has a name appends that name plus the 、 separator. For example,
        // schools A and B give "A、B、", with a trailing separator; roles without a named school are
        // skipped.
        String schoolName = "";
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                List<TeacherUserBean.DataBean> roleList = resultBean.getData();
                if (roleList != null) {
                    for (TeacherUserBean.DataBean rolebean : roleList) {
                        if (rolebean.getSchool() != null && rolebean.getSchool().getName() != null) {
                            schoolName += rolebean.getSchool().getName() + "、";
                        }
                    }
                }
            }
        }
    }


    /**
     * Left empty, as are the avatar, base-param, login and complete-info callbacks below: among
     * the result callbacks, only user info, honours and the role list have bodies here.
     */
    @Override
    public void onCourseListResult(CourseListBean resultBean) {

    }

    @Override
    public void onUpdateAvatar(UploadAvatarResultBean resultBean) {

    }

    @Override
    public void onUpdateBaseParam(UpdateAccountBaseParamResultBean resultBean) {

    }

    @Override
    public void onUserInfo(LoginerBean resultBean) {
        // Null results and non-success codes are ignored without a toast, unlike in
        // onTeacherHonour.
        if (resultBean != null) {
            if (resultBean.getResultCode() == Constants.REQUEST_DATA_SUCCESS_RESULT_CODE) {
                UserProfileBean userProfileBean = resultBean.getData();
                // Mirrors fillUserInfo's speaker branch, but reads the name, real-name flag and
                // avatar from the fetched profile.
                if (userProfileBean.getName() != null) {
                    mTeacherName.setText(userProfileBean.getName());
                }
                if (userProfileBean.isRealName()) {
                    mAuthedView.setVisibility(View.VISIBLE);
                } else {
                    mAuthedView.setVisibility(View.GONE);
                }
                if (userProfileBean.getAvatar() != null && userProfileBean.getAvatar().getUrl() != null) {
                    simpleDraweeView.setImageURI(userProfileBean.getAvatar().getUrl());
                } else {
                    // Uses the same res: URI default avatar as fillUserInfo when the profile has
                    // no avatar URL.
                    simpleDraweeView.setImageURI(new Uri.Builder().scheme(UriUtil.LOCAL_RESOURCE_SCHEME).path(String.valueOf(R.mipmap.author_icon)).build());
                }
            }
        }
    }

    @Override
    public void onUserInfo(LoginSucessBean resultBean) {

    }

    @Override
    public void onCompleteInfo(UpdateSuccessBean resultBean) {

    }
}

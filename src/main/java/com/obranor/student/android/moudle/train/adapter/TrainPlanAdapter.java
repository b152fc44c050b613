/*
 * Binds training lesson rows, showing the title, an online or offline icon, an address for offline
 * lessons, the formatted time range and a duration. The adapter is also the ITrainPlanView of the
 * TrainPlanPresenterImpl it creates, so a live-link request started from a row's menu comes back
 * through onStartLiveLink. Tapping an online lesson whose speaker is the stored logged-in user
 * opens a bottom menu for entering the live session; other online-lesson taps go to judgeDetail.
 * Unless isAll is set, the last row also shows a footer that opens the full plan list. mContext is
 * cast to BaseActivity for the loading indicator.
 */
package com.obranor.student.android.moudle.train.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.base.BaseBottomDialog;
import com.obranor.student.android.bean.AddressBean;
import com.obranor.student.android.bean.LiveBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.TrainLessonBean;
import com.obranor.student.android.bean.TrainPlanListBean;
import com.obranor.student.android.dialog.BottomMenuDialog;
import com.obranor.student.android.moudle.train.event.RefreshTrainListAllEvent;
import com.obranor.student.android.moudle.train.presenter.TrainPlanPresenterImpl;
import com.obranor.student.android.moudle.train.ui.TrainAllPlanActivity;
import com.obranor.student.android.moudle.train.view.ITrainPlanView;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;
import com.obranor.student.android.utils.permission.EasyPermissions;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 培训列表项
 */

public class TrainPlanAdapter extends BaseQuickAdapter<TrainLessonBean,BaseViewHolder> implements ITrainPlanView, EasyPermissions.PermissionCallbacks {

    /**
     * The same list given to the superclass; here it is used only to find the last row for the
     * footer.
     */
    private List<TrainLessonBean> dataBeanList;
    /**
     * True when the adapter already lists every plan, which suppresses the footer.
     */
    private boolean isAll;
    /**
     * Kept in a field so the menu's own item callback can dismiss it.
     */
    private BottomMenuDialog bottomMenuDialog;
    /**
     * Created with this adapter as its view, so its results call back into this class.
     */
    private TrainPlanPresenterImpl mPresenter;

    public TrainPlanAdapter(int layoutResId, List<TrainLessonBean> data, boolean isA) {
        super(layoutResId, data);
        this.dataBeanList = data;
        isAll = isA;
        mPresenter = new TrainPlanPresenterImpl(this);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final TrainLessonBean dataBean) {
        // The title is set on every bind, blank when empty, so a recycled row never keeps an older
        // title.
        if(StringUtil.isEmpty(dataBean.getTitle())){
            helper.setText(R.id.tx_title,"");
        }else {
            helper.setText(R.id.tx_title,dataBean.getTitle());
        }

        ImageView typeImg = helper.getView(R.id.v_liveType);
        TextView addressTxt = helper.getView(R.id.tx_address);
        TextView mTimeTxt =  helper.getView(R.id.tx_time);
        TextView mTimeDistance =  helper.getView(R.id.tx_distance);

        long startTime = dataBean.getStartTime();
        Long endTime = dataBean.getEndTime();
        String timeString = ObranorUtil.formatTime(mContext,startTime,endTime,false);

        // Type 2 shows as offline with an address and type 1 as online with the address hidden;
        // any other type leaves the icon and the address view as the recycled row had them.
        if(dataBean.getType()==2){
            typeImg.setImageResource(R.mipmap.img_liveoffline);
            AddressBean addressBean = dataBean.getAddress();
            if(addressBean!=null){
                addressTxt.setVisibility(View.VISIBLE);
                String province = addressBean.getProvince();
                String city = addressBean.getCity();
                String region = addressBean.getRegion();

                // Missing parts become empty strings before joining, with no separators. For
                // example, province "A", an empty city, region "C" and a null detail give "AC".
                if(StringUtil.isEmpty(province)){
                    province = "";
                }
                if(StringUtil.isEmpty(city)){
                    city = "";
                }
                if(StringUtil.isEmpty(region)){
                    region = "";
                }

                addressTxt.setText(province+city+region+(StringUtil.isEmpty(addressBean.getDetail())?"":addressBean.getDetail()));
            }else {
                addressTxt.setVisibility(View.GONE);
            }
        }else if(dataBean.getType()==1){
            typeImg.setImageResource(R.mipmap.img_liveonline);
            addressTxt.setVisibility(View.GONE);
        }
        mTimeTxt.setText(timeString);

        // endTime is a boxed Long. When it is null the duration text is cleared.
        if(endTime!=null){
            String disString = ObranorUtil.getCalString(startTime,endTime);
            mTimeDistance.setText(disString);
        }else {
            mTimeDistance.setText("");
        }


        // The top area opens the row's action; only type 1 does anything here.
        helper.getView(R.id.layout_train_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //进入培训详情
                if(dataBean.getType()==1){
                    //判断是讲师还是用户
                    int speakerId = dataBean.getSpeakerUserProfileId();
                    // Needs a stored user whose account and profile are present; with no stored
                    // user, or a speaker id that differs, the tap goes straight to judgeDetail.
                    LoginSucessBean.DataBean userBean = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
                    if(userBean!=null){
                        int userId = userBean.getAccount().getUserProfile().getId();
                        if(userId==speakerId){
                            String bottomMenuString = mContext.getString(R.string.choose);
                            bottomMenuDialog =  new BottomMenuDialog(mContext, bottomMenuString,mContext.getString(R.string.daily_enter_live),mContext.getString(R.string.cancel), new BaseBottomDialog.OnClickBottomItemListener() {
                                @Override
                                public void onClickItem(int item, String clickItem, Dialog dialog) {
                                    // The menu is dismissed before the chosen item is acted on;
                                    // item 1 starts the live link and item 2 takes the detail
                                    // path.
                                    bottomMenuDialog.dismiss();
                                    switch (item){
                                        // Loading is shown here and dismissed in onStartLiveLink.
                                        // The train id and title are read from the bound
                                        // dataBean.
                                        case 1:
                                                ((BaseActivity)mContext).showLoading();
                                                mPresenter.startLiveLink(mContext,mContext,"",dataBean.getTrainId()+"",dataBean.getTitle());
                                            break;
                                        case 2:
                                            judgeDetail(dataBean);
                                            break;
                                        default:break;
                                    }

                                }
                            });
                            bottomMenuDialog.show();
                        }else {
                            judgeDetail(dataBean);
                        }
                    }else {
                        judgeDetail(dataBean);
                    }
                }else if(dataBean.getType()==2){
                }
            }
        });

        RelativeLayout allContainer = helper.getView(R.id.layout_all);

        // The footer shows only on the row whose layout position equals the list's last index, and
        // only when isAll is false; with 5 lessons that is row 4. Visibility is set in both
        // branches because rows are recycled.
        if((helper.getLayoutPosition() == dataBeanList.size()-1)&&!isAll){
            allContainer.setVisibility(View.VISIBLE);
            allContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refresh event is posted before the full list activity starts.
                    EventBus.getDefault().post(new RefreshTrainListAllEvent());
                    mContext.startActivity(new Intent(mContext, TrainAllPlanActivity.class));
                }
            });
        }else {
            allContainer.setVisibility(View.GONE);
        }
    }

    private void judgeDetail(TrainLessonBean dataBean) {
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }

    /**
     * EasyPermissions then calls back onPermissionsGranted or onPermissionsDenied on this adapter.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onTrainList(TrainPlanListBean resultBean) {

    }

    /**
     * Result of startLiveLink; the loading shown from the menu is dismissed first, whatever the
     * outcome.
     */
    @Override
    public void onStartLiveLink(LiveBean resultBean, String title, String trainId) {
        ((BaseActivity)mContext).dismissLoading();
        // Code 1 means success, where a null data object gives a toast; any other code shows the
        // text TipsUtil maps it to.
        switch (resultBean.getResultCode()){
            case 1:
                LiveBean.DataBean data = resultBean.getData();
                if (data != null) {
                    data.getUrl();
                } else {
                    ToastUtil.shortShow("获取的链接对象为空!");
                }
                break;
            default:
                ToastUtil.shortShow( TipsUtil.getTipsString(resultBean.getResultCode()));
                break;
        }
    }
}

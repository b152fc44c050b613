/*
 * Binds each school the teacher belongs to into one list row. Tapping the name opens that school's
 * info screen. The row's button depends on the school type: for the matching type it opens the
 * training manager, and for any other type it opens a separate teaching app. If that app is
 * missing, the button instead shows a shared install prompt whose confirm action opens a download
 * link in an external viewer.
 */
package com.obranor.student.android.moudle.personal.school.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.RoleListBean;
import com.obranor.student.android.moudle.personal.school.ui.TrainSchoolInfoActivity;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.moudle.train.ui.TrainManagerActivity;
import com.obranor.student.android.utils.SystemUtil;

import java.util.List;

public class SchoolListAdapter extends BaseQuickAdapter<TeacherUserBean.DataBean,BaseViewHolder> {

    /**
     * Install prompt, built lazily on the first tap and then shared by every row of this adapter.
     * Rows rebound by recycling therefore reuse a single dialog.
     */
    private Dialog introDialog;
    public SchoolListAdapter(int layoutResId, List<TeacherUserBean.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherUserBean.DataBean item) {
        // Each item must carry a non-null school, because the name, the click target and the type
        // check all dereference it.
        helper.setText(R.id.tv_item_school_list_name,item.getSchool().getName());
        helper.getView(R.id.tv_item_school_list_name).setOnClickListener(v -> TrainSchoolInfoActivity.actionStart(mContext, item.getSchool()));
        TextView btnManager=helper.getView(R.id.btn_item_school_list_manager);
        // Only schools whose type equals RoleListBean.SCHOOL_TYPE get the manage action. Every
        // other type falls through to the open-app branch.
        if(item.getSchool().getType()== RoleListBean.SCHOOL_TYPE){
            btnManager.setText(mContext.getString(R.string.school_list_manager));
            btnManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mContext.startActivity(new Intent(mContext, TrainManagerActivity.class));
                }
            });
        }else{
            btnManager.setText(mContext.getString(R.string.school_list_open));
            btnManager.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The same package name is used both for the installed check and for the
                    // launch, so the app is launched only when the check finds it.
                    if (SystemUtil.isAvilible(mContext, "com.obranor.teach.android")) {
                        SystemUtil.openApp(mContext, "com.obranor.teach.android");
                    } else {
                        // The null check keeps the inflated layout and listeners from being
                        // rebuilt on every tap. Later taps only call show().
                        if (introDialog == null) {
                            introDialog = new Dialog(mContext, R.style.FloatDialog);
                            View contentView = LayoutInflater.from(mContext).inflate(R.layout.view_install_apk, null);
                            contentView.findViewById(R.id.ll_install_apk_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismissing before starting the external activity keeps the
                                    // dialog from staying up when the user returns.
                                    introDialog.dismiss();
                                    Uri uri = Uri.parse("http://downloads.example/apk/train/teach_train_latest.apk");
                                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                    mContext.startActivity(it);
                                }
                            });
                            contentView.findViewById(R.id.ll_install_apk_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    introDialog.dismiss();
                                }
                            });
                            introDialog.setContentView(contentView);
                            // Tapping outside the dialog closes it, just as the cancel button
                            // does.
                            introDialog.setCanceledOnTouchOutside(true);
                        }
                        introDialog.show();
                    }
                }
            });
        }
    }
}

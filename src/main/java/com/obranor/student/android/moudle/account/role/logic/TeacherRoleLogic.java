/*
 * Turns a teacher-role list response into UI steps on the calling activity. dealTeacherRoleResult
 * switches on the result code; on code 1 it runs judgeJump and then judgeFinish. judgeJump stores
 * the response and may open CompleteInfoActivity. judgeFinish closes the caller's screen according
 * to the actFlag string. Both methods cast the context, so it must be a BaseActivity, and for a
 * known flag it must be the activity class that flag names.
 */
package com.obranor.student.android.moudle.account.role.logic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.obranor.student.android.R;
import com.obranor.student.android.base.BaseActivity;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.event.LoginResultEvent;
import com.obranor.student.android.event.UpdateUserInteretsEvent;
import com.obranor.student.android.moudle.account.information.ui.CompleteInfoActivity;
import com.obranor.student.android.moudle.account.information.ui.ThirdBindPhoneEmailActivity;
import com.obranor.student.android.moudle.account.login.ui.CodeLoginActivity;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.moudle.account.login.ui.PasswordLoginActivity;
import com.obranor.student.android.moudle.account.register.ui.RegisterActivity;
import com.obranor.student.android.moudle.personal.school.ui.AddSchoolActivity;
import com.obranor.student.android.moudle.personal.school.ui.SchoolSearchResultActivity;
import com.obranor.student.android.moudle.splash.ui.SplashActivity;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;
import com.obranor.student.android.utils.TipsUtil;
import com.obranor.student.android.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TeacherRoleLogic {
    /**
     * Every branch casts context to BaseActivity to close the loading view, and a null bean throws
     * at the switch. Code 1 goes on to navigation. Code 2 shows the fixed teacher_role_failed
     * toast. Any other code is turned into a message by TipsUtil.getTipsString.
     */
    public static void dealTeacherRoleResult(final Context context, final TeacherUserBean teacherUserBean, final String actFlag, boolean isRound) {
        switch (teacherUserBean.getResultCode()) {
            case 1:
                // With isRound, finishLoading runs and navigation waits 800 ms; new Handler()
                // binds to the calling thread's Looper, so this must be called on a Looper thread
                // such as the main thread. Without isRound, dismissLoading runs and navigation
                // happens at once. Both paths call judgeJump before judgeFinish, so any new screen
                // is started from the context before that context finishes.
                if(isRound) {
                    ((BaseActivity) context).finishLoading();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            judgeJump(context, teacherUserBean);
                            judgeFinish(context, actFlag);
                        }
                    }, 800);
                }else {
                    ((BaseActivity) context).dismissLoading();
                    judgeJump(context, teacherUserBean);
                    judgeFinish(context, actFlag);
                }
                break;
            case 2:
                ((BaseActivity) context).dismissLoading();
                ToastUtil.shortShow(context.getString(R.string.teacher_role_failed));
                break;
            default:
                ((BaseActivity) context).dismissLoading();
                ToastUtil.shortShow(TipsUtil.getTipsString(teacherUserBean.getResultCode()));
                break;
        }
    }

    public static void judgeJump(Context context, TeacherUserBean teacherUserBean) {
        if (teacherUserBean != null) {
            // The bean is saved before the list is checked, so even a null or empty role list is
            // stored.
            SharedPreferenceUtil.saveNoCreateTeacherUser(teacherUserBean);//同时保存当前用户空缺的老师用户名
            List<TeacherUserBean.DataBean> roleList = teacherUserBean.getData();
            if (roleList != null && roleList.size() != 0) {
                UserProfileBean userProfile = ObranorUtil.getLoginer();
                // Only a logged-in profile with non-empty skills skips navigation; a null profile
                // or empty skills opens CompleteInfoActivity.
                if (userProfile != null && !StringUtil.isEmpty(userProfile.getSkills())) { // 既有老师 再有学生
                } else {
                    context.startActivity(new Intent(context, CompleteInfoActivity.class));
                }
            }
        }
    }

    /**
     * A null actFlag throws NullPointerException at the string switch, and an unknown flag does
     * nothing. The empty intent only carries RESULT_OK back to whoever started the finishing
     * activity.
     */
    public static void judgeFinish(Context context, String actFlag) {
        Intent intent = new Intent();
        switch (actFlag) {
            case "login":
                // login, password_login and register post LoginResultEvent and then
                // UpdateUserInteretsEvent before setting RESULT_OK and finishing.
                EventBus.getDefault().post(new LoginResultEvent());
                EventBus.getDefault().post(new UpdateUserInteretsEvent());
                ((LoginActivity) context).setResult(Activity.RESULT_OK, intent);
                ((LoginActivity) context).finish();
                break;
            case "password_login":
                EventBus.getDefault().post(new LoginResultEvent());
                EventBus.getDefault().post(new UpdateUserInteretsEvent());
                ((PasswordLoginActivity) context).setResult(Activity.RESULT_OK, intent);
                ((PasswordLoginActivity) context).finish();
                break;
            // code_login and the flags after it only finish, posting no events and setting no
            // result.
            case "code_login":
                ((CodeLoginActivity) context).finish();
                break;
            case "register":
                EventBus.getDefault().post(new LoginResultEvent());
                EventBus.getDefault().post(new UpdateUserInteretsEvent());
                ((RegisterActivity) context).setResult(Activity.RESULT_OK, intent);
                ((RegisterActivity) context).finish();
                break;
            case "splash":
                ((SplashActivity) context).finish();
                break;
            case "school_search":
                ((SchoolSearchResultActivity) context).finish();
                break;
            case "add_school":
                ((AddSchoolActivity) context).finish();
                break;
            case "bind_phone":
                ((ThirdBindPhoneEmailActivity) context).finish();
                break;
            default:
                break;
        }
    }
}

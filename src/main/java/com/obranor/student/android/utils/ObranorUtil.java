/*
 * Static helpers for the student app. They format money, ID and phone numbers, addresses, and
 * start/end time ranges for tickets, auditions and courses. They read the logged-in user from
 * SharedPreferenceUtil and fill avatar, name, VIP-time and authentication-icon views. They also
 * build dialogs and height animations. Static state is limited to the shared number formatter, a
 * lazily built degree list and a boolean flag. The privilege lookups are instance members: the
 * Context constructor stores the context and fills both privilege maps, and getPrivilegeCodeDesc
 * rebuilds its map from that stored context when the map is missing, so a context must be set
 * first.
 */
package com.obranor.student.android.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obranor.student.android.R;
import com.obranor.student.android.bean.ClassifyBean;
import com.obranor.student.android.bean.CourseBean;
import com.obranor.student.android.bean.LoginSucessBean;
import com.obranor.student.android.bean.TeacherBean;
import com.obranor.student.android.bean.UserProfileBean;
import com.obranor.student.android.bean.VipBaseBean;
import com.obranor.student.android.moudle.audition.bean.AuditionBean;
import com.obranor.student.android.moudle.main.ui.MainActivity;
import com.obranor.student.android.moudle.teacher.bean.SpeakerHonourBean;
import com.obranor.student.android.moudle.teacher.bean.TeacherUserBean;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ObranorUtil {
    /**
     * Groups the integer part with commas and keeps at most two fraction digits, dropping trailing
     * zeros: 1000 formats as "1,000" and 1234.5 as "1,234.5"; getMoneyFormat pads these
     * afterwards.
     */
    private static NumberFormat nf =new DecimalFormat("###,###,###,###.##");
    private Context context;
    private static boolean isFirstBuyVip=false;
    private static final String[] acceptableSchemes = {"http:", "https:", "file:"};




    /**
     * Always returns two fraction digits: 1000 gives "1,000" then "1,000.00"; 1234.5 gives
     * "1,234.5" then "1,234.50"; 2.456 is rounded by the formatter to "2.46" and left as is.
     */
    public static String getMoneyFormat(double price){
        String money = nf.format(price);
        if (!money.contains(".")){
            money+=".00";
        }else {
          // The substring includes the dot, so length 2 means exactly one fraction digit and needs
          // one zero appended; length 3 already has two.
          String sub = money.substring(money.indexOf("."));
            if (sub.length()==2){
                money +="0";
            }
        }
        return money;
    }

    public ObranorUtil(){}

    /**
     * Both maps are filled here, so lookups work immediately after construction; the boolean
     * argument is not read.
     */
    public ObranorUtil(Context context, boolean isPrivilege){
        this.context=context;
        initPrivilegeIconMap();
        initPrivilegeCodeDescMap();
    }
    /**
     * Privilege type codes 1 to 7 mapped to localized text; built only by
     * initPrivilegeCodeDescMap.
     */
    private Map<Integer,String> privilegeCodeDescMap;
    /**
     * Privilege type codes 1 to 7 mapped to mipmap icon ids; code 7 shares the icon of code 1.
     */
    private Map<Integer,Integer> privilegeIconMap;

    /**
     * Returns the VIP data of the stored login, or null when no login is stored; a stored login
     * may itself carry a null VIP.
     */
    public static VipBaseBean isVip(){
        LoginSucessBean.DataBean loginerBean = getLoginerBean();
        if(loginerBean != null){
            return loginerBean.getVip();
        }else{
            return null;
        }
    }

    /**
     * Replaces any earlier map with a fresh one built from the stored context, so the context must
     * be non-null.
     */
    public void initPrivilegeCodeDescMap(){
        privilegeCodeDescMap = new HashMap<>();
        privilegeCodeDescMap.put(1,context.getString(R.string.privilege_test));
        privilegeCodeDescMap.put(2,context.getString(R.string.privilege_pay_offline_discount_text));
        privilegeCodeDescMap.put(3,context.getString(R.string.privilege_shop_discount_text));
        privilegeCodeDescMap.put(4,context.getString(R.string.privilege_course_free_text));
        privilegeCodeDescMap.put(5,context.getString(R.string.privilege_exclusive_text));
        privilegeCodeDescMap.put(6,context.getString(R.string.privilege_member_course_text));
        privilegeCodeDescMap.put(7,context.getString(R.string.privilege_type7_text));
    }

    public void initPrivilegeIconMap(){
        privilegeIconMap = new HashMap<>();
        privilegeIconMap.put(1,R.mipmap.icon_privilege_v1);
        privilegeIconMap.put(2,R.mipmap.icon_privilege_v2);
        privilegeIconMap.put(3,R.mipmap.icon_privilege_v3);
        privilegeIconMap.put(4,R.mipmap.icon_privilege_v4);
        privilegeIconMap.put(5,R.mipmap.icon_privilege_v5);
        privilegeIconMap.put(6,R.mipmap.icon_privilege_v6);
        privilegeIconMap.put(7,R.mipmap.icon_privilege_v1);
    }

    /**
     * Codes outside 1 to 7 return null, because HashMap.get returns null for absent keys.
     */
    public String getPrivilegeCodeDesc(int type){
        if(privilegeCodeDescMap == null){
            initPrivilegeCodeDescMap();
        }
        return privilegeCodeDescMap.get(type);
    }

    /**
     * Built once and then shared: every caller gets the same list instance, and its strings stay
     * in the language of the first Context passed in.
     */
    private static ArrayList<String> degreeItem;

    /**
     * Position i holds the string resource degree_i for i from 0 to 4; the Context is only read on
     * the first call.
     */
    public static ArrayList<String> getDegreeList(Context context) {
        if (degreeItem == null) {
            degreeItem = new ArrayList<>();
            degreeItem.add(context.getString(R.string.degree_0));
            degreeItem.add(context.getString(R.string.degree_1));
            degreeItem.add(context.getString(R.string.degree_2));
            degreeItem.add(context.getString(R.string.degree_3));
            degreeItem.add(context.getString(R.string.degree_4));
        }
       return degreeItem;
    }

    public static String getPushAccount(Context applicationContext) {
        // Chains the account, profile and id getters without null checks, so a stored login with
        // an account and profile is required; concatenating with "" turns the id into a string.
        String mUserProfile = ""+((LoginSucessBean.DataBean)SharedPreferenceUtil.getUserInfo()).getAccount().getUserProfile().getId();
        if (mUserProfile != null && !"".equals(mUserProfile)){
            // Debuggable builds get the "1001_1_" prefix and others "1001_2_"; for example,
            // profile id 42 in a release build gives "1001_2_42".
            if (AppUtil.isApkDebugable(applicationContext)){
                return "1001_1_"+mUserProfile;
            }else {
                return "1001_2_"+mUserProfile;
            }
        }else {
            return "";
        }
    }

    /**
     * @param classifyList
     *         need be saved
     */
    public static void saveInterestClassify(List<ClassifyBean> classifyList) {
        SharedPreferenceUtil.saveUserCourseClassifyList(classifyList);
    }

    public static int getLoginerId() {
        UserProfileBean userProfileBean = getLoginer();
        // -1 stands for "no logged-in profile".
        return userProfileBean != null ? userProfileBean.getId() : -1 ;

    }

    public static SweetAlertDialog showWarnMessageDialog(Context context,
                                                         String titleText,
                                                         String cancelText, String confirmText) {
        // A normal-type dialog with title and two button labels and no content text; it is shown
        // before being returned, so listeners the caller sets afterwards apply to the visible
        // dialog.
        SweetAlertDialog quitDialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
        quitDialog.setTitleText(titleText).setContentText(null);
        quitDialog.setConfirmText(confirmText).setCancelText(cancelText);
        quitDialog.show();
        return quitDialog;
    }

    public static UserProfileBean getLoginer() {
        // Returns null when nothing is stored or the account is missing; a non-null account can
        // still return a null profile.
        LoginSucessBean.DataBean user = (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
        if (user != null) {
            if (user.getAccount() != null) {
                return user.getAccount().getUserProfile();
            }
        }
        return null;
    }

    /**
     * Format an ID number (18 or 15 digits) into space separated groups
     */
    public static String formatIdNumber(String idNumber) {
        String idNumberTmp= idNumber;
        // For 18 characters the groups are 6-4-4-4: "123456789012345678" becomes "123456 7890 1234
        // 5678". The two length checks exclude each other, and other lengths pass through
        // unchanged.
        if (idNumber!=null && idNumber.length() ==  18){
            idNumberTmp = idNumber.substring(0,6)+" "+idNumber.substring(6,10)+" "+idNumber.substring(10,14)+" "+idNumber.substring(14);
        }
        if (idNumber!=null && idNumber.length() == 15){
            // For 15 characters the groups are 6-6-3: "123456789012345" becomes "123456 789012
            // 345".
            idNumberTmp = idNumber.substring(0,6)+" "+idNumber.substring(6,12)+" "+idNumber.substring(12);
        }
        // A null input comes back as an empty string, not null.
        if (idNumberTmp == null ){
            idNumberTmp = "";
        }
        return idNumberTmp;
    }

    /**
     * format an ID number and replace the middle digits by "*"
     */
    public static String formatPrivateIdNumber(String idNumber) {
        String idNumberTmp= idNumber;
        if (idNumber!=null && idNumber.length() ==  18){
            // Keeps the first 6 and last 4 characters: "123456789012345678" becomes "123456 ****
            // **** 5678".
            idNumberTmp = idNumber.substring(0,6)+" **** **** "+idNumber.substring(14);
        }
        if (idNumber!=null && idNumber.length() == 15){
            // Keeps the first 6 and last 3 characters: "123456789012345" becomes "123456 ******
            // 345"; other lengths are returned unchanged and null becomes "".
            idNumberTmp = idNumber.substring(0,6)+" ****** "+idNumber.substring(12);
        }
        if (idNumberTmp == null){
            idNumberTmp = "";
        }
        return idNumberTmp;
    }

    /**
     * replace the middle digits of an 11 digit phone number by "*"
     */
    public static String formatPrivatePhoneNumber(String phoneNumber) {
        String phoneNumberTmp = phoneNumber ;
        if (phoneNumber != null && phoneNumber.length() == 11 ){
            // Keeps the first 3 and last 4 characters: "12345678901" becomes "123****8901". Other
            // lengths are returned unchanged, and null stays null, unlike the ID helpers.
            phoneNumberTmp = phoneNumber.substring(0,3)+"****"+phoneNumber.substring(7);
        }
        return phoneNumberTmp;
    }

    /**
     *  show the Speaker Authenticated icon
     * @param dataBeanList  speaker honours whose department icons are shown
     */
    public static void setAuthView(List<SpeakerHonourBean.DataBean> dataBeanList, Context context, LinearLayout mAuthsView) {
        // Clearing first means repeated calls replace the icons instead of stacking them; the list
        // must be non-null.
        mAuthsView.removeAllViews();
        // Each icon is a square sized by the x_60 dimension; the margins below are raw pixels, not
        // density-scaled.
        int phone_10 = context.getResources().getDimensionPixelSize(R.dimen.x_60);
        // One LayoutParams instance is shared by every icon view added in the loop.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(phone_10, phone_10);
        ll.setMargins(0, 5, 8, 5);
        for (int i = 0; i < dataBeanList.size(); i++) {
            SimpleDraweeView iv = new SimpleDraweeView(context);
            iv.setLayoutParams(ll);
            GenericDraweeHierarchy hierarchy =iv.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
            // Entries with a null honour, department, icon or URL add no view, so the child count
            // can be lower than the list size.
            if (dataBeanList.get(i) != null) {
                if (dataBeanList.get(i).getDepartment() != null) {
                    if (dataBeanList.get(i).getDepartment().getIcon() != null) {
                       if (dataBeanList.get(i).getDepartment().getIcon().getUrl() != null ){
                           iv.setImageURI(dataBeanList.get(i).getDepartment().getIcon().getUrl());
                           // Inserting at the current child count appends, so the icons keep the
                           // list order.
                           mAuthsView.addView(iv, mAuthsView.getChildCount());
                       }
                    } 
                }
            }
        }
    }

    /**
     * format the start and end time of an item
     * @param isTicket whether the item is a ticket, which adds the ticket descriptions
     */
    public static String formatTime(Context context, long startTime, Long endTime, boolean isTicket) {
        String s;
        // For tickets with no end, the start date is followed by the time_format text. With an
        // end, time_format_end labels one-day spans and time_format_start labels longer ranges.
        if (isTicket){
            if (endTime == null){
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                s= dateFormat.format(new Date(startTime))+context.getString(R.string.time_format);
            }else {
                s= returnFormatString(startTime, endTime, context.getString(R.string.time_format_end), context.getString(R.string.time_format_start));
            }
        }else {
          // Non-ticket items with no end time give an empty string; with an end time, the range is
          // built without any suffix text.
          s=endTime!=null?returnFormatString(startTime, endTime, "", ""):"";
        }
        return s;
    }


    private static String returnFormatString(long startTime, long endTime, String desc1, String desc2) {
        String s ;
        // Spans under 24*60*60, measured with a 1000 ms unit, count as a single day. These show
        // only the end date plus desc1.
        if (TimeZoneUtil.getTimeSpan(startTime,endTime,1000)<24*60*60) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
            s = dateFormat.format(endTime) + desc1;
        }else {
            // This year-month pattern is used only to split out the year and month for comparing
            // start and end.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM");
            SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy年MM月dd日");
            String startDate = dateFormat.format(new Date(startTime));
            String endDate =dateFormat.format(new Date(endTime));
            String[] startDateSplit = startDate.split("-");
            String[] endDateSplit = endDate.split("-");
            String startString = dateFormat2.format(startTime);
            String endString = dateFormat2.format(endTime);

            if (startDateSplit[0].equals(endDateSplit[0])){
                if (startDateSplit[1].equals(endDateSplit[1])){
                  // Same year and month: splitting the end string on the month literal leaves just
                  // the day part, so the range reads as the full start date, a dash, then the day.
                  endString=  endString.split("月")[1];
                }else {
                    // Same year, different month: splitting on the year literal leaves the month
                    // and day.
                    endString=  endString.split("年")[1];
                }
                s = startString + " - " + endString +desc2;
            }else {
                s = startString + " - " + endString +desc2;
            }
        }
        return s;
    }

    /**
     * get the difference between two times in days, rounded
     */
    private static long getDis(long date1, long date2) {
       long disTime = date1-date2;
        // The double divisor makes the division fractional, so Math.round rounds to the nearest
        // day: 36 hours is 1.5 and becomes 2, and 11 hours is about 0.46 and becomes 0.
        double days = disTime /(1000*3600*24.0);
       return  Math.round(days);
    }

    /**
     * get the time relative to now: until start, until end or since start
     */
    public static String getCalString(long startTime, long endTime) {
        String disString="";
        // Before the start, the countdown runs to startTime and uses the "after" suffixes.
        if (startTime> System.currentTimeMillis()){
            long round =getDis(startTime, System.currentTimeMillis());
            disString=getCalTimeString(startTime,round,"秒后","分钟后","小时后","天后");
        }else if (startTime<System.currentTimeMillis()&&System.currentTimeMillis()<endTime){
            long round =getDis(endTime, System.currentTimeMillis());
            disString =getCalTimeString(endTime,round,"秒后结束","分钟后结束","小时后结束","天后结束");
        }else if(endTime< System.currentTimeMillis()){
            // After the end, elapsed time is measured from startTime, not from endTime.
            long round =getDis(System.currentTimeMillis(),startTime);
            disString =getCalTimeString(startTime,round,"秒前","分钟前","小时前","天前");
        }
        return disString;
    }


    /**
     * get the span as days, or hours, minutes or seconds when it is under a day
     */
    public static String getCalTimeString(long startTime, long round, String secDesc, String minDesc,
                                          String hourDesc, String dayDesc) {
        String disString;
        // A nonzero rounded day count wins, as round followed by dayDesc. Only gaps that round to
        // 0 days fall through to hours, then minutes, then seconds against the given reference
        // time. The first nonzero unit is used.
        if (round==0){
            long timeSpan = TimeZoneUtil.getTimeSpan(startTime, System.currentTimeMillis(), 1000 * 60 * 60);
            if (timeSpan ==0){
               long minSpan = TimeZoneUtil.getTimeSpan(startTime, System.currentTimeMillis(), 1000 * 60 );
                if (minSpan == 0){
                  long secSpan= TimeZoneUtil.getTimeSpan(startTime, System.currentTimeMillis(), 1000  );
                    disString=secSpan+secDesc;
                }else {
                    disString=minSpan+minDesc;
                }
            }else {
                disString=timeSpan+hourDesc;
            }
        }else {
            disString=round+dayDesc;
        }
        return disString;
    }


    /**
     * get the address string
     */
    public static String formatAddress(String province, String city, String region, String detail) {
        String finalAddress="";
        if (!StringUtil.isEmpty(province)){
            finalAddress+= province;
        }
        // Parts are joined with no separator, and empty parts are skipped. A city equal to the
        // province is dropped, so ("A", "A", "B", "C") gives "ABC".
        if (!StringUtil.isEmpty(city)&&!city.equals(province)){
            finalAddress+= city;
        }
        if (!StringUtil.isEmpty(region)){
            finalAddress+= region;
        }
        if (!StringUtil.isEmpty(detail)){
            finalAddress+= detail;
        }
        return finalAddress;
    }

    /**
     * @return the stored login info of the user
     */
    public static LoginSucessBean.DataBean getLoginerBean() {
        // The cast assumes the stored object is a DataBean; another stored type would throw
        // ClassCastException.
        return (LoginSucessBean.DataBean) SharedPreferenceUtil.getUserInfo();
    }

    /**
     * get the stored teacher user
     */
    public static TeacherUserBean getTeacherUser(){
        // Cast the same way as getLoginerBean, so the stored object must be a TeacherUserBean.
        return (TeacherUserBean) SharedPreferenceUtil.getNoCreateTeacherUser();
    }

    public static void clearSharePreference() {
        // The fill-info tip flag is reset before the preference files below are wiped.
        SharedPreferenceUtil.saveFillUserInfoTip(false);
        // commit() writes synchronously, so each file is empty by the time the method returns.
        SharedPreferenceUtil.initSharePreference("obranor_teach_schoolinfo").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("obranor_teach_userinfo").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("okgo_cookie").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("obranor_teach_teacher_id").edit().clear().commit();

        SharedPreferenceUtil.initSharePreference("obranor_teacher_user").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("obranor_classify_position").edit().clear().commit();
        SharedPreferenceUtil.initSharePreference("obranor_course_user_classify").edit().clear().commit();


    }

    /**
     * @param isLargeAble
     *           whether the large portrait in MainActivity is set too
     * @param nameSet
     *           whether the user name is set too
     * @return the avatar url
     */
    public static String setUserIcon(Context context, LoginSucessBean.DataBean user, boolean isLargeAble, SimpleDraweeView mUserPortraitIv, boolean nameSet, TextView mUserName) {
        // Returns "" when the user, account, profile or avatar object is missing. It returns null
        // when an avatar exists without a URL, and the default head icon is shown in that case.
        String avatarUrl="";
        if (user != null) {
            if (user.getAccount() != null) {
                UserProfileBean userProfile = user.getAccount().getUserProfile();
                if (userProfile != null){
                    // The name is written only when requested and non-empty, so an empty name
                    // leaves the TextView's existing text.
                    if (nameSet){
                        String name = userProfile.getName();
                        if (!StringUtil.isEmpty(name)){
                            mUserName.setText(name);
                        }
                    }
                    if (userProfile.getAvatar()!=null) {
                        avatarUrl = userProfile.getAvatar().getUrl();
                        if (avatarUrl != null) {
                            // When isLargeAble is true the context is cast to MainActivity, so it
                            // must be that activity.
                            mUserPortraitIv.setImageURI(Uri.parse(avatarUrl));
                            if (isLargeAble){
                                ((MainActivity)context).setLagerPoratait(avatarUrl);
                            }
                        }else {
                            //set the default avatar
                            mUserPortraitIv.setImageURI(new Uri.Builder().scheme("res").path(String.valueOf(R.mipmap.default_student_head_icon)).build());
                        }
                    }
                }

            }
        }

        return avatarUrl;
    }



    public static String getDateString(AuditionBean item){
        // The start is always shown in full with the weekday and time; the end is trimmed by how
        // much it shares with the start.
        String startDate = TimeZoneUtil.getTime(item.getStartTime(), "yyyy年MM月dd日 E HH:mm");
        // The year and month come from Calendar in the default time zone, while the strings come
        // from TimeZoneUtil.getTime.
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(new Date(item.getStartTime()));
        int startYear = startCalendar.get(Calendar.YEAR);
        int startMonth = startCalendar.get(Calendar.MONTH);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date(item.getEndTime()));
        int endYear = endCalendar.get(Calendar.YEAR);
        int endMonth = endCalendar.get(Calendar.MONTH);

        if (TimeZoneUtil.isSameDayOfMillis(item.getStartTime(), item.getEndTime())) {
            String endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "HH:mm");
            // On the same day only the end time is appended, and it is skipped when the start
            // string already ends with it, so equal times show no range.
            if (!startDate.endsWith(endDateTime)) {
                startDate = startDate + " - " + endDateTime;
            }
        } else if (startYear == endYear) {
            if (startMonth == endMonth) {
                // Same year and month: the end shows day, weekday and time; a different month adds
                // the month, and a different year shows the full date.
                String endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "dd日 E HH:mm");
                startDate = startDate + " - " + endDateTime;
            } else {
                String endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "MM月dd日 E HH:mm");
                startDate = startDate + " - " + endDateTime;
            }
        } else {
            String endDateTime = TimeZoneUtil.getTime(item.getEndTime(), "yyyy年MM月dd日 E HH:mm");
            startDate = startDate + " - " + endDateTime;
        }
        return startDate;
    }

    /**
     * set the vip time
     */
    public static void setVipTime(Context context, LoginSucessBean.DataBean user, TextView mTimeTxt) {
        // Nothing is written when the user or VIP data is null, so the TextView keeps its earlier
        // text.
        if (user != null) {
            VipBaseBean vip = user.getVip();
            if (vip != null) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                String time =dateFormat.format(new Date(vip.getEndTime()));
                // Expired memberships substitute the date for "xx" in not_vip_time_desc; an end
                // time equal to now still counts as active.
                if (vip.getEndTime() < System.currentTimeMillis()){
                    String finalTime = context.getString(R.string.not_vip_time_desc).replace("xx", time);
                    mTimeTxt.setText(finalTime);
                }else {
                    mTimeTxt.setText(context.getString(R.string.prompt_vip_limit)+" "+time);
                }
            }
        }
    }

    /**
     * Returns true only for a non-empty string made entirely of ASCII letters and digits; any
     * other character gives false, and a null argument throws.
     */
    public static boolean isLetterDigitOrChinese(String str) {
        String regex = "^[a-z0-9A-Z]+$";
        return str.matches(regex);
    }

    /**
     * animate the height of the view from start to end
     */
    public static ValueAnimator createDropAnimator(final View v, int start, int end) {
        // The animator is returned unstarted, so the caller sets the duration and listeners and
        // then starts it.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                // The view must already have layout params; each frame writes the animated value
                // into their height.
                ViewGroup.LayoutParams layoutParams = v.getLayoutParams();
                layoutParams.height = value;
                // Reassigning the params makes the view request a new layout; changing the height
                // field alone would not resize it.
                v.setLayoutParams(layoutParams);
            }
        });
        return animator;
    }


    public static void animateClose(final View view) {
        // getHeight is 0 before the view is laid out, and then the animation has nothing to
        // shrink.
        int origHeight = view.getHeight();

        ValueAnimator animator = createDropAnimator(view, origHeight, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The layout height stays at 0 after the animation, so showing the view again
                // needs its height restored as well as its visibility.
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    public static int[] getScreenSize(Context context){
        int[] size = new int[2];

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // The result is width then height, in pixels, from the default display's metrics.
        size[0] = outMetrics.widthPixels;
        size[1] = outMetrics.heightPixels;
        return size;
    }


    /**
     * 获取课程类型描述
     */
    public static String getCourseDescription(CourseBean courseBean) {
        String description = "";
        // Types 0, 1 and 2 build a prefixed description; any other type returns an empty string.
        // The course must be non-null.
        switch (courseBean.getType()) {
            // 视频课
            case 0:
                description = courseBean.getDescription() != null ? "视频课 " + removeHtmlTag(courseBean.getDescription()) : "视频课 ";
                break;
            // 直播课
            case 1:
                description = "直播课 " + getCourseDate(courseBean) + getCourseSpeakerInfo(courseBean);
                break;
            // 线下课
            case 2:
                description = "线下课 " + getCourseDate(courseBean);
                // For type 2 the address, if any, sits between the date and the speaker list,
                // followed by a space.
                if (courseBean.getLineAddress() != null) {
                    String addressString = courseBean.getLineAddress().getAddressString();
                    if (addressString != null) {
                        description += addressString + " ";
                    }
                }
                description += getCourseSpeakerInfo(courseBean);
                break;
            default:
                break;
        }
        return description;
    }


    private static String removeHtmlTag(String content){
        // Style blocks are removed with their content first. The lazy match ends each block at its
        // first closing tag, and the case-insensitive flag catches upper-case tags.
        String regEx_style="<style[^>]*?>[\\s\\S]*?<\\/style>";
        String regEx_html="<[^>]+>";   // 定义HTML标签的正则表达式

        Pattern p_style= Pattern.compile(regEx_style, Pattern.CASE_INSENSITIVE);
        String s = p_style.matcher(content).replaceAll("");

        Pattern p_html= Pattern.compile(regEx_html, Pattern.CASE_INSENSITIVE);
        // After the remaining tags go, every kind of whitespace, curly quotes and full-width
        // spaces are stripped. For example, "<p>Hello <b>world</b></p>" becomes "Helloworld".
        return p_html.matcher(s).replaceAll("").replace(" ","").replaceAll("\\s*|\t|\r|\n","")
                .replace("“", "").replace("”", "").replaceAll("　", "").trim();

    }

    private static String getCourseSpeakerInfo(CourseBean courseBean) {
        String s;
        if (courseBean.getSpeakerList() != null && courseBean.getSpeakerList().size() > 0) {
            String speakerInfo = "讲师：";
            for (TeacherBean speaker : courseBean.getSpeakerList()) {
                if (speaker != null) {
                    // Null speakers are skipped; each name is followed by a separator character.
                    speakerInfo += (speaker.getName() + "、");
                }
            }
            // Dropping the last character removes the trailing separator, so names A and B give
            // the label followed by "A、B".
            s = speakerInfo.substring(0, speakerInfo.length() - 1);
        } else {
            s = "";
        }
        return s;
    }

    private static String getCourseDate(CourseBean courseBean) {
        String s;
        if (courseBean != null) {
                // An empty string comes back when the course or its start time is null.
                if (courseBean.getStartTime() != null) {
                    String startDate = TimeZoneUtil.getTime(courseBean.getStartTime(),"yyyy年MM月dd日");
                    String startTime = TimeZoneUtil.getTime(courseBean.getStartTime(), "HH:mm");

                    if (courseBean.getEndTime() != null) {
                        String endDateTime = TimeZoneUtil.getTime(courseBean.getEndTime(), "MM月dd日");
                        String endTime = TimeZoneUtil.getTime(courseBean.getEndTime(), "HH:mm");

                        // A same-day end shows only its time; otherwise the end's month and day
                        // are added. The trailing space lets the caller append more text.
                        if (TimeZoneUtil.isSameDate(new Date(courseBean.getEndTime()), new Date(courseBean.getStartTime()))) {
                            s = startDate + " " + startTime + " - " + endTime + " ";
                        } else {
                            s = startDate + " " + startTime + " - " + endDateTime + " " + endTime + " ";
                        }
                    } else {
                        s = startDate + " " + startTime + " ";
                    }
                } else {
                    s = "";
                }
        } else {
            s = "";
        }

        return s;

    }
    public static String getLessonTime(long times) {
        String timeString;
        // Only exact millisecond values match: 5,400,000 ms is 90 minutes and gets its label,
        // while any other length, such as 50 minutes, returns "".
        if (times == (long)30*60*1000){
            timeString="30分钟";
        }else if (times ==  (long)40*60*1000){
            timeString="40分钟";
        }else if (times ==  (long)45*60*1000){
            timeString="45分钟";
        }else if (times ==  (long)60*60*1000){
            timeString="1小时";
        }else if (times ==  (long)90*60*1000){
            timeString="1小时30分钟";
        }else if (times ==  (long)120*60*1000){
            timeString="2小时";
        }else if (times ==  (long)180*60*1000){
            timeString="3小时";
        }else {
            timeString="";
        }
        return  timeString;

    }
}

/*
 * Turns push payloads into app reactions, either refresh events posted on EventBus or screen
 * launches, chosen by the string codes in the payload's "action" and "dataType" fields. Each
 * callback copies action, dataId, dataType and url into instance fields that stay set between
 * calls, and refreshData reads dataType and dataId from them. onNotification also keeps the raw
 * extra map, so onNotificationOpened can fall back to it when the opened extras do not parse.
 * getInstance lazily creates one shared instance that holds this state.
 */
package com.obranor.student.android.service;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.notification.BasicCustomPushNotification;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.alibaba.sdk.android.push.notification.CustomNotificationBuilder;
import com.obranor.student.android.R;
import com.obranor.student.android.event.RefreshAuthInfo;
import com.obranor.student.android.event.RefreshCommentListEvent;
import com.obranor.student.android.event.RefreshEvent;
import com.obranor.student.android.event.RefreshMeEvent;
import com.obranor.student.android.event.RefreshMessageListEvent;
import com.obranor.student.android.event.RefreshTicketStatusEvent;
import com.obranor.student.android.event.RefreshTrainDetailEvent;
import com.obranor.student.android.event.RefreshTrainListEvent;
import com.obranor.student.android.event.RefreshUserInfo;
import com.obranor.student.android.moudle.account.login.ui.LoginActivity;
import com.obranor.student.android.moudle.audition.view.AuditionDetailActivity;
import com.obranor.student.android.moudle.audition.view.ConsultationActivity;
import com.obranor.student.android.moudle.course.ui.CourseDetailActivity;
import com.obranor.student.android.utils.AppUtil;
import com.obranor.student.android.utils.ObranorUtil;
import com.obranor.student.android.utils.SharedPreferenceUtil;
import com.obranor.student.android.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PushHandle {
    /**
     * Created on the first getInstance call; the field is public and can be reassigned.
     */
    public static PushHandle pushHandle;
    /**
     * Holds the map from the last onNotification, or the last opened map that parsed; it is the
     * fallback for onNotificationOpened.
     */
    private Map<String, String> dataMap;
    /**
     * These four fields are overwritten by every callback, so values from an earlier push remain
     * until the next payload replaces them.
     */
    private String dataId;
    private String action;
    private String dataType;
    private String url;

    public static PushHandle getInstance(){
        if(pushHandle == null){
            pushHandle = new PushHandle();
        }
        return pushHandle;
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.e("AliMessageReceiver", "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);
        dataMap = extraMap;
        BasicCustomPushNotification notification = new BasicCustomPushNotification();
        // Registers a notification style under id 1 that uses the launcher icon in the status bar.
        notification.setRemindType(2);
        notification.setStatusBarDrawable(R.mipmap.ic_launcher);
        CustomNotificationBuilder.getInstance().setCustomNotification(1, notification);
        action = dataMap.get("action");
        dataId = dataMap.get("dataId");
        dataType = dataMap.get("dataType");
        url = dataMap.get("url");
        if ("1".equals(action)) {
            if (AppUtil.isRunningActiivty(ConsultationActivity.class.getName())) {
                // Takes the value after the first "=" of the first "&" segment, e.g.
                // "message/session?auditionId=12&x=3" gives "12"; with no "=", indexOf returns -1
                // and the whole first segment is kept.
                String[] splits = url.split("&");
                String auditionId = "";
                if(splits.length > 0){
                    auditionId = splits[0].substring(splits[0].indexOf("=")+1);
                }
                EventBus.getDefault().post(new RefreshCommentListEvent(auditionId));

                EventBus.getDefault().post(new RefreshMessageListEvent(dataId));
            }
            // Posted for action "1" whether or not the consultation screen is running.
            EventBus.getDefault().post(new RefreshEvent());
        } else if ("4".equals(action)) {
            EventBus.getDefault().post(new RefreshCommentListEvent(dataId));
            // Called after the fields are assigned above, since refreshData reads dataType and
            // dataId.
            refreshData();
        } else if ("5".equals(action)) {
            refreshData();
        } else if ("12".equals(action)) {
            // Stores the update flag in addition to posting the event.
            SharedPreferenceUtil.setUpdateUserInfo(true);
            EventBus.getDefault().post(new RefreshUserInfo());
        } else if ("6".equals(action)) {
            EventBus.getDefault().post(new RefreshAuthInfo());
        } else if ("8".equals(action)) {
            // Action "8" only acts when dataType is "6".
            if ("6".equals(dataType)) {
                EventBus.getDefault().post(new RefreshMeEvent());
            }
        }
    }

    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("AliMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() + ", title: " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
        // The local map hides the dataMap field, so onMessage never changes the map that
        // onNotificationOpened falls back to.
        Map<String, String> dataMap = jsonToObject(cPushMessage.getContent());
        dataType = dataMap.get("dataType");
        action = dataMap.get("action");
        dataId = dataMap.get("dataId");
        url = dataMap.get("url");
        if ("5".equals(action) || "9".equals(action)) {
            EventBus.getDefault().post(new RefreshTrainListEvent());
            // For dataType "6" the detail refresh carries dataId and is sent only while the course
            // detail screen is running; other types send a detail refresh built with true and no
            // id.
            if ("6".equals(dataType)) {
                if (AppUtil.isRunningActiivty(CourseDetailActivity.class.getName())) {
                    EventBus.getDefault().post(new RefreshTrainDetailEvent(false, dataId));
                }
            } else {
                EventBus.getDefault().post(new RefreshTrainDetailEvent(true));
            }
            if ("9".equals(action)) {
                if ("7".equals(dataType)) {
                }
            }
        } else if ("4".equals(action)) {
            // Unlike onNotification, action "4" here refreshes only train data and posts no
            // comment-list event.
            refreshData();
        } else if ("15".equals(action)) {
            EventBus.getDefault().post(new RefreshTicketStatusEvent());
        }
    }

    /**
     * The JSON string takes precedence; a map kept from onNotification is used only when the string
     * does not parse.
     */
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("AliMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        Map<String, String> openedMap = jsonToObject(extraMap);
        if(openedMap != null)
            dataMap = openedMap;
        // When the string fails to parse and no earlier map is kept, null is passed and the
        // overload keeps the field values from the previous push.
        onNotificationOpened(context, dataMap );
    }

    public void onNotificationOpened(Context context,Map<String, String> dataMap){
        // A null map leaves the previous action, dataId, dataType and url in place, so the old
        // payload decides what is opened.
        if (dataMap != null) {
            dataType = dataMap.get("dataType");
            action = dataMap.get("action");
            dataId = dataMap.get("dataId");
            url = dataMap.get("url");
        }

        if ("1".equals(action)) {
            // If the app is not running, or no user is logged in (login is opened first), the
            // payload is saved to preferences instead of being routed.
            if (AppUtil.isRunningApp()) {
                if(ObranorUtil.getLoginer() != null){
                    if (url.contains("message/session?")) {
                        String[] splits = url.split("&");
                        String auditionId = "";
                        if(splits.length > 0){
                            auditionId = splits[0].substring(splits[0].indexOf("=")+1);
                        }
                        // The consultation screen is started only if it is not already running,
                        // but the message list refresh is posted in both cases.
                        if(!AppUtil.isRunningActiivty(ConsultationActivity.class.getName())) {
                            ConsultationActivity.actionStart(context, auditionId);
                        }
                        EventBus.getDefault().post(new RefreshMessageListEvent(dataId));
                    } else if (url.contains("class/detail?")) {
                        // Takes the part after the first "?", then the value after its first "=",
                        // e.g. "class/detail?classId=88" gives "classId=88" and then "88".
                        String courseIdString = url.substring(url.indexOf("?")+1);
                        String classId = courseIdString.substring(courseIdString.indexOf("=")+1);
                        if (!StringUtil.isEmpty(classId)) {
                            AuditionDetailActivity.actionStart(context, classId);
                        }
                    }
                }else {
                    LoginActivity.actionStart(context);
                    SharedPreferenceUtil.savePushParams(dataMap);
                }
            }else {
                SharedPreferenceUtil.savePushParams(dataMap);
            }
        }
    }



    /**
     * Posts a train list refresh, then a detail refresh for dataId only when dataType is "6" and
     * the course detail screen is running.
     */
    private void refreshData(){
        EventBus.getDefault().post(new RefreshTrainListEvent());
        if ("6".equals(dataType)) {
            if (AppUtil.isRunningActiivty(CourseDetailActivity.class.getName())) {
                EventBus.getDefault().post(new RefreshTrainDetailEvent(false, dataId));
            }
        }
    }
    /**
     * JSON文本转Map
     */
    public Map jsonToObject(String jsonStr) {
        // Each top-level key is stored with getString, so non-string values become their string
        // form; any exception while parsing returns null rather than an empty map.
        Map map;
        try {
            JSONObject jsonObj = new JSONObject(jsonStr);
            Iterator<String> nameItr = jsonObj.keys();
            map = new HashMap();
            String name;
            while (nameItr.hasNext()) {
                name = nameItr.next();
                map.put(name, jsonObj.getString(name));
            }
        } catch (Exception e) {
            map = null;
        }
        return map;
    }

}

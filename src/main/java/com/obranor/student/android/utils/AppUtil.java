/*
 * Offers static checks on the app: whether it is debuggable, whether a named activity is on top of
 * the current task, and whether any running task starts in this app's package. The task checks get
 * ActivityManager through the App singleton, so App.getInstance() must be available before they
 * run.
 */
package com.obranor.student.android.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.obranor.student.android.app.App;

import java.util.List;

public class AppUtil {

    public static boolean isApkDebugable(Context context) {
        // Non-zero exactly when the FLAG_DEBUGGABLE bit is set in the application's flags.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * True when the named activity is on top of the current task.
     */
    public static boolean isRunningActiivty(String className) {
        List<ActivityManager.RunningTaskInfo> tasks = activityManager().getRunningTasks(1);
        // Compares full class names, so className must be fully qualified, and a null className
        // throws once a top activity is found.
        return tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null
                && className.equals(tasks.get(0).topActivity.getClassName());
    }

    /**
     * True when the app has a task with activities.
     */
    public static boolean isRunningApp() {
        List<ActivityManager.RunningTaskInfo> tasks = activityManager().getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                // Matches on each task's base activity package and looks at no more than 100
                // tasks.
                if (task.baseActivity != null && App.getInstance().getPackageName().equals(task.baseActivity.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
    }
}

/*
 * Tracks the app's activities in one shared list and exposes the Application object through a
 * static getter. onCreate stores the instance and registers this object for lifecycle callbacks,
 * then sets up Fresco and the push channels. The created callback adds each activity to the list
 * and the destroyed callback removes it.
 */
package com.obranor.student.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obranor.student.android.thirdparty.push.AliPush;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: keeps the running activities so that exitApp can close them all.
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {
    /**
     * Null until onCreate runs, so getInstance must not be called before the Application is
     * created.
     */
    private static App instance;
    private final List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        Fresco.initialize(this);
        AliPush.getInstance().initCloudChannel(this);
        AliPush.getInstance().initThirdPush(this);
    }

    public void exitApp() {
        // Iterates a copy, so removals by onActivityDestroyed cannot change the list during the
        // loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared at once; later onActivityDestroyed calls then find nothing to remove.
        activities.clear();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Keeps two app-wide values in static fields: the application context and whether any activity is
 * started. onCreate stores the context, starts Koin, then installs an uncaught exception handler
 * whose TrackingClient Koin resolves, so Koin must start first. A counter rises on each activity
 * start and falls on each stop. Only the steps from 0 to 1 and from 1 to 0 flip the flag and post
 * a MoveToForegroundBackgroundEvent.
 */
package com.eldatro.schoolfox.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.eldatro.schoolfox.data.events.MoveToForegroundBackgroundEvent;
import com.eldatro.schoolfox.di.KoinHelper;
import com.eldatro.schoolfox.tracking.TrackingClient;

import org.androidannotations.annotations.EApplication;
import org.greenrobot.eventbus.EventBus;

import static org.koin.java.KoinJavaComponent.get;

@EApplication
public class SchoolFoxApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static Context context;
    private static boolean foreground;
    private int startedActivities;

    public static EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        KoinHelper.start(this);
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(
                Thread.getDefaultUncaughtExceptionHandler(), get(TrackingClient.class)));
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Compares the old value: A starting (0 to 1) posts true; B starting next (1 to 2) posts
        // nothing.
        if (startedActivities++ == 0) {
            foreground = true;
            getEventBus().post(new MoveToForegroundBackgroundEvent(true));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Compares the new value: stopping A (2 to 1) posts nothing; stopping B (1 to 0) posts
        // false.
        if (--startedActivities == 0) {
            foreground = false;
            getEventBus().post(new MoveToForegroundBackgroundEvent(false));
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

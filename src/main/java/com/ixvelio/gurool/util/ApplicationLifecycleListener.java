package com.ixvelio.gurool.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells the app when it comes to the foreground (its first activity starts) and when it goes to
 * the background (its last started activity stops).
 */
public class ApplicationLifecycleListener implements Application.ActivityLifecycleCallbacks {

    /**
     * Receives the app's foreground and background changes.
     */
    public interface ApplicationEvents {
        void onApplicationWentToBackground();

        void onApplicationComeToForeground();
    }

    private final ApplicationEvents events;
    /**
     * Started minus stopped activities; 0 means no activity of the app is started.
     */
    private int startedActivities = 0;

    private ApplicationLifecycleListener(ApplicationEvents events) {
        this.events = events;
    }

    /**
     * Each call registers another listener, and each one reports every change.
     */
    public static void RegisterApp(Application application, ApplicationEvents events) {
        application.registerActivityLifecycleCallbacks(new ApplicationLifecycleListener(events));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment: only the step from 0 to 1 reports foreground. Switching activities
        // starts the next one before the previous stops, so it fires nothing.
        if (startedActivities++ == 0) {
            events.onApplicationComeToForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement: only the step down to 0 reports background.
        if (--startedActivities == 0) {
            events.onApplicationWentToBackground();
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

package com.ixvelio.gurool.util;

import android.content.Context;

import timber.log.Timber;

/**
 * Records the app's analytics events (button taps and onboarding outcomes). No analytics service
 * is connected, so events go to the log.
 */
public class AnalyticsHelper {

    /**
     * Null until init() has run; init() keeps the first instance, so later calls change nothing.
     */
    private static AnalyticsHelper instance;

    private AnalyticsHelper() {
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
    }

    /**
     * Returns null if init() was never called.
     */
    public static AnalyticsHelper use() {
        return instance;
    }

    public void sendFirebaseEvent(String event) {
        Timber.i("Analytics event: %s", event);
    }
}

// Stand-in for Crashlytics (com.crashlytics.sdk.android:crashlytics), which no registry serves in a
// usable form. Crash reporting is a remote service that is not rebuilt: log lines and exceptions
// go to the device log only, and keys are dropped.
package com.crashlytics.android;

import android.util.Log;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Crash reporting kit.
 */
public class Crashlytics extends Kit {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Drops the key, unlike Crashlytics, which attaches it to reports.
     */
    public static void setString(String key, String value) {
    }

    public static void log(int priority, String tag, String msg) {
        Log.println(priority, tag == null ? TAG : tag, msg);
    }

    public static void logException(Throwable throwable) {
        Log.e(TAG, "Exception", throwable);
    }

    /**
     * Builds the kit; the core settings have no effect here.
     */
    public static class Builder {

        public Builder core(CrashlyticsCore core) {
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics();
        }
    }
}

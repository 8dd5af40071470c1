// Stand-in for Crashlytics' CrashlyticsCore (com.crashlytics.sdk.android:crashlytics-core), which
// no registry serves in a usable form. Crash reporting is a remote service that is not rebuilt.
package com.crashlytics.android.core;

/**
 * Core crash reporting settings.
 */
public class CrashlyticsCore {

    private CrashlyticsCore() {
    }

    /**
     * Builds the core; disabling has no effect here.
     */
    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}

// Stand-in for Fabric (io.fabric.sdk:fabric), which no registry serves in a usable form. Crash
// reporting is a remote service that is not rebuilt, so starting Fabric only keeps the instance.
package io.fabric.sdk.android;

import android.content.Context;

/**
 * Starts the given kits for the app.
 */
public class Fabric {

    private static Fabric singleton;

    private Fabric() {
    }

    public static Fabric with(Fabric fabric) {
        singleton = fabric;
        return singleton;
    }

    /**
     * Builds a Fabric for the app; kits and debug flag have no effect here.
     */
    public static class Builder {

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            return this;
        }

        public Builder debuggable(boolean debuggable) {
            return this;
        }

        public Fabric build() {
            return new Fabric();
        }
    }
}

// Stand-in for Firebase Remote Config's FirebaseRemoteConfigInfo
// (com.google.firebase:firebase-config), which no registry serves for this support-library app.
package com.google.firebase.remoteconfig;

/**
 * State of the remote config: its settings.
 */
public class FirebaseRemoteConfigInfo {

    /**
     * Firebase's info also holds fetch time and last fetch status; this stub keeps only the
     * settings.
     */
    private final FirebaseRemoteConfigSettings settings;

    FirebaseRemoteConfigInfo(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigSettings getConfigSettings() {
        return settings;
    }
}

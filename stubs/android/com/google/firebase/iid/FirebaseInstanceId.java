// Stand-in for Firebase Instance ID's FirebaseInstanceId (com.google.firebase:firebase-iid), which
// no registry serves for this support-library app. The push token service is not rebuilt, so no
// token is ever available.
package com.google.firebase.iid;

/**
 * The app instance's push token holder.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Always null: no push token service is connected.
     */
    public String getToken() {
        return null;
    }
}

// Stand-in for Firebase Instance ID's FirebaseInstanceId (com.google.firebase:firebase-iid), which
// no registry serves for this support-library app. The push token service is not rebuilt: the
// token is a random one made for this process, so a registration carries a token as on a phone.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * The app instance's push token holder.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never null and new each process; Firebase can return null before a token exists.
     */
    public String getToken() {
        return token;
    }
}

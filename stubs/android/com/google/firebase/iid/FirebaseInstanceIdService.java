// Stand-in for Firebase Instance ID's FirebaseInstanceIdService (com.google.firebase:firebase-iid),
// which no registry serves for this support-library app. A plain service whose subclass is told of
// a new token through onTokenRefresh.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service told when the instance's push token changes.
 */
public class FirebaseInstanceIdService extends Service {

    /**
     * Nothing calls this in the stub; Firebase calls it when a token is made or changed.
     */
    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

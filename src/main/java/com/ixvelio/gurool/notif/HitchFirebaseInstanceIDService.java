/*
 * Handles a new or refreshed Firebase registration token. It reads the current token from
 * FirebaseInstanceId and hands it, with the application context, to
 * RegisterFCMDeviceService.startWithToken. Only the token's arrival is logged, not its value.
 */
package com.ixvelio.gurool.notif;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.ixvelio.gurool.service.RegisterFCMDeviceService;

import timber.log.Timber;

public class HitchFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Timber.d("Refreshed token received");
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        RegisterFCMDeviceService.startWithToken(getApplicationContext(), token);
    }
}

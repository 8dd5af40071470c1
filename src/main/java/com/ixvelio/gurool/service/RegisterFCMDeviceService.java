/*
 * Registers this device's push token with the backend on the IntentService worker thread. Callers
 * use start or startWithToken. The token is the "token" extra when it is present and non-empty,
 * and otherwise comes from FirebaseInstanceId. The request pairs the token with the UUID from
 * DeviceUuidFactory. A successful response with a body is posted on the EventBus as a new
 * RegisterDeviceResponse that carries only its success flag. Error statuses post nothing, and
 * IOExceptions are only logged.
 */
package com.ixvelio.gurool.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixvelio.gurool.notif.DeviceUuidFactory;
import com.ixvelio.gurool.service.model.ServerRequest.RegisterDeviceRequest;
import com.ixvelio.gurool.service.model.ServerResponse.RegisterDeviceResponse;
import com.ixvelio.gurool.service.repository.datasource.remote.RetrofitHelper;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.GeneralEndpointService;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class RegisterFCMDeviceService extends IntentService {
    public RegisterFCMDeviceService() {
        super(RegisterFCMDeviceService.class.getSimpleName());
    }

    public RegisterFCMDeviceService(String name) {
        super(name);
    }

    public static void start(Context c) {
        c.startService(new Intent(c, RegisterFCMDeviceService.class));
    }

    /**
     * The extra key "token" must match the key read in onHandleIntent.
     */
    public static void startWithToken(Context c, String token) {
        Intent i = new Intent(c, RegisterFCMDeviceService.class);
        i.putExtra("token", token);
        c.startService(i);
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // IntentService may pass a null intent, for example when the process restarts.
        // getStringExtra returns null for a missing key, and TextUtils.isEmpty treats null and ""
        // alike, so both cases fall back to Firebase.
        String token = "";
        if (intent != null) {
            token = intent.getStringExtra("token");
        }

        if (TextUtils.isEmpty(token)) {
            token = FirebaseInstanceId.getInstance().getToken();
        }

        GeneralEndpointService service = RetrofitHelper.getInstance(getApplicationContext()).provideRetrofit()
                .create(GeneralEndpointService.class);

        Call<RegisterDeviceResponse> call = service.registerDevice(new RegisterDeviceRequest(token, new DeviceUuidFactory(getApplicationContext()).getDeviceUuid().toString()));

        try {
            Response<RegisterDeviceResponse> response = call.execute();
            // A non-2xx status or an empty body posts no event, so subscribers hear nothing on
            // failure.
            if (response.isSuccessful() && response.body() != null) {
                EventBus.getDefault().post(new RegisterDeviceResponse(response.body().success));
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }
}

/*
 * Fetches the user's contact list from the sync endpoint on the IntentService worker thread, then
 * posts the server's contact map on the event bus and merges it into the local contact table.
 * getContacts makes the call synchronously. On success it passes the contacts map and the blocked
 * phone list to onGetContactsCompleted; every failure path only reaches onGetContactsError, which
 * logs it. The event is posted before any database write. Blocked phones are deleted both before
 * and after the contact upserts, so a blocked number that the insert loop re-adds is removed
 * again.
 */
package com.ixvelio.gurool.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.BusEvent.FetchContactsEvent;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.ServerResponse.GetContactsResponse;
import com.ixvelio.gurool.service.repository.datasource.remote.RetrofitHelper;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.SyncEndPointService;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

public class GetContactsService extends IntentService {
    public GetContactsService() {
        super(GetContactsService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        getContacts();
    }

    private void getContacts() {
        // A Retrofit proxy for the sync endpoints, built from the RetrofitHelper singleton's
        // Retrofit instance.
        SyncEndPointService service = RetrofitHelper.getInstance(getApplicationContext()).provideRetrofit()
                .create(SyncEndPointService.class);

        Call<GetContactsResponse> call = service.getContacts();
        try {
            // execute blocks the current thread, which here is the IntentService worker thread and
            // not the UI thread.
            Response<GetContactsResponse> response = call.execute();
            // An error status, an empty body or an IOException reaches onGetContactsError.
            if (response.isSuccessful()) {
                if (response.body() != null) {
                    onGetContactsCompleted(response.body().getContacts(), response.body().getBlocked());
                } else {
                    onGetContactsError(new Exception("GetContactsService Error:Server Response is empty!"));
                }
            } else {
                onGetContactsError(new Exception("GetContactsService Error:" + response.code()));
            }
        } catch (IOException e) {
            onGetContactsError(e);
        }
    }

    private void onGetContactsError(Throwable t) {
        Timber.e(t);
    }

    /**
     * cons maps a phone number to the server's Contact for it, whose id is the server-side uid;
     * blocked lists phone numbers to drop locally. A null blocked list throws inside the try below
     * and is only logged.
     */
    private void onGetContactsCompleted(Map<String, Contact> cons, List<String> blocked) {
        EventBus.getDefault().post(new FetchContactsEvent(true, cons));

        try {
            for (String phone : blocked) {
                AppDatabase.getAppDatabase(this).contactDao().delete(phone);
            }
        } catch (Exception e) {
            Timber.e(e);
        }

        // An existing row matched by phone and uid keeps its other columns and takes id, avatar
        // and names from the server entry, with setName rebuilding the display name from them.
        // With no match, the server's own Contact object is stored after its phone is set from the
        // map key.
        for (String phone : cons.keySet()) {
            Timber.d("contact:%s", phone);
            String uid = cons.get(phone).id;
            Contact c = AppDatabase.getAppDatabase(this).contactDao().get(phone, uid);
            if (c != null) {
                c.id = uid;
                c.avatar = cons.get(phone).avatar;
                c.firstName = cons.get(phone).firstName;
                c.lastName = cons.get(phone).lastName;
                c.setName();
            } else {
                c = cons.get(phone);
                c.phone = phone;
            }
            AppDatabase.getAppDatabase(this).contactDao().insert(c);
        }

        // This second pass runs after the upserts, so a number that appears in both cons and
        // blocked ends with no row.
        try {
            for (String phone : blocked) {
                AppDatabase.getAppDatabase(this).contactDao().delete(phone);
            }
        } catch (Exception e) {
            Timber.e(e);
        }
    }
}

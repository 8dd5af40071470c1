/*
 * Reads the phone's contacts, saves them locally, uploads their numbers and publishes the server's
 * matches with the local names filled in. fetchAndUploadContacts drives the steps.
 * getContactPhoneNumberList rebuilds the phoneContactMap field from ContactUtils and bulk-inserts
 * it. The numbers then go to uploadContacts in one synchronous call. updateContacts copies local
 * first and last names onto server entries whose phone keys match. The merged map, minus the
 * user's own number from preferences, is posted in a successful UploadContactsEvent. A failure
 * status posts a failed event with a null map, while an IOException is only logged and posts
 * nothing.
 */
package com.ixvelio.gurool.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.BusEvent.UploadContactsEvent;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.ServerRequest.UploadContactsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.UploadContactsResponse;
import com.ixvelio.gurool.service.repository.datasource.remote.RetrofitHelper;
import com.ixvelio.gurool.service.repository.datasource.remote.endpoint.OnboardingEndpointService;
import com.ixvelio.gurool.util.ContactUtils;
import com.ixvelio.gurool.util.PreferencesUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import timber.log.Timber;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class UploadContactsService extends IntentService {
    /**
     * Phone number to Contact, shared by the methods below. getContactPhoneNumberList must fill it
     * before updateContacts reads it. The posted event holds this same instance, which the next
     * run clears and refills.
     */
    private Map<String, Contact> phoneContactMap = new HashMap<String, Contact>();

    public UploadContactsService() {
        super(UploadContactsService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        fetchAndUploadContacts();
    }

    private void fetchAndUploadContacts() {
        try {
            final OnboardingEndpointService service = RetrofitHelper.getInstance(getApplicationContext())
                    .provideRetrofit().create(OnboardingEndpointService.class);
            Timber.d("Reading Contacts");
            // Reading the device contacts happens before the network call, so they are saved
            // locally even if the upload fails.
            ArrayList<String> contacts = new ArrayList<>(getContactPhoneNumberList());
            Timber.d("Contacts Read.");
            Call<UploadContactsResponse> call = service.uploadContacts(new UploadContactsRequest(contacts));
            Response<UploadContactsResponse> response = call.execute();
            Timber.d("Sending Contacts");
            // An error status or an empty body posts a failed event.
            if (response.isSuccessful() && response.body() != null) {
                // Server entries replace local entries under the same phone key, while local-only
                // contacts stay. For example, local {A, B} and server {B'} give {A, B'}, where B'
                // carries B's names.
                phoneContactMap.putAll(updateContacts(response.body().getContacts()));
                String userPhone = PreferencesUtils.get().getValue(PreferencesUtils.PREF_USER_PHONE, "");
                phoneContactMap.remove(userPhone);

                EventBus.getDefault().post(new UploadContactsEvent(true, phoneContactMap));
            } else {
                EventBus.getDefault().post(new UploadContactsEvent(false, null));
            }
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    private List<String> getContactPhoneNumberList() {
        Timber.d("Reading from Phone");

        List<Contact> contacts = ContactUtils.getContactList(getApplicationContext());
        Timber.d("Saving contacts to DB");

        List<String> phones = new ArrayList<>();
        String key;
        // Duplicate numbers keep every copy in phones but only the last Contact in the map. For
        // example, two device entries for "555" upload "555" twice and store one row.
        phoneContactMap.clear();
        for (Contact c : contacts) {
            key = c.phone;
            phones.add(key);
            phoneContactMap.put(key, c);
        }

        // The insert uses the deduplicated map values, matching the contact table's primary key on
        // phone.
        AppDatabase.getAppDatabase(getApplicationContext()).contactDao().insertAll(new ArrayList<>(phoneContactMap.values()));

        return phones;
    }


    /**
     * Mutates the server map's values in place and returns that same map. Only entries whose key
     * exists locally get phone and names set; the others are returned untouched.
     */
    private Map<String, Contact> updateContacts(Map<String, Contact> map) {
        Timber.d("Update Contacts");
        Contact c;
        for (Map.Entry<String, Contact> entry : map.entrySet()) {
            if (phoneContactMap.containsKey(entry.getKey())) {
                c = phoneContactMap.get(entry.getKey());
                entry.getValue().phone = entry.getKey();
                entry.getValue().firstName = c.firstName;
                entry.getValue().lastName = c.lastName;
                entry.getValue().setName();
            }
        }

        return map;
    }
}

/*
 * Supplies contacts from the app's local database, falling back to ContactUtils.getContactList
 * when the contact table is empty. Each call creates a fresh MutableLiveData, queues the work on
 * this instance's background thread and returns the LiveData at once. The value arrives later
 * through postValue. Because the executor has a single thread, calls on the same instance run one
 * after another, in the order they were submitted.
 */
package com.ixvelio.gurool.service.repository.datasource.local;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.ServerRequest.GetContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.GetRandomContactRequest;
import com.ixvelio.gurool.service.model.ServerResponse.GetContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetRandomContactResponse;
import com.ixvelio.gurool.service.repository.datasource.ContactDatasource;
import com.ixvelio.gurool.util.ContactUtils;

import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ContactLocalDataSource implements ContactDatasource {
    /**
     * The one-thread executor is created per instance. It keeps database reads off the caller's
     * thread and runs this instance's queries one at a time.
     */
    private final ExecutorService service;
    private final Context context;

    public ContactLocalDataSource(Context context) {
        this.context = context;
        this.service = Executors.newSingleThreadExecutor();
    }

    @Override
    public LiveData<GetContactsResponse> getContacts(GetContactsRequest request) {
        MutableLiveData<GetContactsResponse> getContactsLiveData;
        getContactsLiveData = new MutableLiveData<>();

        // This work runs after the method has returned, so observers see no value until the read
        // and any fallback have finished.
        service.submit(() -> {
            List<Contact> contactList = AppDatabase.getAppDatabase(context).contactDao().getAll();
            // An empty table is the only trigger for the fallback; a non-empty table is used as it
            // is, however few rows it holds.
            if (contactList.isEmpty()) {
                contactList = ContactUtils.getContactList(context);
            }

            // postValue is used rather than setValue because this code runs on the executor
            // thread, not on the main thread.
            getContactsLiveData.postValue(new GetContactsResponse(contactList));
        });
        return getContactsLiveData;
    }

    @Override
    public LiveData<GetRandomContactResponse> getRandomContact(GetRandomContactRequest request) {
        MutableLiveData<GetRandomContactResponse> getRandomContactLiveData;
        getRandomContactLiveData = new MutableLiveData<>();
        service.submit(() -> {
            List<Contact> contactList = AppDatabase.getAppDatabase(context).contactDao().getAll();
            // If the fallback list is also empty, a response without a contact is posted.
            if (contactList.isEmpty()) {
                contactList = ContactUtils.getContactList(context);
            }
            // The emptiness check has to come before randomNumberForContact. A size of 0 would
            // pass 0 to nextInt, and Random rejects that with an IllegalArgumentException.
            getRandomContactLiveData.postValue(new GetRandomContactResponse(contactList.isEmpty() ? null : contactList.get(randomNumberForContact(contactList.size()))));
        });
        return getRandomContactLiveData;
    }

    /**
     * Returns a uniform index in 0..size-1. With min 0 and max size-1, the bound max-min+1 equals
     * size: for size 3, nextInt(3) yields 0, 1 or 2, and adding min changes nothing. Requires size
     * of at least 1.
     */
    private static int randomNumberForContact(int size) {
        int min = 0;
        int max = size - 1;
        Random random = new Random();
        return random.nextInt(max - min + 1) + min;
    }
}

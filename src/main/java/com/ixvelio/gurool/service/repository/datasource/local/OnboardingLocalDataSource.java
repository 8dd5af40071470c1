/*
 * Local implementation of the onboarding contract whose working method, saveContacts, writes a
 * batch of contacts to the local database's contact table on a background thread. The write is
 * queued on this instance's single-thread executor, and the method returns before the write
 * finishes. ContactLocalDataSource reads the same table through contactDao().getAll(), but it runs
 * on its own executor, so nothing here makes a save finish before a later read from there.
 */
package com.ixvelio.gurool.service.repository.datasource.local;

import android.arch.lifecycle.LiveData;
import android.content.Context;

import com.ixvelio.gurool.service.model.AppDatabase;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.ServerRequest.ConfirmSignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.VerifySmsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ConfirmSignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.OnboardingDataSource;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OnboardingLocalDataSource implements OnboardingDataSource {
    private final ExecutorService service;
    private final Context context;

    public OnboardingLocalDataSource(Context context) {
        this.context = context;
        this.service = Executors.newSingleThreadExecutor();

    }


    @Override
    public LiveData<SignupResponse> signup(SignupRequest signupRequest) {
        return null;
    }

    @Override
    public LiveData<VerifySmsResponse> verifySms(VerifySmsRequest verifySmsRequest) {
        return null;
    }

    @Override
    public LiveData<ConfirmSignupResponse> confirmSignup(ConfirmSignupRequest confirmSignupRequest) {
        return null;
    }

    @Override
    public LiveData<UserProfile> uploadPhoto(String photoPath) {
        return null;
    }


    /**
     * The Future returned by submit is not kept, so the caller can neither wait for the insert nor
     * see an exception it throws.
     */
    public void saveContacts(ArrayList<Contact> data) {
        service.submit(() -> {
            // The list is read when the task runs, not when it is submitted. Any changes the
            // caller makes to data before then are what get stored.
            AppDatabase.getAppDatabase(context).contactDao().insertAll(data);
        });
    }
}

/*
 * Backs the sign-up flow. Signup, SMS verification, sign-up confirmation and photo upload go to
 * the remote source and come back as LiveData. saveContacts hands a contact list to the local
 * source and returns nothing. Both sources are injected through the constructor instead of being
 * built from an Application, so the caller decides which instances are used and may share them
 * with other code.
 */
package com.ixvelio.gurool.service.repository;

import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.ServerRequest.ConfirmSignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.VerifySmsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ConfirmSignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.service.repository.datasource.OnboardingDataSource;
import com.ixvelio.gurool.service.repository.datasource.local.OnboardingLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.OnboardingRemoteDataSource;

import java.util.ArrayList;

public class OnboardingRepository implements OnboardingDataSource {

    private final OnboardingLocalDataSource localDataSource;

    private final OnboardingRemoteDataSource remoteDataSource;

    /**
     * Arguments are stored as given with no null check, so a null source fails only when a method
     * that uses it is called.
     */
    public OnboardingRepository(OnboardingLocalDataSource onboardingLocalDataSource, OnboardingRemoteDataSource onboardingRemoteDataSource) {
        this.localDataSource = onboardingLocalDataSource;
        this.remoteDataSource = onboardingRemoteDataSource;
    }

    @Override
    public LiveData<SignupResponse> signup(SignupRequest signupRequest) {
        return this.remoteDataSource.signup(signupRequest);
    }

    @Override
    public LiveData<VerifySmsResponse> verifySms(VerifySmsRequest verifySmsRequest) {
        return this.remoteDataSource.verifySms(verifySmsRequest);
    }

    @Override
    public LiveData<ConfirmSignupResponse> confirmSignup(ConfirmSignupRequest confirmSignupRequest) {
        return this.remoteDataSource.confirmSignup(confirmSignupRequest);
    }

    /**
     * The upload result is a UserProfile rather than a dedicated response type, so callers read
     * the updated profile directly.
     */
    @Override
    public LiveData<UserProfile> uploadPhoto(String path) {
        return this.remoteDataSource.uploadPhoto(path);
    }

    /**
     * This writes only to the local source and sends nothing to the server. Because it is void,
     * callers get no result or completion signal back.
     */
    public void saveContacts(ArrayList<Contact> contacts){
        localDataSource.saveContacts(contacts);
    }
}

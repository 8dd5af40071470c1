/*
 * Declares the onboarding steps a data source must offer: signing up, verifying an SMS, confirming
 * the signup and uploading a photo. Every method returns Android LiveData. Each step takes its own
 * request type, except the photo upload, which takes a file path and yields the resulting
 * UserProfile.
 */
package com.ixvelio.gurool.service.repository.datasource;

import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.ServerRequest.ConfirmSignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.VerifySmsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ConfirmSignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.service.model.UserProfile;

public interface OnboardingDataSource {
    LiveData<SignupResponse> signup(SignupRequest signupRequest);

    LiveData<VerifySmsResponse> verifySms(VerifySmsRequest verifySmsRequest);

    LiveData<ConfirmSignupResponse> confirmSignup(ConfirmSignupRequest confirmSignupRequest);

    LiveData<UserProfile> uploadPhoto(String photoPath);
    
}

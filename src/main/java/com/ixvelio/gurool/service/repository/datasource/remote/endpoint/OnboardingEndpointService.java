/*
 * Declares the sign-up calls for a Retrofit proxy. They cover SMS verification, signup and
 * confirmSignup, uploading the contact list, and sending an avatar image. signup POSTs to the auth
 * path and confirmSignup PUTs to that same path. Each method returns an unexecuted Call.
 */
package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import com.ixvelio.gurool.service.model.ServerRequest.ConfirmSignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SignupRequest;
import com.ixvelio.gurool.service.model.ServerRequest.UploadContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.VerifySmsRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ConfirmSignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.SignupResponse;
import com.ixvelio.gurool.service.model.ServerResponse.UploadContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.service.model.UserProfile;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;

/**
 * Retrofit 2 REST client interface that defines all APIs to be performed with the onboarding
 * service
 */

public interface OnboardingEndpointService {
    @POST("auth/verify/sms")
    Call<VerifySmsResponse> verifySms(@Body VerifySmsRequest verifySmsRequest);

    @POST("auth")
    Call<SignupResponse> signup(@Body SignupRequest signupRequest);

    @PUT("auth")
    Call<ConfirmSignupResponse> confirmSignup(@Body ConfirmSignupRequest confirmSignupRequest);

    @PUT("users/contacts")
    Call<UploadContactsResponse> uploadContacts(@Body UploadContactsRequest contactsRequest);

    /**
     * The part name closes Retrofit's quoted name and appends a filename clause. The
     * Content-Disposition header then reads name="avatar"; filename="avatar", so the multipart
     * part carries a file name as well as a field name.
     */
    @Multipart
    @PATCH("users")
    Call<UserProfile> uploadPhoto(@Part(
                                          "avatar\"; filename=\"avatar\" ") RequestBody photo);
}

/*
 * Declares profile calls for a Retrofit proxy. They read and update the current user's profile,
 * fetch another user's profile and contact lists, obtain presigned URLs, and send a match request
 * on behalf of a matcher.
 */
package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import com.ixvelio.gurool.service.model.Friends;
import com.ixvelio.gurool.service.model.Matchee;
import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.UserProfile;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

/**
 * Retrofit 2 REST client interface that defines all APIs to be performed with profile service
 */

public interface ProfileEndpointService {
    @GET("users/presigned-urls")
    Call<String[]> getPresignedUrls();

    @PATCH("users/profile")
    Call<UserProfile> setUserProfile(@Body UserProfile user);

    @GET("users/{userId}")
    Call<UserProfile> getProfile(@Path("userId") String id);

    /**
     * Page sizes are fixed in the path strings, 24 friends here and 300 mutual contacts below; no
     * method adds any other query parameter.
     */
    @GET("users/{userId}/contacts?size=24")
    Call<Friends> getFriends(@Path("userId") String id);

    @GET("users/{userIdOrPhone}/contacts/mutual?size=300")
    Call<OthersMutualContacts> getMutualContactsUnregistered(@Path("userIdOrPhone") String id);

    /**
     * Uses the same PATCH users multipart avatar part as OnboardingEndpointService.uploadPhoto,
     * including the filename carried in the part name.
     */
    @Multipart
    @PATCH("users")
    Call<UserProfile> uploadProfilePhoto(@Part(
                                                    "avatar\"; filename=\"avatar\" ") RequestBody
                                                    photo);
    /**
     * Each text field travels as its own named part of one PATCH users request.
     */
    @Multipart
    @PATCH("users")
    Call<UserProfile> setProfile(@Part("summary") RequestBody summary, @Part("quote") RequestBody  quote);

    @PUT("users/{matcherId}/matches/requests")
    Call<AskToMatchResponse> requestMatch(@Path("matcherId") String id, @Body Matchee matchee);
}

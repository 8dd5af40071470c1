/*
 * Declares the match workflow calls for a Retrofit proxy. They create match requests, list
 * matches, move one match through approve, reject or dismiss, and match or suggest contacts. Every
 * method returns an unexecuted Call, and each {matchId} segment comes from the annotated string
 * argument.
 */
package com.ixvelio.gurool.service.repository.datasource.remote.endpoint;

import com.ixvelio.gurool.service.model.ServerRequest.AskToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.MatchContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.RequestToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SuggestMatchRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ApproveMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.DismissMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetMatchesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.MatchContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.RejectMatchResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Retrofit 2 REST client interface that defines all APIs to be performed with the match-related
 * service
 *
 */

public interface MatchEndpointService {
    /**
     * askToMatch and requestToMatch PUT to the same path and share a response type; only the
     * serialized body class differs between them.
     */
    @PUT("matches/requests")
    Call<AskToMatchResponse> askToMatch(@Body AskToMatchRequest askToMatchRequest);

    @PUT("matches/requests")
    Call<AskToMatchResponse> requestToMatch(@Body RequestToMatchRequest requestToMatchRequest);

    @GET("matches")
    Call<GetMatchesResponse> getMatches();

    /**
     * Approve, reject and dismiss are POSTs with no body, and the last path segment selects the
     * action.
     */
    @POST("matches/{matchId}/approve")
    Call<ApproveMatchResponse> approveMatch(@Path("matchId") String matchId);

    @POST("matches/{matchId}/reject")
    Call<RejectMatchResponse> rejectMatch(@Path("matchId") String matchId);

    @POST("matches/{matchId}/dismiss")
    Call<DismissMatchResponse> dismissMatch(@Path("matchId") String matchId);

    @GET("users/contacts")
    Call<GetContactsResponse> getContacts();

    /**
     * matchContacts and suggestMatchContacts both return MatchContactsResponse; the suggestion
     * variant targets one existing match by its id.
     */
    @PUT("matches")
    Call<MatchContactsResponse> matchContacts(@Body MatchContactsRequest request);

    @PUT("matches/{matchId}/suggestions")
    Call<MatchContactsResponse> suggestMatchContacts(@Path("matchId") String matchId,
                                                     @Body SuggestMatchRequest request);


}

/*
 * Declares the match operations a data source must offer, from listing matches and matching
 * contacts to acting on a single match by id. Only the listing returns Android LiveData. Every
 * other method returns an RxJava Observable, so implementers and callers handle two styles of
 * result within one contract.
 */
package com.ixvelio.gurool.service.repository.datasource;

import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.ServerRequest.AskToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.MatchContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.RequestToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SuggestMatchRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ApproveMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.DismissMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetMatchesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.MatchContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.RejectMatchResponse;

import io.reactivex.Observable;

public interface MatchDataSource {
    LiveData<GetMatchesResponse> getMatches();

    Observable<MatchContactsResponse> matchContacts(MatchContactsRequest request);

    /**
     * requestToMatch and askToMatch take different request types but yield the same response type,
     * so callers can handle both results alike.
     */
    Observable<AskToMatchResponse> requestToMatch(RequestToMatchRequest request);

    Observable<AskToMatchResponse> askToMatch(AskToMatchRequest request);

    /**
     * The remaining actions act on the match identified by matchId.
     */
    Observable<DismissMatchResponse> dismissRequestedMatch(String matchId);

    /**
     * Suggesting a match reuses the contact-matching response type instead of having a response of
     * its own.
     */
    Observable<MatchContactsResponse> suggestRequestedMatch(String matchId, SuggestMatchRequest suggestMatchRequest);

    Observable<ApproveMatchResponse> approveMatch(String matchId);

    Observable<RejectMatchResponse> rejectMatch(String matchId);
}

/*
 * Combines three sources behind the match, user and contact interfaces. Contact listings and
 * random-contact picks come from a local contact source, and the current User comes from a local
 * user source. Match operations go to a remote match source: matching contacts, listing matches,
 * approving, rejecting, asking, requesting, dismissing and suggesting. All three sources are built
 * once in the constructor from the same Application. Return types are mixed: getContacts,
 * getRandomContact, getMatches and getUser give LiveData and the rest give Observables, so callers
 * must observe or subscribe depending on the method.
 */
package com.ixvelio.gurool.service.repository;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.ixvelio.gurool.service.model.ServerRequest.AskToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.GetContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.GetRandomContactRequest;
import com.ixvelio.gurool.service.model.ServerRequest.MatchContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.RequestToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SuggestMatchRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ApproveMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.BlockUserResponse;
import com.ixvelio.gurool.service.model.ServerResponse.DismissMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetMatchesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetRandomContactResponse;
import com.ixvelio.gurool.service.model.ServerResponse.MatchContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.RejectMatchResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.repository.datasource.ContactDatasource;
import com.ixvelio.gurool.service.repository.datasource.MatchDataSource;
import com.ixvelio.gurool.service.repository.datasource.UserDatasource;
import com.ixvelio.gurool.service.repository.datasource.local.ContactLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.local.UserLocalDataSource;
import com.ixvelio.gurool.service.repository.datasource.remote.MatchRemoteDataSource;

import io.reactivex.Observable;

public class MatchRepository implements MatchDataSource, UserDatasource, ContactDatasource {

    /**
     * This is the remote source behind every match call, including getMatches.
     */
    private final MatchRemoteDataSource matchRemoteDataSource;

    /**
     * Contacts are read from local storage only, never fetched remotely by this class.
     */
    private final ContactLocalDataSource contactLocalDataSource;

    private final UserLocalDataSource userLocalDataSource;

    /**
     * Each source receives the same Application. UserRepository builds its own UserLocalDataSource
     * the same way, so the two repositories do not share that instance.
     */
    public MatchRepository(Application application) {
        matchRemoteDataSource = new MatchRemoteDataSource(application);
        contactLocalDataSource = new ContactLocalDataSource(application);
        userLocalDataSource = new UserLocalDataSource(application);
    }

    /**
     * Served from the local contact source rather than the server, and the request object is
     * passed through as given.
     */
    @Override
    public LiveData<GetContactsResponse> getContacts(GetContactsRequest getContactsRequest) {
        return contactLocalDataSource.getContacts(getContactsRequest);
    }

    @Override
    public LiveData<GetRandomContactResponse> getRandomContact(GetRandomContactRequest getRandomContactRequest) {
        return contactLocalDataSource.getRandomContact(getRandomContactRequest);
    }

    /**
     * Unlike the contact reads above, matching contacts goes to the server and returns an
     * Observable.
     */
    @Override
    public Observable<MatchContactsResponse> matchContacts(MatchContactsRequest request) {
        return matchRemoteDataSource.matchContacts(request);
    }

    /**
     * This call is remote, yet it returns LiveData rather than an Observable, unlike the other
     * match calls.
     */
    @Override
    public LiveData<GetMatchesResponse> getMatches() {
        return matchRemoteDataSource.getMatches();
    }

    /**
     * This is the same local lookup as UserRepository.getUser, but it goes through this class's
     * own UserLocalDataSource.
     */
    @Override
    public LiveData<User> getUser() {
        return userLocalDataSource.getUser();
    }

    @Override
    public Observable<BlockUserResponse> blockUser(String userId) {
        return null;
    }

    /**
     * Approving needs only the match id, and the remote source builds the rest of the call.
     */
    @Override
    public Observable<ApproveMatchResponse> approveMatch(String matchId) {
        return matchRemoteDataSource.approveMatch(matchId);
    }

    @Override
    public Observable<RejectMatchResponse> rejectMatch(String matchId) {
        return matchRemoteDataSource.rejectMatch(matchId);
    }

    @Override
    public Observable<AskToMatchResponse> askToMatch(AskToMatchRequest request) {
        return matchRemoteDataSource.askToMatch(request);
    }

    /**
     * This shares AskToMatchResponse with askToMatch, but it takes a RequestToMatchRequest and
     * calls a different remote method.
     */
    @Override
    public Observable<AskToMatchResponse> requestToMatch(RequestToMatchRequest request) {
        return matchRemoteDataSource.requestToMatch(request);
    }

    /**
     * Dismissing a requested match uses only its id.
     */
    @Override
    public Observable<DismissMatchResponse> dismissRequestedMatch(String matchId) {
        return matchRemoteDataSource.dismissRequestedMatch(matchId);
    }

    /**
     * This returns MatchContactsResponse, the same type as matchContacts, and the match id and
     * request body both go to the remote source.
     */
    @Override
    public Observable<MatchContactsResponse> suggestRequestedMatch(String matchId, SuggestMatchRequest request) {
        return matchRemoteDataSource.suggestRequestedMatch(matchId, request);
    }
}

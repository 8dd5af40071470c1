package com.ixvelio.gurool.service.repository.datasource.local;

import android.arch.lifecycle.LiveData;
import android.content.Context;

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
import com.ixvelio.gurool.service.repository.datasource.MatchDataSource;

import io.reactivex.Observable;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Local implementation of the match data source contract. It is constructed from an Android
 * Context and owns a single-thread executor of its own.
 */
public class MatchLocalDataSource implements MatchDataSource {
    private final ExecutorService service;
    private final Context context;

    /**
     * Each instance creates its own executor, so separate instances never share a background
     * thread.
     */
    public MatchLocalDataSource(Context context) {
        this.context = context;
        this.service = Executors.newSingleThreadExecutor();
    }

    @Override
    public LiveData<GetMatchesResponse> getMatches() {
        return null;
    }

    @Override
    public Observable<MatchContactsResponse> matchContacts(MatchContactsRequest request) {
        return null;
    }

    @Override
    public Observable<AskToMatchResponse> requestToMatch(RequestToMatchRequest request) {
        return null;
    }

    @Override
    public Observable<AskToMatchResponse> askToMatch(AskToMatchRequest request) {
        return null;
    }

    @Override
    public Observable<DismissMatchResponse> dismissRequestedMatch(String matchId) {
        return null;
    }

    @Override
    public Observable<MatchContactsResponse> suggestRequestedMatch(String matchId, SuggestMatchRequest suggestMatchRequest) {
        return null;
    }

    @Override
    public Observable<ApproveMatchResponse> approveMatch(String matchId) {
        return null;
    }

    @Override
    public Observable<RejectMatchResponse> rejectMatch(String matchId) {
        return null;
    }
}

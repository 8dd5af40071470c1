/*
 * Drives a matching screen by forwarding its requests to MatchRepository and UserRepository, which
 * return LiveData or RxJava streams, and by holding the screen's state: the contact on the current
 * card, the chosen matchee and cursors into the pending match lists. getMatches must run before
 * hasMore, getNext or getCurrentMatch, because those three read the value held by the cached
 * matchesLive. The cursors start at -1 and getNext increments before reading, so its first call
 * returns element 0.
 */
package com.ixvelio.gurool.view.ui.match.vm;

import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.support.annotation.NonNull;

import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.Match;
import com.ixvelio.gurool.service.model.ServerRequest.AskToMatchRequest;
import com.ixvelio.gurool.service.model.ServerRequest.GetContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.GetRandomContactRequest;
import com.ixvelio.gurool.service.model.ServerRequest.MatchContactsRequest;
import com.ixvelio.gurool.service.model.ServerRequest.SuggestMatchRequest;
import com.ixvelio.gurool.service.model.ServerResponse.ApproveMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.DismissMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetMatchesResponse;
import com.ixvelio.gurool.service.model.ServerResponse.GetRandomContactResponse;
import com.ixvelio.gurool.service.model.ServerResponse.MatchContactsResponse;
import com.ixvelio.gurool.service.model.ServerResponse.RejectMatchResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.json.ContactJson;
import com.ixvelio.gurool.service.repository.MatchRepository;
import com.ixvelio.gurool.service.repository.UserRepository;

import io.reactivex.Observable;
import io.reactivex.Single;

public class MatchViewModel extends AndroidViewModel {

    private MatchRepository repository;
    private LiveData<GetContactsResponse> contactsLive;
    private LiveData<GetMatchesResponse> matchesLive;

    private Contact currentCardContact;
    private Contact chosenMatchee;
    private UserRepository userRepo;
    /**
     * -1 means nothing has been taken from that list yet; hasMore, getNext and getCurrentMatch all
     * compare these against list sizes.
     */
    private int currentSuggestedMatchIndex;
    private int currentRequestedMatchIndex;
    private int currentApprovedMatchIndex;

    public MatchViewModel(@NonNull Application application) {
        super(application);
        setRepository(application);
        resetCurrentIndex();
    }

    /**
     * getMatches replaces matchesLive but does not touch these cursors, so old positions carry
     * over to a new list unless this is called.
     */
    public void resetCurrentIndex() {
        currentSuggestedMatchIndex = -1;
        currentRequestedMatchIndex = -1;
        currentApprovedMatchIndex = -1;
    }

    private void setRepository(Application application) {
        repository = new MatchRepository(application);
        userRepo = new UserRepository(application);
    }

    public LiveData<GetRandomContactResponse> getRandomContact() {
        return repository.getRandomContact(new GetRandomContactRequest());
    }

    /**
     * The first result is cached and reused, so a new request is built only on the first call or
     * when forceRefresh is true.
     */
    public LiveData<GetContactsResponse> getContacts(boolean forceRefresh) {
        if (contactsLive == null || forceRefresh) {
            contactsLive = repository.getContacts(new GetContactsRequest());
        }
        return contactsLive;
    }

    /**
     * Calls toContactJson on getCurrentCardContact's result, so a card contact must already be set
     * or loadable.
     */
    public ContactJson getSavedContactJson() {
        return getCurrentCardContact().toContactJson();
    }

    public Contact getCurrentCardContact() {
        // The lazy fill calls getRandomContact twice, once to test and once to read, and each call
        // builds a new request; the contact is cached only if the returned LiveData already holds
        // a value, otherwise null is returned and the field stays null.
        if (currentCardContact == null && getRandomContact().getValue() != null) {
            currentCardContact = getRandomContact().getValue().contact;
        }
        return currentCardContact;
    }

    public Contact getCurrentContact() {
        return getCurrentCardContact();
    }

    public void setCurrentCardContact(Contact contact) {
        currentCardContact = contact;
    }

    public Contact getChosenMatchee() {
        return chosenMatchee;
    }

    public void setChosenMatchee(Contact matchee) {
        chosenMatchee = matchee;
    }

    public void removeChosenMatch() {
        chosenMatchee = null;
    }

    public Observable<MatchContactsResponse> matchContacts(Contact contact, Contact contact2) {
        // Both contacts are cleaned in place before the request is built, so the callers' objects
        // are changed too.
        contact.cleanContact();
        contact2.cleanContact();
        return repository.matchContacts(new MatchContactsRequest(contact, contact2));
    }

    /**
     * Despite the shared name, this overload goes through suggestRequestedMatch and answers the
     * request identified by matchId with a cleaned contact.
     */
    public Observable<MatchContactsResponse> matchContacts(String matchId, Contact contact) {
        contact.cleanContact();
        return repository.suggestRequestedMatch(matchId, new SuggestMatchRequest(contact));
    }

    public LiveData<GetMatchesResponse> getMatches() {
        // Each call replaces the cached LiveData, and the cursor methods below read whichever one
        // was stored last.
        matchesLive = repository.getMatches();
        return matchesLive;
    }

    public LiveData<User> getUser() {
        return repository.getUser();
    }

    public Observable<ApproveMatchResponse> approveMatch(String matchId) {
        return repository.approveMatch(matchId);
    }

    public Observable<MatchContactsResponse> suggestThatMatch(String matchId) {
        // Sends a suggestion with a null contact for an existing request.
        return repository.suggestRequestedMatch(matchId, new SuggestMatchRequest(null));
    }

    public Observable<RejectMatchResponse> rejectMatch(String matchId) {
        return repository.rejectMatch(matchId);
    }

    public Observable<AskToMatchResponse> askToMatch(ContactJson contactJson) {
        return repository.askToMatch(new AskToMatchRequest(contactJson));
    }

    public Observable<DismissMatchResponse> dismissRequest(String matchId) {
        return repository.dismissRequestedMatch(matchId);
    }

    public Single<Boolean> hasMutualContacts(String userId) {
        return userRepo.hasMutualContacts(userId);
    }


    /**
     * Returns false when no list has been fetched, the value is null or nothing is pending; any
     * type other than the two handled also gives false. Unlike getNext, SUGGESTED does not fall
     * through to the requested list. Example: 3 suggested with cursor 1 gives 3 > 2, true; with
     * cursor 2, false.
     */
    public boolean hasMore(Match.MatchType type) {
        if (matchesLive == null) return false;
        GetMatchesResponse response = matchesLive.getValue();
        if (response == null || !response.hasPendingMatches()) return false;
        switch (type) {
            case SUGGESTED:
                return response.suggested.size() > currentSuggestedMatchIndex + 1;
            case REQUESTED:
                return response.requested.size() > currentRequestedMatchIndex + 1;
        }
        return false;
    }

    /**
     * Advances the matching cursor and returns the element at its new position. Example with 2
     * suggested, 1 requested and both cursors at -1: repeated SUGGESTED calls return suggested 0,
     * suggested 1, requested 0, then null.
     */
    public Match getNext(Match.MatchType type) {
        if (matchesLive == null) return null;
        GetMatchesResponse response = matchesLive.getValue();
        if (response == null || !response.hasPendingMatches()) return null;
        switch (type) {
            case SUGGESTED:
                if (response.suggested.size() > currentSuggestedMatchIndex + 1) {
                    currentSuggestedMatchIndex++;
                    return response.suggested.get(currentSuggestedMatchIndex);
                }
                // no suggested match left: fall through to the requested ones
            case REQUESTED:
                if (response.requested.size() > currentRequestedMatchIndex + 1) {
                    currentRequestedMatchIndex++;
                    return response.requested.get(currentRequestedMatchIndex);
                }
        }
        return null;
    }

    /**
     * Returns the element at the cursor without moving it; a cursor of -1 (nothing taken yet)
     * skips to the requested list, and -1 there returns null.
     */
    public Match getCurrentMatch(Match.MatchType type) {
        if (matchesLive == null) return null;
        GetMatchesResponse response = matchesLive.getValue();
        if (response == null || !response.hasPendingMatches()) return null;
        switch (type) {
            case SUGGESTED:
                if (response.suggested.size() > currentSuggestedMatchIndex && currentSuggestedMatchIndex >= 0) {
                    return response.suggested.get(currentSuggestedMatchIndex);
                }
                // no current suggested match: fall through to the requested ones
            case REQUESTED:
                if (response.requested.size() > currentRequestedMatchIndex && currentRequestedMatchIndex >= 0) {
                    return response.requested.get(currentRequestedMatchIndex);
                }
        }
        return null;
    }

}

package com.ixvelio.gurool.view.callback;

/**
 * Outcome of a "match me" request dialog: match the requester with someone, or drop the request.
 */
public interface MatchMeDialogCallback {
    /**
     * The requester is to be matched with someone.
     */
    void onMatchTheRequested();

    /**
     * The request is dropped without a match.
     */
    void onCancelTheRequestedMatch();
}

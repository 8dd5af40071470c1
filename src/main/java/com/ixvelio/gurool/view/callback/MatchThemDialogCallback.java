package com.ixvelio.gurool.view.callback;

/**
 * Outcome of the match-them dialog: the match was sent, or the user went back.
 */
public interface MatchThemDialogCallback {
    /**
     * The match was sent.
     */
    void match();

    /**
     * The user went back without sending.
     */
    void cancel();
}

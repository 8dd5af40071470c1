package com.ixvelio.gurool.view.callback;

/**
 * Told when the suggested-match dialog closes after an approve or reject.
 */
public interface MatchDialogCallback {
    /**
     * Called after the dialog closes, whether approved or rejected.
     */
    void onMatchDialogDismissed();
}

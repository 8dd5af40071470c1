package com.ixvelio.gurool.view.callback;

/**
 * Told when the rejected-match info dialog has been shown long enough to close.
 */
public interface RejectDialogDismissCallback {
    /**
     * Called once the rejection dialog's display time is over.
     */
    void rejectionViewed();
}

package com.ixvelio.gurool.view.callback;

/**
 * Told when the approved-match info dialog has been shown long enough to close.
 */
public interface ApproveDialogDismissCallback {
    /**
     * Called once the approval dialog's display time is over.
     */
    void approvalViewed();
}

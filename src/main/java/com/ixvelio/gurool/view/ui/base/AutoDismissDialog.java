package com.ixvelio.gurool.view.ui.base;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog appears ui and dismisses itself
 */
public abstract class AutoDismissDialog extends BaseDialog {
    public interface AutoDialogCallback {
        void onDismissed();
    }

    /**
     * Set by subclass factories before the dialog is shown; null means no one is told of the
     * dismissal.
     */
    protected AutoDialogCallback callback = null;

    private final Handler handler = new Handler();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Dismiss this dialog after n milliseconds, but never sooner than one second; closing it
        // sooner drops the pending dismissal (onDestroyView).
        handler.postDelayed(() -> {
            // The dialog is dismissed before the callback runs, so the callback sees it already
            // closing. It may be dismissed while the app is in the background.
            dismissAllowingStateLoss();
            if (callback!=null) {
                callback.onDismissed();
            }
        }, dismissAfter() > 1000 ? dismissAfter() : 1000);
        return view;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Delay in milliseconds before auto-dismiss; values at or under 1000 are raised to 1000.
     */
    public abstract int dismissAfter();

}

package com.ixvelio.gurool.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler on the main thread for delayed animation steps.
 */
public class AnimationHandler extends Handler {

    public AnimationHandler() {
        // Bound to the main looper, so posted steps run on the UI thread whichever thread creates
        // the handler.
        super(Looper.getMainLooper());
    }
}

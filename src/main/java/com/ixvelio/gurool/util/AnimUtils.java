package com.ixvelio.gurool.util;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Small view animations.
 */
public class AnimUtils {

    /**
     * Shakes the view sideways, as for an error message.
     */
    public static void shakeErrorAnimation(View view) {
        // Offsets in pixels, shrinking toward 0 so the view settles back where it started.
        ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, 25, -25, 25, -25, 15, -15, 6, -6, 0)
                .setDuration(500)
                .start();
    }
}

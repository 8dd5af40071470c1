/*
 * Factory methods each build a new transition from the Transitions Everywhere library for one
 * target view and a duration in milliseconds, mixing scale, fade and slide with a decelerating or
 * linear interpolator. Another method sets up the profile fragment's enter, exit and shared
 * element transitions, only on Lollipop and later.
 */
package com.ixvelio.gurool.util;

import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.ixvelio.gurool.view.ui.profile.MyProfileFragment;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

public class TransitionCollection
{
    public static TransitionSet scaleFadeTransition(View target, int duration, float scalePivot)
    {
        // Duration, interpolator and target set on the set pass down to its children, which run
        // together by default.
        return new TransitionSet()
                .addTransition(new Scale(scalePivot))
                .addTransition(new Fade())
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(duration)
                .addTarget(target);
    }

    public static TransitionSet fadeTransition(View target, int duration)
    {
        return new TransitionSet()
                .addTransition(new Fade())
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(duration)
                .addTarget(target);
    }

    public static Transition slideTopLinearTransition(View target, int duration)
    {
        // A lone Slide with no fade, moving the view in or out across the top edge.
        return new Slide(Gravity.TOP)
                    .setInterpolator(new LinearInterpolator())
                    .addTarget(target)
                    .setDuration(duration);
    }

    public static Transition slideBottomLinearTransition(View target, int duration)
    {
        return new Slide(Gravity.BOTTOM)
                    .setInterpolator(new LinearInterpolator())
                    .addTarget(target)
                    .setDuration(duration);
    }

    public static TransitionSet slideRightTransition(View target, int duration)
    {
        // END is the right edge in left-to-right layouts and the left edge in right-to-left ones.
        return new TransitionSet()
                .addTransition(new Slide(Gravity.END))
                .addTransition(new Fade())
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(duration)
                .addTarget(target);
    }

    /**
     * Sets up all transitions for the profile fragment
     * @param fragment
     */
    public static void applyFragmentTransitions(MyProfileFragment fragment)
    {
        // Below Lollipop these calls are skipped and the fragment keeps its default transitions.
        if (SystemUtils.androidApiIsAtleast(Build.VERSION_CODES.LOLLIPOP))
        {
            fragment.setSharedElementEnterTransition(new ContactFragmentTransition().setDuration(500));
            fragment.setEnterTransition(new android.support.transition.Fade());
            fragment.setExitTransition(new android.support.transition.Fade());
            fragment.setSharedElementReturnTransition(new ContactFragmentTransition().setDuration(500));
            // Lets the revealed fragment start entering while this one's return transition still
            // runs.
            fragment.setAllowReturnTransitionOverlap(true);
        }
    }

}

package com.ixvelio.gurool.util;

import android.support.transition.ChangeBounds;
import android.support.transition.ChangeImageTransform;
import android.support.transition.ChangeTransform;
import android.support.transition.TransitionSet;

/**
 * Shared-element transition between the contact card and the contact screens: moves, resizes and
 * reshapes the shared views together.
 */
public class ContactFragmentTransition extends TransitionSet {

    public ContactFragmentTransition() {
        // All three run at the same time, so bounds, transform and image scaling move in step
        // through the transition.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}

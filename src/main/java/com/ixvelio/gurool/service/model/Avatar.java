/*
 * Holds an avatar URL and, for display, falls back to a randomly picked placeholder drawable
 * resource. The static getValue overloads return an Object that is either the URL string, an int
 * drawable resource id, or null when randomization is off, so callers must check its type. The
 * User and Contact overloads delegate to the Avatar overloads with randomization on, and return a
 * random placeholder avatar whenever their argument is null. The background flag picks from
 * randomBG instead of the placeholder avatars. An instance keeps its pick in selectedDrawable, so
 * getSelectedDrawable stays the same after the first call.
 */
package com.ixvelio.gurool.service.model;

import android.arch.persistence.room.Ignore;

import com.ixvelio.gurool.R;

import java.util.Random;

public class Avatar {

    public String url;

    /**
     * transient keeps these resource tables and the pick out of serialization, so only url is
     * carried.
     */
    private transient int[] drawables = {R.drawable.random_empty_avatar01, R.drawable.random_empty_avatar02, R.drawable.random_empty_avatar03,
            R.drawable.random_empty_avatar04, R.drawable.random_empty_avatar05, R.drawable.random_empty_avatar06,
            R.drawable.random_empty_avatar07, R.drawable.random_empty_avatar08};

    private transient int[] randomBG = {R.drawable.random_bg01, R.drawable.random_bg02, R.drawable.random_bg03,
            R.drawable.random_bg04, R.drawable.random_bg05, R.drawable.random_bg06,
            R.drawable.random_bg07, R.drawable.random_bg08};

    /**
     * -1 means no drawable has been picked yet.
     */
    public transient int selectedDrawable = -1;

    public Avatar() {
    }

    @Ignore
    public Avatar(String url) {
        this.url = url;
    }

    private int randomizeAvatar() {
        int iMin = 0;
        int iMax = drawables.length - 1;
        // With 8 entries, nextInt(7 - 0 + 1) + 0 gives an index from 0 to 7, so each drawable can
        // be chosen.
        selectedDrawable = drawables[new Random().nextInt(iMax - iMin + 1) + iMin];

        return selectedDrawable;
    }

    public int randomizeBackground() {
        int iMin = 0;
        int iMax = randomBG.length - 1;
        // This also overwrites selectedDrawable, so a later getSelectedDrawable returns the
        // background id.
        selectedDrawable = randomBG[new Random().nextInt(iMax - iMin + 1) + iMin];

        return selectedDrawable;
    }

    public int getSelectedDrawable() {
        if (selectedDrawable == -1) {
            randomizeAvatar();
        }
        return selectedDrawable;
    }

    public static Object getValue(User u) {
        if (u != null) {
            return getValue(u.avatar, true);
        }
        return new Avatar().randomizeAvatar();
    }

    public static Object getValue(User u, boolean randomize, boolean background) {
        if (u != null) {
            return getValue(u.avatar, randomize, background);
        }
        return new Avatar().randomizeAvatar();
    }

    public static Object getValue(Contact c) {
        if (c != null) {
            return getValue(c.avatar, true);
        }

        return new Avatar().randomizeAvatar();
    }

    public static Object getValue(Avatar a) {
        return getValue(a, true);
    }

    public static Object getValue(Avatar avatar, boolean randomize) {
        // Only a null url counts as missing; any non-null url string is returned as it is.
        if (avatar != null && avatar.url != null) {
            return avatar.url;
        } else if (randomize) {
            return new Avatar().randomizeAvatar();
        }
        return null;
    }

    public static Object getValue(Avatar avatar, boolean randomize, boolean background) {
        if (avatar != null && avatar.url != null) {
            return avatar.url;
        } else if (randomize) {
            if (background) {
                return new Avatar().randomizeBackground();
            } else {
                return new Avatar().randomizeAvatar();
            }
        }
        return null;
    }
}

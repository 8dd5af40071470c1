package com.ixvelio.gurool.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ArrayRes;

import java.util.Random;

/**
 * Colour helpers.
 */
public class ColorUtils {

    /**
     * A colour picked at random from a colour array resource.
     */
    public static int getRandomFromArray(Context context, @ArrayRes int arrayResId) {
        TypedArray colors = context.getResources().obtainTypedArray(arrayResId);
        // nextInt throws on a length of 0, so the array needs at least one entry; 0 is returned
        // for an entry with no value.
        int color = colors.getColor(new Random().nextInt(colors.length()), 0);
        // Recycled once the colour is read; the TypedArray must not be used after this.
        colors.recycle();
        return color;
    }
}

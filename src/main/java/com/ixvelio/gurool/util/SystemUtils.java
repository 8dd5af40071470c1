package com.ixvelio.gurool.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import timber.log.Timber;

public class SystemUtils
{
    /***
     * Checks if the current Android API is equal or above the given level
     * @param apiLevel
     * @return true if equal or above the provided level
     *
     */
    public static boolean androidApiIsAtleast(int apiLevel)
    {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    /**
     * Converts DP value to PX
     * @param dp
     * @return int containing the px version of supplied dp value
     */
    public static int dpToPx(final int dp)
    {
        // Truncates rather than rounds: 3 dp at density 1.5 gives 4 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Hide soft keyboard
     * @param activity
     */
    public static void hideSoftKeyboard(Activity activity)
    {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View currentFocus = activity.getCurrentFocus();
        if (inputMethodManager != null && currentFocus != null)
        {
            inputMethodManager.hideSoftInputFromWindow(
                    currentFocus.getWindowToken(), 0);
        }
    }


    /**
     * Get user country code
     */
    public static String getCountryIsoFromLocale(String defaultIso)
    {
        String iso = defaultIso;
        try
        {
            // The country comes from the default locale; defaultIso is returned only
            // if this throws, and an empty country is returned as is.
            iso = Locale.getDefault().getCountry();
        } catch (Exception ex)
        {
            Timber.e(ex);
        }

        return iso;
    }

    public static boolean isMoreThanMandatoryVersion(Context context)
    {
        //retrieve the min version code from the remote configs
        int minVersionCode = (int) RemoteConfigHelper.getLong(RemoteConfigHelper.MIN_MANDATORY_VERSION);
        PackageInfo pInfo;
        try
        {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Equal version codes pass; only a strictly lower installed code fails.
            if (pInfo.versionCode < minVersionCode)
                return false;
        } catch (PackageManager.NameNotFoundException ex)
        {
            // A missing package counts as passing the check.
            ex.printStackTrace();
        }
        return true;
    }

    public static boolean isMoreThanOptionalVersion(Context context)
    {
        //retrieve the min version code from the remote configs
        int minVersionCode = (int) RemoteConfigHelper.getLong(RemoteConfigHelper.MIN_OPTIONAL_VERSION);
        PackageInfo pInfo;
        try
        {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (pInfo.versionCode < minVersionCode)
                return false;
        } catch (PackageManager.NameNotFoundException ex)
        {
            ex.printStackTrace();
        }

        return true;
    }


    /** Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference an object reference
     * @return the non-null reference that was validated
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    /**
     * Ensures that an object reference passed as a parameter to the calling method is not null.
     *
     * @param reference      an object reference
     * @param errorMessage   the exception message to use if the check fails
     * @return the non-null reference that was validated
     */
    public static <T> T checkNotNull(T reference, @Nullable Object errorMessage) {
        if (reference == null) {
            // String.valueOf turns a null message into the text "null".
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }



}

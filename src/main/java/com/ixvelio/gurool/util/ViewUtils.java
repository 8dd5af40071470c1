package com.ixvelio.gurool.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import timber.log.Timber;

public class ViewUtils
{

    /**
     * Hide the Keyboard

     * @param window
     */
    public static void hideKeyboard(Window window)
    {
        // Focus is read again below, so it must still be set between these calls on the UI thread.
        if (window != null && window.getCurrentFocus() != null)
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) window.getCurrentFocus().getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null)
            {
                inputMethodManager.hideSoftInputFromWindow(window.getCurrentFocus().getWindowToken(), 0);
            }
        }
    }

    /**
     * Hide the Keyboard

     * @param context
     */
    public static void hideKeyboard(Context context)
    {
        if (context != null)
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null)
            {
                // Only an activity has a window whose keyboard can be hidden; hiding never shows it.
                if (context instanceof Activity)
                    inputMethodManager.hideSoftInputFromWindow(((Activity) context).getWindow().getDecorView().getWindowToken(), 0);
            }
        }
    }

    /**
     * Hide the Keyboard

     * @param view
     */
    public static void hideKeyboard(View view)
    {
        if (view != null)
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (inputMethodManager != null)
            {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * Show the Keyboard
     *
     * @param view
     */
    public static void showKeyboardFor(View view)
    {
        if (view == null)
            return;

        try
        {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            // Focus comes first: only the focused view can show the keyboard, and it receives the
            // typed input.
            view.requestFocus();

            if (inputMethodManager != null)
            {
                // Showing never hides it; SHOW_IMPLICIT lets the system decline to show.
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            }
        } catch (Exception ex)
        {
            Timber.e(ex);
        }

    }

}

package com.ixvelio.gurool.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Builders for the app's plain alert dialogs.
 */
public class DialogUtils {

    /**
     * A builder with the given title (none when null) and message; themeResId 0 takes the
     * context's alert dialog theme.
     */
    public static AlertDialog.Builder getBuilderFor(Context context, String title, String msg, int themeResId) {
        // Passing 0 as themeResId makes AlertDialog use the context's alertDialogTheme.
        AlertDialog.Builder builder = new AlertDialog.Builder(context, themeResId);
        if (title != null) {
            builder.setTitle(title);
        }
        return builder.setMessage(msg);
    }

    /**
     * A yes/no question; the listener runs on yes, and no just closes the dialog.
     */
    public static AlertDialog.Builder confirmDialog(Context context, String msg, DialogInterface.OnClickListener listener) {
        // No title, and theme 0 for the context's default dialog theme.
        return getBuilderFor(context, null, msg, 0)
                .setPositiveButton(android.R.string.yes, listener)
                .setNegativeButton(android.R.string.no, (dialog, which) -> dialog.dismiss());
    }

    /**
     * True while the fragment's dialog is on screen; false for a null fragment.
     */
    public static boolean isShowing(DialogFragment dialogFragment) {
        // getDialog() is null before the dialog is created and after it is torn down, so it is
        // checked before isShowing().
        return dialogFragment != null && dialogFragment.getDialog() != null && dialogFragment.getDialog().isShowing();
    }
}

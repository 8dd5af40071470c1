package com.ixvelio.gurool.view.ui.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Gives an input field the focus with the soft keyboard, and takes the keyboard away again.
 */
public class FocusControl {

    private final EditText editText;
    private final InputMethodManager inputMethodManager;

    /**
     * The activity argument is not kept; the input method service comes from the field's own
     * context.
     */
    public FocusControl(EditText editText, Activity activity) {
        this.editText = editText;
        this.inputMethodManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public void showKeyboard() {
        // Focus comes first because showSoftInput only takes effect for the view that holds input
        // focus.
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyboard(Activity activity) {
        // The focused view of the activity holds the window token; the field is the fallback.
        View focused = activity != null ? activity.getCurrentFocus() : null;
        inputMethodManager.hideSoftInputFromWindow((focused != null ? focused : editText).getWindowToken(), 0);
    }
}

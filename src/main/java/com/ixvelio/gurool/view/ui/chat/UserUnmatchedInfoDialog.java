/*
 * Self-closing notice that the user and another person are no longer matched. newInstance puts the
 * name in the arguments and the callback in a field, and onViewCreated formats the name into the
 * message. AutoDismissDialog then closes it and calls the callback.
 */
package com.ixvelio.gurool.view.ui.chat;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.base.AutoDismissDialog;

public class UserUnmatchedInfoDialog extends AutoDismissDialog {

    @BindView(R.id.tv_message)
    TextView txtMsg;

    public static final String USER_NAME = "USER_NAME";

    public static UserUnmatchedInfoDialog newInstance(String userName, AutoDialogCallback callback) {
        Bundle b = new Bundle();
        b.putString(USER_NAME, userName);
        UserUnmatchedInfoDialog dialog = new UserUnmatchedInfoDialog();
        dialog.setArguments(b);
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing arguments bundle or key gives an empty name, so the message still formats.
        String userName =  getArguments()!=null&&getArguments().containsKey(USER_NAME)? getArguments().getString(USER_NAME, ""): "";
        txtMsg.setText(String.format(getString(R.string.you_and_s_are_no_longer_matched), userName));
    }

    @Override
    public int dismissAfter() {
        // 3000 ms is above the one-second floor, so the dialog closes after three seconds.
        return 3000;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_user_unmatched;
    }
}

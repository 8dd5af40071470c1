/*
 * Self-closing notice that a chat was flagged. It shows for three seconds, takes no arguments, and
 * has no dismissal callback.
 */
package com.ixvelio.gurool.view.ui.chat;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.base.AutoDismissDialog;

public class UserFlaggedInfoDialog extends AutoDismissDialog {

    public static UserFlaggedInfoDialog newInstance() {
        return new UserFlaggedInfoDialog();
    }

    @Override
    public int dismissAfter() {
        return 3000;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_chat_flagged;
    }
}

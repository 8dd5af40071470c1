package com.ixvelio.gurool.view.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.ixvelio.gurool.BuildConfig;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.base.BaseDialog;

/**
 * Blocking prompt shown when the installed version is below the mandatory one; the button opens
 * the app's store page.
 */
public class UpdateInfoDialog extends BaseDialog {

    public static UpdateInfoDialog newInstance() {
        UpdateInfoDialog dialog = new UpdateInfoDialog();
        // Not cancelable, so back and outside taps cannot close it; the button does not close it
        // either.
        dialog.setCancelable(false);
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Opens the store listing for this build's application id.
        view.findViewById(R.id.bt_update).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + BuildConfig.APPLICATION_ID))));
    }

    @Override
    public void onResume() {
        super.onResume();
        // As wide as the screen allows, so the message and the button both show.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_update_info;
    }
}

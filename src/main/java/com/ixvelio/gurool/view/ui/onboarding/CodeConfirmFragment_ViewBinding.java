/*
 * Wires the views of a CodeConfirmFragment layout into the fragment's fields, routes clicks to its
 * methods, and undoes both on unbind. The constructor looks up each required view in the given
 * root and assigns it to the matching target field. For the sub-message text, the confirm button
 * and the back button, it installs a debouncing click listener that calls resendCode,
 * verifySmsCode or back. The three clickable views are also kept in private fields so unbind can
 * detach their listeners. unbind nulls the target first, so a second call throws
 * IllegalStateException.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.ixvelio.gurool.R;

public class CodeConfirmFragment_ViewBinding implements Unbinder {
    private CodeConfirmFragment target;

    private View tvSubMessageView;
    private View btConfirmView;
    /**
     * The back button has no field on the fragment, so this is the only reference to it, kept for
     * removing its listener in unbind.
     */
    private View btBackView;

    @UiThread
    public CodeConfirmFragment_ViewBinding(final CodeConfirmFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is absent from source or the view has the wrong class, and
        // the quoted text names the field in that message.
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        // This view is both a field and a click target, so it is found once, then cast for the
        // field and kept untyped for the listener.
        view = Utils.findRequiredView(source, R.id.tv_sub_message, "field 'tvSubMessage' and method 'resendCode'");
        target.tvSubMessage = Utils.castView(view, R.id.tv_sub_message, "field 'tvSubMessage'", TextView.class);
        tvSubMessageView = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so a double
        // tap sends one resend request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.resendCode();
            }
        });
        target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", SegmentedProgressBar.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'verifySmsCode'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        btConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.verifySmsCode();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_back, "method 'back'");
        btBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local because the field is nulled before the target's view fields are
        // cleared.
        CodeConfirmFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlMain = null;
        target.tvMessage = null;
        target.tvSubMessage = null;
        target.etCode = null;
        target.pageIndicator = null;
        target.tvErrorMessage = null;
        target.btConfirm = null;

        // Each listener holds the fragment, so removing them stops the views from keeping it
        // reachable after unbinding.
        tvSubMessageView.setOnClickListener(null);
        tvSubMessageView = null;
        btConfirmView.setOnClickListener(null);
        btConfirmView = null;
        btBackView.setOnClickListener(null);
        btBackView = null;
    }
}

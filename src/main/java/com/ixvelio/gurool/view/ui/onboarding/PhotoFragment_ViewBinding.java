/*
 * Connects PhotoFragment's annotated fields to the views of its layout and routes clicks on the
 * skip text, avatar and confirm button to skip, avatarClick and confirmClick. The constructor
 * looks up each view by id in the source view, checks its type and assigns it to the fragment.
 * unbind undoes this by nulling every field and detaching the three listeners, and it works only
 * once per binding.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.ixvelio.gurool.R;

public class PhotoFragment_ViewBinding implements Unbinder {
    private PhotoFragment target;

    /**
     * The three clicked views are kept here only so that unbind can detach their listeners.
     */
    private View view2131362245;

    private View view2131362048;

    private View view2131361896;

    @UiThread
    public PhotoFragment_ViewBinding(final PhotoFragment target, View source) {
        this.target = target;

        View view;
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", SegmentedProgressBar.class);
        // findRequiredView fails with an error naming the field and method when the id is missing
        // from the layout, and castView does the same when the view has a different type.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'skip'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        view2131362245 = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not start
        // two pickers or two transactions.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatarClick'");
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        view2131362048 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.avatarClick();
            }
        });
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'confirmClick'");
        target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
        view2131361896 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.confirmClick();
            }
        });
        target.ivSuccess = Utils.findRequiredViewAsType(source, R.id.iv_success, "field 'ivSuccess'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoFragment target = this.target;
        // Clearing target first makes a second unbind throw instead of running again on fields
        // that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlMain = null;
        target.pageIndicator = null;
        target.tvSkip = null;
        target.ivAvatar = null;
        target.tvMessage = null;
        target.btConfirm = null;
        target.ivSuccess = null;

        view2131362245.setOnClickListener(null);
        view2131362245 = null;
        view2131362048.setOnClickListener(null);
        view2131362048 = null;
        view2131361896.setOnClickListener(null);
        view2131361896 = null;
    }
}

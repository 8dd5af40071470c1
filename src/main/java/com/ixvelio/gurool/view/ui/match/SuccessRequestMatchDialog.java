/*
 * Shows a full-screen, transparent, non-cancellable confirmation dialog whose tick, title and
 * message rise and fade in one after another, then dismisses itself after a fixed delay.
 * onCreateView inflates and binds the views. onActivityCreated, which runs after it, starts the
 * animation and schedules the dismissal on one handler. onDestroyView drops whatever is still
 * pending before the views are unbound.
 */
package com.ixvelio.gurool.view.ui.match;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.AnimationHandler;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.TranslationTransition;

public class SuccessRequestMatchDialog extends AppCompatDialogFragment {

    @BindView(R.id.iv_tick)
    ImageView ivTick;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    private Unbinder unbinder;
    // Runs the delayed dismissal and the enter animation's steps; onDestroyView drops them.
    private final AnimationHandler handler = new AnimationHandler();

    public static SuccessRequestMatchDialog newInstance() {
        return new SuccessRequestMatchDialog();
    }



    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Needs the bound views, which onCreateView has set by this point.
        animateInAndScheduleDismiss();
    }

    private void animateInAndScheduleDismiss() {
        enterAnimation();
        // Dismisses after 4000 ms whether or not the user interacts, since the dialog cannot be
        // cancelled; also in the background, and not once the view is gone.
        handler.postDelayed(this::dismissAllowingStateLoss, 4000);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_success_request_match, container);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // hide the title bar
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With this set, neither a back press nor a touch outside dismisses the dialog.
        setCancelable(false);

        return dialog;
    }

    @Override
    public void onResume() {
        // stretch the dialog to fill the screen
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Starts from the window's current attributes so that only width and height change.
        wmlp.copyFrom(getDialog().getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(wmlp);

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pending posts are dropped before unbind nulls the views, so no late step touches a
        // cleared field.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void enterAnimation() {
        // waitTime += 50 is evaluated as each step is posted, so the tick starts at 250 ms, the
        // title at 300 ms and the message at 350 ms.
        int waitTime = 200;
        View[] views = {ivTick, tvTitle, tvMessage};
        for (View view : views) {
            // Each view first goes hidden and 200 px lower, the state that the fade and
            // translation start from.
            view.setVisibility(View.INVISIBLE);
            view.setY(view.getY() + 200);
        }
        for (View view : views) {
            handler.postDelayed(() -> {
                // The transition begins before the view is shown and moved back up 200 px, so both
                // changes are animated rather than applied at once.
                animateView(view);
                view.setVisibility(View.VISIBLE);
                view.setY(view.getY() - 200);
            }, waitTime += 50);
        }
    }

    private void animateView(final View view) {
        TransitionSet set = new TransitionSet()
                .addTransition(new Fade())
                .addTransition(new TranslationTransition())
                .setInterpolator(new FastOutSlowInInterpolator())
                .addTarget(view);

        TransitionManager.beginDelayedTransition(flMain, set);
    }
}

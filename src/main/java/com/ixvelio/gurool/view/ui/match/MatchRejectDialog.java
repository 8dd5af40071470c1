/*
 * Confirms a rejection full screen with the user's and the matchee's avatars and a message from
 * remote config. It fades and slides its three blocks in one after another, then closes itself
 * 5000 ms later. When a suggested match exists, the timer starts when the user LiveData emits;
 * otherwise it starts at once. The close runnable tells the RejectDialogDismissCallback, which
 * MatchDialog sets to itself, and then dismisses allowing state loss. onDestroyView removes any
 * close still pending on the handler.
 */
package com.ixvelio.gurool.view.ui.match;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.Match;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.util.RemoteConfigHelper;
import com.ixvelio.gurool.view.callback.RejectDialogDismissCallback;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.TranslationTransition;

public class MatchRejectDialog extends AppCompatDialogFragment {

    @BindView(R.id.iv_avatar_left)
    ImageView ivAvatarLeft;
    @BindView(R.id.iv_avatar_right)
    ImageView ivAvatarRight;
    @BindView(R.id.fl_avatars)
    FrameLayout flAvatars;
    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private MatchViewModel viewModel;
    Unbinder unbinder;
    private Match match;
    private int matchViewModelIndex;
    /**
     * Told through rejectionViewed when the timed close runs.
     */
    private RejectDialogDismissCallback dismissCallback;
    /**
     * A Handler built with no arguments uses the creating thread's looper, so close runs on that
     * thread.
     */
    private final Handler handler = new Handler();

    /**
     * Closes automatically once the rejection has been shown for a while, also in the background;
     * onDestroyView drops it.
     */
    private final Runnable close = () -> {
        // The callback runs before this dialog dismisses, so the parent can close in the same
        // step.
        if (dismissCallback != null)
            dismissCallback.rejectionViewed();
        dismissAllowingStateLoss();
    };

    public static MatchRejectDialog newInstance() {
        Bundle args = new Bundle();
        MatchRejectDialog fragment = new MatchRejectDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissCallback(RejectDialogDismissCallback callback) {
        this.dismissCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            matchViewModelIndex = getArguments().getInt("matchViewModelIndex");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(requireActivity()).get(MatchViewModel.class);
        setupData();
        enterAnimation();
    }

    private void setupData() {
        // With no current suggested match, no avatars load and the 5000 ms timer starts right
        // away.
        this.match = viewModel.getCurrentMatch(Match.MatchType.SUGGESTED);
        if (match != null) {
            // Observed with this dialog as owner, so the observer goes with it.
            viewModel.getUser().observe(this, currentUser -> {
                Glide.with(this)
                        .load(Avatar.getValue(currentUser))
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivAvatarLeft);
                Glide.with(this)
                        .load(Avatar.getValue(match.matchee))
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivAvatarRight);

                // The countdown starts only once the user LiveData has emitted and the avatar
                // loads were requested.
                handler.postDelayed(close, 5000);
            });
        } else {
            handler.postDelayed(close, 5000);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_match_reject, container);
        unbinder = ButterKnife.bind(this, rootView);
        // The message comes from remote config, while the title keeps its layout text.
        tvMessage.setText(RemoteConfigHelper.getString("android_match_rejected_success"));
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This dialog uses the fade animation style, unlike the match dialogs.
        dialog.getWindow().getAttributes().windowAnimations = R.style.FadeDialogAnimation;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow()
                .setAttributes(params);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Clears every pending callback on this handler, including close, so the timer cannot fire
        // after the view is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        unbinder.unbind();
    }

    private void enterAnimation() {
        AnimationHandler animationHandler = new AnimationHandler();
        // startDelay += 50 is evaluated before each post, so the avatars, title and message get
        // delays of 250, 300 and 350 ms.
        int startDelay = 200;
        View[] views = new View[] {
                flAvatars, tvTitle, tvMessage
        };
        // Hide and shift views down, then bring them back in one after another
        for (View v : views) {
            v.setVisibility(View.INVISIBLE);
            // Views start hidden and 200 px lower, and each delayed task moves its view back up by
            // the same 200 px.
            v.setY(v.getY() + 200);
        }
        for (View v : views) {
            animationHandler.postDelayed(() -> {
                // The delayed transition must begin before the visibility and position change, so
                // that it captures the start state and animates the change.
                animateView(v);
                v.setVisibility(View.VISIBLE);
                v.setY(v.getY() - 200);
            }, startDelay += 50);
        }
    }

    private void animateView(View v) {
        Fade fadeTransition = new Fade();
        TransitionSet transitionSet = new TransitionSet()
                .addTransition(fadeTransition)
                .addTransition(new TranslationTransition())
                .setInterpolator(new FastOutSlowInInterpolator())
                .addTarget(v);
        // flMain is the scene root and only v is targeted, so the other children are not animated
        // by this transition.
        TransitionManager.beginDelayedTransition(flMain, transitionSet);
    }
}

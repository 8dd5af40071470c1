/*
 * Shows a full-screen dialog that cannot be cancelled and announces an approved suggested match.
 * It shows the user's and the matchee's avatars and a message naming the matchee, animates the
 * three blocks in, and closes itself five seconds later. Order matters: onCreateView gets the
 * ViewModel and binds the views, onViewCreated starts the entrance animation, and
 * onActivityCreated reads the match and observes the user. The handler field carries the delayed
 * close and is emptied in onDestroyView before the views are unbound.
 */
package com.ixvelio.gurool.view.ui.match;

import android.app.Dialog;
import android.arch.lifecycle.Observer;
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
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.util.RemoteConfigHelper;
import com.ixvelio.gurool.util.StringUtils;
import com.ixvelio.gurool.view.callback.ApproveDialogDismissCallback;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.TranslationTransition;

public class MatchApproveDialog extends AppCompatDialogFragment {


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.iv_avatar_left)
    ImageView ivAvatarLeft;

    @BindView(R.id.iv_avatar_right)
    ImageView ivAvatarRight;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.fl_avatars)
    FrameLayout flAvatars;

    @BindView(R.id.fl_main)
    FrameLayout flMain;

    private MatchViewModel viewModel;

    private Match match;

    private Unbinder unbinder;

    private ApproveDialogDismissCallback dismissCallback;
    /**
     * Built on the thread that creates the dialog and uses that thread's looper, so close runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();

    /**
     * Notifies the callback before dismissing, so the listener sees the approval first; also in
     * the background. onDestroyView drops it.
     */
    private final Runnable close = () -> {
        if (dismissCallback != null)
            dismissCallback.approvalViewed();

        dismissAllowingStateLoss();
    };

    /**
     * The arguments bundle is empty; all data comes from the shared ViewModel.
     */
    public static MatchApproveDialog newInstance() {
        Bundle args = new Bundle();
        MatchApproveDialog fragment = new MatchApproveDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Not saved with the fragment state, so it has to be set again after each new instance.
     */
    public void setDismissCallback(ApproveDialogDismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupData();

    }

    private void setupData() {
        // Reads the suggested match; if there is none, the dialog shows no data and closes after the
        // same delay.
        match = viewModel.getCurrentMatch(Match.MatchType.SUGGESTED);

        if (match != null) {
            // Observed with this dialog as owner, so the observer goes with it.
            viewModel.getUser().observe(this, new Observer<User>() {
                @Override
                public void onChanged(@Nullable User user) {
                    // The remote string's literal "%1$s" is replaced with the matchee's first
                    // name, and a smile emoji is appended. For example, "You matched %1$s" with
                    // Ana becomes "You matched Ana" followed by the emoji.
                    tvMessage.setText(RemoteConfigHelper.getString("android_match_approved_success")
                            .replace("%1$s", match.matchee.firstName)
                            .concat(StringUtils.getEmojiByUnicode(StringUtils.SMILE_EMOJI)));

                    // Fills in an empty Avatar, so the matchee's avatar field is not null when
                    // read for the right image.
                    if (match.matchee.avatar == null)
                        match.matchee.avatar = new Avatar();


                    // The left image shows the current user and the right image the matchee; both
                    // are cropped to circles.
                    Glide
                            .with(MatchApproveDialog.this)
                            .load(Avatar.getValue(user))
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivAvatarLeft);


                    Glide
                            .with(MatchApproveDialog.this)
                            .load(Avatar.getValue(match.matchee))
                            .apply(RequestOptions.circleCropTransform())
                            .into(ivAvatarRight);

                    // The five seconds count from when the data is shown.
                    handler.postDelayed(close, 5000);
                }
            });
        } else {
            handler.postDelayed(close, 5000);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match_approve, container);
        // Fetched here, before onActivityCreated, because setupData reads viewModel.
        viewModel = ViewModelProviders.of(requireActivity()).get(MatchViewModel.class);
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        enterAnimation();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Sets the fade window animation and drops the title bar; requestFeature has to run before
        // the dialog's content is set.
        dialog.getWindow().getAttributes().windowAnimations = R.style.FadeDialogAnimation;
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The transparent window background lets the layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The back key and outside taps cannot dismiss the dialog, so only the close runnable ends
        // it.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        // The window exists by onResume; its attributes are copied, then widened to fill the
        // screen in both directions.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Removes every pending close, so it cannot dismiss or call back after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();

        unbinder.unbind();
    }

    /**
     * Hides flAvatars, tvTitle and tvMessage and moves each 200 px down. It then reveals them at
     * 250, 300 and 350 ms, because delay grows by 50 before each post.
     */
    private void enterAnimation() {
        AnimationHandler animationHandler = new AnimationHandler();
        View views[] = new View[]{flAvatars, tvTitle, tvMessage};
        int delay = 200;

        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
            view.setY(view.getY() + 200);
        }

        for (View view : views) {
            delay += 50;
            animationHandler.postDelayed(() -> {
                // The transition has to begin before the view's visibility and position change, so
                // that those changes animate as a fade and a slide up.
                animateView(view);

                view.setVisibility(View.VISIBLE);
                // Undoes the 200 px offset, which puts each view back where the layout placed it.
                view.setY(view.getY() - 200);
            }, delay);
        }
    }

    private void animateView(View view) {
        TransitionSet set = new TransitionSet()
                .addTransition(new Fade())
                .addTransition(new TranslationTransition())
                .setInterpolator(new FastOutSlowInInterpolator())
                .addTarget(view);

        // flMain is the scene root, and only the given view is animated within it.
        TransitionManager.beginDelayedTransition(flMain, set);
    }
}

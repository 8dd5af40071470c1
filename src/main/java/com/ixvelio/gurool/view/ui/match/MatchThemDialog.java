/*
 * Full-screen dialog that shows two contacts side by side and sends a request to match them
 * through the activity-scoped MatchViewModel. Views are bound in onCreateView, then
 * onActivityCreated fetches the view model, fills the avatars and names from it and plays a
 * staggered entrance. Tapping send calls matchContacts and keeps the subscription in
 * compositeDisposable. On success it shows a confirmation and, after a delay, dismisses and calls
 * callback.match; on failure it brings back the back button and shows a snackbar. onStart and
 * onStop resume and hold back that delayed close through the shared handler.
 */
package com.ixvelio.gurool.view.ui.match;

import android.app.Dialog;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.ServerResponse.MatchContactsResponse;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.view.callback.MatchThemDialogCallback;
import com.ixvelio.gurool.view.ui.helper.LoadingButton;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.TranslationTransition;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class MatchThemDialog extends AppCompatDialogFragment {
//region Constants
  private static final String MATCH_ID = "MATCH_ID";
//endregion Constants


//region Parameters
  private CompositeDisposable compositeDisposable;
  private Unbinder unbinder;
  private MatchThemDialogCallback callback;
  private MatchViewModel viewModel;
  /**
   * When null, match() pairs the current card contact with the chosen matchee instead of using an
   * id.
   */
  private String matchId;
  /**
   * Created when the fragment is constructed, so it posts to the looper of the thread that built
   * the fragment.
   */
  private final Handler handler = new Handler();
  /**
   * Set on success and posted again by onStart, so a pending close survives a stop and start.
   */
  private Runnable closeAfterSuccess;
//endregion Parameters


//region View Binding
  @BindView(R.id.iv_avatar_left) ImageView ivAvatarLeft;
  @BindView(R.id.iv_avatar_right) ImageView ivAvatarRight;
  @BindView(R.id.fl_avatars) FrameLayout flAvatars;
  @BindView(R.id.tv_names) TextView tvNames;
  @BindView(R.id.tv_message) TextView tvMessage;
  @BindView(R.id.bt_send) LoadingButton btSend;
  @BindView(R.id.bt_back) Button btBack;
  @BindView(R.id.fl_main) FrameLayout flMain;
//endregion View Binding


//region Setup
  public static MatchThemDialog newInstance(String matchId) {
    // Passing the id through arguments lets onCreateView read it back even after the fragment is
    // recreated.
    Bundle args = new Bundle();
    args.putString(MATCH_ID, matchId);
    MatchThemDialog fragment = new MatchThemDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Runs after onCreateView, so the bound views exist when setupData and enterAnimation use
    // them.
    initViewModel();
  }

  private void initViewModel() {
    // Scoped to the activity, so the chosen matchee and the current card come from the same model
    // the host screen uses.
    viewModel = ViewModelProviders.of(requireActivity())
        .get(MatchViewModel.class);

    setupData();
    enterAnimation();
  }

  private void setupData() {
    Contact contactLeft = viewModel.getCurrentCardContact();
    Contact contactRight = viewModel.getChosenMatchee();

    Glide.with(this)
        .load(Avatar.getValue(contactLeft))
        .apply(RequestOptions.circleCropTransform())
        .into(ivAvatarLeft);
    Glide.with(this)
        .load(Avatar.getValue(contactRight))
        .apply(RequestOptions.circleCropTransform())
        .into(ivAvatarRight);

    // Expects both contacts to be non-null; name_plus_name receives the left first name, then the
    // right one.
    tvNames.setText(getString(R.string.name_plus_name, contactLeft.getFirstName(), contactRight.getFirstName()));
  }

  public void setCallback(MatchThemDialogCallback callback) {
    this.callback = callback;
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.dialog_match_them, container);
    compositeDisposable = new CompositeDisposable();
    unbinder = ButterKnife.bind(this, view);

    if (getArguments() != null && getArguments().containsKey(MATCH_ID)) {
      // Read only here; if the arguments lack the key, matchId stays null.
      matchId = getArguments().getString(MATCH_ID, null);
    }

    return view;
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = super.onCreateDialog(savedInstanceState);
    // requestFeature has to run before the dialog's content view is set, and this hook runs before
    // that happens.
    dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    // A transparent window background lets the layout draw its own shape instead of the default
    // dialog frame.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

    // Back presses and outside touches don't close the dialog; it closes only through back() or
    // the success runnable.
    setCancelable(false);
    return dialog;
  }

  @Override
  public void onResume() {
    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    // Copying the current attributes first keeps every other window setting and overrides only the
    // size, so the dialog fills the screen on each resume.
    params.copyFrom(getDialog().getWindow().getAttributes());
    params.width = WindowManager.LayoutParams.MATCH_PARENT;
    params.height = WindowManager.LayoutParams.MATCH_PARENT;

    getDialog().getWindow().setAttributes(params);
    super.onResume();
  }

  @Override
  public void onDestroyView() {
    // Disposing pending requests here keeps onMatchSuccess and onMatchError from reaching views
    // that unbind is about to null.
    compositeDisposable.clear();
    unbinder.unbind();
    super.onDestroyView();
  }
//endregion Setup


//region Callbacks
  @OnClick(R.id.bt_back)
  void back() {
    // The dialog dismisses first, then the host is told about the cancel.
    dismiss();
    if (callback != null) {
      callback.cancel();
    }
  }

  @OnClick(R.id.bt_send)
  void match() {
    btSend.startLoading();
    // Calling animateView before the visibility change makes the back button fade and slide out
    // instead of vanishing at once.
    animateView(btBack);
    btBack.setVisibility(View.INVISIBLE);

    // With an id, the request names the match by id; without one, it pairs the current card
    // contact with the chosen matchee.
    if (matchId != null) {
      compositeDisposable.add(viewModel.matchContacts(matchId, viewModel.getChosenMatchee())
        .subscribe(this::onMatchSuccess, this::onMatchError)
      );
    } else {
      compositeDisposable.add(viewModel.matchContacts(viewModel.getCurrentCardContact(), viewModel.getChosenMatchee())
          .subscribe(this::onMatchSuccess, this::onMatchError)
      );
    }
  }
//endregion Callbacks


//region Match
  private void onMatchSuccess(MatchContactsResponse matchContactsResponse) {
    // Removing the chosen matchee and disabling send keep a second tap from sending the same match
    // again.
    viewModel.removeChosenMatch();
    btSend.loadingSuccessful();
    btSend.setEnabled(false);
    tvNames.setText(R.string.success);
    btBack.setVisibility(View.VISIBLE);

    // Keeps the success state visible for 2000 ms before closing and notifying the host (as back()
    // does: the host pops itself, and this child dialog with it). onStop holds the task back and
    // onStart runs it again.
    closeAfterSuccess = new Runnable() {
      @Override
      public void run() {
        dismiss();
        if (callback != null) {
          callback.match();
        }
      }
    };
    // A success that arrives while stopped waits for onStart.
    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
      handler.postDelayed(closeAfterSuccess, 2000);
  }

  @Override
  public void onStart() {
    super.onStart();
    // Posts again with a fresh 2000 ms delay whenever a close is pending, including one that
    // onStop held back.
    if (closeAfterSuccess != null) handler.postDelayed(closeAfterSuccess, 2000);
  }

  @Override
  public void onStop() {
    // Removes every pending message on this handler, the close included, so nothing dismisses the
    // dialog while it is stopped.
    handler.removeCallbacksAndMessages(null);
    super.onStop();
  }

  private void onMatchError(Throwable throwable) {
    btBack.setVisibility(View.VISIBLE);

    // Logs only when a throwable is given.
    if (throwable != null) {
      Timber.e(throwable);
    }

    // Send returns to its failed state and back shows again, so the user can retry or leave.
    btSend.loadingFailed();
    Snackbar.make(flMain, R.string.are_you_sure_you_selected_right_match, Snackbar.LENGTH_LONG).show();
  }
//endregion Match


//region Helpers
  private void enterAnimation() {
    AnimationHandler animationHandler = new AnimationHandler();
    // This array order is the order in which the views appear.
    View[] viewsToAnimate = new View[] {flAvatars, tvNames, tvMessage, btSend, btBack};

    // hide and move views
    for (View view : viewsToAnimate) {
      view.setVisibility(View.INVISIBLE);
      // Each view starts invisible and 200 px below its laid-out position.
      view.setY(view.getY() + 200);
    }

    // animate
    int delay = 200;
    for (View view : viewsToAnimate) {
      animationHandler.postDelayed(() -> {
        animateView(view);
        view.setVisibility(View.VISIBLE);
        // Moving the view back up by the same 200 inside the transition slides it into its
        // laid-out position as it fades in.
        view.setY(view.getY() - 200);
      }, delay += 50);
    }
  }

  private void animateView(View view) {
    TransitionSet animation = new TransitionSet()
        .addTransition(new Fade())
        .addTransition(new TranslationTransition())
        .setInterpolator(new FastOutSlowInInterpolator())
        .addTarget(view);

    // Runs over flMain's subtree but targets only this view, animating the next visibility or
    // position change made to it.
    TransitionManager.beginDelayedTransition(flMain, animation);
  }
//endregion Helpers
}

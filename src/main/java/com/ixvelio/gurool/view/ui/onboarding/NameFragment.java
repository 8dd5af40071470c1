/*
 * Collects the user's first name and then last name on one screen by switching a single EditText
 * between two stages held in currentStage. Confirm sends the text to the activity-scoped
 * OnboardingViewModel, and its LiveData result either shows an error with a shake or moves on. A
 * valid first name switches to the last-name stage, and a valid last name triggers sign-up
 * confirmation and then replaces this fragment with PhotoFragment. Back during the last-name stage
 * returns to the first-name stage instead of leaving. Each stage replays a staggered entry
 * animation and then raises the keyboard.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.AnalyticsHelper;
import com.ixvelio.gurool.util.AnimUtils;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.util.DialogUtils;
import com.ixvelio.gurool.util.RemoteConfigHelper;
import com.ixvelio.gurool.util.ViewUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.helper.FocusControl;
import com.ixvelio.gurool.view.ui.onboarding.vm.OnboardingViewModel;
import com.transitionseverywhere.Crossfade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

public class NameFragment extends BaseFragment implements TextView.OnEditorActionListener {

  @BindView(R.id.rl_main) RelativeLayout rlMain;
  @BindView(R.id.tv_message) TextView tvMessage;
  @BindView(R.id.et_name) EditText etName;
  @BindView(R.id.page_indicator) SegmentedProgressBar pageIndicator;
  @BindView(R.id.tv_error_message) TextView tvErrorMessage;
  @BindView(R.id.bt_confirm) Button btConfirm;

  private OnboardingViewModel viewModel;
  /**
   * Starts at FIRST_NAME. Only onFirstNameValidationSuccess moves it to LAST_NAME and only
   * showFirstName moves it back, while confirm, back and onBackPressed all branch on it.
   */
  private NameStage currentStage = NameStage.FIRST_NAME;

  public enum NameStage {
    FIRST_NAME,
    LAST_NAME,
  }

  public static NameFragment newInstance() {
    return new NameFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    // The bound views are used right after super returns, so they must already be bound by then.
    View view = super.onCreateView(inflater, container, savedInstanceState);
    setNameInputListeners();
    setContentText();
    return view;
  }

  private void setContentText() {
    tvMessage.setText(RemoteConfigHelper.getString("android_name_context"));
    etName.setHint(RemoteConfigHelper.getString("android_first_name_label"));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    pageIndicator.setCompletedSegments(2);
    enterAnimation();
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    initViewModel();
  }

  private void initViewModel() {
    // Scoped to the activity, so any fragment of that activity asking for OnboardingViewModel gets
    // this same instance. confirm and showFirstName use it, so it must be set before they run.
    viewModel = ViewModelProviders.of(requireActivity()).get(OnboardingViewModel.class);
  }

  private void setNameInputListeners() {
    etName.requestFocus();
    // The button starts dimmed because the field starts empty, and the watcher below keeps the
    // alpha in step with the text.
    btConfirm.setAlpha(0.3F);
    etName.addTextChangedListener(nameTextWatcher());
    etName.setOnEditorActionListener(this);
  }

  private TextWatcher nameTextWatcher() {
    return new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Two characters is the threshold, the same minimum passed to the too-short messages: "A"
        // leaves the button at 0.3 alpha and "Al" raises it to 1. Only the alpha changes, so taps
        // still reach confirm, where the view model decides.
        if (s.toString().length() < 2) {
          // The watcher can fire after unbind has set btConfirm to null.
          if (btConfirm != null) {
            btConfirm.setAlpha(0.3F);
          }
        } else {
          if (btConfirm != null) {
            btConfirm.setAlpha(1F);
          }
        }
      }
    };
  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_name;
  }

  @OnClick(R.id.bt_back)
  void back() {
    // On the last-name stage, back steps to the first name instead of leaving the screen.
    if (currentStage == NameStage.LAST_NAME) {
      showFirstName();
    } else {
      onBackPressed();
    }
  }

  @Override
  public void onBackPressed() {
    if (currentStage == NameStage.LAST_NAME) {
      showFirstName();
    } else {
      super.onBackPressed();
    }
  }

  @OnClick(R.id.bt_confirm)
  void confirm() {
    // Validation result: -1 too short, 0 invalid characters, 1 valid
    if (currentStage == NameStage.FIRST_NAME) {
      // The result arrives as LiveData observed with this fragment as lifecycle owner, so the
      // callback stops once the fragment is destroyed.
      viewModel.validateFirstName(etName.getText().toString()).observe(this, (confirmResult) -> {
        switch (confirmResult) {
          case OnboardingViewModel.NAME_VALIDATION_TOO_SHORT:
            onFirstNameTooShortError();
            break;
          case OnboardingViewModel.NAME_VALIDATION_INVALID_CHAR:
            onFirstNameInvalidCharactersError();
            break;
          case OnboardingViewModel.NAME_VALIDATION_SUCCESS:
            onFirstNameValidationSuccess();
            break;
          default:
            break;
        }
      });
    } else {
      // This analytics event is sent only on the last-name stage; errors in either stage send
      // name_error instead.
      AnalyticsHelper.use().sendFirebaseEvent("btn_name_confirm");
      viewModel.validateLastName(etName.getText().toString()).observe(this, (confirmResult) -> {
        switch (confirmResult) {
          case OnboardingViewModel.NAME_VALIDATION_TOO_SHORT:
            onLastNameTooShortError();
            break;
          case OnboardingViewModel.NAME_VALIDATION_INVALID_CHAR:
            onLastNameInvalidCharactersError();
            break;
          case OnboardingViewModel.NAME_VALIDATION_SUCCESS:
            onLastNameValidationSuccess();
            break;
          default:
            break;
        }
      });
    }
  }

  private void showFirstName() {
    currentStage = NameStage.FIRST_NAME;
    etName.setHint(RemoteConfigHelper.getString("android_first_name_label"));
    // Restores the text the view model returns from getFirstName and puts the cursor at its end.
    // The entry animation is not replayed here.
    etName.setText(viewModel.getFirstName());
    Selection.setSelection(etName.getText(), etName.getText().length());
    pageIndicator.setCompletedSegments(2);
  }

  /**
   * Leaves currentStage untouched, so onFirstNameValidationSuccess sets LAST_NAME before calling
   * this.
   */
  private void showLastName() {
    enterAnimation();
    etName.setHint(RemoteConfigHelper.getString("android_last_name_label"));
    // The field is emptied for the last name, so the cursor lands at position 0, and the indicator
    // advances from 2 to 3 completed segments.
    etName.setText("");
    Selection.setSelection(etName.getText(), etName.getText().length());
    pageIndicator.setCompletedSegments(3);
  }

  private void onFirstNameValidationSuccess() {
    currentStage = NameStage.LAST_NAME;
    showLastName();
  }

  private void onFirstNameTooShortError() {
    AnalyticsHelper.use().sendFirebaseEvent("name_error");
    // The 2 fills in the minimum length in the message and matches the watcher's threshold.
    tvErrorMessage.setText(getString(R.string.first_name_too_short_error, 2));
    AnimUtils.shakeErrorAnimation(tvErrorMessage);
  }

  private void onFirstNameInvalidCharactersError() {
    AnalyticsHelper.use().sendFirebaseEvent("name_error");
    tvErrorMessage.setText(R.string.first_name_invalid_chars_error);
    AnimUtils.shakeErrorAnimation(tvErrorMessage);
  }

  private void onLastNameValidationSuccess() {
    viewModel.saveNumberToPrefs();
    // A null result shows the generic error. A result with a user replaces this fragment with
    // PhotoFragment and keeps it on the back stack under this class's simple name. No user but a
    // non-empty error offers a restart, and no user with an empty error changes nothing.
    viewModel.registerConfirmSignupObservable().observe(this, (result) -> {
      if (result != null) {
        if (result.user != null) {
          getFragmentManager().beginTransaction()
            .replace(R.id.container, PhotoFragment.newInstance())
            .addToBackStack(NameFragment.class.getSimpleName())
            .commit();
        } else if (!TextUtils.isEmpty(result.error)) {
          showExpiredCodeDialog();
        }
        return;
      }
      tvErrorMessage.setText(R.string.generic_error);
      AnimUtils.shakeErrorAnimation(tvErrorMessage);
    });
  }

  private void showExpiredCodeDialog() {
    AlertDialog.Builder alertDialogBuilder = DialogUtils.getBuilderFor(requireContext(), null, "Hum! It seems your code expired.", 0);
    // With no name, the inclusive flag pops every entry down to the first back-stack state,
    // returning to the start of sign-up.
    alertDialogBuilder.setPositiveButton("Restart sign up", (dialog, i) -> getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE));
    // Not cancelable, so the restart button is the only way to close the dialog.
    alertDialogBuilder.setCancelable(false);
    alertDialogBuilder.create().show();
  }

  private void onLastNameTooShortError() {
    AnalyticsHelper.use().sendFirebaseEvent("name_error");
    tvErrorMessage.setText(getString(R.string.last_name_too_short_error, 2));
    AnimUtils.shakeErrorAnimation(tvErrorMessage);
  }

  private void onLastNameInvalidCharactersError() {
    AnalyticsHelper.use().sendFirebaseEvent("name_error");
    tvErrorMessage.setText(R.string.last_name_invalid_chars_error);
    AnimUtils.shakeErrorAnimation(tvErrorMessage);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // Returning false leaves every editor action to the EditText's default handling.
    return false;
  }

  @Override
  public void onDestroyView() {
    // Hides the keyboard that enterAnimation opened, before the view is torn down.
    ViewUtils.hideKeyboard(etName);
    super.onDestroyView();
  }

  private void enterAnimation() {
    AnimationHandler animationHandler = new AnimationHandler();
    View[] views = new View[] {tvMessage, etName};
    for (View view : views) {
      // Views are hidden first so that becoming visible inside a transition animates them in.
      view.setVisibility(View.INVISIBLE);
    }
    int delay = 0;
    for (View view : views) {
      // Delays grow by 100 ms per view, so tvMessage starts at 100 ms and etName at 200 ms.
      animationHandler.postDelayed(() -> {
        // The transition must begin before the visibility change so it records the hidden start
        // state.
        animateView(view);
        view.setVisibility(View.VISIBLE);
      }, delay += 100);
    }
    // After the loop, delay is 200, plus 2 × 100, so the keyboard opens at 400 ms, after both
    // views have started animating.
    animationHandler.postDelayed(() -> {
      FocusControl focusControl = new FocusControl(etName, getActivity());
      focusControl.showKeyboard();
    }, delay + views.length * 100);
  }

  private void animateView(View view) {
    TransitionSet set = new TransitionSet()
      .addTransition(new Scale(0.7f))
      .addTransition(new Crossfade())
      .addTransition(new Slide(Gravity.END))
      .setInterpolator(new FastOutSlowInInterpolator())
      .addTarget(view);
    // The transition applies to the next layout change inside rlMain, limited to the given target
    // view.
    TransitionManager.beginDelayedTransition(rlMain, set);
  }
}

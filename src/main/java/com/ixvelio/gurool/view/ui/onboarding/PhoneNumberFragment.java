/*
 * Runs the phone-number step of onboarding: the user picks a country and types a number, a hint
 * picker from the Google Credentials API can fill it in, and confirming signs up through the view
 * model and moves on to CodeConfirmFragment. onCreate builds the credentials client, and
 * onCreateView wires the text watcher and country picker. onViewCreated starts a staggered reveal
 * whose timed task opens the hint picker, and the picked number comes back through
 * onActivityResult. The view fields are assigned by PhoneNumberFragment_ViewBinding, and viewModel
 * is only set once onActivityCreated has run.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.app.Activity;
import android.app.PendingIntent;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialPickerConfig;
import com.google.android.gms.auth.api.credentials.HintRequest;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.AnalyticsHelper;
import com.ixvelio.gurool.util.AnimUtils;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.util.RemoteConfigHelper;
import com.ixvelio.gurool.util.SystemUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.helper.FocusControl;
import com.ixvelio.gurool.view.ui.onboarding.vm.OnboardingViewModel;
import com.hbb20.CountryCodePicker;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;

import timber.log.Timber;

public class PhoneNumberFragment extends BaseFragment implements TextView.OnEditorActionListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    @BindView(R.id.iv_top)
    ImageView ivTop;

    @BindView(R.id.tv_message)
    TextView tvMessage;

    @BindView(R.id.et_phone)
    EditText etPhone;

    @BindView(R.id.divider)
    View divider;

    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;

    @BindView(R.id.page_indicator)
    SegmentedProgressBar pageIndicator;

    @BindView(R.id.bt_confirm)
    Button btConfirm;

    @BindView(R.id.bt_back)
    Button btBack;

    @BindView(R.id.ccp)
    CountryCodePicker countryCodePicker;

    @BindView(R.id.img_flag)
    ImageView imgFlag;

    private OnboardingViewModel viewModel;
    /**
     * Request code that onActivityResult matches to recognise the hint picker's result.
     */
    private static final int RC_HINT = 1000;
    /**
     * Built in onCreate with the Credentials API, used by showHint to get the picker intent, and
     * disconnected in onDestroy only when it is connected.
     */
    private GoogleApiClient credentialsApiClient;
    /**
     * Wraps etPhone for showing and hiding the keyboard; it is null until onCreateView runs.
     */
    private FocusControl phoneFocus;
    // Runs the enter animation's steps and the delayed hint; onDestroyView drops them.
    private final AnimationHandler handler = new AnimationHandler();

    public static PhoneNumberFragment newInstance() {
        return new PhoneNumberFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        credentialsApiClient = new GoogleApiClient.Builder(getContext())
                .addConnectionCallbacks(this)
                .addApi(Auth.CREDENTIALS_API)
                .build();
    }

    @Override
    public void onDestroy() {
        if (credentialsApiClient != null && credentialsApiClient.isConnected()) {
            credentialsApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // etPhone is read here, so the views must already be bound when super.onCreateView
        // returns.
        phoneFocus = new FocusControl(etPhone, getActivity());

        setPhoneNumberInputListeners();
        setContentText();

        // Opens the picker's country dialog; the chosen country arrives through the change
        // listener registered below.
        imgFlag.setOnClickListener(v -> {
            countryCodePicker.launchCountrySelectionDialog();
        });

        // CountryCodePicker related.
        countryCodePicker.registerCarrierNumberEditText(etPhone);
        // Sets the default country from the locale, with "ca" as the fallback code. The change
        // listener below is registered afterwards, so this call does not run that listener.
        countryCodePicker.setDefaultCountryUsingNameCode(SystemUtils.getCountryIsoFromLocale("ca"));
        countryCodePicker.setDetectCountryWithAreaCode(false);
        // Picks a character limit and flag for the new country. For example "br" gives 13
        // characters and the Brazil flag, while any code other than ca, br or us keeps 10 and
        // leaves the flag image as it was.
        countryCodePicker.setOnCountryChangeListener(() -> {
            phoneFocus.showKeyboard();
            int filterSize = 10;
            switch (countryCodePicker.getSelectedCountryNameCode().toLowerCase()) {
                case "ca":
                    filterSize = 12;
                    imgFlag.setImageResource(R.drawable.ic_canada);
                    break;
                case "br":
                    filterSize = 13;
                    imgFlag.setImageResource(R.drawable.ic_brazil_flag);
                    break;
                case "us":
                    filterSize = 12;
                    imgFlag.setImageResource(R.drawable.ic_usa_flag);
            }
            InputFilter lengthFilter = new InputFilter.LengthFilter(filterSize);
            // setFilters replaces the whole filter array, so the previous country's limit is
            // dropped rather than stacked.
            etPhone.setFilters(new InputFilter[]{lengthFilter});
        });
        // Unlike the default set above, this runs after the listener is registered, so a change
        // reported here applies the starting country's limit and flag.
        countryCodePicker.setCountryForNameCode(SystemUtils.getCountryIsoFromLocale("ca"));
        return view;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_phone_number;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == RC_HINT) {
            if (resultCode == Activity.RESULT_OK) {
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                // Strips the selected country code from the hint. With +1 selected, "+15551234567"
                // becomes "5551234567"; a number whose code differs from the selection is kept
                // whole.
                String phone = credential.getId().replace(countryCodePicker.getSelectedCountryCodeWithPlus(), "");
                // setText triggers the TextWatcher, which trims the digits and updates the confirm
                // button.
                etPhone.setText(phone);
            } else {
                // On a cancelled or failed hint, the keyboard comes back, because showHint hid it.
                phoneFocus.showKeyboard();
            }

            // Moves the cursor to the end on both paths.
            Selection.setSelection(etPhone.getText(), etPhone.getText().length());
        }
    }

    private void setContentText() {
        tvMessage.setText(RemoteConfigHelper.getString("android_phone_context"));
        btConfirm.setText(RemoteConfigHelper.getString("android_phone_button"));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageIndicator.setCompletedSegments(1);
        // The animation's last scheduled step opens the hint picker.
        enterAnimation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        // The model is scoped to the activity, so every fragment that asks the same activity for
        // it gets one shared instance.
        viewModel = ViewModelProviders.of(getActivity()).get(OnboardingViewModel.class);
    }

    private void setPhoneNumberInputListeners() {
        etPhone.setOnEditorActionListener(this);
        Selection.setSelection(etPhone.getText(), etPhone.getText().length());
        boolean isValid = false;
        // isValid is always false here, so the button starts at alpha 0.3; its enabled state is
        // first set in afterTextChanged.
        btConfirm.setAlpha(isValid ? 1 : 0.3f);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
                String phone = s.toString().replaceAll("[^0-9]", "");
                int maxLength = countryCode.equals("+55") ? 11 : 10; // Brazilian 11 other countries 10.

                // Extra digits are cut and the field is rewritten with digits only. For US input
                // "55512345678", 11 digits exceed 10 and give "5551234567"; the setText call
                // re-enters this method, where the digits now fit, so the recursion stops.
                if (phone.length() > maxLength) {
                    etPhone.setText(phone.substring(0, maxLength));
                    etPhone.setSelection(etPhone.getText().length());
                }

                boolean isValid = false;
                // Empty text skips the check and leaves the button dimmed and disabled.
                if (s.length() > 0) {
                    isValid = isValidPhone();
                }

                btConfirm.setAlpha(isValid ? 1 : 0.3f);
                btConfirm.setEnabled(isValid);
            }
        });
    }

    private boolean isValidPhone() {
        String countryCode = countryCodePicker.getSelectedCountryCodeWithPlus();
        // The national part comes from the picker's full number. "+15551234567" minus "+1" is
        // "5551234567", which has length 10 and so is valid outside Brazil.
        String phone = countryCodePicker.getFullNumberWithPlus().replace(countryCode, "");
        int maxLength = countryCode.equals("+55") ? 11 : 10; // Brazilian 11 other countries 10.
        Timber.d("Phone:" + phone + " valid:" + (phone.length() == maxLength));
        return phone.length() == maxLength;
    }

    private void showHint() {
        // We don't want to show the keyboard behind the hint, so we manually hide the keyboard in order to set the focus control correctly.
        phoneFocus.hideKeyboard(getActivity());

        // Asks for phone-number hints only, with a cancel button in the picker.
        HintRequest hintRequest = new HintRequest.Builder()
                .setHintPickerConfig(new CredentialPickerConfig.Builder()
                        .setShowCancelButton(true)
                        .build())
                .setPhoneNumberIdentifierSupported(true)
                .build();

        PendingIntent intent = Auth.CredentialsApi.getHintPickerIntent(credentialsApiClient, hintRequest);

        try {
            // The result arrives in onActivityResult under RC_HINT; if launching fails, it is only
            // logged and the keyboard stays hidden.
            startIntentSenderForResult(intent.getIntentSender(), RC_HINT, null, 0, 0, 0, null);
        } catch (IntentSender.SendIntentException e) {
            Log.e("PhoneNumberFragment", "Could not start hint picker Intent", e);
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returning false leaves IME actions to the EditText's default handling.
        return false;
    }

    @OnClick(R.id.bt_back)
    void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The keyboard is hidden before the back navigation.
        phoneFocus.hideKeyboard(getActivity());
        super.onBackPressed();
    }

    @OnClick(R.id.bt_confirm)
    void getCode() {
        AnalyticsHelper.use().sendFirebaseEvent("phone_confirm_cta");
        // This check counts the digits of the full number, country code included, unlike the
        // watcher's per-country length.
        boolean isNumber = validatePhoneNumber(countryCodePicker.getFullNumberWithPlus());
        if (isNumber) {
            onValidationSuccess();
        } else {
            onValidationError();
        }
    }

    private boolean validatePhoneNumber(String phone) {
        String onlyNumbers = phone.replaceAll("[^0-9]", "");
        // At least 11 digits are required. For example, +1 with 10 digits gives 11 and passes, and
        // +55 with 11 digits gives 13.
        return !onlyNumbers.isEmpty() && onlyNumbers.length() >= 11;
    }

    private void onValidationSuccess() {
        // The result is observed with this fragment as lifecycle owner. Non-null data stores the
        // number and swaps in CodeConfirmFragment on the back stack, so going back returns here;
        // null goes to onSignUpError.
        viewModel.signupPhone(countryCodePicker.getFullNumberWithPlus())
                .observe(this, data -> {
                    if (data != null) {
                        viewModel.setPhoneNumber(countryCodePicker.getFullNumberWithPlus());
                        getFragmentManager()
                                .beginTransaction()
                                .replace(R.id.container, CodeConfirmFragment.newInstance())
                                .addToBackStack(PhoneNumberFragment.class.getSimpleName())
                                .commit();
                    } else {
                        onSignUpError();
                    }
                });
    }

    private void onValidationError() {
        tvErrorMessage.setText(RemoteConfigHelper.getString("android_phone_error_invalid"));
        AnimUtils.shakeErrorAnimation(tvErrorMessage);
    }

    private void enterAnimation() {
        // The array order is the reveal order.
        View[] viewsToAnimate = new View[]{ivTop, tvMessage, etPhone, divider, pageIndicator, btConfirm, btBack};

        for (View v : viewsToAnimate) {
            v.setVisibility(View.INVISIBLE);
        }

        // The first view appears at 300 ms and each next one 100 ms later, so the seventh appears
        // at 900 ms.
        int delay = 200;
        for (View v : viewsToAnimate) {
            delay += 100;
            handler.postDelayed(() -> {
                animateView(v);
                v.setVisibility(View.VISIBLE);
            }, delay);
        }
        // The hint fires at 7 × 100 = 700 ms, alongside pageIndicator, while btConfirm (800 ms)
        // and btBack (900 ms) are still hidden.
        handler.postDelayed(() -> showHint(), viewsToAnimate.length * 100);
    }

    private void animateView(View v) {
        // Scales up from 0.7 while fading in, limited to the one target view.
        TransitionSet transitionSet = new TransitionSet()
                .addTransition(new Scale(0.7f))
                .addTransition(new Fade())
                .setInterpolator(new FastOutSlowInInterpolator())
                .addTarget(v);

        // The transition records the current state now and animates the visibility change made
        // right after this call returns, so the caller must change visibility after calling this,
        // not before.
        TransitionManager.beginDelayedTransition(rlMain, transitionSet);
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void onSignUpError() {
    }
}

/*
 * Handles the SMS code step of onboarding. A four-character entry, or a tap on confirm, sends the
 * code through the activity-scoped OnboardingViewModel. A LOGIN result asks for contacts
 * permission and then starts the contact upload and its screen, while SIGNUP moves to the name
 * step. Failures show a message and shake it. The view model is set in onActivityCreated, so
 * verification relies on that having run before the user submits a code.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.UploadContactsService;
import com.ixvelio.gurool.service.model.ServerResponse.VerifySmsResponse;
import com.ixvelio.gurool.util.AnalyticsHelper;
import com.ixvelio.gurool.util.AnimUtils;
import com.ixvelio.gurool.util.AnimationHandler;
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

public class CodeConfirmFragment extends BaseFragment implements TextView.OnEditorActionListener {

    /**
     * Arbitrary request code, matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_READ_CONTACTS_ACCESS_PERMISSION = 102;
    private OnboardingViewModel viewModel;

    @BindView(R.id.page_indicator)
    SegmentedProgressBar pageIndicator;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_sub_message)
    TextView tvSubMessage;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_error_message)
    TextView tvErrorMessage;
    @BindView(R.id.bt_confirm)
    Button btConfirm;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Holds the code last sent for checking, so the same value is stored in the view model on
     * success.
     */
    private String code = "";

    public static CodeConfirmFragment newInstance() {
        return new CodeConfirmFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setCodeInputListeners();
        setResendCodeText();
        return view;
    }

    private void setResendCodeText() {
        // The text comes from remote config and is underlined over its full length; tapping it
        // calls resendCode.
        SpannableString resendText = new SpannableString(RemoteConfigHelper.getString("android_code_context"));
        resendText.setSpan(new UnderlineSpan(), 0, resendText.length(), 0);
        tvSubMessage.setText(resendText);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the first progress segment as done for this step.
        pageIndicator.setCompletedSegments(1);
        enterAnimation();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        // Scoped to the activity, so this instance is shared with the other fragments that ask the
        // same activity for it.
        viewModel = ViewModelProviders.of(getActivity()).get(OnboardingViewModel.class);
    }

    private void setCodeInputListeners() {
        etCode.requestFocus();
        // The dim alpha is visual only; the button remains clickable.
        btConfirm.setAlpha(0.3f);
        etCode.addTextChangedListener(codeTextWatcher());
        etCode.setOnEditorActionListener(this);
    }

    private TextWatcher codeTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only exactly four characters trigger verification. Typing the fourth digit sends
                // the code at once, and deleting back to three dims the button again.
                if (editable.toString().length() == 4) {
                    btConfirm.setAlpha(1f);
                    verifySmsCode();
                } else {
                    btConfirm.setAlpha(0.3f);
                }
            }
        };
    }

    @OnClick(R.id.bt_back)
    void back() {
        onBackPressed();
    }

    @OnClick(R.id.bt_confirm)
    void verifySmsCode() {
        code = etCode.getText().toString();
        // Each call adds a new observer on the LiveData returned for this code, tied to this
        // fragment's lifecycle.
        viewModel.verifySmsCode(code).observe(this, response -> {
            // A null response is treated as a failure.
            if (response == null || !response.success) {
                onVerificationError(response);
                return;
            }
            onVerificationSuccess(response);
        });
    }

    private void onVerificationSuccess(VerifySmsResponse response) {
        AnalyticsHelper.use().sendFirebaseEvent("code_success");
        viewModel.setCode(code);
        switch (response.state) {
            case LOGIN:
                ViewUtils.hideKeyboard(etCode);
                // The permission request, or the upload, starts before the number is saved to
                // prefs.
                askContactPermission();
                viewModel.saveNumberToPrefs();
                break;
            case SIGNUP:
                getFragmentManager().beginTransaction().replace(R.id.container, NameFragment.newInstance())
                        .addToBackStack(CodeConfirmFragment.class.getSimpleName())
                        .commit();
                break;
        }
        // Clearing the field fires the watcher with length 0, which dims the button again.
        etCode.setText("");
    }

    public void onVerificationError(VerifySmsResponse response) {
        AnalyticsHelper.use().sendFirebaseEvent("code_fail");
        // With a null response no message is set, so the previous text stays, but the shake still
        // runs.
        if (response != null) {
            switch (response.state) {
                case BAD_CODE:
                    tvErrorMessage.setText(R.string.sms_bad_code_error);
                    break;
                case EXPIRED_CODE:
                    tvErrorMessage.setText(R.string.sms_code_exp_error);
                    break;
            }
        }
        AnimUtils.shakeErrorAnimation(tvErrorMessage);
    }

    @OnClick({R.id.tv_sub_message})
    void resendCode() {
        // Clearing the field first also dims the confirm button through the watcher.
        etCode.setText("");
        viewModel.resendCode().observe(this, response -> {
        });
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }

    private void askContactPermission() {
        int permissionCheck = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_CONTACTS);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Only when permission is missing is it requested; the result arrives in
            // onRequestPermissionsResult.
            getActivity().runOnUiThread(() -> requestPermissions(
                    new String[]{Manifest.permission.READ_CONTACTS},
                    REQUEST_READ_CONTACTS_ACCESS_PERMISSION));
        } else {
            uploadContacts();
        }
    }

    private void uploadContacts() {
        Intent intent = new Intent(getContext(), UploadContactsService.class);
        getActivity().startService(intent);
        showContactUploadView();
    }

    private void showContactUploadView() {
        // This replacement adds no back-stack entry.
        getFragmentManager().beginTransaction().replace(R.id.container, UploadContactsFragment.newInstance())
                .commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_READ_CONTACTS_ACCESS_PERMISSION:
                // An empty grantResults array, as when the request is cancelled, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    uploadContacts();
                } else {
                    Toast.makeText(getContext(), "Contacts permission is needed to find friends!", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void enterAnimation() {
        final AnimationHandler handler = new AnimationHandler();
        View[] views = new View[]{tvMessage, tvSubMessage, etCode};
        for (View v : views) v.setVisibility(View.INVISIBLE);
        // The three views appear at 100, 200 and 300 ms; the keyboard is shown at 300 + 3 × 100 =
        // 600 ms, after the last view.
        int delay = 0;
        for (View v : views) {
            handler.postDelayed(() -> {
                animateView(v);
                v.setVisibility(View.VISIBLE);
            }, delay += 100);
        }
        handler.postDelayed(() -> new FocusControl(etCode, getActivity()).showKeyboard(), delay + views.length * 100);
    }

    private void animateView(View view) {
        // Each view grows from 70% scale while fading and sliding in from the end, on an ease-out
        // curve.
        TransitionSet set = new TransitionSet()
                .addTransition(new Scale(0.7f))
                .addTransition(new Crossfade())
                .addTransition(new Slide(Gravity.END))
                .setInterpolator(new FastOutSlowInInterpolator())
                .addTarget(view);
        TransitionManager.beginDelayedTransition(rlMain, set);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_code_confirm;
    }
}

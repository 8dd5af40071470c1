/*
 * Shows the current suggested match full screen, with the matcher's avatar and message, and lets
 * the user approve or reject it. After the host activity is created it gets the activity-scoped
 * MatchViewModel and fills the names, message and three circle-cropped avatars each time the user
 * LiveData emits. Approve and reject each send a request through the view model. On a successful
 * response they open a child MatchApproveDialog or MatchRejectDialog, registering this dialog as
 * its dismiss callback. The child's approvalViewed or rejectionViewed then runs dismissDialog,
 * which tells the MatchDialogCallback and closes this dialog.
 */
package com.ixvelio.gurool.view.ui.match;

import android.app.Dialog;
import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.ixvelio.gurool.service.model.Match;
import com.ixvelio.gurool.util.AnalyticsHelper;
import com.ixvelio.gurool.util.RemoteConfigHelper;
import com.ixvelio.gurool.view.callback.ApproveDialogDismissCallback;
import com.ixvelio.gurool.view.callback.MatchDialogCallback;
import com.ixvelio.gurool.view.callback.RejectDialogDismissCallback;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;

import io.reactivex.disposables.CompositeDisposable;

import timber.log.Timber;

public class MatchDialog extends AppCompatDialogFragment implements RejectDialogDismissCallback, ApproveDialogDismissCallback {

    @BindView(R.id.iv_matcher_avatar)
    ImageView ivMatcherAvatar;
    @BindView(R.id.iv_avatar_left)
    ImageView ivAvatarLeft;
    @BindView(R.id.iv_avatar_right)
    ImageView ivAvatarRight;
    @BindView(R.id.tv_names)
    TextView tvNames;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_matcher_name)
    TextView tvMatcherName;
    @BindView(R.id.tv_matcher_message)
    TextView tvMatcherMessage;

    @BindView(R.id.tv_approve)
    TextView tvApprove;
    @BindView(R.id.tv_reject)
    TextView tvReject;

    /**
     * Holds the approve and reject request subscriptions. It is created in onCreateView and
     * cleared in onDestroyView, so a response that arrives after the view is gone is not
     * delivered.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Comes from the activity's ViewModelProvider, so the host activity and the sibling dialogs
     * share this instance. It is set in onActivityCreated.
     */
    private MatchViewModel viewModel;
    /**
     * Optional listener told when this dialog closes through dismissDialog. When it is null, the
     * dialog closes without telling anyone.
     */
    private MatchDialogCallback dismissCallback;
    private Unbinder unbinder;
    /**
     * Assigned on each emission of the user LiveData. approve and reject read match.id, so they
     * rely on at least one emission having arrived.
     */
    private Match match;

    /**
     * The arguments bundle is empty. The dismiss callback is not part of it and must be set
     * separately with setDismissCallback.
     */
    public static MatchDialog newInstance() {
        Bundle args = new Bundle();
        MatchDialog fragment = new MatchDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setDismissCallback(MatchDialogCallback callback) {
        this.dismissCallback = callback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViewModel();
    }

    private void initViewModel() {
        // requireActivity() throws if the fragment is not attached. Scoping to the activity lets
        // this dialog and the host read the same current match.
        viewModel = ViewModelProviders.of(requireActivity()).get(MatchViewModel.class);
        setupData();
    }

    private void setupData() {
        // Observed with this dialog as lifecycle owner, so the observer goes with it; the user
        // loads the match and binds all texts and images.
        viewModel.getUser().observe(this, user -> {
            // The match is re-read on every user emission, so the views always show whatever
            // suggested match is current at that moment.
            this.match = viewModel.getCurrentMatch(Match.MatchType.SUGGESTED);
            tvMatcherName.setText(getString(R.string.name, match.matcher.getFirstLastName()));
            tvNames.setText(getString(R.string.name_plus_name, user.firstName, match.matchee.firstName));
            // The remote string's "%1$s" placeholder is replaced literally with the matchee's
            // first name rather than formatted with String.format.
            tvMessage.setText(RemoteConfigHelper.getString("android_match_context_from_system").replace("%1$s", match.matchee.firstName));
            // An empty Avatar is put on the match object itself when the matcher or matchee has
            // none, so that Avatar.getValue below always finds one.
            if (this.match.matcher.avatar == null)
                this.match.matcher.avatar = new Avatar();
            if (this.match.matchee.avatar == null)
                this.match.matchee.avatar = new Avatar();

            Glide.with(this).load(Avatar.getValue(this.match.matcher)).apply(RequestOptions.circleCropTransform()).into(ivMatcherAvatar);
            // The left avatar is the signed-in user and the right avatar is the matchee.
            Glide.with(this).load(Avatar.getValue(user)).apply(RequestOptions.circleCropTransform()).into(ivAvatarLeft);
            Glide.with(this).load(Avatar.getValue(this.match.matchee)).apply(RequestOptions.circleCropTransform()).into(ivAvatarRight);
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_match, container);
        // A fresh container is made with each new view, since onDestroyView cleared the previous
        // one.
        compositeDisposable = new CompositeDisposable();
        unbinder = ButterKnife.bind(this, rootView);
        // These texts do not depend on the match, so they are set once per view from remote config
        // rather than in the observer.
        tvMatcherMessage.setText(RemoteConfigHelper.getString("android_match_context_from_matcher"));
        tvApprove.setText(RemoteConfigHelper.getString("android_btn_approve_match"));
        tvReject.setText(RemoteConfigHelper.getString("android_btn_reject_match"));
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // FEATURE_NO_TITLE has to be requested before the dialog gets its content, which is why it
        // is done here in onCreateDialog and not later.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog. It only closes through
        // dismissDialog.
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onResume() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The existing window attributes are copied so the animation and other settings stay in
        // place; only the size is then widened to fill the screen.
        params.copyFrom(getDialog().getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow()
                .setAttributes(params);
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The view bindings and the subscriptions are both recreated in onCreateView, so both are
        // released together here.
        unbinder.unbind();
        compositeDisposable.clear();
        super.onDestroyView();
    }

    @OnClick(R.id.ll_approve)
    void approve() {
        // The event is sent before the request, so it counts every tap even when the call fails.
        AnalyticsHelper.use().sendFirebaseEvent("btn_yes_match");
        compositeDisposable.add(viewModel.approveMatch(match.id)
                .subscribe(response -> {
                    // Only a non-null, successful response opens the approval dialog. Any other
                    // outcome leaves this dialog open, and errors are only logged.
                    if (response != null && response.success) {
                        MatchApproveDialog matchApproveDialog = MatchApproveDialog.newInstance();
                        // This dialog is passed as the callback so that the approval dialog's
                        // approvalViewed comes back here and closes it.
                        matchApproveDialog.setDismissCallback(this);
                        // The child fragment manager ties the follow-up dialog to this fragment
                        // rather than to the activity.
                        matchApproveDialog.show(getChildFragmentManager(), "MatchApproveDialog");
                    }
                }, Timber::e));
    }

    @OnClick(R.id.ll_reject)
    void reject() {
        AnalyticsHelper.use().sendFirebaseEvent("btn_no_match");
        compositeDisposable.add(viewModel.rejectMatch(match.id)
                .subscribe(response -> {
                    // On success the rejection dialog is opened with this dialog as its callback;
                    // its timed close later calls rejectionViewed here.
                    if (response.success) {
                        MatchRejectDialog matchRejectDialog = MatchRejectDialog.newInstance();
                        matchRejectDialog.setDismissCallback(this);
                        matchRejectDialog.show(getChildFragmentManager(), "MatchRejectDialog");
                    }
                }, Timber::e));
    }

    private void dismissDialog() {
        // The callback is told before the dialog is dismissed.
        if (dismissCallback != null)
            dismissCallback.onMatchDialogDismissed();
        // The approve and reject dialogs may close it while the app is in the background.
        dismissAllowingStateLoss();
    }

    @Override
    public void approvalViewed() {
        dismissDialog();
    }

    @Override
    public void rejectionViewed() {
        dismissDialog();
    }
}

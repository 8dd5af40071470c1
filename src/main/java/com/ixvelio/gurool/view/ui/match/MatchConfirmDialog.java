/*
 * Asks the user to approve or reject a requested match between two people, showing both first
 * names and avatars. The choice goes through the activity-scoped MatchViewModel, whose
 * subscriptions are handed to addDisposable. On success the result is reported through
 * MatchMeDialogCallback and the dialog dismisses itself. On failure the error is only logged and
 * the dialog stays open.
 */
package com.ixvelio.gurool.view.ui.match;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Match;
import com.ixvelio.gurool.service.model.ServerResponse.DismissMatchResponse;
import com.ixvelio.gurool.service.model.ServerResponse.MatchContactsResponse;
import com.ixvelio.gurool.view.ui.base.BaseDialog;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;

import timber.log.Timber;

public class MatchConfirmDialog extends BaseDialog {

    @BindView(R.id.tv_names)
    TextView txtNames;

    @BindView(R.id.iv_avatar1)
    ImageView imgAvatar1;

    @BindView(R.id.iv_avatar2)
    ImageView imgAvatar2;

    private MatchViewModel viewModel;

    private Match match;

    private MatchMeDialogCallback callback;

    public static MatchConfirmDialog newInstance(MatchMeDialogCallback callback) {
        MatchConfirmDialog dialog = new MatchConfirmDialog();

        dialog.setCallback(callback);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The ViewModel is shared with the activity, so this reads the same current match that
        // other match screens work with.
        viewModel = ViewModelProviders.of(requireActivity()).get(MatchViewModel.class);

        setupData();
    }

    private void setupData() {
        match = viewModel.getCurrentMatch(Match.MatchType.REQUESTED);

        // If there is no match or no matchee, the names and images keep their layout defaults.
        if (match != null && match.matchee != null) {

            // Puts both first names into the format string, matchee first and matchee2 second.
            this.txtNames.setText(String.format(getString(R.string.wants_to_be_matched_with_),
                    match.matchee.getFirstName(),
                    match.matchee2.getFirstName()));

            // Each avatar is loaded only when its Avatar object exists; otherwise the layout's
            // image stays in place.
            if (match.matchee.avatar != null) {
                Glide.with(this)
                        .load(match.matchee.avatar.url)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgAvatar1);
            }

            if (match.matchee2.avatar != null) {
                Glide.with(this)
                        .load(match.matchee2.avatar.url)
                        .apply(RequestOptions.circleCropTransform())
                        .into(imgAvatar2);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @OnClick(R.id.ll_approve)
    public void onApprove() {

        // Sends match.id as an approval; the subscription goes to addDisposable.
        addDisposable(viewModel.suggestThatMatch(match.id)
                .subscribe(this::onApproved, this::onApproveError));
    }

    private void onApproved(MatchContactsResponse response) {
        Toast.makeText(getContext(), "You just matched them!", Toast.LENGTH_LONG).show();

        if (callback != null)
            callback.onApproveRequested();

        // The callback runs before dismissing, so the listener hears of the approval while the
        // dialog still exists.
        dismiss();
    }

    private void onApproveError(Throwable e) {
        // The error is only logged; the dialog stays open, so the user can tap again.
        Timber.e(e);
    }

    @OnClick(R.id.ll_reject)
    public void onReject() {
        // Sends match.id as a rejection through the same subscribe pattern as approve.
        addDisposable(viewModel.dismissRequest(match.id)
                .subscribe(this::onDismissed, this::onRejectError));
    }

    public void onDismissed(DismissMatchResponse response) {
        Toast.makeText(getContext(), "You rejected this match!", Toast.LENGTH_LONG).show();


        if (callback != null)
            callback.onDismissRequested();

        dismiss();
    }

    private void onRejectError(Throwable e) {
        Timber.e(e);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_match_confirm;
    }

    public void setCallback(MatchMeDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * Tells the host which way the user decided, after the server call succeeds.
     */
    public interface MatchMeDialogCallback {
        void onApproveRequested();

        void onDismissRequested();
    }
}

/*
 * Shows the current requested match full screen, with the matchee's name, tag and avatar. The
 * match is read once from the activity-scoped MatchViewModel after the activity is created; it is
 * not observed, so later changes do not update the views. Tapping "match them" tells the
 * MatchMeDialogCallback and closes the dialog. The close button first dismisses the request on the
 * server when a match exists, and only tells the callback and closes once a response arrives.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Match;
import com.ixvelio.gurool.view.callback.MatchMeDialogCallback;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;

import io.reactivex.disposables.CompositeDisposable;

import java.util.Objects;

import timber.log.Timber;

public class MatchMeDialog extends AppCompatDialogFragment {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_names)
    TextView tvName;

    @BindView(R.id.tv_tag)
    TextView tvTag;

    @BindView(R.id.ll_match_them)
    LinearLayout llMatchThem;

    private MatchViewModel viewModel;
    private Unbinder unbinder;
    /**
     * Given through newInstance or the setter. It is not stored in the arguments, so it is not
     * part of what the fragment saves.
     */
    private MatchMeDialogCallback callback;
    /**
     * Holds the dismissRequest subscription from close(). It is cleared in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    public static MatchMeDialog newInstance(MatchMeDialogCallback callback) {
        Bundle args = new Bundle();
        MatchMeDialog fragment = new MatchMeDialog();
        fragment.setArguments(args);
        fragment.setMatchMeDialogCallback(callback);
        return fragment;
    }

    public void setMatchMeDialogCallback(MatchMeDialogCallback callback) {
        this.callback = callback;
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
        viewModel = ViewModelProviders.of(requireActivity()).get(MatchViewModel.class);
        setupData();
    }

    private void setupData() {
        // Read once here instead of observed, so the views reflect the match current at activity
        // creation.
        final Match match = viewModel.getCurrentMatch(Match.MatchType.REQUESTED);
        // When the match or its matchee is null, every view keeps its layout defaults.
        if (match != null && match.matchee != null) {
            tvName.setText(match.matchee.firstName);

            if (match.matchee.phone != null) {
                // Objects.toString turns a null tag into an empty string. The tag is written only
                // when the matchee has a phone value.
                tvTag.setText(Objects.toString(match.matchee.tag, ""));
            }
            if (match.matchee.avatar != null) {
                // Glide.with(this) ties the image load to this fragment's lifecycle.
                Glide.with(this).load(match.matchee.avatar.url)
                        .apply(RequestOptions.circleCropTransform())
                        .into(ivAvatar);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_match_me, container);
        unbinder = ButterKnife.bind(this, rootView);
        // A fresh container is made for each new view after the previous one was cleared.
        compositeDisposable = new CompositeDisposable();
        return rootView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The animation is set only when the window attributes are present.
        if (dialog.getWindow().getAttributes() != null)
            dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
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
        // Clearing before unbinding means a late dismissRequest response cannot call dismiss or
        // the callback after the views are released.
        compositeDisposable.clear();
        unbinder.unbind();
        super.onDestroyView();
    }

    @OnClick(R.id.ll_match_them)
    void matchThem() {
        // The callback runs before dismiss, and no server request is made on this path.
        if (callback != null) callback.onMatchTheRequested();
        dismiss();
    }

    @OnClick(R.id.iv_close)
    void close() {
        Match match = viewModel.getCurrentMatch(Match.MatchType.REQUESTED);
        // Without a current requested match there is nothing to dismiss on the server.
        if (match == null) {
            if (callback != null) callback.onCancelTheRequestedMatch();
            dismiss();
            return;
        }
        // On error the failure is only logged. The dialog stays open and the callback is not told,
        // so the user can tap close again.
        compositeDisposable.add(viewModel.dismissRequest(match.id)
                .subscribe(response -> {
                    if (callback != null) callback.onCancelTheRequestedMatch();
                    dismiss();
                }, Timber::e));
    }
}

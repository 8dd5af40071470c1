/*
 * Shows a spinning loader while contacts are uploaded, then finishes onboarding. A main-thread
 * EventBus subscriber receives the UploadContactsEvent; on success it copies the contacts into the
 * activity-scoped OnboardingViewModel, swaps the loader for a check mark, fades the message to the
 * success text and, one second later, opens MainActivity and finishes the current activity.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.BusEvent.UploadContactsEvent;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.onboarding.vm.OnboardingViewModel;
import com.transitionseverywhere.ChangeText;
import com.transitionseverywhere.TransitionManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UploadContactsFragment extends BaseFragment {

    @BindView(R.id.fl_main)
    FrameLayout flMain;
    @BindView(R.id.iv_loader)
    ImageView ivLoader;
    @BindView(R.id.tv_message)
    TextView tvMessage;

    private OnboardingViewModel viewModel;

    public static UploadContactsFragment newInstance(){
        return new UploadContactsFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view model is fetched here rather than in onViewCreated, and
        // uploadContactsSubscription is the only code that uses it.
        initViewModel();
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(getActivity()).get(OnboardingViewModel.class);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spinLoader();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_upload_contacts;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadContactsSubscription(UploadContactsEvent event) {
        // A failed or null event is ignored, so the loader keeps spinning and nothing moves on.
        if(event != null && event.success){
            // The list is sized to the map, and the map's values, not its phone keys, become the
            // stored contacts.
            ArrayList<Contact> contacts = new ArrayList<>(event.phoneContactMap.size());
            contacts.addAll(event.phoneContactMap.values());
            viewModel.setContacts(contacts);
            // The rotation is stopped before the icon is swapped, or the check mark would keep
            // spinning.
            ivLoader.clearAnimation();
            ivLoader.setImageResource(R.drawable.ic_check_profile_upload);
            // OUT_IN fades the old text out completely before the new text fades in.
            TransitionManager.beginDelayedTransition(flMain, new ChangeText().setChangeBehavior(ChangeText.CHANGE_BEHAVIOR_OUT_IN));
            tvMessage.setText(R.string.upload_contact_page_success_message_text);
            // The one-second delay gives the user time to see the success state before the screen
            // changes.
            new Handler().postDelayed(() -> showMatchView(), 1000);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void spinLoader() {
        ivLoader.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.rotate));
    }

    private void showMatchView() {
        // The fragment may be detached during that delay; it then returns without starting
        // anything.
        if(getActivity() == null) return;

        Intent intent = MainActivity.intent(getActivity());
        getActivity().startActivity(intent);
        // Finishing the activity takes the onboarding screens off the task, so back from
        // MainActivity does not return to them.
        getActivity().finish();
    }
}

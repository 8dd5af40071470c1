/*
 * Shows the current card's contact above a sorted list of the other contacts and lets the user
 * pick one as a match. A header item stays at adapter position 0 and contacts are inserted from
 * index 1. Scrolling the header out of full view collapses the top area and docks the avatar, and
 * scrolling back restores it. Picking a contact stores it in the activity-scoped MatchViewModel
 * and brings the list to the top if needed. It then slides in the chosen avatar, pulses the heart
 * and, after a delay, opens MatchThemDialog, whose match and cancel callbacks end the screen.
 */
package com.ixvelio.gurool.view.ui.match;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.Space;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.util.SystemUtils;
import com.ixvelio.gurool.view.callback.ContactListCallback;
import com.ixvelio.gurool.view.callback.MatchThemDialogCallback;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;
import com.ixvelio.gurool.view.ui.recycler.adapter.ContactsAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.ContactHeaderItem;
import com.ixvelio.gurool.view.ui.recycler.item.ContactItem;
import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.extra.TranslationTransition;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MatchThemFragment extends BaseFragment implements ContactListCallback, MatchThemDialogCallback {

    @BindView(R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(R.id.image_space)
    Space imageSpace;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_selected_name)
    TextView tvSelectedName;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.rl_toolbar)
    Toolbar rlToolbar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.iv_selected_avatar)
    ImageView ivSelectedAvatar;
    @BindView(R.id.fastscroll)
    FastScroller fastScroller;
    @BindView(R.id.iv_heart)
    ImageView ivHeart;
    @BindView(R.id.root)
    FrameLayout root;

    boolean isRequest = false;
    private MatchViewModel viewModel;
    private LinearLayoutManager layoutManager;
    private ContactsAdapter contactsAdapter;
    /**
     * Avatar position after the first layout pass, read back by reverseAnimateAvatar; both are 0
     * until that pass runs.
     */
    private float originalX, originalY;
    /**
     * Holds the delayed steps of animateChosenMatch, so onDestroyView can drop them together.
     */
    private final AnimationHandler animationHandler = new AnimationHandler();
    /**
     * Set when showMatchDialog is called after state is saved; onStart clears it and shows the
     * dialog then.
     */
    private boolean showMatchDialogOnStart;
    /**
     * Read from the "MATCH_ID" argument in onCreateView and handed to MatchThemDialog; stays null
     * when no arguments were set.
     */
    String matchId = null;

    /**
     * The id goes into the arguments bundle, which the framework keeps when it re-creates the
     * fragment, so onCreateView can read it back then too.
     */
    public static MatchThemFragment newInstance(final String id) {
        MatchThemFragment fragment = new MatchThemFragment();
        Bundle bundle = new Bundle();
        bundle.putString("MATCH_ID", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        // The bound views, rvContacts and fastScroller among them, must be set once this returns,
        // because the recycler setup below uses them at once.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        instantiateRecyclerView();
        if (getArguments() != null) {
            matchId = getArguments().getString("MATCH_ID", null);
        }
        // The header goes in at position 0 before any contacts arrive; addContacts later inserts
        // at index 1, so the header stays first.
        addHeaders();


        return view;
    }

    @Override
    public void onActivityCreated(@Nullable final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so setupUser can write into views that are already bound.
        initViewModel();
    }

    private void initViewModel() {
        FragmentActivity activity = getActivity();

        // Scoped to the activity, so the card contact and the chosen matchee live there rather
        // than in this fragment and outlive its view.
        viewModel = ViewModelProviders.of(activity).get(MatchViewModel.class);
        setupUser();
        addContacts(true);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_match_them;
    }

    /**
     * getCurrentCardContact must not return null here, since its first name is read directly;
     * Glide circle-crops the avatar into ivAvatar.
     */
    public void setupUser() {
        Contact contact = viewModel.getCurrentCardContact();
        tvName.setText(getString(R.string.name, contact.getFirstName()));
        Glide.with(this)
                .load(Avatar.getValue(contact))
                .apply(RequestOptions.circleCropTransform())
                .into(ivAvatar);
    }





    @UiThread
    private void instantiateRecyclerView() {
        contactsAdapter = new ContactsAdapter();
        layoutManager = new LinearLayoutManager(getActivity());
        rvContacts.setLayoutManager(layoutManager);
        rvContacts.setAdapter(contactsAdapter);
        // The scroll listener reads layoutManager, so it is added only after the manager has been
        // set.
        rvContacts.addOnScrollListener(scrollListener);
        fastScroller.setRecyclerView(rvContacts);
    }

    /**
     * Switches between the expanded and collapsed top area, with imageSpace's visibility as the
     * record of which is showing: GONE means expanded. Example: once the list scrolls so item 3 is
     * the first fully visible, 3 > 0 collapses it; scrolling back until the header is fully
     * visible gives 0 and expands it. Each branch runs only while imageSpace shows the other
     * state.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                if (imageSpace.getVisibility() == View.GONE) {
                    // animateView begins a delayed transition that captures the avatar's current
                    // position first, and animateAvatar then moves it, so the move is animated;
                    // swapping the two calls would capture the moved position and skip the
                    // animation.
                    animateView();
                    animateAvatar();
                }
            } else {
                if (imageSpace.getVisibility() == View.VISIBLE) {
                    reverseAnimateView();
                    reverseAnimateAvatar();
                }
            }
        }
    };

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed at once so the position is read only on the first layout, before any
                // scroll has moved the avatar.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // remember the avatar's laid-out position to restore it later
                originalX = ivAvatar.getX();
                originalY = ivAvatar.getY();
            }
        });
    }

    private void addHeaders() {
        ContactHeaderItem contactHeader = new ContactHeaderItem(R.string.match_them_contact_header_text);
        contactsAdapter.addItemAtPosition(contactHeader, 0);
    }

    private void addContacts(final boolean isSync) {
        // Observed with this fragment as lifecycle owner, so updates stop once it is destroyed.
        // Each emission copies the map's values, sorts them by Contact's natural order, drops the
        // card's own contact by equals and inserts the rest after the header at index 1.
        viewModel.getContacts(isSync).observe(this, response -> {
            List<GenericRecyclerItem> contacts = new ArrayList<>();
            List<Contact> participantList = new ArrayList<>(response.getContacts().values());
            Collections.sort(participantList);
            for (Contact contact : participantList) {
                if (!contact.equals(viewModel.getCurrentCardContact())) {
                    ContactItem contactItem = new ContactItem(contact);
                    contactItem.setCallback(this);
                    contacts.add(contactItem);
                }
            }
            contactsAdapter.addBatchAtIndex(contacts, 1);
        });
    }

    private void animateAvatar() {
        // Docks the avatar 15 px from the left and top of its parent; the TranslationTransition
        // begun in animateView animates the jump.
        ivAvatar.setX(15f);
        ivAvatar.setY(15f);
    }

    private void reverseAnimateAvatar() {
        // Restores the position saved after the first layout; the transition begun in
        // reverseAnimateView animates the return.
        ivAvatar.setX(originalX);
        ivAvatar.setY(originalY);
    }

    private void animateView() {

        // The collapsed state is switched in onTransitionStart, so imageSpace turns VISIBLE as
        // soon as the avatar starts moving.
        Transition transition = new TranslationTransition()
                .addTarget(ivAvatar)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(final Transition transition) {
                        imageSpace.setVisibility(View.VISIBLE);
                        // The fade is begun before the visibility changes below, so it can capture
                        // them and animate them.
                        TransitionManager.beginDelayedTransition(rlMain, new Fade(Fade.MODE_OUT)
                                .addTarget(tvName)
                                .addTarget(ivSelectedAvatar));
                        tvName.setVisibility(View.INVISIBLE);
                        ivSelectedAvatar.setVisibility(View.INVISIBLE);
                        tvSelectedName.setVisibility(View.INVISIBLE);
                        // Checked so that a repeated collapse keeps the drawable already set.
                        if (rlToolbar.getBackground() == null) {
                            rlToolbar.setBackgroundResource(R.drawable.gradient_shadow);
                        }
                    }

                    @Override
                    public void onTransitionEnd(final Transition transition) {

                    }

                    @Override
                    public void onTransitionCancel(final Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(final Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(final Transition transition) {

                    }
                });
        TransitionManager.beginDelayedTransition(rlMain, transition);
    }

    private void reverseAnimateView() {

        // Unlike animateView, the state switches in onTransitionEnd, so imageSpace stays VISIBLE
        // until the avatar is back in place.
        Transition transition = new TranslationTransition()
                .addTarget(ivAvatar)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionEnd(final Transition transition) {
                        imageSpace.setVisibility(View.GONE);
                        TransitionManager.beginDelayedTransition(rlMain, new Fade(Fade.IN)
                                .addTarget(tvName)
                                .addTarget(ivSelectedAvatar));
                        tvName.setVisibility(View.VISIBLE);
                        ivSelectedAvatar.setVisibility(View.VISIBLE);
                        if (rlToolbar.getBackground() != null) {
                            rlToolbar.setBackground(null);
                        }
                        // Once the layout is expanded again, a pending chosen match is shown; this
                        // is how contactClicked's scroll to the top ends in the chosen-match
                        // animation.
                        animateChosenMatch();
                    }

                    @Override
                    public void onTransitionStart(final Transition transition) {

                    }


                    @Override
                    public void onTransitionCancel(final Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(final Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(final Transition transition) {

                    }
                });
        TransitionManager.beginDelayedTransition(rlMain, transition);

    }

    private void animateHeart() {
        ivHeart.setVisibility(View.VISIBLE);
        // Clears any view Animation left on the heart before the property animators run.
        ivHeart.setAnimation(null);
        AnimatorSet animatorSet = new AnimatorSet();

        // Alpha goes from 0 to 1 in 300 ms while both scales go 1 to 1.3 and back to 1 over 400
        // ms; played together, the whole pulse lasts 400 ms.
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ivHeart, View.ALPHA, 0f, 1f);
        alphaAnimator.setDuration(300);
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(ivHeart, View.SCALE_X, 1f, 1.3f, 1f);
        objectAnimatorScaleX.setDuration(400);
        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(ivHeart, View.SCALE_Y, 1f, 1.3f, 1f);
        objectAnimatorScaleY.setDuration(400);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(final Animator animation) {

            }

            @Override
            public void onAnimationEnd(final Animator animation) {
            }


            @Override
            public void onAnimationCancel(final Animator animation) {

            }

            @Override
            public void onAnimationRepeat(final Animator animation) {

            }

        });
        animatorSet.playTogether(alphaAnimator, objectAnimatorScaleX, objectAnimatorScaleY);
        animatorSet.start();
    }

    @Override
    public void onDestroyView() {
        // Steps still pending when the screen closes are dropped.
        animationHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is reset before the call, so a deferred dialog is shown once per deferral.
        if (showMatchDialogOnStart) {
            showMatchDialogOnStart = false;
            showMatchDialog();
        }
    }

    private void showMatchDialog() {
        // In the background a dialog can't be shown, so it waits for onStart.
        if (isStateSaved()) {
            showMatchDialogOnStart = true;
            return;
        }
        // The dialog reports back through match() and cancel() via the callback set below.
        MatchThemDialog matchThemDialog = MatchThemDialog.newInstance(matchId);
        matchThemDialog.setCallback(this);
        matchThemDialog.show(getChildFragmentManager(), "MatchThemDialog");
    }

    private void animateChosenMatch() {
        // Nothing is chosen until contactClicked runs; this return also guards setupChosenMatch,
        // which reads the matchee's first name.
        if (viewModel.getChosenMatchee() == null) {
            return;
        }
        // Timeline from this call: setupChosenMatch runs at once, the selected avatar starts
        // sliding at 300 ms, and the dialog is requested 600 ms after that, at 900 ms.
        animationHandler.postDelayed(() -> {
            TransitionManager.beginDelayedTransition(rlMain, new TranslationTransition()
                    .addTarget(ivSelectedAvatar)
                    .addListener(new Transition.TransitionListener() {
                        @Override
                        public void onTransitionEnd(final Transition transition) {
                            // The transition can end after the view is gone, so the name is shown
                            // only while the fragment UI is active.
                            if (isFragmentUIActive()) {
                                tvSelectedName.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onTransitionStart(final Transition transition) {

                        }

                        @Override
                        public void onTransitionCancel(final Transition transition) {

                        }

                        @Override
                        public void onTransitionPause(final Transition transition) {

                        }

                        @Override
                        public void onTransitionResume(final Transition transition) {

                        }
                    }));

            // Places the selected avatar 58 dp to the right of the card's avatar; the transition
            // begun just above animates this move.
            ivSelectedAvatar.setX(ivAvatar.getX() + SystemUtils.dpToPx(58));

            animationHandler.postDelayed(this::showMatchDialog, 600);
        }, 300);
        setupChosenMatch();
    }

    @Override
    public void contactClicked(final Contact contact) {
        viewModel.setChosenMatchee(contact);
        // If the first fully visible item is the header at 0, the top area is already expanded and
        // the animation starts now. Otherwise the list is scrolled to 0, and the reverse
        // transition started from onScrolled calls animateChosenMatch when it ends.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) rvContacts.getLayoutManager();
        int startVisible = linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        if (startVisible == 0) {
            animateChosenMatch();
        } else {
            rvContacts.scrollToPosition(0);
        }
    }

    /**
     * Fills the selected slot with the matchee's name and circle-cropped avatar and starts the
     * heart pulse, before the slide-in posted by animateChosenMatch.
     */
    private void setupChosenMatch() {
        Contact contact = viewModel.getChosenMatchee();
        ivSelectedAvatar.setAlpha(1f);
        ivSelectedAvatar.setBackgroundResource(R.drawable.white_circle);
        tvSelectedName.setText(getString(R.string.name, contact.getFirstName()));
        Glide.with(this)
                .load(Avatar.getValue(contact))
                .apply(RequestOptions.circleCropTransform())
                .into(ivSelectedAvatar);
        animateHeart();
    }

    @OnClick(R.id.iv_close)
    void close() {
        onBackPressed();
    }

    @Override
    public void closeContactListClicked() {

    }

    @Override
    public void match() {
        onBackPressed();
    }

    @Override
    public void cancel() {
        // The choice is cleared before leaving, so the shared view model holds no matchee after a
        // cancel; match() leaves it set.
        viewModel.removeChosenMatch();
        onBackPressed();
    }
}

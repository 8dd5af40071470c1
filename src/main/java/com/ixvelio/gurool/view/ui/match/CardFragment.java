/*
 * Shows one contact at a time on a card and routes the user to the next match step. onStart and
 * most callbacks call displayNextMatch. It asks the activity-scoped MatchViewModel for matches
 * and, in priority order, opens a MatchDialog for a suggested match, a confirm or MatchMe dialog
 * for a requested one, or fills the card with the current or a random contact. The card views and
 * the view model's current card contact are the shared state: displayContact writes both, and the
 * profile and match buttons read the contact back. Tapping close plays a fly-off and then a
 * rise-in animation, loading the next match in between. EventBus events for new matches and
 * finished contact uploads also trigger reloads.
 */
package com.ixvelio.gurool.view.ui.match;

import android.Manifest;
import android.arch.lifecycle.ViewModelProviders;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.transition.Fade;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.BusEvent.MatchEvent;
import com.ixvelio.gurool.service.model.BusEvent.UploadContactsEvent;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.service.model.Match;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.util.AnalyticsHelper;
import com.ixvelio.gurool.util.ContactFragmentTransition;
import com.ixvelio.gurool.util.DialogUtils;
import com.ixvelio.gurool.util.SystemUtils;
import com.ixvelio.gurool.util.ViewUtils;
import com.ixvelio.gurool.view.callback.ContactListCallback;
import com.ixvelio.gurool.view.callback.MatchDialogCallback;
import com.ixvelio.gurool.view.callback.MatchMeDialogCallback;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.UpdateInfoDialog;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.match.vm.MatchViewModel;
import com.ixvelio.gurool.view.ui.profile.MyProfileFragment;
import com.ixvelio.gurool.view.ui.profile.OnMyProfileEvent;
import com.ixvelio.gurool.view.ui.profile.OthersProfileFragment;
import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;
import com.transitionseverywhere.extra.Scale;
import com.transitionseverywhere.extra.TranslationTransition;

import io.reactivex.disposables.CompositeDisposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * The dialog, profile and contact-list screens report back through these callback interfaces. Most
 * of the match callbacks simply re-run displayNextMatch so the card moves on.
 */
public class CardFragment extends BaseFragment implements ContactListCallback,
        MatchDialogCallback, MatchMeDialogCallback, OthersProfileFragment.OnOthersProfileEvent,
        OnMyProfileEvent, MatchConfirmDialog.MatchMeDialogCallback {

    @BindView(R.id.iv_my_avatar)
    ImageView ivMyAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.cv_card)
    CardView cardView;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;
    @BindView(R.id.btn_search)
    ImageButton btnSearch;
    @BindView(R.id.tv_match_me)
    TextView tvMatchMe;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_match_them)
    TextView tvMatchThem;
    @BindView(R.id.ll_match_me)
    CardView llMatchMe;
    @BindView(R.id.ll_match_them)
    CardView llMatchThem;
    @BindView(R.id.cardFrame)
    FrameLayout cardFrame;
    /**
     * Holds the mutual-contact checks started by loadContact. It is cleared, not disposed, in
     * onStop and onDestroy, so it keeps accepting new subscriptions after the fragment restarts.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Kept so later calls can ask DialogUtils.isShowing and avoid stacking a second MatchDialog on
     * top of an open one.
     */
    private MatchDialog matchDialog;
    /**
     * The "Fetching Contacts" dialog built in onStart; uploadContactsSubscription dismisses it.
     */
    private AlertDialog alertDialog;
    /**
     * Kept for the same showing check as matchDialog, so only one MatchMeDialog is open at a time.
     */
    private MatchMeDialog matchMeDialog;
    private MatchViewModel viewModel;
    /**
     * True from the start of animateView until the second animation ends, or until either
     * animation is cancelled. close() ignores taps while it is true.
     */
    private boolean isCardAnimating = false;

    public static CardFragment newInstance() {
        return new CardFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onStart, so it exists for the fragment's whole life and
        // survives repeated onStop clears.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to the activity, so the same MatchViewModel, with its match cursor and current
        // card contact, outlives this fragment being replaced and restored from the back stack.
        // This runs before onStart, which needs viewModel set.
        initViewModel();
        ((MainActivity) getActivity()).showNavigation(true);
    }

    private void initViewModel() {
        viewModel = ViewModelProviders.of(getActivity()).get(MatchViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Disposes pending mutual-contact checks so their callbacks no longer run against this
        // fragment's views.
        compositeDisposable.clear();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Below the mandatory version only the update dialog is shown, and no avatar or matches
        // are loaded.
        if(!SystemUtils.isMoreThanMandatoryVersion(getContext())){
            UpdateInfoDialog.newInstance().show(getChildFragmentManager(),UpdateInfoDialog.class.getSimpleName());
        } else {
            displayUserAvatar();
            ViewUtils.hideKeyboard(getView());
            if (hasContactReadPermission()) {
                // Passing confirmMatch as false lets a contact already on the card, such as one
                // picked from the contact list, stay there after returning from another screen
                // instead of being replaced by a random one.
                displayNextMatch(true, false);
            } else {
                // Without READ_CONTACTS no match is loaded here. uploadContactsSubscription later
                // dismisses this dialog if it is showing, and loads a random contact once an
                // upload succeeds.
                alertDialog = DialogUtils.getBuilderFor(requireContext(), null, "Fetching Contacts", 0).create();
            }
        }
    }

    @Override
    public void onStop() {
        // Stops mutual-contact results from arriving while the fragment is not visible.
        compositeDisposable.clear();
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void matchSubscription(MatchEvent matchEvent) {
        // A MatchEvent is ignored while either match dialog is open, so new matches never replace
        // the one the user is deciding on.
        if (!DialogUtils.isShowing(matchDialog) && !DialogUtils.isShowing(matchMeDialog)) {
            displayNextMatch(true, true);
        }
    }

    /**
     * confirmMatch true skips the branch that keeps the current card contact. Example: after a
     * close swipe the call is (false, true). With no suggested or requested match left, the
     * current contact is skipped and getRandomContact runs.
     */
    private void displayNextMatch(boolean checkForRandom, boolean confirmMatch) {
        Timber.d("displayNextMatch");
        // getMatches fetches again and gives a new LiveData on each call, which gets one value, so
        // each call runs this body once.
        viewModel.getMatches().observe(this, getMatchesResponse -> {
            if (getMatchesResponse != null) {
                if (checkForRandom && !DialogUtils.isShowing(matchDialog)) {
                    // checkForRandom restarts the match cursor so the order is walked from the
                    // first match again; after a card swipe it is false and the cursor keeps its
                    // place. An open MatchDialog keeps it too, since its match is the one under
                    // the cursor (two refreshes can overlap, e.g. on coming back from the
                    // background).
                    viewModel.resetCurrentIndex();
                }
                // Priority is suggested, then requested, then the current card contact, then a
                // random contact. If one suggested and one requested match are pending, this call
                // opens the MatchDialog, and the requested match comes up on a later call once
                // hasMore(SUGGESTED) is false.
                if (viewModel.hasMore(Match.MatchType.SUGGESTED)) {
                    if (!DialogUtils.isShowing(matchDialog)) {
                        // Advances the SUGGESTED cursor before the dialog opens; the returned
                        // match is not kept here.
                        viewModel.getNext(Match.MatchType.SUGGESTED);
                        matchDialog = MatchDialog.newInstance();
                        matchDialog.setDismissCallback(CardFragment.this);
                        matchDialog.show(getChildFragmentManager(), "MatchDialog");
                    }
                } else if (viewModel.hasMore(Match.MatchType.REQUESTED)) {
                    Match match = viewModel.getNext(Match.MatchType.REQUESTED);

                    // A requested match with a second matchee goes to the confirm dialog. One with
                    // only matchee is shown as a Match me request for that contact.
                    if (match.matchee2 != null) {
                        displayMatchConfirm();
                    } else {
                        displayMatchMeDialog(match.matchee);
                    }
                } else if (viewModel.getCurrentContact() != null && !confirmMatch) {
                    loadContact(viewModel.getCurrentContact());
                } else if (viewModel.hasMore(Match.MatchType.APPROVED)) {
                    getRandomContact();
                } else {
                    getRandomContact();
                }
            }
        });
    }

    private void displayUserAvatar() {
        viewModel.getUser().observe(this, user -> updateUserAvatar(user));
    }

    private void updateUserAvatar(User user) {
        // Disk and memory caches are bypassed so that, after onMyProfilePictureChanged, the new
        // picture is fetched rather than a cached copy of the old one.
        if (user != null && isFragmentUIActive()) {
            Glide.with(CardFragment.this).load(Avatar.getValue(user, true, false))
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .skipMemoryCache(true))
                    .apply(RequestOptions.circleCropTransform()).into(ivMyAvatar);
        }
    }

    private boolean hasContactReadPermission() {
        // Needs an attached fragment, since the check runs against getActivity().
        return ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Fetch a random contact and show it on the card.
     */
    private void getRandomContact() {
        viewModel.getRandomContact().observe(this, getRandomContactResponse -> {
            // A null response, or one without a contact, leaves the card unchanged.
            if (getRandomContactResponse != null && getRandomContactResponse.contact != null) {
                loadContact(getRandomContactResponse.contact);
            }
        });
    }

    /**
     * Check if there are mutual contacts. If there are none, hide the `Match me` button
     */
    private void loadContact(Contact contact) {
        // Only a contact with an id can be checked. Match me then shows only when the check
        // returns true, and stays hidden when it returns false or errors.
        if (!TextUtils.isEmpty(contact.id)) {
            compositeDisposable.add(viewModel.hasMutualContacts(contact.id)
                    .subscribe(hasMutualContacts -> {
                        displayContact(contact, !hasMutualContacts);
                    }, err -> {
                        // On error the contact is shown without Match me.
                        Timber.e(err);
                        displayContact(contact, true);
                    }));
        } else {
            // In this branch the id is empty, so the second argument is true and Match me is
            // hidden.
            displayContact(contact, TextUtils.isEmpty(contact.id));
        }
    }

    private void displayMatchMeDialog(Contact contact) {
        // Stored even when a MatchMeDialog is already open, so the current card contact always
        // follows the latest requested match.
        viewModel.setCurrentCardContact(contact);
        if (!DialogUtils.isShowing(matchMeDialog)) {
            matchMeDialog = MatchMeDialog.newInstance(CardFragment.this);
            matchMeDialog.show(getChildFragmentManager(), "MatchMeDialog");
        }
    }

    private void displayMatchConfirm() {
        // No reference or showing check is kept for this dialog, so each call shows a new one.
        MatchConfirmDialog.newInstance(CardFragment.this).show(getChildFragmentManager(), "MatchConfirm");
    }

    private void displayContact(Contact contact, boolean hideMatchMe) {
        // Set before the views change, so showOthersProfile, matchMe and the profile screen act on
        // the contact now shown.
        viewModel.setCurrentCardContact(contact);
        tvName.setText(contact.getFirstLastName());
        tvTag.setText(contact.getTag());
        // Both button labels are format strings filled with the contact's first name.
        tvMatchMe.setText(getString(R.string.match_me_button_text, contact.getFirstName()));
        tvMatchThem.setText(getString(R.string.match_them_button_text, contact.getFirstName()));
        if (isFragmentUIActive()) {
            Glide.with(CardFragment.this).load(Avatar.getValue(contact)).apply(RequestOptions.circleCropTransform()).into(ivAvatar);
        }
        // Example: when hideMatchMe is true, Match them fills the width (MATCH_PARENT) with 12 dp
        // margins on both sides. When it is false, Match them takes the fixed CardButtonWidth with
        // 6 dp left and 0 right, beside Match me.
        llMatchMe.setVisibility(hideMatchMe ? View.GONE : View.VISIBLE);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) llMatchThem.getLayoutParams();
        marginLayoutParams.setMargins(SystemUtils.dpToPx(hideMatchMe ? 12 : 6), 0,
                SystemUtils.dpToPx(hideMatchMe ? 12 : 0), 0);

        int width;

        if (hideMatchMe) {
            width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            width = (int) getResources().getDimension(R.dimen.CardButtonWidth);
        }

        llMatchThem.getLayoutParams().width = width;
        // The width is written straight into the existing params object, so requestLayout is
        // needed for it and the new margins to take effect.
        llMatchThem.requestLayout();
    }

    @OnClick(R.id.iv_close)
    void close() {
        AnalyticsHelper.use().sendFirebaseEvent("btn_shuffle_contacts");
        // Taps during the animation are dropped, but the analytics event is still sent.
        if (!isCardAnimating)
            animateView(cardView);
    }

    @OnClick(R.id.btn_search)
    void search() {
        AnalyticsHelper.use().sendFirebaseEvent("btn_change");
        // search contact list
        showContactListView();
    }

    @OnClick(R.id.ll_match_me)
    void matchMe() {
        // Match me opens the same profile screen as tapping the avatar, so it also sends the
        // "btn_profile" event before its own.
        showOthersProfile();
        AnalyticsHelper.use().sendFirebaseEvent("btn_ask_for_match");
    }

    @OnClick(R.id.ll_match_them)
    void matchThem() {
        AnalyticsHelper.use().sendFirebaseEvent("btn_make_a_match");
        // A null id starts a fresh match-them flow, unlike onMatchTheRequested, which passes the
        // current requested match's id.
        MatchThemFragment matchThemFragment = MatchThemFragment.newInstance(null);
        applyTransitions(matchThemFragment);
        // The avatar is a shared element, so it animates into the next screen; the back-stack
        // entry brings this card back on return.
        getFragmentManager().beginTransaction()
                .addSharedElement(ivAvatar, ViewCompat.getTransitionName(ivAvatar))
                .replace(R.id.container, matchThemFragment)
                .addToBackStack(CardFragment.class.getSimpleName())
                .commit();
    }

    @OnClick(R.id.iv_my_avatar)
    void showMyProfile() {
        // getUser gives a new LiveData on each call that gets the stored user once, so each tap
        // opens the profile once.
        viewModel.getUser().observe(this, (this::showProfileFor));
    }

    private void showProfileFor(User user) {
        // Assumes getUser delivers a non-null user; a null would throw here.
        MyProfileFragment myProfileFragment = MyProfileFragment.forUser(user.getId(), this);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, myProfileFragment)
                .addToBackStack(CardFragment.class.getSimpleName())
                .commit();
    }

    @OnClick(R.id.iv_avatar)
    void showOthersProfile() {
        AnalyticsHelper.use().sendFirebaseEvent("btn_profile");
        // Nothing opens until a contact has been placed on the card by displayContact or
        // displayMatchMeDialog.
        if (viewModel.getCurrentCardContact() != null) {
            OthersProfileFragment othersProfileFragment = OthersProfileFragment.forUser(
                    viewModel.getCurrentCardContact().id,
                    viewModel.getCurrentCardContact().phone,
                    viewModel.getCurrentCardContact().getFirstLastName(),
                    viewModel.getCurrentCardContact().id != null,
                    this);
            getFragmentManager().beginTransaction()
                    .addSharedElement(ivAvatar, ViewCompat.getTransitionName(ivAvatar))
                    .replace(R.id.container, othersProfileFragment)
                    .addToBackStack(CardFragment.class.getSimpleName())
                    .commit();
        }
    }

    private void showContactListView() {
        // add rather than replace keeps this card under the list. contactClicked then loads the
        // picked contact and closes the list.
        getFragmentManager().beginTransaction()
                .add(R.id.container, ContactFragment.newInstance(this))
                .addToBackStack(CardFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void onMatchDialogDismissed() {
        // confirmMatch true, so a dismissed suggestion moves on rather than re-showing the old
        // card contact.
        displayNextMatch(true, true);
    }

    /**
     * Go to MatchThem with the current Requested match
     */
    @Override
    public void onMatchTheRequested() {
        AnalyticsHelper.use().sendFirebaseEvent("btn_make_a_match");
        // Can be null, in which case MatchThemFragment gets a null id just as in matchThem.
        Match currentMatch = viewModel.getCurrentMatch(Match.MatchType.REQUESTED);
        MatchThemFragment matchThemFragment = MatchThemFragment.newInstance(currentMatch != null ? currentMatch.id : null);
        applyTransitions(matchThemFragment);
        getFragmentManager().beginTransaction()
                .addSharedElement(ivAvatar, ViewCompat.getTransitionName(ivAvatar))
                .replace(R.id.container, matchThemFragment)
                .addToBackStack(CardFragment.class.getSimpleName())
                .commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_card;
    }

    @Override
    public void contactClicked(Contact contact) {
        // The contact is loaded before the list closes, and its mutual-contact result may arrive
        // after the list is gone.
        loadContact(contact);
        closeContactListClicked();
    }

    @Override
    public void closeContactListClicked() {
        if (getActivity() != null) {
            SystemUtils.hideSoftKeyboard(getActivity());
            onBackPressed();
        }
    }

    @Override
    public void onMyProfileChanged(UserProfile userProfile) {

    }

    @Override
    public void onMyProfilePictureChanged(UserProfile userProfile) {
        // Re-reads the user; because updateUserAvatar bypasses caches, the changed picture is
        // loaded.
        displayUserAvatar();
    }

    @Override
    public void onMyProfileClosed() {

    }

    /**
     * The requested match was cancelled.<br>
     * Check again for matches.
     */
    @Override
    public void onCancelTheRequestedMatch() {
        displayNextMatch(true, true);
    }


    /**
     * The request was approved.<br>
     * Check again for matches.
     */
    @Override
    public void onApproveRequested() {
        displayNextMatch(true, true);
    }


    /**
     * The request was dismissed.<br>
     * Check again for matches.
     */
    @Override
    public void onDismissRequested() {
        displayNextMatch(true, true);
    }

    @Override
    public void onOthersProfileClosed() {

    }

    private void applyTransitions(MatchThemFragment matchThemFragment) {
        // Custom enter, exit and shared-element transitions are set only on Lollipop and above.
        if (SystemUtils.androidApiIsAtleast(Build.VERSION_CODES.LOLLIPOP)) {
            matchThemFragment.setSharedElementEnterTransition(new ContactFragmentTransition());
            matchThemFragment.setEnterTransition(new Fade());
            matchThemFragment.setExitTransition(new Fade());
            matchThemFragment.setSharedElementReturnTransition(new ContactFragmentTransition());
        }
    }

    private void animateView(View v) {
        // Set first so a second close tap is blocked for the whole two-stage animation.
        isCardAnimating = true;
        // Saved so the card can be put back after the lift-off leaves it 500 px higher.
        final float originalY =  v.getY();

        TransitionSet transitionSet = new TransitionSet()
                .addTransition(new Scale(1.4f))
                .addTransition(new com.transitionseverywhere.Fade(com.transitionseverywhere.Fade.OUT))
                .addTransition(new TranslationTransition())
                .setInterpolator(new FastOutLinearInInterpolator())
                .addTarget(v)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // checkForRandom false keeps the cursor's place, and confirmMatch true
                        // keeps the old contact from being reloaded.
                        displayNextMatch(false, true);
                        // Reset while the card is invisible, so the jump is not seen and
                        // animateCardBelow starts from the original position.
                        v.setY(originalY);

                        animateCardBelow();
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        // A cancelled first stage re-enables close without loading the next match
                        // or running the second stage.
                        isCardAnimating = false;
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });

        // Captures the current state as the start, so the move up by 500 px and INVISIBLE below
        // become animated end values: scale 1.4, fade out and translate up.
        TransitionManager.beginDelayedTransition(rlMain, transitionSet);

        // Liftoff
        v.setY(v.getY() - 500);
        v.setVisibility(View.INVISIBLE);
    }

    private void animateCardBelow() {
        // Taken after onTransitionEnd restored the card's Y, so this is the resting position.
        float originalY = cardView.getY();

        // Starts the card 500 px below rest so it can rise back in.
        cardView.setY(originalY + 500);

        TransitionSet transitionSet = new TransitionSet()
                .addTransition(new Scale(.7f))
                .addTransition(new TranslationTransition())
                .setDuration(200)
                .addTransition(new com.transitionseverywhere.Fade(com.transitionseverywhere.Fade.IN))
                .addTarget(cardView)
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {
                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // The end or cancel of this second transition re-enables the close
                        // button.
                        isCardAnimating = false;
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {
                        isCardAnimating = false;
                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });

        // Captures the lowered start state; making the card VISIBLE and restoring Y then animate
        // it rising, scaling from 0.7 and fading in, with setDuration(200) giving the set 200 ms.
        TransitionManager.beginDelayedTransition(rlMain, transitionSet);
        cardView.setVisibility(View.VISIBLE);
        cardView.setY(originalY);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadContactsSubscription(UploadContactsEvent uploadContactsEvent) {
        // The Fetching Contacts dialog is dismissed whether the upload succeeded or failed.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }

        // Only a successful upload loads a random contact; on failure or a null event the card
        // keeps what it had.
        if (uploadContactsEvent != null && uploadContactsEvent.success) {
            getRandomContact();
        }
    }

}

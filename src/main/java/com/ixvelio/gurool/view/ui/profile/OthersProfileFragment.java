/*
 * Shows another user's profile as a photo carousel above a RecyclerView of items, with different
 * content for registered users and for unregistered contacts. onCreate reads the arguments set by
 * forUser, onCreateView and onViewCreated wire the views, and onActivityCreated obtains a
 * ProfileViewModel keyed on the user id or, lacking one, the phone number. Each profile the view
 * model emits is pushed through the updateUI overloads, which add or update adapter items. Photo,
 * friend, more-friends and close taps open other screens or notify the OnOthersProfileEvent
 * callback.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Friend;
import com.ixvelio.gurool.service.model.Friends;
import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.ServerResponse.AskToMatchResponse;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.service.model.UserProfile;
import com.ixvelio.gurool.util.AnalyticsHelper;
import com.ixvelio.gurool.util.ColorUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.generic.ImagePagerAdapter;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;
import com.ixvelio.gurool.view.ui.profile.vm.ProfileViewModel;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileFriendsNetworkGrid;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileHeaderItem;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileMatchMeByMutualContacts;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileNameItem;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileNoMutualContacts;
import com.ixvelio.gurool.view.ui.recycler.item.ProfileSummaryItem;
import com.ixvelio.gurool.view.ui.recycler.item.UnregProfileEmptyStateItem;
import com.ixvelio.gurool.view.ui.recycler.item.UnregProfileMutualContactsGrid;

import timber.log.Timber;

/**
 * Receives three kinds of events: friend taps from the network grid, match requests from the
 * mutual-contacts item and photo taps from the pager.
 */
public class OthersProfileFragment extends BaseFragment implements OnItemClickListener<Friend>, ProfileMatchMeByMutualContacts.MatchRequestCallback, ImagePagerAdapter.ImageClickListener {
    /**
     * Argument keys written by forUser and read back in onCreate.
     */
    public static final String KEY_USER_ID = "KEY_USER_ID";
    public static final String KEY_USER_PHONE = "KEY_USER_PHONE";
    public static final String KEY_USER_FULLNAME = "KEY_USER_FULLNAME";
    public static final String KEY_USER_REGISTERED = "KEY_USER_REGISTERED";

    private ProfileViewModel profileViewModel;
    private GenericRecyclerAdapter adapter;

    @BindView(R.id.rvProfile)
    RecyclerView rvProfile;
    @BindView(R.id.rl_profile_top)
    FrameLayout rlProfile;
    @BindView(R.id.txt_profile_name)
    TextView txtName;

    @BindView(R.id.img_profile_holder)
    FrameLayout imgProfileHolder;
    @BindView(R.id.btnNextImage)
    ImageButton btnNextImage;
    @BindView(R.id.btnPrevImage)
    ImageButton btnPrevImage;
    @BindView(R.id.view_pager)
    ViewPager pager;

    @BindView(R.id.page_indicator)
    FlatViewPagerIndicator pageIndicator;

    /**
     * Chooses between the full profile and the invite layout in updateUI(UserProfile); it stays
     * false unless the arguments say otherwise.
     */
    boolean isRegistered = false;
    private String phone = null;
    private String userId;
    private String fullName;
    private ImagePagerAdapter imagePagerAdapter;
    /**
     * Held in a plain field rather than in the arguments, so a fragment rebuilt by the system from
     * its arguments alone has no callback; onBackPressed tolerates that null.
     */
    private OnOthersProfileEvent callback;

    /**
     * Used for contacts that may not be registered; phone and fullName are only available later if
     * they are provided here.
     */
    public static OthersProfileFragment forUser(String userId, String phone, String fullName, boolean isRegistered, OnOthersProfileEvent callback) {
        OthersProfileFragment profileFragment = new OthersProfileFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        args.putBoolean(KEY_USER_REGISTERED, isRegistered);
        args.putString(KEY_USER_PHONE, phone);
        args.putString(KEY_USER_FULLNAME, fullName);
        profileFragment.callback = callback;
        profileFragment.setArguments(args);
        return profileFragment;
    }

    /**
     * Shortcut for a known registered user. No phone or name is stored, so onCreate falls back to
     * empty strings and the name comes from the loaded profile.
     */
    public static OthersProfileFragment forUser(String userId, OnOthersProfileEvent callback) {
        OthersProfileFragment profileFragment = new OthersProfileFragment();
        Bundle args = new Bundle();
        args.putString(KEY_USER_ID, userId);
        args.putBoolean(KEY_USER_REGISTERED, true);
        profileFragment.callback = callback;
        profileFragment.setArguments(args);
        return profileFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The bound views are used right after super.onCreateView returns, so they must already be
        // bound by then.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // Picks a random background from the randomBg array, afresh each time the view is created.
        rlProfile.setBackgroundColor(
                ColorUtils.getRandomFromArray(getContext(), R.array.randomBg));
        // Starts with no image URLs; reloadProfileImage supplies them once a profile with an
        // avatar arrives.
        imagePagerAdapter = new ImagePagerAdapter(getContext(), null, false, pager);
        imagePagerAdapter.setImageClickListener(this);

        pager.setAdapter(imagePagerAdapter);
        pageIndicator.setPager(pager);

        // With zero photos, the arrows and the page indicator are hidden and photo taps are
        // disabled until real URLs arrive.
        toggleCarouselOptions(0);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvProfile.setLayoutManager(
                new LinearLayoutManager(getContext())
        );
        // The adapter is created in onCreate and survives view recreation, so it is cleared here
        // before the new RecyclerView is filled again.
        rvProfile.setAdapter(this.adapter);
        adapter.clearAll(false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.isRegistered = getArguments().getBoolean(KEY_USER_REGISTERED, false);
            // Bundle.getString with a default returns the empty string both when the key is
            // missing and when null was stored, so these strings are non-null whenever arguments
            // exist.
            this.phone = getArguments().getString(KEY_USER_PHONE, "");
            this.userId = getArguments().getString(KEY_USER_ID, "");
            this.fullName = getArguments().getString(KEY_USER_FULLNAME, "");
        }
        this.adapter = new GenericRecyclerAdapter();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view model is keyed on userId when it is non-empty, else on phone; for example,
        // userId "" and phone "abc" give the key "abc".
        profileViewModel = ViewModelProviders.of(this,
                new ProfileViewModel.Factory(getActivity().getApplication(),
                        !TextUtils.isEmpty(userId) ? userId : phone)
        ).get(ProfileViewModel.class);

        subscribeToModel(profileViewModel);
    }

    @Override
    public void onDestroy() {
        // Releases the Glide requests tied to this fragment before the base teardown runs.
        Glide.with(this).onDestroy();
        super.onDestroy();
    }

    private void subscribeToModel(ProfileViewModel viewModel) {
        // Each emission is first stored in the view model, because the click handlers read the
        // profile through profileViewModel.getProfile().
        viewModel.getLiveUserProfile().observe(this, profile -> {
            viewModel.setProfile(profile);
            updateUI(profile);
            // An unregistered contact's network goes under the invite; a failed lookup (null)
            // shows nothing.
            if (!isRegistered) {
                // The mutual-contacts stream is observed from inside the profile observer, so it
                // is only subscribed to after a profile has been emitted.
                viewModel.getObservableMutualContacts().observe(this, mutuals -> {
                    if (mutuals != null) updateUI(mutuals);
                });
            }
        });
    }

    /**
     * True only for a non-null, non-empty user list.
     */
    private boolean hasMutuals(OthersMutualContacts profile) {
        return profile.getUsers() != null && profile.getUsers().size() > 0;
    }

    private void updateUI(OthersMutualContacts profile) {

        adapter.addOrUpdate(new ProfileHeaderItem(
                "Network",
                "COMMON"
        ));

        // The empty state needs both no listed users and a zero total; for example, an empty list
        // with a total of 4 still shows the grid.
        if (!hasMutuals(profile) && profile.getTotal() == 0) {
            adapter.addOrUpdate(new ProfileNoMutualContacts());
        } else {
            adapter.addOrUpdate(new UnregProfileMutualContactsGrid(profile));
        }
    }

    private void updateUI(Friends friends) {
        // Adds nothing when friends is null or empty, so a registered user without friends gets no
        // network header.
        if (friends != null && friends.getFriends().size() > 0) {

            adapter.addOrUpdate(new ProfileHeaderItem(
                    "Network",
                    "COMMON"
            ));

            // Friend taps reach onItemClick through this; the lambda opens the full friends list.
            adapter.addOrUpdate(new ProfileFriendsNetworkGrid(friends, this, (friend, view, position) -> {
                // Passes the server's total, the whole network's size (the grid's "+N" counts from it).
                onMoreItemClicked(friends.getTotal());
            }));
        }
    }

    private void updateUI(UserProfile profile) {
        // Registered users get the full profile; others get only the name in the header and an
        // invite item.
        if (isRegistered) {
            imgProfileHolder.setVisibility(View.VISIBLE);
            // The name from the arguments wins over the loaded profile's name, and this row is
            // added even before any profile arrives.
            if (!TextUtils.isEmpty(fullName)) {
                adapter.addOrUpdate(new ProfileNameItem(
                        fullName,
                        "NAME"));
            }else if(profile != null) {
                adapter.addOrUpdate(new ProfileNameItem(
                        profile.getFullName(),
                        "NAME"));
            }
            // Everything below needs loaded data, so a null profile stops after the name row.
            if(profile == null) return;

            DisplayMetrics displaymetrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            // A third of the screen width in pixels is passed to the mutual-contacts item; on a
            // screen 1080 pixels wide that is 360.
            int width = displaymetrics.widthPixels / 3;

            // The match-me item appears only when the profile lists at least one mutual contact.
            if (profile.getMutualContacts() != null
                    && profile.getMutualContacts().getUsers().size() > 0) {
                adapter.addOrUpdate(new ProfileMatchMeByMutualContacts(
                        requireContext(),
                        !TextUtils.isEmpty(fullName) ? fullName : profile.getFullName(),
                        width,
                        profile.getMutualContacts(),
                        this));
            }

            adapter.addOrUpdate(new ProfileHeaderItem(
                    "My Summary",
                    "SUMMARY"
            ));

            ProfileSummaryItem pItem = new ProfileSummaryItem(profile, false);
            adapter.addOrUpdate(pItem);

            // Photos are loaded only when an avatar is set; otherwise the carousel keeps its
            // earlier state.
            if (profile.getAvatar() != null) {
                reloadProfileImage(profile);
            }

            // friends summary info
            updateUI(profile.getFriends());

        } else {

            // For an unregistered contact, the name from the arguments goes into the header text
            // view, followed by an invite item that carries the phone number and the invite SMS
            // text.
            txtName.setText(fullName);
            txtName.setVisibility(View.VISIBLE);

            adapter.addOrUpdate(new UnregProfileEmptyStateItem(phone, getString(R.string.invite_sms_text)));
        }
    }

    private void reloadProfileImage(UserProfile profile) {
        // The URLs are handed over first, so the notify in toggleCarouselOptions covers them.
        String[] photoUrls = profile.getPhotoStrings().toArray(new String[0]);
        imagePagerAdapter.setImageUrls(photoUrls);
        toggleCarouselOptions(photoUrls.length);
    }

    /**
     * With 0 photos, both arrows and the indicator are hidden and taps are disabled. With 1 photo,
     * the arrows are hidden but the indicator stays and taps work. With 3 photos, the next arrow
     * and the indicator show, and the previous arrow is left as it was.
     */
    private void toggleCarouselOptions(int photoCount) {
        if (photoCount > 1) {
            btnNextImage.setVisibility(View.VISIBLE);
            imagePagerAdapter.setImageClickListener(this);
            pageIndicator.setVisibility(View.VISIBLE);
        } else {
            btnNextImage.setVisibility(View.GONE);
            btnPrevImage.setVisibility(View.GONE);
            imagePagerAdapter.setImageClickListener(this);
            pageIndicator.setVisibility(View.VISIBLE);
            if (photoCount == 0) {
                pageIndicator.setVisibility(View.GONE);
                imagePagerAdapter.setImageClickListener(null);
            }
        }
        // Notifying here makes the pager pick up URLs that were set just before the call.
        imagePagerAdapter.notifyDataSetChanged();
    }

    private void onPhotoClick() {
        AnalyticsHelper.use().sendFirebaseEvent("btn_tap_profile");
        // The URLs come from the view model's stored profile, not from the pager adapter, and the
        // viewer opens at the current page with this screen kept on the back stack.
        String[] urls = profileViewModel.getProfile().getPhotoStrings().toArray(new String[0]);
        getFragmentManager().beginTransaction()
                .replace(R.id.container, FullscreenPhotoViewer.newInstance(urls, pager.getCurrentItem()))
                .addToBackStack(OthersProfileFragment.class.getSimpleName())
                .commit();
    }

    @OnClick(R.id.btnPrevImage)
    void prevProfileImageClick() {
        // Going back always reveals the next arrow and hides the previous one on the first page.
        pager.setCurrentItem(pager.getCurrentItem() - 1);

        btnNextImage.setVisibility(View.VISIBLE);
        if (pager.getCurrentItem() == 0) {
            btnPrevImage.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btnNextImage)
    void nextProfileImageClick() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);

        btnPrevImage.setVisibility(View.VISIBLE);
        // Example with three photos: moving from page 1 to page 2 makes 3 - 1 equal 2, so the next
        // arrow is hidden.
        if (profileViewModel.getProfile().getPhotos().size() - 1 == pager.getCurrentItem()) {
            btnNextImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onImageClicked() {
        onPhotoClick();
    }

    @OnClick(R.id.iv_close)
    void onClose() {
        // Goes through onBackPressed so the callback fires for the close icon too.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The callback is told before the base class handles the back press.
        if (callback != null) {
            callback.onOthersProfileClosed();
        }
        super.onBackPressed();
    }

    // UI callback
    @Override
    public void onRequestMatch(User user) {
        // The subscription is handed to addDisposable; the first argument is the id of the contact
        // tapped in the item, the second is the id of the profile being viewed.
        addDisposable(profileViewModel.requestMatch(user.id, userId)
                .subscribe(this::onRequestedMatch, this::onRequestMatchError));
    }

    private void onRequestedMatch(AskToMatchResponse response) {
        // A null response shows no confirmation, and failures are only logged.
        if (response != null) {
            Toast.makeText(getContext(), "Your request was sent.", Toast.LENGTH_LONG).show();
        }
    }

    private void onRequestMatchError(Throwable throwable) {
        Timber.e(throwable);
    }

    @Override
    public void onItemClick(Friend friend, View view, int position) {
        // Passes every friend id and the tapped position, so the pager opens on that friend.
        FriendsPagerFragment friendsPagerFragment = FriendsPagerFragment.newInstance(
                profileViewModel.getProfile().getFriends().getIds(), position);

        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, friendsPagerFragment)
                .addToBackStack(OthersProfileFragment.class.getSimpleName())
                .commit();
    }

    private void onMoreItemClicked(int count) {
        // count is the server total passed from updateUI(Friends); it goes along with this user's
        // id and first name.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, FriendsListFragment.newInstance(userId, profileViewModel.getProfile().getFname(), count))
                .addToBackStack(OthersProfileFragment.class.getSimpleName())
                .commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_others_profile;
    }

    /**
     * Implemented by whoever opens this screen, to learn when it is closed.
     */
    public interface OnOthersProfileEvent {
        void onOthersProfileClosed();
    }
}

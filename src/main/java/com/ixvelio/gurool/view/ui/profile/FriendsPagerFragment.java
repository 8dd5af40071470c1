/*
 * Pages through friends' profiles, one OthersProfileFragment per user id, opening at the index
 * passed to newInstance. onViewCreated reads the ids and index from the arguments. The inner
 * adapter reads the ids field both for the page count and for each page it builds. A swipe hint
 * overlay shows until the user taps it once, after which a preference flag keeps it hidden on
 * later visits.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.base.BaseFragment;

import timber.log.Timber;

public class FriendsPagerFragment extends BaseFragment implements OthersProfileFragment.OnOthersProfileEvent{
    public static final String KEY_USER_IDS = "USER_IDS";
    public static final String KEY_CURRENT_INDEX = "CURRENT_INDEX";
    public static final String SP_SWIPE_SHOWN = "SWIPE_SHOWN";

    @BindView(R.id.pager)
    ViewPager viewPager;
    @BindView(R.id.fl_animation)
    FrameLayout flAnimation;

    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private PagerAdapter pagerAdapter;
    /**
     * Starts empty, so getCount returns 0 and no page is built when no arguments were given.
     */
    private String[] ids = new String[0];
    private int current = 0;

    @Override
    protected int getLayout() {
        return R.layout.fragment_friends_profile_view_pager;
    }

    public static FriendsPagerFragment newInstance(String[] ids, int current) {
        FriendsPagerFragment friendsPagerFragment = new FriendsPagerFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_USER_IDS, ids);
        bundle.putInt(KEY_CURRENT_INDEX, current);
        friendsPagerFragment.setArguments(bundle);
        return friendsPagerFragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            ids = getArguments().getStringArray(KEY_USER_IDS);
            current = getArguments().getInt(KEY_CURRENT_INDEX);
        }


        // The child fragment manager is used because the pages are fragments nested inside this
        // one.
        pagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);

        // Jumps only when there are pages; for example three ids with current 2 opens on the third
        // profile.
        if(ids.length > 0) {
            viewPager.setCurrentItem(current);
        }

        // Reads false when the flag was never written, so a first visit shows the overlay.
        boolean hasShown = PreferencesUtils.get().getValue(SP_SWIPE_SHOWN,false);
        if(!hasShown){
            flAnimation.setVisibility(View.VISIBLE);
        }

        Timber.d("ID COUNT:" + ids.length);
    }

    @OnClick(R.id.fl_animation)
    public void onAnimationClick(){
        flAnimation.setVisibility(View.GONE);
        PreferencesUtils.get().setValue(SP_SWIPE_SHOWN, true);
    }

    @Override
    public void onOthersProfileClosed() {

    }

    /**
     * A pager adapter that shows one OthersProfileFragment per user id.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        /**
         * FragmentStatePagerAdapter asks getItem only for pages it needs and may drop off-screen
         * ones, so each call builds a fresh profile fragment.
         */
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Timber.d("POSITION:" + position);

            // This fragment is passed as the listener for profile events.
            return OthersProfileFragment.forUser(ids[position],FriendsPagerFragment.this);
        }

        @Override
        public int getCount() {
            return ids.length;
        }
    }
}

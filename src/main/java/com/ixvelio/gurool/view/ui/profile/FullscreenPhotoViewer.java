/*
 * Shows a list of image URLs full screen in a swipeable pager with a page indicator. Arguments are
 * read in onCreate, so they are ready when onCreateView builds the ImagePagerAdapter and jumps to
 * the starting page. The next and previous buttons are hidden, leaving swiping as the way to move.
 * Both the close view and Back leave through the activity's back handling.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.generic.ImagePagerAdapter;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;

public class FullscreenPhotoViewer extends BaseFragment {
    public static final String KEY_PICTURE_URLS = "KEY_PICTURE_URLS";
    public static final String KEY_PICTURE_STARTING_POS = "KEY_PICTURE_STARTING_POS";
    @BindView(R.id.btnNextImage) ImageButton btnNextImage;
    @BindView(R.id.btnPrevImage) ImageButton btnPrevImage;

    private String[] imageUrls;
    private int startingPostion;
    @BindView(R.id.view_pager) ViewPager pager;

    @BindView(R.id.page_indicator) FlatViewPagerIndicator pageIndicator;

    @Override
    protected int getLayout() {
        return R.layout.fragment_fullscreen_imageviewr;
    }

    /**
     * Without a starting position, onCreate falls back to page 0.
     */
    public static FullscreenPhotoViewer newInstance(String[] urls) {
        FullscreenPhotoViewer viewer = new FullscreenPhotoViewer();
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_PICTURE_URLS,urls);
        viewer.setArguments(bundle);
        return viewer;
    }

    public static FullscreenPhotoViewer newInstance(String[] urls,int startingPostion) {
        FullscreenPhotoViewer viewer = new FullscreenPhotoViewer();
        Bundle bundle = new Bundle();
        bundle.putStringArray(KEY_PICTURE_URLS,urls);
        bundle.putInt(KEY_PICTURE_STARTING_POS,startingPostion);
        viewer.setArguments(bundle);
        return viewer;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments()!= null) {
            imageUrls = getArguments().getStringArray(KEY_PICTURE_URLS);
            startingPostion = getArguments().getInt(KEY_PICTURE_STARTING_POS,0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The pager and indicator are used right after this call, so it relies on the base class
        // having inflated and bound them.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ImagePagerAdapter adapter =  new ImagePagerAdapter(getContext(),imageUrls,true,pager);
        pager.setAdapter(adapter);
        pageIndicator.setPager(pager);
        pager.setCurrentItem(startingPostion);
        btnNextImage.setVisibility(View.GONE);
        btnPrevImage.setVisibility(View.GONE);
        return view;

    }

    @OnClick(R.id.iv_close)
    void onCloseClicked(){
        // Skipped when the fragment is detached and has no activity to go back in.
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Back takes the same path as the close view.
     */
    @Override
    public void onBackPressed() {
        onCloseClicked();
    }

    @Override
    public void onDestroy() {
        // Tears down the Glide request manager tied to this fragment before the fragment itself is
        // destroyed.
        Glide.with(this).onDestroy();
        super.onDestroy();
    }
}

/*
 * Supplies the onboarding carousel's three pages to a ViewPager. Each page is an ImageView
 * inflated from one layout, showing the drawable at its position. The page title is the
 * remote-config text looked up by the key at that same position. The view itself is the page key,
 * so adding, removing and matching a page all work on that one object.
 */
package com.ixvelio.gurool.view.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.RemoteConfigHelper;

/**
 * Pages of the onboarding carousel: one picture a page, captioned by its remote-config message.
 */
public class CarouselPagerAdapter extends PagerAdapter {

    private final Context context;

    /**
     * Page order and count come from these two arrays, which must have the same length.
     */
    @DrawableRes
    private final int[] images = new int[]{
            R.drawable.ic_onboard_heart,
            R.drawable.random_empty_avatar01,
            R.drawable.ic_check_profile_upload
    };
    /**
     * These are remote-config keys, not the texts; getPageTitle reads each value when it is
     * called.
     */
    private final String[] titles = new String[]{
            RemoteConfigHelper.ONBOARDING_MESSAGE_1,
            RemoteConfigHelper.ONBOARDING_MESSAGE_2,
            RemoteConfigHelper.ONBOARDING_MESSAGE_3
    };

    public CarouselPagerAdapter(Context context) {
        this.context = context;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The view is not attached during inflation, so the returned root is the ImageView itself,
        // which the cast needs; it is added to the container just below.
        ImageView view = (ImageView) LayoutInflater.from(context).inflate(R.layout.item_carousel_page, container, false);
        view.setImageResource(images[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return RemoteConfigHelper.getString(titles[position]);
    }
}

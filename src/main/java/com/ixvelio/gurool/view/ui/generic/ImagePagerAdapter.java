package com.ixvelio.gurool.view.ui.generic;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pages of profile photos loaded from URLs; a tap on a page is reported to the click listener.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final boolean fullscreen;
    /**
     * May be null; getCount then gives 0 pages.
     */
    private String[] imageUrls;
    private ImageClickListener imageClickListener;

    public ImagePagerAdapter(Context context, @Nullable String[] urls, boolean fullscreen, ViewPager pager) {
        this.context = context;
        this.imageUrls = urls;
        this.fullscreen = fullscreen;
    }

    public void setImageUrls(String[] urls) {
        // Follow with notifyDataSetChanged; getItemPosition then rebuilds every page.
        this.imageUrls = urls;
    }

    /**
     * Read at tap time, so a null listener makes the pages ignore taps.
     */
    public void setImageClickListener(@Nullable ImageClickListener listener) {
        this.imageClickListener = listener;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A plain ImageView per page; no layout is inflated.
        ImageView view = new ImageView(context);
        // Full screen shows the whole photo; the profile header fills its frame.
        view.setScaleType(fullscreen ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(v -> {
            if (imageClickListener != null) {
                imageClickListener.onImageClicked();
            }
        });
        // position is below getCount, so imageUrls is non-null here.
        Glide.with(context).load(imageUrls[position]).into(view);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the view itself.
        return view == object;
    }

    /**
     * Every page is rebuilt on notifyDataSetChanged, so new URLs replace the old pages.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public interface ImageClickListener {
        void onImageClicked();
    }
}

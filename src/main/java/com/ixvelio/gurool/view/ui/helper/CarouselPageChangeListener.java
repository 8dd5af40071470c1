package com.ixvelio.gurool.view.ui.helper;

import android.support.v4.view.ViewPager;

/**
 * Page change listener for carousels that only care about the selected page.
 */
public abstract class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Scroll callbacks do nothing; subclasses supply only onPageSelected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

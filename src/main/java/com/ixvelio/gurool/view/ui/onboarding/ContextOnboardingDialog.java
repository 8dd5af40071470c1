/*
 * Shows a three-page onboarding carousel in a dialog, with previous and next arrows beside a page
 * indicator. onViewCreated hides the host activity's navigation and then builds the pager from the
 * pages array of layout ids. That array sets both the page count and the last index that the arrow
 * logic checks. Page changes swap the arrow icons. A tap on next at the last page records that
 * onboarding was shown and dismisses the dialog.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.PreferencesUtils;
import com.ixvelio.gurool.view.ui.MainActivity;
import com.ixvelio.gurool.view.ui.base.BaseDialog;
import com.ixvelio.gurool.view.ui.helper.CarouselPageChangeListener;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;

public class ContextOnboardingDialog extends BaseDialog {
    @BindView(R.id.view_pager)
    ViewPager pager;

    @BindView(R.id.page_indicator)
    FlatViewPagerIndicator pageIndicator;

    @BindView(R.id.img_prev)
    ImageView imgPrev;

    @BindView(R.id.img_next)
    ImageView imgNext;

    /**
     * Adding or removing a layout id here changes the page count and moves the position at which
     * next turns into close.
     */
    @LayoutRes
    private final int[] pages = new int[]{
            R.layout.fragment_context_onboarding01,
            R.layout.fragment_context_onboarding02,
            R.layout.fragment_context_onboarding03
    };

    public static ContextOnboardingDialog newInstance() {
        return new ContextOnboardingDialog();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity) getActivity()).showNavigation(false);
        setupPager();
    }

    private void setupPager() {
        ContextOnboardingPager pagerAdapter = new ContextOnboardingPager();
        pager.setAdapter(pagerAdapter);

        pager.addOnPageChangeListener(new CarouselPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handlePageSelected(position);
            }
        });

        pageIndicator.setPager(pager);
    }

    /**
     * Runs only on page changes, so the arrows shown for the first page before any swipe come from
     * the layout.
     */
    private void handlePageSelected(int position) {
        // With three pages, position 2 turns next into a close icon, while positions 0 and 1 show
        // a forward arrow.
        if (position == pages.length - 1) {
            imgNext.setImageResource(R.drawable.ic_close_white_36dp);
        } else {
            imgNext.setImageResource(R.drawable.ic_arrow_forward_white_36dp);
        }

        // Resource id 0 leaves the back arrow with no image on the first page.
        imgPrev.setImageResource(position == 0 ? 0 : R.drawable.ic_arrow_back_white_36dp);
    }

    @OnClick(R.id.img_prev)
    void onPrev() {
        // This guard keeps the index from going below 0 when the blank back arrow is tapped on the
        // first page.
        if (pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @OnClick(R.id.img_next)
    void onNext() {
        if (pager.getCurrentItem() < pages.length - 1) {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } else if (pager.getCurrentItem() == pages.length - 1) {
            PreferencesUtils.get().setValue("ONBOARDING_SHOWN", true);
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_context_onboarding;
    }

    private class ContextOnboardingPager extends PagerAdapter {
        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page is inflated from its layout id without attaching, then added by hand. The
            // view itself is returned as the page key, which isViewFromObject relies on by
            // comparing with ==.
            View view = LayoutInflater.from(getContext()).inflate(pages[position], container, false);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same view object that instantiateItem returned for this position.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}

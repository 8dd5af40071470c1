/*
 * Binds the ContextOnboardingDialog view pager, indicator and both arrow images to its fields.
 * Arrow taps go to onPrev and onNext through debouncing listeners. The two arrows are stored apart
 * from the target fields so unbind can remove their listeners. unbind nulls the target first, so a
 * second call throws IllegalStateException.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;

public class ContextOnboardingDialog_ViewBinding implements Unbinder {
    private ContextOnboardingDialog target;

    private View imgPrevView;
    private View imgNextView;

    @UiThread
    public ContextOnboardingDialog_ViewBinding(final ContextOnboardingDialog target, View source) {
        this.target = target;

        View view;
        // A missing id or the wrong view class makes these lookups throw, naming the field from
        // the quoted text.
        target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
        target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", FlatViewPagerIndicator.class);
        view = Utils.findRequiredView(source, R.id.img_prev, "field 'imgPrev' and method 'onPrev'");
        target.imgPrev = Utils.castView(view, R.id.img_prev, "field 'imgPrev'", ImageView.class);
        imgPrevView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPrev();
            }
        });
        // Found once, cast to ImageView for imgNext, and kept untyped so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onNext'");
        target.imgNext = Utils.castView(view, R.id.img_next, "field 'imgNext'", ImageView.class);
        imgNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContextOnboardingDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pager = null;
        target.pageIndicator = null;
        target.imgPrev = null;
        target.imgNext = null;

        // Detaching the listeners removes the last references from the views back to the dialog.
        imgPrevView.setOnClickListener(null);
        imgPrevView = null;
        imgNextView.setOnClickListener(null);
        imgNextView = null;
    }
}

/*
 * Shows the onboarding intro: a pager of carousel pages with an indicator, a message that animates
 * to the selected page's title, and a terms line with two clickable phrases that each open a web
 * view. The done button replaces the container with the phone number step, and each navigation
 * adds a back-stack entry so back returns here. Views are revealed one after another when the view
 * is created.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.AnimationHandler;
import com.ixvelio.gurool.view.adapter.CarouselPagerAdapter;
import com.ixvelio.gurool.view.ui.base.BaseFragment;
import com.ixvelio.gurool.view.ui.generic.WebViewFragment;
import com.ixvelio.gurool.view.ui.helper.CarouselPageChangeListener;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;
import com.transitionseverywhere.Crossfade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class CarouselFragment extends BaseFragment {

    @BindView(R.id.view_pager)
    ViewPager pager;
    @BindView(R.id.page_indicator)
    FlatViewPagerIndicator pageIndicator;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_terms)
    TextView tvTerms;
    @BindView(R.id.bt_done)
    Button btDone;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    private CarouselPagerAdapter adapter;

    public static CarouselFragment newInstance() {
        return new CarouselFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // setTermsText uses tvTerms, so it is called only after super.onCreateView has produced
        // the view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setTermsText();
        return view;
    }

    /**
     * Finds each link label inside the full terms sentence and attaches a click span over exactly
     * that label's characters.
     */
    private void setTermsText() {
        SpannableString string = new SpannableString(getString(R.string.onboarding_terms_privacy));
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showPrivacy();
                // Redraws the text so the span's state is shown again after the tap.
                widget.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the default link styling and forces an underline.
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                showTerms();
                widget.invalidate();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }
        };
        String privacyStr = getString(R.string.privacy_policy);
        String termsStr = getString(R.string.terms_conditions);
        // Both labels must appear verbatim in the onboarding_terms_privacy string, and indexOf
        // uses the first occurrence. Example: a label found at 10 with length 14 gets a span from
        // 10 to 24, end exclusive.
        int privacyStart = string.toString().indexOf(privacyStr);
        int termsStart = string.toString().indexOf(termsStr);
        string.setSpan(privacy, privacyStart, privacyStart + privacyStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(terms, termsStart, termsStart + termsStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the click spans receive no taps; the transparent highlight
        // hides the pressed-link background.
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvTerms.setHighlightColor(Color.TRANSPARENT);
        tvTerms.setText(string, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupPager();
        enterAnimation();
    }

    private void setupPager() {
        adapter = new CarouselPagerAdapter(getContext());
        pager.setAdapter(adapter);
        // Only onPageSelected is overridden; the other page callbacks come from
        // CarouselPageChangeListener.
        pager.addOnPageChangeListener(new CarouselPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handlePageSelected(position);
            }
        });
        pageIndicator.setPager(pager);
    }

    private void handlePageSelected(int position) {
        // Hiding, starting the delayed transition, then setting text and showing again lets the
        // crossfade (out then in) and the slide from the end animate the title change.
        tvMessage.setVisibility(View.GONE);
        TransitionSet set = new TransitionSet()
                .addTransition(new Crossfade().setFadeBehavior(Crossfade.FADE_BEHAVIOR_OUT_IN))
                .addTransition(new Slide(Gravity.END));
        TransitionManager.beginDelayedTransition(rlMain, set.addTarget(tvMessage));
        tvMessage.setText(adapter.getPageTitle(position));
        tvMessage.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.bt_done)
    void done() {
        // The back-stack entry lets back return to the carousel from the phone number step.
        getFragmentManager().beginTransaction().replace(R.id.container, PhoneNumberFragment.newInstance())
                .addToBackStack(CarouselFragment.class.getSimpleName())
                .commit();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_carousel;
    }

    private void showTerms() {
        getFragmentManager().beginTransaction().replace(R.id.container, WebViewFragment.newInstance("http://app.example/terms/", getString(R.string.terms_conditions)))
                .addToBackStack(CarouselFragment.class.getSimpleName())
                .commit();
    }

    private void showPrivacy() {
        getFragmentManager().beginTransaction().replace(R.id.container, WebViewFragment.newInstance("http://app.example/privacy-policy/", getString(R.string.privacy_policy)))
                .addToBackStack(CarouselFragment.class.getSimpleName())
                .commit();
    }

    private void enterAnimation() {
        final AnimationHandler handler = new AnimationHandler();
        View[] views = new View[]{tvMessage, pageIndicator, btDone, tvTerms};
        // All four views start invisible so each can be revealed separately.
        for (View v: views) v.setVisibility(View.INVISIBLE);
        // delay += 100 runs before posting, so the views appear at 500, 600, 700 and 800 ms.
        int delay = 400;
        for (View v : views) {
            handler.postDelayed(() -> {
                animateView(v);
                v.setVisibility(View.VISIBLE);
            }, delay += 100);
        }
    }

    private void animateView(View view) {
        // Only the given view slides in from the bottom; other views in rlMain are not animated.
        TransitionManager.beginDelayedTransition(rlMain, new Slide(Gravity.BOTTOM).addTarget(view));
    }
}

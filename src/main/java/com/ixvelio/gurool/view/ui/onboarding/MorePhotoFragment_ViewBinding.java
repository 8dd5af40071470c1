/*
 * Connects the MorePhotoFragment layout to its fields and click handlers. The root layout, skip
 * text and next button are bound to fields, and the five avatar images are collected in id order
 * into imgAvatars. Debouncing listeners send taps on skip, next, avatars 1 to 4 and the back
 * button to skip, onNextClick, onImageClick and onBackClick. Each view that gets a listener is
 * also kept in a private field so unbind can detach it. unbind clears the target first, so calling
 * it twice throws IllegalStateException.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class MorePhotoFragment_ViewBinding implements Unbinder {
    private MorePhotoFragment target;

    private View tvSkipView;
    private View btNextView;
    private View imgAvatar1View;
    private View imgAvatar2View;
    private View imgAvatar3View;
    private View imgAvatar4View;
    private View btnBackView;

    @UiThread
    public MorePhotoFragment_ViewBinding(final MorePhotoFragment target, View source) {
        this.target = target;

        View view;
        target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", ConstraintLayout.class);
        // A lookup fails with an exception naming the field or method from the quoted text when
        // the id is missing or the view has the wrong class.
        view = Utils.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'skip'");
        target.tvSkip = Utils.castView(view, R.id.tv_skip, "field 'tvSkip'", TextView.class);
        tvSkipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.skip();
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_next, "field 'btNext' and method 'onNextClick'");
        target.btNext = Utils.castView(view, R.id.bt_next, "field 'btNext'", Button.class);
        btNextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });
        // Avatars 1 to 4 share onImageClick and pass the clicked view along, so the fragment tells
        // them apart by id. Avatar 0 gets no listener.
        view = Utils.findRequiredView(source, R.id.imgAvatar1, "method 'onImageClick'");
        imgAvatar1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAvatar2, "method 'onImageClick'");
        imgAvatar2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAvatar3, "method 'onImageClick'");
        imgAvatar3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgAvatar4, "method 'onImageClick'");
        imgAvatar4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onImageClick(p0);
            }
        });
        // The back button is bound only for its click, so this field is the only reference kept to
        // it.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClick'");
        btnBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        // The list follows ids 0 to 4, so imgAvatars.get(i) is slot i. Avatars 1 to 4 are looked
        // up twice, once for their listener and once for this list.
        target.imgAvatars = Utils.listOf(
                Utils.findRequiredViewAsType(source, R.id.imgAvatar0, "field 'imgAvatars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imgAvatar1, "field 'imgAvatars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imgAvatar2, "field 'imgAvatars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imgAvatar3, "field 'imgAvatars'", ImageView.class),
                Utils.findRequiredViewAsType(source, R.id.imgAvatar4, "field 'imgAvatars'", ImageView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        MorePhotoFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rlMain = null;
        target.tvSkip = null;
        target.btNext = null;
        // Only the list reference is dropped here; the avatar listeners are cleared below through
        // their own fields.
        target.imgAvatars = null;

        // Removing each listener breaks the link from the views back to the fragment after
        // unbinding.
        tvSkipView.setOnClickListener(null);
        tvSkipView = null;
        btNextView.setOnClickListener(null);
        btNextView = null;
        imgAvatar1View.setOnClickListener(null);
        imgAvatar1View = null;
        imgAvatar2View.setOnClickListener(null);
        imgAvatar2View = null;
        imgAvatar3View.setOnClickListener(null);
        imgAvatar3View = null;
        imgAvatar4View.setOnClickListener(null);
        imgAvatar4View = null;
        btnBackView.setOnClickListener(null);
        btnBackView = null;
    }
}

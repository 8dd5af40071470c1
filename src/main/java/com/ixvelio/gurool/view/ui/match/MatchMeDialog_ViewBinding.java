/*
 * Wires MatchMeDialog's annotated fields to views found under the given root view, and routes
 * clicks on the "match them" container and the close icon to matchThem() and close(). The
 * constructor does all lookups; unbind clears the fields and listeners and may run only once.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class MatchMeDialog_ViewBinding implements Unbinder {
    private MatchMeDialog target;

    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View view2131362081;
    private View view2131362054;

    @UiThread
    public MatchMeDialog_ViewBinding(final MatchMeDialog target, View source) {
        this.target = target;

        View view;
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvName'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        // A single lookup serves both the llMatchThem field and the matchThem click handler.
        // castView then checks that the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_match_them, "field 'llMatchThem' and method 'matchThem'");
        target.llMatchThem = Utils.castView(view, R.id.ll_match_them, "field 'llMatchThem'", LinearLayout.class);
        view2131362081 = view;
        // The debouncing listener filters out rapid repeated taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.matchThem();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
        view2131362054 = view;
        // The debouncing listener also keeps a double tap from normally starting two
        // dismissRequest calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.close();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchMeDialog target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvTag = null;
        target.llMatchThem = null;

        // Removing the listeners stops the old views from calling back into the fragment.
        view2131362081.setOnClickListener(null);
        view2131362081 = null;
        view2131362054.setOnClickListener(null);
        view2131362054 = null;
    }
}

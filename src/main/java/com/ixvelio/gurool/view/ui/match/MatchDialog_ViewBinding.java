/*
 * Wires MatchDialog's annotated fields to views found under the given root view, and routes clicks
 * on the approve and reject containers to approve() and reject(). The constructor does all lookups
 * and listener setup at once; unbind reverses them and may run only once.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class MatchDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null as its already-cleared marker.
     */
    private MatchDialog target;

    /**
     * Kept only so unbind can remove the approve container's click listener.
     */
    private View view2131362078;
    /**
     * Kept only so unbind can remove the reject container's click listener.
     */
    private View view2131362082;

    @UiThread
    public MatchDialog_ViewBinding(final MatchDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from source or the view has a
        // different type. The quoted text names the member in that error.
        target.ivMatcherAvatar = Utils.findRequiredViewAsType(source, R.id.iv_matcher_avatar, "field 'ivMatcherAvatar'", ImageView.class);
        target.ivAvatarLeft = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'", ImageView.class);
        target.ivAvatarRight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'ivAvatarRight'", ImageView.class);
        target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvMatcherName = Utils.findRequiredViewAsType(source, R.id.tv_matcher_name, "field 'tvMatcherName'", TextView.class);
        target.tvMatcherMessage = Utils.findRequiredViewAsType(source, R.id.tv_matcher_message, "field 'tvMatcherMessage'", TextView.class);
        target.tvApprove = Utils.findRequiredViewAsType(source, R.id.tv_approve, "field 'tvApprove'", TextView.class);
        target.tvReject = Utils.findRequiredViewAsType(source, R.id.tv_reject, "field 'tvReject'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_approve, "method 'approve'");
        view2131362078 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks, so a double tap does not
        // normally send two approve requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.approve();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_reject, "method 'reject'");
        view2131362082 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.reject();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MatchDialog target = this.target;
        // A second unbind throws instead of silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the fragment drop references to the destroyed view hierarchy.
        target.ivMatcherAvatar = null;
        target.ivAvatarLeft = null;
        target.ivAvatarRight = null;
        target.tvNames = null;
        target.tvMessage = null;
        target.tvMatcherName = null;
        target.tvMatcherMessage = null;
        target.tvApprove = null;
        target.tvReject = null;

        // Removing the listeners stops the old views from calling approve or reject on the
        // fragment.
        view2131362078.setOnClickListener(null);
        view2131362078 = null;
        view2131362082.setOnClickListener(null);
        view2131362082 = null;
    }
}

/*
 * Finds the dialog's six views by ID under the given root and assigns them to its fields; no click
 * listeners are set. unbind nulls every field and refuses to run a second time.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class MatchApproveDialog_ViewBinding implements Unbinder {
  private MatchApproveDialog target;

  @UiThread
  public MatchApproveDialog_ViewBinding(MatchApproveDialog target, View source) {
    this.target = target;

    // Each Required lookup fails at once if the view is missing or has the wrong type, so no field
    // is left null after construction.
    target.ivAvatarLeft = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'", ImageView.class);
    target.ivAvatarRight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'ivAvatarRight'", ImageView.class);
    target.flAvatars = Utils.findRequiredViewAsType(source, R.id.fl_avatars, "field 'flAvatars'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchApproveDialog target = this.target;
    // Once target has been cleared, a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarLeft = null;
    target.ivAvatarRight = null;
    target.flAvatars = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.flMain = null;
  }
}

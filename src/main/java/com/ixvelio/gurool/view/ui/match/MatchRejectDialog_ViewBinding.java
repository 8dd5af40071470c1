/*
 * Binds MatchRejectDialog's view fields to the views of an inflated layout and clears them again.
 * The constructor looks up each view by id under source and casts it to the field's type. unbind
 * detaches the target and nulls every field, so each binding must be unbound at most once.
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

public class MatchRejectDialog_ViewBinding implements Unbinder {

  /**
   * Held only until unbind; null afterwards marks the binding as cleared.
   */
  private MatchRejectDialog target;

  @UiThread
  public MatchRejectDialog_ViewBinding(MatchRejectDialog target, View source) {
    this.target = target;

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
    MatchRejectDialog target = this.target;
    // A second unbind call ends here, so each binding pairs with exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog drop its references to views that are being destroyed.
    target.ivAvatarLeft = null;
    target.ivAvatarRight = null;
    target.flAvatars = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.flMain = null;
  }
}

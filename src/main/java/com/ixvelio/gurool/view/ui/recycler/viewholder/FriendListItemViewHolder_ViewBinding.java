/*
 * Assigns the holder's text field and its two image fields from the row view, and releases them in
 * unbind. unbind may run only once for each binding.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

/**
 * Binding for FriendListItemViewHolder; txtName, iv_avatar and iv_mutual are all required.
 */
public class FriendListItemViewHolder_ViewBinding implements Unbinder {
  private FriendListItemViewHolder target;

  @UiThread
  public FriendListItemViewHolder_ViewBinding(FriendListItemViewHolder target, View source) {
    this.target = target;

    // Field names differ from the ids here (imgAvatar from iv_avatar). The quoted text names the
    // field, so a failure message points at the holder, not at the layout.
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txtName, "field 'txtName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", ImageView.class);
    target.imgMutual = Utils.findRequiredViewAsType(source, R.id.iv_mutual, "field 'imgMutual'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendListItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails at the check above instead of nulling the fields
    // again.
    this.target = null;

    target.txtName = null;
    target.imgAvatar = null;
    target.imgMutual = null;
  }
}

/*
 * Binds imgAvatar and txtName of a ProfileFriendGridViewHolder from its item view in the
 * constructor, and nulls both in unbind, which can succeed only once.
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

public class ProfileFriendGridViewHolder_ViewBinding implements Unbinder {
  private ProfileFriendGridViewHolder target;

  @UiThread
  public ProfileFriendGridViewHolder_ViewBinding(ProfileFriendGridViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or holds a view of another class, so construction
    // either sets both fields or fails.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'txtName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFriendGridViewHolder target = this.target;
    // target is cleared before the fields, so a repeat unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtName = null;
  }
}

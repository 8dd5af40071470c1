/*
 * Binds three views of a ProfileFriendNetworkGridViewHolder from its item view in the constructor,
 * and nulls them again in unbind. The binding holds the target only until unbind, so unbind
 * succeeds once.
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

public class ProfileFriendNetworkGridViewHolder_ViewBinding implements Unbinder {
  private ProfileFriendNetworkGridViewHolder target;

  @UiThread
  public ProfileFriendNetworkGridViewHolder_ViewBinding(ProfileFriendNetworkGridViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has a different class.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'txtName'", TextView.class);
    // Unlike the other two ids, this one is camel-cased, so the layout must use exactly
    // imgIsMutual.
    target.imgIsMutual = Utils.findRequiredViewAsType(source, R.id.imgIsMutual, "field 'imgIsMutual'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFriendNetworkGridViewHolder target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtName = null;
    target.imgIsMutual = null;
  }
}

/*
 * Binds imgAvatar and root of a ProfileMatchContactViewHolder from its item view in the
 * constructor, and nulls both in unbind. unbind can succeed only once per binding.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileMatchContactViewHolder_ViewBinding implements Unbinder {
  private ProfileMatchContactViewHolder target;

  @UiThread
  public ProfileMatchContactViewHolder_ViewBinding(ProfileMatchContactViewHolder target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'imgAvatar'", ImageView.class);
    // The root id must hold a FrameLayout; any other layout class makes this lookup throw.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMatchContactViewHolder target = this.target;
    // target is nulled before the fields, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.root = null;
  }
}

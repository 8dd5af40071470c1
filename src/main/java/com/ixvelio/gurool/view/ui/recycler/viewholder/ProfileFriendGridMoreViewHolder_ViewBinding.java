/*
 * Binds txtMore of a ProfileFriendGridMoreViewHolder to the txt_more TextView in its item view,
 * and clears it on unbind.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileFriendGridMoreViewHolder_ViewBinding implements Unbinder {
  private ProfileFriendGridMoreViewHolder target;

  @UiThread
  public ProfileFriendGridMoreViewHolder_ViewBinding(ProfileFriendGridMoreViewHolder target,
      View source) {
    this.target = target;

    // Throws if txt_more is missing from source or is not a TextView, so construction never leaves
    // txtMore null.
    target.txtMore = Utils.findRequiredViewAsType(source, R.id.txt_more, "field 'txtMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFriendGridMoreViewHolder target = this.target;
    // After the first unbind target is null, so calling unbind again throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMore = null;
  }
}

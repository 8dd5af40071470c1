/*
 * Binds rvMutualContacts of a ProfileCommonFriendsViewHolder to the RecyclerView in its item view,
 * and nulls it in unbind.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileCommonFriendsViewHolder_ViewBinding implements Unbinder {
  private ProfileCommonFriendsViewHolder target;

  @UiThread
  public ProfileCommonFriendsViewHolder_ViewBinding(ProfileCommonFriendsViewHolder target,
      View source) {
    this.target = target;

    // Throws if rv_mutual_contacts is absent or is not the support-library RecyclerView class
    // imported here.
    target.rvMutualContacts = Utils.findRequiredViewAsType(source, R.id.rv_mutual_contacts, "field 'rvMutualContacts'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileCommonFriendsViewHolder target = this.target;
    // target is set to null just below, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMutualContacts = null;
  }
}

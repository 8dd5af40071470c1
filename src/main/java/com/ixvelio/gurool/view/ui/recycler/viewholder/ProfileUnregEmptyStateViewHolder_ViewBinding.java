/*
 * Finds the TextView under R.id.txt_invite in a row view and assigns it to
 * ProfileUnregEmptyStateViewHolder.txtInvite, then nulls it on unbind. Only one unbind per binding
 * is allowed.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileUnregEmptyStateViewHolder_ViewBinding implements Unbinder {
  private ProfileUnregEmptyStateViewHolder target;

  @UiThread
  public ProfileUnregEmptyStateViewHolder_ViewBinding(
      ProfileUnregEmptyStateViewHolder target, View source) {
    this.target = target;

    // Throws, naming txtInvite, if R.id.txt_invite is absent from source or is not a TextView.
    target.txtInvite = Utils.findRequiredViewAsType(source, R.id.txt_invite, "field 'txtInvite'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileUnregEmptyStateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw at the null check above.
    this.target = null;

    target.txtInvite = null;
  }
}

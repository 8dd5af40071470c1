/*
 * Looks up the mutual-contacts RecyclerView and two TextViews inside a row view and stores them on
 * the holder's fields, then nulls them again in unbind. All lookups run once, in the constructor,
 * from the given source view. unbind must follow the constructor and may run only once.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileMatchMeByMutualContactsViewHolder_ViewBinding implements Unbinder {
  private ProfileMatchMeByMutualContactsViewHolder target;

  @UiThread
  public ProfileMatchMeByMutualContactsViewHolder_ViewBinding(
      ProfileMatchMeByMutualContactsViewHolder target, View source) {
    this.target = target;

    // Butter Knife's lookup throws with the quoted field name if an id is missing from source or
    // its view is of another type, so the layout must hold all three ids with matching view
    // classes.
    target.rvMutualContacts = Utils.findRequiredViewAsType(source, R.id.rv_mutual_contacts, "field 'rvMutualContacts'", RecyclerView.class);
    target.btnMatchMe = Utils.findRequiredViewAsType(source, R.id.btnMatchMe, "field 'btnMatchMe'", TextView.class);
    target.txtMatcherName = Utils.findRequiredViewAsType(source, R.id.txtMatcherName, "field 'txtMatcherName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMatchMeByMutualContactsViewHolder target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvMutualContacts = null;
    target.btnMatchMe = null;
    target.txtMatcherName = null;
  }
}

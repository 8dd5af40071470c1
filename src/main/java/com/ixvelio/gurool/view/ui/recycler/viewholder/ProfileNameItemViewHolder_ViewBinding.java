/*
 * Fills ProfileNameItemViewHolder.txtTitle from the row's R.id.title view and clears it again on
 * unbind. unbind is valid once, after construction, and a second call throws.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileNameItemViewHolder_ViewBinding implements Unbinder {
  private ProfileNameItemViewHolder target;

  @UiThread
  public ProfileNameItemViewHolder_ViewBinding(ProfileNameItemViewHolder target, View source) {
    this.target = target;

    // Fails right away, naming txtTitle, if the layout lacks R.id.title or that view is not a
    // TextView, rather than leaving the field null.
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'txtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileNameItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTitle = null;
  }
}

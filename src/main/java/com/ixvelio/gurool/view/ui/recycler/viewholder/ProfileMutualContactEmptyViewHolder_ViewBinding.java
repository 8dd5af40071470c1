/*
 * Finds the FrameLayout under R.id.root in a row view and assigns it to the holder's root field,
 * then nulls that field on unbind. unbind must follow the constructor and may run only once.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileMutualContactEmptyViewHolder_ViewBinding implements Unbinder {
  private ProfileMutualContactEmptyViewHolder target;

  @UiThread
  public ProfileMutualContactEmptyViewHolder_ViewBinding(
      ProfileMutualContactEmptyViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileMutualContactEmptyViewHolder target = this.target;
    // target doubles as the "still bound" flag: it is nulled before the field so a repeated unbind
    // hits the throw rather than touching the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
  }
}

/*
 * Binds the view field of an EmptySpaceViewHolder from its item view and clears it on unbind.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class EmptySpaceViewHolder_ViewBinding implements Unbinder {
  private EmptySpaceViewHolder target;

  @UiThread
  public EmptySpaceViewHolder_ViewBinding(EmptySpaceViewHolder target, View source) {
    this.target = target;

    // Uses the untyped lookup because the field is a plain View, so any view class under this id
    // is accepted. Only a missing id throws.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EmptySpaceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view = null;
  }
}

/*
 * Binds the dialog's four view fields to the views of its layout by id, and clears them again on
 * unbind.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class SuccessRequestMatchDialog_ViewBinding implements Unbinder {
  private SuccessRequestMatchDialog target;

  @UiThread
  public SuccessRequestMatchDialog_ViewBinding(SuccessRequestMatchDialog target, View source) {
    this.target = target;

    target.ivTick = Utils.findRequiredViewAsType(source, R.id.iv_tick, "field 'ivTick'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessRequestMatchDialog target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTick = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.flMain = null;
  }
}

/*
 * Fills the fragment's three view fields from its inflated layout when constructed, and clears
 * them in unbind. The first unbind drops the target reference, so any later unbind throws.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

/**
 * Binds UploadContactsFragment's views by id, and throws if any required view is missing or has
 * the wrong type.
 */
public class UploadContactsFragment_ViewBinding implements Unbinder {
  private UploadContactsFragment target;

  @UiThread
  public UploadContactsFragment_ViewBinding(UploadContactsFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class.
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
    target.ivLoader = Utils.findRequiredViewAsType(source, R.id.iv_loader, "field 'ivLoader'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference before clearing fields is what lets the check above catch a repeat
    // call.
    this.target = null;

    target.flMain = null;
    target.ivLoader = null;
    target.tvMessage = null;
  }
}

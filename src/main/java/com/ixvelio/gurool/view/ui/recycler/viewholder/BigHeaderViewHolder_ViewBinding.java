/*
 * Binds and releases the header image of BigHeaderViewHolder for ButterKnife. The constructor
 * looks the view up in the given source view and stores it on the holder, and unbind clears it.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class BigHeaderViewHolder_ViewBinding implements Unbinder {
  private BigHeaderViewHolder target;

  @UiThread
  public BigHeaderViewHolder_ViewBinding(BigHeaderViewHolder target, View source) {
    this.target = target;

    target.flHeader = Utils.findRequiredViewAsType(source, R.id.fl_header, "field 'flHeader'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BigHeaderViewHolder target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flHeader = null;
  }
}

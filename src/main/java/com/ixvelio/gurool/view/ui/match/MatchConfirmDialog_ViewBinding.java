/*
 * Connects MatchConfirmDialog's name and avatar fields to their views under the given root. It
 * routes clicks on the approve container to onApprove() and clicks on the reject container to
 * onReject(). unbind clears the fields, removes both listeners and can be called only once.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class MatchConfirmDialog_ViewBinding implements Unbinder {
  private MatchConfirmDialog target;

  /**
   * Keeps the approve view so that unbind can remove its listener.
   */
  private View view2131362078;

  /**
   * Keeps the reject view for the same reason.
   */
  private View view2131362082;

  @UiThread
  public MatchConfirmDialog_ViewBinding(final MatchConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.txtNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'txtNames'", TextView.class);
    target.imgAvatar1 = Utils.findRequiredViewAsType(source, R.id.iv_avatar1, "field 'imgAvatar1'", ImageView.class);
    target.imgAvatar2 = Utils.findRequiredViewAsType(source, R.id.iv_avatar2, "field 'imgAvatar2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_approve, "method 'onApprove'");
    view2131362078 = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap does not send two
    // approvals.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onApprove();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_reject, "method 'onReject'");
    view2131362082 = view;
    // The reject view gets the same debouncing, so a quick double tap sends only one rejection.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReject();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchConfirmDialog target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtNames = null;
    target.imgAvatar1 = null;
    target.imgAvatar2 = null;

    view2131362078.setOnClickListener(null);
    view2131362078 = null;
    view2131362082.setOnClickListener(null);
    view2131362082 = null;
  }
}

/*
 * Connects FriendsListFragment's fields to views by id and wires the close view to onCloseClick;
 * unbind reverses this. A required lookup throws with the given field description when the layout
 * lacks that view, and the debouncing listener drops a click that follows another too closely.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class FriendsListFragment_ViewBinding implements Unbinder {
  private FriendsListFragment target;

  private View view2131362054;

  @UiThread
  public FriendsListFragment_ViewBinding(final FriendsListFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.tv_header, "field 'txtHeader'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClick'");
    view2131362054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsListFragment target = this.target;
    // A second unbind throws because the first one nulls target; after that the fields are cleared
    // and the close listener removed, so the fragment's views can be released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.txtHeader = null;

    view2131362054.setOnClickListener(null);
    view2131362054 = null;
  }
}

/*
 * Connects ContactFragment's three view fields to the views with matching IDs under the given
 * root, and routes clicks on the close view to target.close(). unbind reverses both steps and can
 * be called only once.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.ixvelio.gurool.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Keeps the close view so that unbind can remove its click listener.
   */
  private View view2131362054;

  @UiThread
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    // The Required lookups fail at once if a view is missing or has the wrong type, instead of
    // leaving a null field.
    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextInputEditText.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroll, "field 'fastScroller'", FastScroller.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    view2131362054 = view;
    // The debouncing listener ignores rapid repeated clicks, so one tap does not call close()
    // several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
    target.txtSearch = null;
    target.fastScroller = null;

    view2131362054.setOnClickListener(null);
    view2131362054 = null;
  }
}

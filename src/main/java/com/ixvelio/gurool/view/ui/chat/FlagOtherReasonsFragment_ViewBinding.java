/*
 * ButterKnife binding for FlagOtherReasonsFragment. The constructor finds the reason field, send
 * button and close image in the inflated layout, fills the fragment's fields and attaches
 * debounced click listeners that call onSendClick and onCloseClick. unbind reverses all of this
 * once and clears the target, so a second call throws.
 */
package com.ixvelio.gurool.view.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class FlagOtherReasonsFragment_ViewBinding implements Unbinder {
  private FlagOtherReasonsFragment target;

  private View view2131362271;

  private View view2131362030;

  @UiThread
  public FlagOtherReasonsFragment_ViewBinding(final FlagOtherReasonsFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type, and names the
    // field in the message.
    target.txtReason = Utils.findRequiredViewAsType(source, R.id.txt_reason, "field 'txtReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_send, "field 'txtSend' and method 'onSendClick'");
    target.txtSend = Utils.castView(view, R.id.txt_send, "field 'txtSend'", TextView.class);
    view2131362271 = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap reaches onSendClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "method 'onCloseClick'");
    view2131362030 = view;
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
    FlagOtherReasonsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.txtReason = null;
    target.txtSend = null;

    // Removing the listeners stops a click after unbind from reaching a fragment whose fields are
    // now null.
    view2131362271.setOnClickListener(null);
    view2131362271 = null;
    view2131362030.setOnClickListener(null);
    view2131362030 = null;
  }
}

/*
 * Fills flWrapper and txtMessage of a ChatMessageOtherViewHolder from its item view in the
 * constructor and nulls them in unbind. unbind can succeed only once per binding.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ChatMessageOtherViewHolder_ViewBinding implements Unbinder {
  private ChatMessageOtherViewHolder target;

  @UiThread
  public ChatMessageOtherViewHolder_ViewBinding(ChatMessageOtherViewHolder target, View source) {
    this.target = target;

    // Throws if message_wrapper is missing from source or is not a FrameLayout, so the layout and
    // the field type must change together.
    target.flWrapper = Utils.findRequiredViewAsType(source, R.id.message_wrapper, "field 'flWrapper'", FrameLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageOtherViewHolder target = this.target;
    // target is null after a first unbind, so any repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWrapper = null;
    target.txtMessage = null;
  }
}

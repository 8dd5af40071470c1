/*
 * Binds the single txtTime field of a ChatMessageTimeStampViewHolder to the txt_time TextView in
 * its item view, and clears it again on unbind.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ChatMessageTimeStampViewHolder_ViewBinding implements Unbinder {
  private ChatMessageTimeStampViewHolder target;

  @UiThread
  public ChatMessageTimeStampViewHolder_ViewBinding(ChatMessageTimeStampViewHolder target,
      View source) {
    this.target = target;

    // A missing txt_time view, or one that is not a TextView, makes construction throw rather than
    // leave txtTime null.
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageTimeStampViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call throw.
    this.target = null;

    target.txtTime = null;
  }
}

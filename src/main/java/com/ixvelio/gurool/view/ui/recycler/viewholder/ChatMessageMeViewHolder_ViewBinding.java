/*
 * Assigns the wrapper frame and message text of ChatMessageMeViewHolder from the source view by
 * id, failing on a missing or wrongly typed view. unbind nulls both fields.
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

public class ChatMessageMeViewHolder_ViewBinding implements Unbinder {
  private ChatMessageMeViewHolder target;

  @UiThread
  public ChatMessageMeViewHolder_ViewBinding(ChatMessageMeViewHolder target, View source) {
    this.target = target;

    target.flWrapper = Utils.findRequiredViewAsType(source, R.id.message_wrapper, "field 'flWrapper'", FrameLayout.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageMeViewHolder target = this.target;
    // Unbinding twice throws, and the target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flWrapper = null;
    target.txtMessage = null;
  }
}

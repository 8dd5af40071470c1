/*
 * Connects a ChatMessageOtherAvatarViewHolder to the views in its item layout. The constructor
 * looks up seven views by resource id in source and stores each one in a public field of the
 * holder. unbind later sets those fields back to null. The binding keeps the holder in target
 * between the two calls, so unbind can succeed only once per binding.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ChatMessageOtherAvatarViewHolder_ViewBinding implements Unbinder {
  private ChatMessageOtherAvatarViewHolder target;

  @UiThread
  public ChatMessageOtherAvatarViewHolder_ViewBinding(ChatMessageOtherAvatarViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view found is not of the given
    // class. The quoted field name only labels that error.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.flTimeName = Utils.findRequiredViewAsType(source, R.id.fl_time_name, "field 'flTimeName'", FrameLayout.class);
    // The field name differs from its id: flBottomBar is read from the bottom_bar view, so the
    // layout must define bottom_bar.
    target.flBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'flBottomBar'", FrameLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageOtherAvatarViewHolder target = this.target;
    // target is cleared before the fields, so a second unbind finds null here and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtMessage = null;
    target.txtName = null;
    target.txtTime = null;
    target.flTimeName = null;
    target.flBottomBar = null;
    target.llRoot = null;
  }
}

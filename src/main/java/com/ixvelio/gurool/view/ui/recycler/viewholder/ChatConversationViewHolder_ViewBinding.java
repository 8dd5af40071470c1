/*
 * Wires the seven view fields of ChatConversationViewHolder for ButterKnife. The constructor finds
 * each view by id in the source view and checks it against the field's type. unbind then clears
 * the fields so the holder no longer refers to the views, and the two steps run in that order,
 * once each.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ChatConversationViewHolder_ViewBinding implements Unbinder {
  private ChatConversationViewHolder target;

  @UiThread
  public ChatConversationViewHolder_ViewBinding(ChatConversationViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has another type, and its message names
    // the field. A layout change therefore shows up when the holder is created.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtMatchedBy = Utils.findRequiredViewAsType(source, R.id.txt_matched_by, "field 'txtMatchedBy'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtLatestMsg = Utils.findRequiredViewAsType(source, R.id.txt_latest_msg, "field 'txtLatestMsg'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtUnreadCount = Utils.findRequiredViewAsType(source, R.id.txt_unread_count, "field 'txtUnreadCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatConversationViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeat call hits the check above.
    this.target = null;

    target.flRoot = null;
    target.imgAvatar = null;
    target.txtMatchedBy = null;
    target.txtName = null;
    target.txtLatestMsg = null;
    target.txtTime = null;
    target.txtUnreadCount = null;
  }
}

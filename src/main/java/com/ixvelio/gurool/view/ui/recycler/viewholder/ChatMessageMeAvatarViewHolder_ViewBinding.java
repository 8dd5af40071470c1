/*
 * Looks up the seven views of ChatMessageMeAvatarViewHolder by id in the source view and assigns
 * them to its fields, then releases them on unbind. Binding happens once, in the constructor on
 * the UI thread. unbind may be called only once after that, because a second call throws.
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

public class ChatMessageMeAvatarViewHolder_ViewBinding implements Unbinder {
  private ChatMessageMeAvatarViewHolder target;

  @UiThread
  public ChatMessageMeAvatarViewHolder_ViewBinding(ChatMessageMeAvatarViewHolder target,
      View source) {
    this.target = target;

    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.flTimeName = Utils.findRequiredViewAsType(source, R.id.fl_time_name, "field 'flTimeName'", FrameLayout.class);
    // The field is named flBottomBar but its id is bottom_bar, and the failure message uses the
    // field name.
    target.flBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'flBottomBar'", FrameLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMessageMeAvatarViewHolder target = this.target;
    // Guards against a second unbind. The target is nulled before the fields, so the guard holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.txtMessage = null;
    target.txtTime = null;
    target.txtName = null;
    target.flTimeName = null;
    target.flBottomBar = null;
    target.llRoot = null;
  }
}

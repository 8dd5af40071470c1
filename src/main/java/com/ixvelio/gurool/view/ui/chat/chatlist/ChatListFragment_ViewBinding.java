/*
 * Connects the chat list layout to ChatListFragment through ButterKnife. The constructor stores
 * the avatar image and chat list in the fragment's fields and attaches debounced click listeners
 * that call showMyProfile and onTitleClick. unbind nulls those fields and detaches both listeners.
 * A second unbind throws IllegalStateException because target is already null.
 */
package com.ixvelio.gurool.view.ui.chat.chatlist;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ChatListFragment_ViewBinding implements Unbinder {
  private ChatListFragment target;

  private View ivAvatarView;

  private View txtTitleView;

  @UiThread
  public ChatListFragment_ViewBinding(final ChatListFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the avatar field and its click method. castView then checks that it
    // is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'imgMyAvatar' and method 'showMyProfile'");
    target.imgMyAvatar = Utils.castView(view, R.id.iv_avatar, "field 'imgMyAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyProfile();
      }
    });
    target.rvChats = Utils.findRequiredViewAsType(source, R.id.rv_chats, "field 'rvChats'", RecyclerView.class);
    // The title has no fragment field. Only its click listener is bound, and the view is kept so
    // unbind can detach it.
    view = Utils.findRequiredView(source, R.id.txt_title, "method 'onTitleClick'");
    txtTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMyAvatar = null;
    target.rvChats = null;

    // Detaching the listeners stops the views from keeping the fragment alive through the captured
    // target.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    txtTitleView.setOnClickListener(null);
    txtTitleView = null;
  }
}

/*
 * Connects the chat screen's layout to ChatInsideFragment through ButterKnife. The constructor
 * looks up each required view by id in the source view, stores the typed views in the fragment's
 * fields, and attaches debounced click listeners that call the fragment's send, menu, back and
 * dismiss handlers. unbind reverses this by nulling the fragment fields and detaching every
 * listener. It must run at most once per binding, because a second call throws.
 */
package com.ixvelio.gurool.view.ui.chat.chatinside;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ChatInsideFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind, so a null value means the bindings were
   * already cleared.
   */
  private ChatInsideFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View imgSendView;

  private View imgMenuView;

  private View backView;

  private View dismissView;

  @UiThread
  public ChatInsideFragment_ViewBinding(final ChatInsideFragment target, View source) {
    this.target = target;

    View view;
    target.txtMessage = Utils.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", EditText.class);
    target.rvMessages = Utils.findRequiredViewAsType(source, R.id.rv_messages, "field 'rvMessages'", RecyclerView.class);
    // One lookup serves both the field and the click method. castView then checks that the view
    // really is an ImageView.
    view = Utils.findRequiredView(source, R.id.img_send, "field 'imgSend' and method 'onSendClick'");
    target.imgSend = Utils.castView(view, R.id.img_send, "field 'imgSend'", ImageView.class);
    imgSendView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // handled on the main thread, so a rapid double tap sends once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClick();
      }
    });
    target.txtMatchee = Utils.findRequiredViewAsType(source, R.id.txt_matchee, "field 'txtMatchee'", TextView.class);
    target.txtMatcher2 = Utils.findRequiredViewAsType(source, R.id.txt_matcher2, "field 'txtMatcher2'", TextView.class);
    target.txtMatcher = Utils.findRequiredViewAsType(source, R.id.txt_matcher, "field 'txtMatcher'", TextView.class);
    target.imgMatcher = Utils.findRequiredViewAsType(source, R.id.img_matcher, "field 'imgMatcher'", ImageView.class);
    target.flTopLayout = Utils.findRequiredViewAsType(source, R.id.fl_top, "field 'flTopLayout'", FrameLayout.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'llRoot'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imgMenu' and method 'onMenuClick'");
    target.imgMenu = Utils.castView(view, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    imgMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMenuClick();
      }
    });
    target.flBottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'flBottom'", FrameLayout.class);
    target.txtDisabledMsg = Utils.findRequiredViewAsType(source, R.id.txt_disabled_msg, "field 'txtDisabledMsg'", TextView.class);
    // The back and dismiss views have no fragment field. Only their click listeners are bound, and
    // the view is kept so the listener can be detached.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_dismiss, "method 'onDismissClick'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDismissClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatInsideFragment target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMessage = null;
    target.rvMessages = null;
    target.imgSend = null;
    target.txtMatchee = null;
    target.txtMatcher2 = null;
    target.txtMatcher = null;
    target.imgMatcher = null;
    target.flTopLayout = null;
    target.llRoot = null;
    target.imgMenu = null;
    target.flBottom = null;
    target.txtDisabledMsg = null;

    // Removing the listeners stops the views from keeping the fragment alive through the anonymous
    // listeners, which capture target.
    imgSendView.setOnClickListener(null);
    imgSendView = null;
    imgMenuView.setOnClickListener(null);
    imgMenuView = null;
    backView.setOnClickListener(null);
    backView = null;
    dismissView.setOnClickListener(null);
    dismissView = null;
  }
}

/*
 * Connects the fragment's view fields to the views of its layout, wires the close button, and
 * undoes both in unbind. The constructor looks up each id in source and stores the view in the
 * matching field of target. unbind clears every field and the click listener, and may run only
 * once per instance.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.Space;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.ixvelio.gurool.R;

public class MatchThemFragment_ViewBinding implements Unbinder {
  private MatchThemFragment target;

  private View closeView;

  @UiThread
  public MatchThemFragment_ViewBinding(final MatchThemFragment target, View source) {
    this.target = target;

    target.rvContacts = Utils.findRequiredViewAsType(source, R.id.rv_contacts, "field 'rvContacts'", RecyclerView.class);
    target.imageSpace = Utils.findRequiredViewAsType(source, R.id.image_space, "field 'imageSpace'", Space.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvSelectedName = Utils.findRequiredViewAsType(source, R.id.tv_selected_name, "field 'tvSelectedName'", TextView.class);
    View view;
    // The close button is looked up once and kept in closeView so unbind can detach its listener,
    // then cast for the field.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'close'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener drops extra clicks that arrive in quick succession, so a double tap
    // does not run close() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.close();
      }
    });
    target.rlToolbar = Utils.findRequiredViewAsType(source, R.id.rl_toolbar, "field 'rlToolbar'", Toolbar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.ivSelectedAvatar = Utils.findRequiredViewAsType(source, R.id.iv_selected_avatar, "field 'ivSelectedAvatar'", ImageView.class);
    target.fastScroller = Utils.findRequiredViewAsType(source, R.id.fastscroll, "field 'fastScroller'", FastScroller.class);
    target.ivHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'ivHeart'", ImageView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchThemFragment target = this.target;
    // target doubles as the bound flag: once it is cleared, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvContacts = null;
    target.imageSpace = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvSelectedName = null;
    target.ivClose = null;
    target.rlToolbar = null;
    target.ivAvatar = null;
    target.rlMain = null;
    target.ivSelectedAvatar = null;
    target.fastScroller = null;
    target.ivHeart = null;
    target.root = null;

    // Detaching the listener removes the button's reference back to the fragment through the click
    // handler.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

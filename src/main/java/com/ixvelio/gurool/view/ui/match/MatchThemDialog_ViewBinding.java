/*
 * Binds MatchThemDialog's view fields to an inflated layout and wires the send and back buttons to
 * match() and back(). The constructor looks up each view by id, casts it to the field's type and
 * gives each button a DebouncingOnClickListener. The two view fields keep those buttons so that
 * unbind can remove their listeners after it nulls the target's fields. Each binding may be
 * unbound only once.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.helper.LoadingButton;

public class MatchThemDialog_ViewBinding implements Unbinder {

  private MatchThemDialog target;

  private View view2131361899;

  private View view2131361895;

  @UiThread
  public MatchThemDialog_ViewBinding(final MatchThemDialog target, View source) {
    this.target = target;

    target.ivAvatarLeft = Utils.findRequiredViewAsType(source, R.id.iv_avatar_left, "field 'ivAvatarLeft'", ImageView.class);
    target.ivAvatarRight = Utils.findRequiredViewAsType(source, R.id.iv_avatar_right, "field 'ivAvatarRight'", ImageView.class);
    target.flAvatars = Utils.findRequiredViewAsType(source, R.id.fl_avatars, "field 'flAvatars'", FrameLayout.class);
    target.tvNames = Utils.findRequiredViewAsType(source, R.id.tv_names, "field 'tvNames'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.bt_send, "field 'btSend' and method 'match'");
    // The button is looked up once and used both for the field cast and for the click listener.
    target.btSend = Utils.castView(view, R.id.bt_send, "field 'btSend'", LoadingButton.class);
    view2131361899 = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a quick double tap
    // doesn't run match twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.match();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'back'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    view2131361895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.flMain = Utils.findRequiredViewAsType(source, R.id.fl_main, "field 'flMain'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchThemDialog target = this.target;
    // Throws on a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAvatarLeft = null;
    target.ivAvatarRight = null;
    target.flAvatars = null;
    target.tvNames = null;
    target.tvMessage = null;
    target.btSend = null;
    target.btBack = null;
    target.flMain = null;

    // Removing the listeners stops a late tap from calling match or back on a dialog whose fields
    // are now null.
    view2131361899.setOnClickListener(null);
    view2131361899 = null;
    view2131361895.setOnClickListener(null);
    view2131361895 = null;
  }
}

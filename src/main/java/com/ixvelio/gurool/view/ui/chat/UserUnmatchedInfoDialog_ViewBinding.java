package com.ixvelio.gurool.view.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

/**
 * Binds txtMsg of UserUnmatchedInfoDialog to the tv_message TextView and throws if that view is
 * missing or of another type. unbind nulls the field.
 */
public class UserUnmatchedInfoDialog_ViewBinding implements Unbinder {
  private UserUnmatchedInfoDialog target;

  @UiThread
  public UserUnmatchedInfoDialog_ViewBinding(UserUnmatchedInfoDialog target, View source) {
    this.target = target;

    target.txtMsg = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'txtMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserUnmatchedInfoDialog target = this.target;
    // A second unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtMsg = null;
  }
}

/*
 * Finds the pager and the swipe-hint overlay and makes a debounced click on the overlay call
 * onAnimationClick; unbind clears both fields and the listener. The overlay is looked up once as a
 * plain view and then cast, so one view serves as both the field and the click source.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class FriendsPagerFragment_ViewBinding implements Unbinder {
  private FriendsPagerFragment target;

  private View view2131361988;

  @UiThread
  public FriendsPagerFragment_ViewBinding(final FriendsPagerFragment target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.fl_animation, "field 'flAnimation' and method 'onAnimationClick'");
    target.flAnimation = Utils.castView(view, R.id.fl_animation, "field 'flAnimation'", FrameLayout.class);
    view2131361988 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAnimationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendsPagerFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.flAnimation = null;

    view2131361988.setOnClickListener(null);
    view2131361988 = null;
  }
}

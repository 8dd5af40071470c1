/*
 * Looks up the pager, page indicator and both arrow buttons by id and sets them on
 * FullscreenPhotoViewer. It also wires the close view to onCloseClicked through a debouncing
 * listener. The close view is kept in view2131362054 because unbind needs it to remove that
 * listener; it is not a field of the fragment. unbind nulls every bound field and throws if called
 * a second time.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;

public class FullscreenPhotoViewer_ViewBinding implements Unbinder {
  private FullscreenPhotoViewer target;

  private View view2131362054;

  @UiThread
  public FullscreenPhotoViewer_ViewBinding(final FullscreenPhotoViewer target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", FlatViewPagerIndicator.class);
    target.btnNextImage = Utils.findRequiredViewAsType(source, R.id.btnNextImage, "field 'btnNextImage'", ImageButton.class);
    target.btnPrevImage = Utils.findRequiredViewAsType(source, R.id.btnPrevImage, "field 'btnPrevImage'", ImageButton.class);
    // A required lookup throws with the given description if the layout lacks the view, so a
    // layout without iv_close fails at bind time rather than on first click.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onCloseClicked'");
    view2131362054 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FullscreenPhotoViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.pageIndicator = null;
    target.btnNextImage = null;
    target.btnPrevImage = null;

    view2131362054.setOnClickListener(null);
    view2131362054 = null;
  }
}

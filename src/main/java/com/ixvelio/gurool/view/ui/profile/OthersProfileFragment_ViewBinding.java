/*
 * Binds the views of an OthersProfileFragment layout to the fragment's fields and wires three
 * click handlers, then undoes all of it in unbind. The constructor finds each view by id in the
 * source view, throwing if it is missing or of the wrong type, and assigns it to the fragment. It
 * then attaches debounced listeners that call the fragment's methods. unbind may run only once
 * after construction, and a second call throws.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;

public class OthersProfileFragment_ViewBinding implements Unbinder {
  private OthersProfileFragment target;

  /**
   * Raw view references kept only so unbind can detach listeners; the close view has no fragment
   * field, so this is its only reference.
   */
  private View btnNextImageView;
  private View btnPrevImageView;
  private View closeView;

  @UiThread
  public OthersProfileFragment_ViewBinding(final OthersProfileFragment target, View source) {
    this.target = target;

    View view;
    target.rvProfile = Utils.findRequiredViewAsType(source, R.id.rvProfile, "field 'rvProfile'", RecyclerView.class);
    target.rlProfile = Utils.findRequiredViewAsType(source, R.id.rl_profile_top, "field 'rlProfile'", FrameLayout.class);
    target.imgProfileHolder = Utils.findRequiredViewAsType(source, R.id.img_profile_holder, "field 'imgProfileHolder'", FrameLayout.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_profile_name, "field 'txtName'", TextView.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", FlatViewPagerIndicator.class);
    // One lookup serves both the field and the click binding, so the view is found once and then
    // cast to ImageButton.
    view = Utils.findRequiredView(source, R.id.btnNextImage, "field 'btnNextImage' and method 'nextProfileImageClick'");
    target.btnNextImage = Utils.castView(view, R.id.btnNextImage, "field 'btnNextImage'", ImageButton.class);
    btnNextImageView = view;
    // The debouncing listener drops rapid repeated clicks, so a quick double tap advances the
    // image once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextProfileImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnPrevImage, "field 'btnPrevImage' and method 'prevProfileImageClick'");
    target.btnPrevImage = Utils.castView(view, R.id.btnPrevImage, "field 'btnPrevImage'", ImageButton.class);
    btnPrevImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.prevProfileImageClick();
      }
    });
    // Only a listener is bound here; the fragment receives no field for this view.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OthersProfileFragment target = this.target;
    // The target is nulled before the fields are cleared, so any later call fails this check
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvProfile = null;
    target.rlProfile = null;
    target.imgProfileHolder = null;
    target.txtName = null;
    target.pager = null;
    target.pageIndicator = null;
    target.btnNextImage = null;
    target.btnPrevImage = null;

    // Listeners are cleared because each anonymous listener captures the fragment and would keep
    // it reachable through the views.
    btnNextImageView.setOnClickListener(null);
    btnNextImageView = null;
    btnPrevImageView.setOnClickListener(null);
    btnPrevImageView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

/*
 * Connects the profile-editing fragment to its inflated layout with Butter Knife. The constructor
 * looks up each view by resource id, stores typed references in the fragment's fields and attaches
 * debounced click listeners that forward to the fragment's handler methods. Views that carry a
 * listener are also kept in fields of this binder, because unbind still needs them after the
 * fragment's fields are cleared. The constructor runs on the UI thread once per inflated layout,
 * and unbind may run only once, since a second call throws.
 */
package com.ixvelio.gurool.view.ui.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.helper.FlatViewPagerIndicator;

/**
 * Implements Butter Knife's Unbinder, so whoever holds the binder releases every reference taken
 * here by calling unbind.
 */
public class MyProfileFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set to null by unbind, which is how a repeated unbind is detected.
   */
  private MyProfileFragment target;

  /**
   * Each of these View fields keeps one clickable view only so unbind can detach its listener
   * later; iv_close and the close buttons have no field on the fragment at all.
   */
  private View txtEditView;

  private View txtSaveView;

  private View imgCameraView;

  private View btnNextImageView;

  private View btnPrevImageView;

  private View ivCloseView;

  private View imgAvatar0View;

  private View imgAvatar1View;

  private View imgAvatar2View;

  private View imgAvatar3View;

  private View imgAvatar4View;

  private View imgClose1View;

  private View imgClose2View;

  private View imgClose3View;

  private View imgClose4View;

  @UiThread
  public MyProfileFragment_ViewBinding(final MyProfileFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.txt_edit, "field 'txtEdit' and method 'onEditClicked'");
    // castView checks that the found view is a TextView and fails with the field name otherwise;
    // the same view is then reused for the listener instead of being looked up a second time.
    target.txtEdit = Utils.castView(view, R.id.txt_edit, "field 'txtEdit'", TextView.class);
    txtEditView = view;
    // DebouncingOnClickListener drops a tap that arrives before the previous one has been handled,
    // so a quick double tap on Edit calls onEditClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClicked();
      }
    });
    target.txtHeader = Utils.findRequiredViewAsType(source, R.id.txt_header, "field 'txtHeader'", TextView.class);
    target.txtHeaderEdit = Utils.findRequiredViewAsType(source, R.id.txt_header_edit, "field 'txtHeaderEdit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txt_save, "field 'txtSave' and method 'onSaveClicked'");
    target.txtSave = Utils.castView(view, R.id.txt_save, "field 'txtSave'", TextView.class);
    txtSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'root'", CoordinatorLayout.class);
    target.rvProfile = Utils.findRequiredViewAsType(source, R.id.rvProfile, "field 'rvProfile'", RecyclerView.class);
    target.flProfile = Utils.findRequiredViewAsType(source, R.id.rl_profile_top, "field 'flProfile'", FrameLayout.class);
    target.llToolbar = Utils.findRequiredViewAsType(source, R.id.ll_toolbar, "field 'llToolbar'", LinearLayout.class);
    // The camera icon and the five avatar slots all call onImageClick with the tapped view, so the
    // fragment tells them apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.imgCamera, "field 'imgCamera' and method 'onImageClick'");
    target.imgCamera = Utils.castView(view, R.id.imgCamera, "field 'imgCamera'", ImageView.class);
    imgCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    target.imgProfileHolder = Utils.findRequiredViewAsType(source, R.id.img_profile_holder, "field 'imgProfileHolder'", FrameLayout.class);
    target.imgProfileBlur = Utils.findRequiredViewAsType(source, R.id.img_profile_blur, "field 'imgProfileBlur'", ImageView.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.llPhotos = Utils.findRequiredViewAsType(source, R.id.llPhotos, "field 'llPhotos'", LinearLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'pager'", ViewPager.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", FlatViewPagerIndicator.class);
    view = Utils.findRequiredView(source, R.id.btnNextImage, "field 'btnNextImage' and method 'nextProfileImageClick'");
    target.btnNextImage = Utils.castView(view, R.id.btnNextImage, "field 'btnNextImage'", ImageButton.class);
    btnNextImageView = view;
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
    // iv_close is bound only for its click; no fragment field refers to it.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClose'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    // Avatar slots are numbered 0 to 4; each is looked up here for its listener and again below
    // for the imgAvatars list.
    view = Utils.findRequiredView(source, R.id.imgAvatar0, "method 'onImageClick'");
    imgAvatar0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAvatar1, "method 'onImageClick'");
    imgAvatar1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAvatar2, "method 'onImageClick'");
    imgAvatar2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAvatar3, "method 'onImageClick'");
    imgAvatar3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgAvatar4, "method 'onImageClick'");
    imgAvatar4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImageClick(p0);
      }
    });
    // Close buttons run from 1 to 4, one fewer than the avatars, and each forwards the tapped view
    // to onDeleteClick.
    view = Utils.findRequiredView(source, R.id.imgClose1, "method 'onDeleteClick'");
    imgClose1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose2, "method 'onDeleteClick'");
    imgClose2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose3, "method 'onDeleteClick'");
    imgClose3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgClose4, "method 'onDeleteClick'");
    imgClose4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    // The list is built in the order 0, 1, 2, 3, 4, so list index n is the view with id
    // imgAvatarn; these are the same views that received listeners above.
    target.imgAvatars = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.imgAvatar0, "field 'imgAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.imgAvatar1, "field 'imgAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.imgAvatar2, "field 'imgAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.imgAvatar3, "field 'imgAvatars'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.imgAvatar4, "field 'imgAvatars'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyProfileFragment target = this.target;
    // target is copied to a local and the field nulled before anything else, so a second unbind
    // throws here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from reaching the old view hierarchy after unbind.
    target.txtEdit = null;
    target.txtHeader = null;
    target.txtHeaderEdit = null;
    target.txtSave = null;
    target.root = null;
    target.rvProfile = null;
    target.flProfile = null;
    target.llToolbar = null;
    target.imgCamera = null;
    target.imgProfileHolder = null;
    target.imgProfileBlur = null;
    target.appBar = null;
    target.llPhotos = null;
    target.pager = null;
    target.pageIndicator = null;
    target.btnNextImage = null;
    target.btnPrevImage = null;
    target.imgAvatars = null;

    // Listeners are detached from the kept views because each anonymous listener captures target
    // and would otherwise keep the fragment reachable from those views.
    txtEditView.setOnClickListener(null);
    txtEditView = null;
    txtSaveView.setOnClickListener(null);
    txtSaveView = null;
    imgCameraView.setOnClickListener(null);
    imgCameraView = null;
    btnNextImageView.setOnClickListener(null);
    btnNextImageView = null;
    btnPrevImageView.setOnClickListener(null);
    btnPrevImageView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    imgAvatar0View.setOnClickListener(null);
    imgAvatar0View = null;
    imgAvatar1View.setOnClickListener(null);
    imgAvatar1View = null;
    imgAvatar2View.setOnClickListener(null);
    imgAvatar2View = null;
    imgAvatar3View.setOnClickListener(null);
    imgAvatar3View = null;
    imgAvatar4View.setOnClickListener(null);
    imgAvatar4View = null;
    imgClose1View.setOnClickListener(null);
    imgClose1View = null;
    imgClose2View.setOnClickListener(null);
    imgClose2View = null;
    imgClose3View.setOnClickListener(null);
    imgClose3View = null;
    imgClose4View.setOnClickListener(null);
    imgClose4View = null;
  }
}

/*
 * Connects CardFragment's layout to its fields and click handlers. The constructor looks up each
 * view by id in the given root, stores it in the fragment's package-visible fields, and attaches
 * debounced click listeners that call the fragment's handler methods. The clicked views are also
 * kept here so unbind can remove their listeners. unbind nulls every field and listener, and a
 * second call throws IllegalStateException.
 */
package com.ixvelio.gurool.view.ui.match;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class CardFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null after unbind, which is how a repeated unbind is
   * detected.
   */
  private CardFragment target;

  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View ivMyAvatarView;
  private View ivAvatarView;
  private View searchView;
  private View matchMeView;
  private View matchThemView;
  /**
   * iv_close has no fragment field, so this is its only reference.
   */
  private View closeView;

  @UiThread
  public CardFragment_ViewBinding(final CardFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException when the id is missing from the layout; the
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.iv_my_avatar, "field 'ivMyAvatar' and method 'showMyProfile'");
    // castView throws if the found view is not of the expected class.
    target.ivMyAvatar = Utils.castView(view, R.id.iv_my_avatar, "field 'ivMyAvatar'", ImageView.class);
    ivMyAvatarView = view;
    // DebouncingOnClickListener drops further clicks until a posted re-enable runs, so a quick
    // double tap reaches showMyProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showMyProfile();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'showOthersProfile'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    ivAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showOthersProfile();
      }
    });
    // Views with no click handler are found and cast in one call, and no listener reference is
    // kept for them.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cv_card, "field 'cardView'", CardView.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'search'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.tvMatchMe = Utils.findRequiredViewAsType(source, R.id.tv_match_me, "field 'tvMatchMe'", TextView.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tvSearch'", TextView.class);
    target.tvMatchThem = Utils.findRequiredViewAsType(source, R.id.tv_match_them, "field 'tvMatchThem'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_match_me, "field 'llMatchMe' and method 'matchMe'");
    target.llMatchMe = Utils.castView(view, R.id.ll_match_me, "field 'llMatchMe'", CardView.class);
    matchMeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.matchMe();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_match_them, "field 'llMatchThem' and method 'matchThem'");
    target.llMatchThem = Utils.castView(view, R.id.ll_match_them, "field 'llMatchThem'", CardView.class);
    matchThemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.matchThem();
      }
    });
    target.cardFrame = Utils.findRequiredViewAsType(source, R.id.cardFrame, "field 'cardFrame'", FrameLayout.class);
    // Bound only for its click, with no field assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'close'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardFragment target = this.target;
    // A second unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Dropping the fragment's references lets the old view hierarchy be collected.
    target.ivMyAvatar = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvTag = null;
    target.cardView = null;
    target.rlMain = null;
    target.btnSearch = null;
    target.tvMatchMe = null;
    target.tvSearch = null;
    target.tvMatchThem = null;
    target.llMatchMe = null;
    target.llMatchThem = null;
    target.cardFrame = null;

    // Listeners are removed so the views can no longer call back into the fragment.
    ivMyAvatarView.setOnClickListener(null);
    ivMyAvatarView = null;
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    matchMeView.setOnClickListener(null);
    matchMeView = null;
    matchThemView.setOnClickListener(null);
    matchThemView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}

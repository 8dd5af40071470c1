/*
 * Binds PhoneNumberFragment's views. The constructor looks up each view by id in source, assigns
 * it to the fragment's fields, and connects bt_confirm to getCode and bt_back to back. unbind
 * clears those fields and listeners and may run only once per binding.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.ixvelio.gurool.R;
import com.hbb20.CountryCodePicker;

public class PhoneNumberFragment_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; null means the bindings are already cleared.
   */
  private PhoneNumberFragment target;

  /**
   * The button views are kept so unbind can detach their click listeners.
   */
  private View btConfirmView;
  private View btBackView;

  @UiThread
  public PhoneNumberFragment_ViewBinding(final PhoneNumberFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails the lookup, and the quoted text names the
    // field in the error.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // divider is a plain View, so it is not cast.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", SegmentedProgressBar.class);
    // Finding and casting are separate steps so the same view can also get the click listener.
    View view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'getCode'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    btConfirmView = view;
    // The debouncing listener drops clicks that come in rapid succession, so one burst of taps
    // calls getCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "field 'btBack' and method 'back'");
    target.btBack = Utils.castView(view, R.id.bt_back, "field 'btBack'", Button.class);
    btBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.ccp, "field 'countryCodePicker'", CountryCodePicker.class);
    target.imgFlag = Utils.findRequiredViewAsType(source, R.id.img_flag, "field 'imgFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneNumberFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, marking the binding as spent.
    this.target = null;

    target.rlMain = null;
    target.ivTop = null;
    target.tvMessage = null;
    target.etPhone = null;
    target.divider = null;
    target.tvErrorMessage = null;
    target.pageIndicator = null;
    target.btConfirm = null;
    target.btBack = null;
    target.countryCodePicker = null;
    target.imgFlag = null;

    // Removing the listeners drops the views' references to the fragment, which the anonymous
    // listeners hold through target.
    btConfirmView.setOnClickListener(null);
    btConfirmView = null;
    btBackView.setOnClickListener(null);
    btBackView = null;
  }
}

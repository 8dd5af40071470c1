/*
 * Connects NameFragment's annotated fields and click methods to the views of an inflated layout,
 * and later undoes that link. The constructor looks up each required view in source, assigns it to
 * the fragment's field, and wires the confirm and back buttons to confirm() and back() through
 * debouncing listeners. unbind then clears those fields and listeners, and it can run only once
 * per binding.
 */
package com.ixvelio.gurool.view.ui.onboarding;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.ixvelio.gurool.R;

public class NameFragment_ViewBinding implements Unbinder {
  private NameFragment target;

  /**
   * Holds the confirm button view so unbind can remove its listener; the next field does the same
   * for the back button.
   */
  private View view2131361896;

  private View view2131361895;

  @UiThread
  public NameFragment_ViewBinding(final NameFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws an exception naming the field if the layout lacks the view or the
    // view has the wrong type.
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.rl_main, "field 'rlMain'", RelativeLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.page_indicator, "field 'pageIndicator'", SegmentedProgressBar.class);
    target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bt_confirm, "field 'btConfirm' and method 'confirm'");
    target.btConfirm = Utils.castView(view, R.id.bt_confirm, "field 'btConfirm'", Button.class);
    view2131361896 = view;
    // The debouncing listener filters clicks that follow one another too quickly, so a double tap
    // does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_back, "method 'back'");
    view2131361895 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NameFragment target = this.target;
    // A second call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlMain = null;
    target.tvMessage = null;
    target.etName = null;
    target.pageIndicator = null;
    target.tvErrorMessage = null;
    target.btConfirm = null;

    view2131361896.setOnClickListener(null);
    view2131361896 = null;
    view2131361895.setOnClickListener(null);
    view2131361895 = null;
  }
}

/*
 * Binds ProfileSummaryViewHolder.txtSummary to the row's R.id.txt_summary EditText and nulls it on
 * unbind. unbind is valid once, after the constructor, and throws if repeated.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileSummaryViewHolder_ViewBinding implements Unbinder {
  private ProfileSummaryViewHolder target;

  @UiThread
  public ProfileSummaryViewHolder_ViewBinding(ProfileSummaryViewHolder target, View source) {
    this.target = target;

    target.txtSummary = Utils.findRequiredViewAsType(source, R.id.txt_summary, "field 'txtSummary'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileSummaryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder no longer references the EditText, so any later use of txtSummary sees
    // null.
    target.txtSummary = null;
  }
}

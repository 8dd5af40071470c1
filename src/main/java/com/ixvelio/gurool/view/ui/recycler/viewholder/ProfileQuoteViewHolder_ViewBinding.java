/*
 * Binds ProfileQuoteViewHolder.txtQuote to the row's R.id.txt_quote EditText and releases it on
 * unbind. The binding holds the holder only until unbind, which may be called once.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvelio.gurool.R;

public class ProfileQuoteViewHolder_ViewBinding implements Unbinder {
  private ProfileQuoteViewHolder target;

  @UiThread
  public ProfileQuoteViewHolder_ViewBinding(ProfileQuoteViewHolder target, View source) {
    this.target = target;

    // The lookup throws, naming txtQuote, if R.id.txt_quote is missing or is not an EditText, so a
    // layout change is caught at bind time.
    target.txtQuote = Utils.findRequiredViewAsType(source, R.id.txt_quote, "field 'txtQuote'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileQuoteViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtQuote = null;
  }
}

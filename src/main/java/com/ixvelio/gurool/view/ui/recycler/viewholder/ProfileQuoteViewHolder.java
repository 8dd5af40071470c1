/*
 * Row holder exposing an editable EditText, bound from R.id.txt_quote into txtQuote, and passing
 * its item view to GenericViewHolder.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileQuoteViewHolder extends GenericViewHolder {
  @BindView(R.id.txt_quote)
  public EditText txtQuote;

  public ProfileQuoteViewHolder(View itemView) {
    super(itemView);
  }
}

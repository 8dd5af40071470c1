/*
 * Row holder exposing an editable EditText, bound from R.id.txt_summary into txtSummary, and
 * passing its item view to GenericViewHolder.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileSummaryViewHolder extends GenericViewHolder {
  @BindView(R.id.txt_summary)
  public EditText txtSummary;

  public ProfileSummaryViewHolder(View itemView) {
    super(itemView);
  }
}

/*
 * Row holder with no bound views; it only hands its item view to GenericViewHolder's constructor.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;

public class ProfileNoCommonFriendViewHolder extends GenericViewHolder {
  public ProfileNoCommonFriendViewHolder(View itemView) {
    super(itemView);
  }
}

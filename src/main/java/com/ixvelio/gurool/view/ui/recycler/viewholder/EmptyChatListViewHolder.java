/*
 * Holder with no fields or behavior of its own; it passes its item view straight to
 * GenericViewHolder.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;

public class EmptyChatListViewHolder extends GenericViewHolder
{
    public EmptyChatListViewHolder(View itemView) {
        super(itemView);
    }
}

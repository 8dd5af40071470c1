/*
 * Holder with no fields or logic; it only forwards its item view to GenericViewHolder.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;

public class FeedbackViewHolder extends GenericViewHolder
{
    public FeedbackViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Holder with no fields or logic of its own. It only passes its item view to GenericViewHolder.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;

public class ChatMessageTypingViewHolder extends GenericViewHolder
{
    public ChatMessageTypingViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Placeholder row from item_empty_chat with no bound data. bind does nothing and the row is not
 * clickable, so the layout alone defines it.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.EmptyChatListViewHolder;

public class EmptyChatListItem extends GenericRecyclerItem<EmptyChatListViewHolder, String> {

    @Override
    public EmptyChatListViewHolder createViewHolder(View v) {
        return new EmptyChatListViewHolder(v);
    }

    @Override
    public void bind(EmptyChatListViewHolder holder, int position) {
    }

    @Override
    public int getLayout() {
        return R.layout.item_empty_chat;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

/*
 * Row that carries a String but binds nothing into its holder, so the item_chat_message_typing
 * layout alone decides what shows. It is never clickable.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ChatMessageTypingViewHolder;

public class ChatMessageTypingItem extends GenericRecyclerItem<ChatMessageTypingViewHolder,String> {

    public ChatMessageTypingItem(String item) {
        super(item);
    }

    @Override
    public ChatMessageTypingViewHolder createViewHolder(View v) {
        return new ChatMessageTypingViewHolder(v);
    }

    @Override
    public void bind(ChatMessageTypingViewHolder holder, int position) {

    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessageTypingItem that = (ChatMessageTypingItem) o;
        // Matches another typing item with an equal string. A null string on the other side gives
        // false, not an exception.
        return that.getItem() == null ? false : that.getItem().equals(getItem());
    }

    @Override
    public int getLayout() {
        return R.layout.item_chat_message_typing;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

/*
 * Row that holds a Long timestamp and shows it through DateUtils.getTimeStamp each time it is
 * bound. It is never clickable.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.util.DateUtils;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ChatMessageTimeStampViewHolder;

public class ChatMessageTimeStampItem extends GenericRecyclerItem<ChatMessageTimeStampViewHolder, Long> {

    public ChatMessageTimeStampItem(Long item) {
        super(item);
    }

    @Override
    public ChatMessageTimeStampViewHolder createViewHolder(View v) {
        return new ChatMessageTimeStampViewHolder(v);
    }

    @Override
    public void bind(ChatMessageTimeStampViewHolder holder, int position) {
        holder.txtTime.setText(DateUtils.getTimeStamp(getItem()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessageTimeStampItem that = (ChatMessageTimeStampItem) o;
        // Two rows are equal when their Long values are equal. The other row's value is
        // dereferenced, so it must not be null.
        return that.getItem().equals(getItem());
    }

    @Override
    public int getLayout() {
        return R.layout.item_chat_time_stamp;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

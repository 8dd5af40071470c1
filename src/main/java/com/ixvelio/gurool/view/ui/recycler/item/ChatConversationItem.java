/*
 * Binds one Chat into a conversation row: the matchee's circular avatar loaded with Glide, the
 * last message, who matched it, an unread badge and a relative time. Avatar taps go to the click
 * listener given to the constructor, and long presses on the row go to the optional callback from
 * setLongPressCallback. compare orders rows by Chat's own compareTo. The row reports itself as not
 * clickable, so only these listeners react.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Chat;
import com.ixvelio.gurool.util.DateUtils;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ChatConversationViewHolder;

public class ChatConversationItem extends GenericRecyclerItem<ChatConversationViewHolder, Chat> {

    /**
     * Read inside the long-click lambda when the press happens, so setting it after bind still
     * reaches rows that are already bound.
     */
    OnChatLongPressCallback longPressCallback;


    public ChatConversationItem(Chat item, OnItemClickListener<Chat> onItemClickListener) {
        super(item, onItemClickListener);
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public ChatConversationItem setLongPressCallback(OnChatLongPressCallback longPressCallback) {
        this.longPressCallback = longPressCallback;
        return this;
    }

    @Override
    public ChatConversationViewHolder createViewHolder(View v) {
        return new ChatConversationViewHolder(v);
    }

    @Override
    public void bind(ChatConversationViewHolder holder, int position) {

        Context context = holder.flRoot.getContext();

        Glide.with(holder.imgAvatar)
                .load(getItem().getMatchee().getAvatarOrDefault()).apply(RequestOptions.circleCropTransform()).into(holder.imgAvatar);

        //Last message
        if (getItem().getLastMessage() != null) {
            holder.txtLatestMsg.setText(getItem().getLastMessage().getMessage());
        } else {
            // Clearing is needed because holders are recycled; without it a chat with no last
            // message would keep another chat's text.
            holder.txtLatestMsg.setText("");
        }

        // Returning true consumes the long press even when no callback is set.
        holder.flRoot.setOnLongClickListener(v -> {
            if (longPressCallback != null) {
                longPressCallback.onChatLongPress(v, getItem());
            }
            return true;
        });

        holder.txtMatchedBy.setText(String.format(context.getString(R.string.matched_by_s), getItem().getMatcher().getFirstName()));
        holder.txtName.setText(getItem().getMatchee().getFullName());
        holder.txtUnreadCount.setText(String.valueOf(getItem().getUnreadCnt()));
        // The badge shows only for positive counts: 3 shows "3", while 0 hides the view.
        holder.txtUnreadCount.setVisibility(getItem().getUnreadCnt() > 0 ? View.VISIBLE : View.GONE);
        // The lambda captures position at bind time, so it reports the position the row had when
        // it was last bound.
        holder.imgAvatar.setOnClickListener(v -> {
            if (getOnItemClickListener() != null)
                getOnItemClickListener().onItemClick(getItem(), v, position);
        });

        if (getItem().getUpdatedAt() != null) {
            holder.txtTime.setText(DateUtils.getPrettyTime(getItem().getUpdatedAt()));
        } else {
            holder.txtTime.setText("");
        }
    }

    /**
     * Chat.compareTo decides only when both sides are ChatConversationItem and both hold non-null
     * chats. Any other pairing falls back to the superclass ordering.
     */
    @Override
    public int compare(GenericRecyclerItem other, GenericRecyclerItem current) {
        if (other instanceof ChatConversationItem && current instanceof ChatConversationItem) {
            Chat otherItem = ((ChatConversationItem) other).getItem();
            Chat currentItem = ((ChatConversationItem) current).getItem();
            if (otherItem != null && currentItem != null)
                return otherItem.compareTo(currentItem);
            else return super.compare(other, current);
        } else return super.compare(other, current);
    }

    @Override
    public int getLayout() {
        return R.layout.item_chat_conversation;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    /**
     * Matches only the same class whose chat equals this one's. If the other item's chat is null,
     * the result is false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatConversationItem that = (ChatConversationItem) o;
        return that.getItem() == null ? false : that.getItem().equals(getItem());
    }

    public interface OnChatLongPressCallback {
        void onChatLongPress(View v, Chat conversation);
    }
}

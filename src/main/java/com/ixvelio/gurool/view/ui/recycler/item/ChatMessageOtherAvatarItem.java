/*
 * Binds one ChatMessage into the item_chat_message_other_avatar layout in one of two forms, chosen
 * by showAvatar. The avatar form shows the author's avatar, and the author's full name and the
 * time take turns in one slot. The bare form shows only the bubble. Tapping name or time runs
 * toggleTimeStamp to slide between them, while showTime reveals the bottom bar with the time in
 * the bare form. Both toggles act on getViewHolder(), so state lives in the bound holder, plus the
 * isShowingTime flag.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.Gravity;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Avatar;
import com.ixvelio.gurool.service.model.ChatMessage;
import com.ixvelio.gurool.util.DateUtils;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ChatMessageOtherAvatarViewHolder;
import com.transitionseverywhere.AutoTransition;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class ChatMessageOtherAvatarItem extends GenericRecyclerItem<ChatMessageOtherAvatarViewHolder, ChatMessage> {

    /**
     * Fixed at construction. It picks the form bind builds, and which of the two toggle methods
     * has any effect.
     */
    private boolean showAvatar = false;
    private boolean animate = false;
    /**
     * Set only by showTime, so it stays false when showAvatar is true.
     */
    private boolean isShowingTime = false;

    public ChatMessageOtherAvatarItem(ChatMessage item, boolean showAvatar, boolean animate, OnItemClickListener<ChatMessage> onItemClickListener) {
        super(item, onItemClickListener);
        this.showAvatar = showAvatar;
        this.animate = animate;
    }

    @Override
    public ChatMessageOtherAvatarViewHolder createViewHolder(View v) {
        return new ChatMessageOtherAvatarViewHolder(v);
    }

    public boolean isAvatarVisible() {
        return showAvatar;
    }

    @Override
    public void bind(ChatMessageOtherAvatarViewHolder holder, int position) {


        holder.txtMessage.setText(getItem().getMessage());

        holder.animate = animate;

        // The time text is filled in both forms, so the toggles only have to change visibility.
        holder.txtTime.setText(DateUtils.getPrettyTime(getItem().getCreatedAt(), ""));

        // The bar starts visible only in the avatar form; the bare form waits for showTime.
        holder.flBottomBar.setVisibility(showAvatar ? View.VISIBLE : View.GONE);

        if (showAvatar) {
            holder.imgAvatar.setVisibility(View.VISIBLE);
            Glide.with(holder.imgAvatar)
                    .load(Avatar.getValue(getItem().getAuthor().avatar))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imgAvatar);

            // The name is shown first with the time hidden, which is the state toggleTimeStamp
            // reverses on the first tap.
            holder.txtTime.setVisibility(View.GONE);
            holder.txtName.setVisibility(View.VISIBLE);
            holder.txtName.setText(getItem().getAuthor().getFullName());

            // Both labels toggle so a tap works on whichever one is currently visible.
            holder.txtTime.setOnClickListener(view -> {
                toggleTimeStamp();
            });

            holder.txtName.setOnClickListener(view -> {
                toggleTimeStamp();
            });


        } else {
            // All three views are hidden explicitly because a recycled holder may still hold
            // avatar-form visibilities.
            holder.txtTime.setVisibility(View.GONE);
            holder.txtName.setVisibility(View.GONE);
            holder.imgAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * No-op unless showAvatar is set. txtTime's visibility picks the direction: a visible time
     * slides out toward the top and the name enters from the bottom, or the other way round. The
     * transition is begun before the visibility changes so the start state is captured.
     */
    public void toggleTimeStamp() {
        if (showAvatar) {
            ChatMessageOtherAvatarViewHolder holder1 = getViewHolder();
            //hide the timeStamp
            if (holder1.txtTime.getVisibility() == View.VISIBLE) {
                TransitionSet transitionSet = new TransitionSet();
                transitionSet.addTransition(new Slide(Gravity.TOP).addTarget(holder1.txtTime));
                transitionSet.addTransition(new Slide(Gravity.BOTTOM).addTarget(holder1.txtName));
                TransitionManager.beginDelayedTransition(holder1.flTimeName, transitionSet);
                holder1.txtTime.setVisibility(View.GONE);
                holder1.txtName.setVisibility(View.VISIBLE);
            }
            //show timeStamp
            else {
                TransitionSet transitionSet = new TransitionSet();
                transitionSet.addTransition(new Slide(Gravity.TOP).addTarget(holder1.txtName));
                transitionSet.addTransition(new Slide(Gravity.BOTTOM).addTarget(holder1.txtTime));
                TransitionManager.beginDelayedTransition(holder1.flTimeName, transitionSet);
                holder1.txtName.setVisibility(View.GONE);
                holder1.txtTime.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Works only in the bare form and skips everything if there is no holder. The transition
     * starts before both visibility changes, but its AutoTransition targets only flBottomBar.
     */
    public void showTime(boolean show) {
        if (showAvatar)
            return;

        ChatMessageOtherAvatarViewHolder holder1 = getViewHolder();
        if (holder1 != null) {
            TransitionManager.beginDelayedTransition(holder1.llRoot, new AutoTransition().addTarget(holder1.flBottomBar));
            holder1.flBottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
            holder1.txtTime.setVisibility(show ? View.VISIBLE : View.GONE);
            isShowingTime = show;
        }

    }

    public boolean isShowingTime() {
        return isShowingTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ChatMessageOtherAvatarItem that = (ChatMessageOtherAvatarItem) o;
        // getItem() is dereferenced without a check, so the message must be non-null.
        return getItem().equals(that.getItem());
    }

    @Override
    public int getLayout() {
        return R.layout.item_chat_message_other_avatar;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

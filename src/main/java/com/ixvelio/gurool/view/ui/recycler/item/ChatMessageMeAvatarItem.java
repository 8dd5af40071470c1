/*
 * Binds one ChatMessage into the item_chat_message_me_avatar layout in one of two forms, chosen by
 * showAvatar. One form shows the author's avatar and a slot where name and time take turns; the
 * other is a bare bubble. In the avatar form, tapping name or time runs toggleTimeStamp, which
 * slides between them. In the bare form, showTime fades the bottom bar in or out and records the
 * state. Both toggles work on getViewHolder(), not on a holder passed in.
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
import com.ixvelio.gurool.view.ui.recycler.viewholder.ChatMessageMeAvatarViewHolder;
import com.transitionseverywhere.Fade;
import com.transitionseverywhere.Slide;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class ChatMessageMeAvatarItem extends GenericRecyclerItem<ChatMessageMeAvatarViewHolder, ChatMessage> {

    /**
     * Fixed at construction. It picks the form bind builds, and which of toggleTimeStamp and
     * showTime has any effect.
     */
    private boolean showAvatar = false;
    private boolean animate = false;
    /**
     * Written only by showTime, so it stays false for items built with showAvatar true.
     */
    private boolean isShowingTime = false;

    public ChatMessageMeAvatarItem(ChatMessage item, boolean showAvatar, boolean animate, OnItemClickListener<ChatMessage> onItemClickListener) {
        super(item, onItemClickListener);
        this.showAvatar = showAvatar;
        this.animate = animate;
    }

    @Override
    public ChatMessageMeAvatarViewHolder createViewHolder(View v) {
        return new ChatMessageMeAvatarViewHolder(v);
    }

    public boolean isAvatarVisible() {
        return showAvatar;
    }

    @Override
    public void bind(ChatMessageMeAvatarViewHolder holder, int position) {

        holder.txtMessage.setText(getItem().getMessage());

        holder.animate = animate;

        // The time text is set in both forms, so the toggles only need to change visibility.
        holder.txtTime.setText(DateUtils.getPrettyTime(getItem().getCreatedAt(), ""));

        // The bar starts visible only in the avatar form; in the bare form showTime reveals it
        // later.
        holder.flBottomBar.setVisibility(showAvatar ? View.VISIBLE : View.GONE);

        if (showAvatar){
            holder.flTimeName.setVisibility(View.VISIBLE);
            holder.imgAvatar.setVisibility(View.VISIBLE);
            Glide.with(holder.itemView.getContext())
                    .load(Avatar.getValue(getItem().getAuthor().avatar))
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imgAvatar);

            // Name showing with time hidden is the start state that toggleTimeStamp flips from.
            holder.txtTime.setVisibility(View.GONE);
            holder.txtName.setVisibility(View.VISIBLE);

            // Both labels get a listener so a tap works on whichever one is showing.
            holder.txtTime.setOnClickListener(view -> {
                toggleTimeStamp();
            });

            holder.txtName.setOnClickListener(view -> {
                toggleTimeStamp();
            });
        }else{
            // All three views are hidden explicitly because a recycled holder may still have the
            // avatar-form visibilities.
            holder.txtTime.setVisibility(View.GONE);
            holder.txtName.setVisibility(View.GONE);
            holder.imgAvatar.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless showAvatar is set, and txtTime's visibility picks the direction. If the
     * time is visible, it slides out toward the top while the name slides in from the bottom;
     * otherwise the reverse happens. beginDelayedTransition runs before the visibility changes so
     * it captures the start state.
     */
    public void toggleTimeStamp(){
        if(showAvatar) {
            ChatMessageMeAvatarViewHolder holder1 = getViewHolder();
            //hide the timeStamp
            if(holder1.txtTime.getVisibility() == View.VISIBLE) {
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
     * Applies only to the bare form, and does nothing if there is no holder. The Fade targets only
     * flBottomBar, and isShowingTime changes only when a holder exists.
     */
    public void showTime(boolean show){
        if (showAvatar)
            return;

        ChatMessageMeAvatarViewHolder holder1 = getViewHolder();
        if (holder1 != null) {
            holder1.txtTime.setVisibility(show ? View.VISIBLE : View.GONE);
            TransitionManager.beginDelayedTransition(holder1.llRoot, new Fade().addTarget(holder1.flBottomBar));
            holder1.flBottomBar.setVisibility(show ? View.VISIBLE : View.GONE);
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
        ChatMessageMeAvatarItem that = (ChatMessageMeAvatarItem) o;
        // getItem() is dereferenced directly, so this item must hold a non-null message.
        return getItem().equals(that.getItem());
    }

    @Override
    public int getLayout() {
        return R.layout.item_chat_message_me_avatar;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

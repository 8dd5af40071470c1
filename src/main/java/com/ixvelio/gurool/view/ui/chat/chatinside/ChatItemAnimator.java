/*
 * Replaces the add animation for chat message rows. When a holder's animate flag is set, only its
 * message bubble scales up from zero over 450 ms. The bubble grows from its bottom-right corner
 * for own messages and from its bottom-left corner for the other person's. The add is reported
 * finished at once, so RecyclerView never waits on this animation.
 */
package com.ixvelio.gurool.view.ui.chat.chatinside;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.ScaleAnimation;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ChatMessageMeAvatarViewHolder;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ChatMessageOtherAvatarViewHolder;

public class ChatItemAnimator extends DefaultItemAnimator {

  @Override
  public boolean animateAdd(RecyclerView.ViewHolder holder) {
    ScaleAnimation anim;
    View messageView = holder.itemView;
    if (holder instanceof ChatMessageMeAvatarViewHolder) {
      ChatMessageMeAvatarViewHolder vh = (ChatMessageMeAvatarViewHolder) holder;
      if (vh.animate) {
        // Pivot (1, 1) relative to the view is its bottom-right corner.
        anim = new ScaleAnimation(
            0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
            1f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        // Only the txt_message child is animated, not the whole row. This lookup may return null,
        // which the check below guards.
        messageView = holder.itemView.findViewById(R.id.txt_message);
      } else {
        anim = null;
      }
    } else {
      anim = null;
    }

    // This is a separate if, not an else. It only sets anim when this holder type is flagged, so
    // every other holder keeps the null from above.
    if (holder instanceof ChatMessageOtherAvatarViewHolder) {
      ChatMessageOtherAvatarViewHolder vh = (ChatMessageOtherAvatarViewHolder) holder;
      if (vh.animate) {
        anim = new ScaleAnimation(
            0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
            0f, ScaleAnimation.RELATIVE_TO_SELF, 1f);
        messageView = holder.itemView.findViewById(R.id.txt_message);
      }
    }

    if (anim != null && messageView != null) {
      anim.setDuration(450);
      messageView.startAnimation(anim);
    }
    // The add is reported done immediately and false is returned. The view Animation then runs on
    // its own, outside the item animator's bookkeeping.
    dispatchAddFinished(holder);
    return false;
  }
}

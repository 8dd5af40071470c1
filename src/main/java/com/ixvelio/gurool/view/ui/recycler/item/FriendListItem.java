/*
 * Shows one friend as a clickable list row: bind loads the avatar with a circle crop, shows the
 * mutual marker only for mutual friends and sets the full name. Two items count as equal when they
 * hold friends with the same id, so a new item for a friend matches the one already in a list.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Friend;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.viewholder.FriendListItemViewHolder;

public class FriendListItem extends GenericRecyclerItem<FriendListItemViewHolder, Friend> {

    public FriendListItem(Friend item, OnItemClickListener<Friend> onItemClickListener) {
        super(item, onItemClickListener);
    }

    @Override
    public FriendListItemViewHolder createViewHolder(View view) {
        return new FriendListItemViewHolder(view);
    }

    @Override
    public void bind(FriendListItemViewHolder viewHolder, int position) {

        // The avatar is loaded only when both the avatar and its url are present. Otherwise the
        // image is cleared so a recycled row does not keep the previous friend's picture.
        if (getItem().avatar != null && getItem().avatar.url != null) {
            Glide.with(viewHolder.imgAvatar).load(getItem().avatar.url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(viewHolder.imgAvatar);
        } else {
            viewHolder.imgAvatar.setImageDrawable(null);
        }

        // GONE rather than INVISIBLE, so a row for a friend who is not mutual leaves no gap where
        // the marker would be.
        viewHolder.imgMutual.setVisibility(getItem().isMutual ? View.VISIBLE : View.GONE);
        viewHolder.txtName.setText(getItem().getFullName());
    }

    @Override
    public int getLayout() {
        return R.layout.item_friend_list;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FriendListItem that = (FriendListItem) o;

        // Only the friend ids are compared, not the base fields such as the generated item id.
        // Items built at different times for the same friend therefore still count as equal.
        return that.getItem() != null && that.getItem().id.equals(getItem().id);
    }

}

/*
 * One cell of the friends grid, showing the friend's first name, a mutual marker and a
 * circle-cropped avatar. The friend click listener is kept on the base item, which reports clicks
 * through its row click handler.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Friend;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileFriendNetworkGridViewHolder;

public class ProfileFriendsNetworkGridItem extends GenericRecyclerItem<ProfileFriendNetworkGridViewHolder, Friend> {

    public ProfileFriendsNetworkGridItem(Friend item, OnItemClickListener<Friend> onItemClickListener) {
        super(item, onItemClickListener);
    }

    @Override
    public ProfileFriendNetworkGridViewHolder createViewHolder(View view) {
        return new ProfileFriendNetworkGridViewHolder(view);
    }

    @Override
    public void bind(ProfileFriendNetworkGridViewHolder viewHolder, int position) {
        // Bind Friend information to grid item
        viewHolder.txtName.setText(getItem().firstName);
        // GONE removes the marker's space entirely for friends who are not mutual.
        viewHolder.imgIsMutual.setVisibility(getItem().isMutual ? View.VISIBLE : View.GONE);
        // Only the avatar object is checked before its url is passed to Glide, and there is no
        // else branch for the image.
        if(getItem().avatar != null){
            Glide.with(viewHolder.imgAvatar)
                    .load(getItem().avatar.url)
                    .apply(RequestOptions.circleCropTransform())
                    .into(viewHolder.imgAvatar);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.contact_friend_cell;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

}

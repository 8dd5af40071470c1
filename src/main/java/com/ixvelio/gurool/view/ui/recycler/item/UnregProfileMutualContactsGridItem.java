/*
 * Fills one mutual-contact cell with a user's first name. When an avatar is present, Glide loads
 * its url, cropped to a circle, into the cell's image.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileFriendGridViewHolder;

public class UnregProfileMutualContactsGridItem extends GenericRecyclerItem<ProfileFriendGridViewHolder, User> {

    public UnregProfileMutualContactsGridItem(User user) {
        super(user);
    }

    @Override
    public ProfileFriendGridViewHolder createViewHolder(View v) {
        return new ProfileFriendGridViewHolder(v);
    }

    @Override
    public void bind(ProfileFriendGridViewHolder holder, int position) {
        holder.txtName.setText(getItem().getFirstName());
        // With no avatar, the view's earlier image and any pending load are cleared.
        if (getItem().avatar != null) {
            // Glide is tied to the image view here, so the request follows that view's lifecycle,
            // and a later load into the same view replaces this one.
            Glide.with(holder.imgAvatar)
                    .load(getItem().avatar.url)
                    .apply(
                        RequestOptions.circleCropTransform()
                    )
                .into(holder.imgAvatar);
        } else {
            Glide.with(holder.imgAvatar).clear(holder.imgAvatar);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.contact_grid_cell;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

/*
 * The trailing "+N" cell of the friends grid; its item is the label text, such as "+18", which
 * bind writes into the cell. Clicks reach the listener stored on the base item.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileFriendGridMoreViewHolder;

public class ProfileFriendsNetworkGridMoreItem extends GenericRecyclerItem<ProfileFriendGridMoreViewHolder, String> {

    public ProfileFriendsNetworkGridMoreItem(String name, OnItemClickListener<String> onItemClickListener) {
        super(name, onItemClickListener);
    }

    @Override
    public ProfileFriendGridMoreViewHolder createViewHolder(View view) {
        return new ProfileFriendGridMoreViewHolder(view);
    }

    @Override
    public void bind(ProfileFriendGridMoreViewHolder viewHolder, int position) {
        // Shows the label exactly as given; the number is formatted by the grid that creates this
        // item.
        viewHolder.txtMore.setText(getItem());
    }

    @Override
    public int getLayout() {
        return R.layout.contact_grid_cell_more;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

}

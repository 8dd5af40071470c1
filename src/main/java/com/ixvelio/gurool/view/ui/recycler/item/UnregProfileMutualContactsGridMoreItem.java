/*
 * Renders the trailing grid cell, which does not respond to clicks. Its text comes ready-made,
 * such as the "+10" built by the grid row.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileFriendGridMoreViewHolder;

public class UnregProfileMutualContactsGridMoreItem extends GenericRecyclerItem<ProfileFriendGridMoreViewHolder, String> {

    public UnregProfileMutualContactsGridMoreItem(String more) {
        super(more);
    }

    @Override
    public ProfileFriendGridMoreViewHolder createViewHolder(View v) {
        return new ProfileFriendGridMoreViewHolder(v);
    }

    @Override
    public void bind(ProfileFriendGridMoreViewHolder holder, int position) {
        // The string is shown exactly as given, with no formatting here.
        holder.txtMore.setText(getItem());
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

/*
 * A profile name row whose item is the name shown as the title. The id passed to the constructor
 * becomes the group id, which base equality compares.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileNameItemViewHolder;

public class ProfileNameItem extends GenericRecyclerItem<ProfileNameItemViewHolder, String> {

    public ProfileNameItem(String name, String id){
        super(name);
        setGroupId(id);
    }

    @Override
    public ProfileNameItemViewHolder createViewHolder(View view) {
        return new ProfileNameItemViewHolder(view);
    }

    @Override
    public void bind(ProfileNameItemViewHolder viewHolder, int position) {
        // Bind name to title
        viewHolder.txtTitle.setText(getItem());
    }

    @Override
    public int getLayout() {
        return R.layout.item_profile_name;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

}

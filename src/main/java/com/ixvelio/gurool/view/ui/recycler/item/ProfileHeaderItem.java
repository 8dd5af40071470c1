/*
 * A profile section title whose item is the header text; the id passed to the constructor becomes
 * the group id, which base equality also checks. An optional color can be applied to the title.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileHeaderViewHolder;

public class ProfileHeaderItem extends GenericRecyclerItem<ProfileHeaderViewHolder, String> {

    /**
     * 0 means no custom color, and bind then leaves the text color set by the layout.
     */
    private int color = 0;

    public ProfileHeaderItem(String header, String id){
        super(header);
        setGroupId(id);
    }

    public ProfileHeaderItem(String header, String id, int color){
        super(header);
        setGroupId(id);
        this.color = color;
    }

    @Override
    public ProfileHeaderViewHolder createViewHolder(View view) {
        return new ProfileHeaderViewHolder(view);
    }

    @Override
    public void bind(ProfileHeaderViewHolder viewHolder, int position) {
        // Bind header title and optional text color
        viewHolder.txtTitle.setText(getItem());
        if(color != 0){
            viewHolder.txtTitle.setTextColor(color);
        }
    }

    /**
     * Takes effect on the next bind only, since it just stores the value.
     */
    public void setColor(int color){
        this.color = color;
    }

    @Override
    public int getLayout() {
        return R.layout.item_profile_header;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

}

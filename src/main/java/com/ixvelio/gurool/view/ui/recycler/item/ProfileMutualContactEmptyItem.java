/*
 * A blank spacer cell whose item is a width in pixels. Bind writes that width into the root view's
 * layout params, and the mutual contacts carousel places one at each end.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;
import android.view.ViewGroup;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileMutualContactEmptyViewHolder;

public class ProfileMutualContactEmptyItem extends GenericRecyclerItem<ProfileMutualContactEmptyViewHolder, Integer> {

    public ProfileMutualContactEmptyItem(Integer intItem) {
        super(intItem);
    }

    @Override
    public ProfileMutualContactEmptyViewHolder createViewHolder(View view) {
        return new ProfileMutualContactEmptyViewHolder(view);
    }

    @Override
    public void bind(ProfileMutualContactEmptyViewHolder viewHolder, int position) {
        ViewGroup.LayoutParams params = viewHolder.root.getLayoutParams();
        // Unboxes the Integer item; only the width changes, and the height stays as the layout
        // sets it.
        params.width = getItem();
        viewHolder.root.setLayoutParams(params);
    }

    @Override
    public int getLayout() {
        return R.layout.item_mutual_contact_empty_item;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

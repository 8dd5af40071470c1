/*
 * Supplies a fixed, non-clickable list row that inflates the no-common-friend layout. Its item is
 * an empty string, and binding sets nothing, so the row looks the same wherever it appears.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileNoCommonFriendViewHolder;

public class ProfileNoMutualContacts extends GenericRecyclerItem<ProfileNoCommonFriendViewHolder, String> {
    public ProfileNoMutualContacts() {
        super("");
    }

    @Override
    public ProfileNoCommonFriendViewHolder createViewHolder(View v) {
        return new ProfileNoCommonFriendViewHolder(v);
    }

    /**
     * Nothing to bind, because the layout's own content is all this row shows.
     */
    @Override
    public void bind(ProfileNoCommonFriendViewHolder holder, int position) {
    }

    @Override
    public int getLayout() {
        return R.layout.item_no_common_friend;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

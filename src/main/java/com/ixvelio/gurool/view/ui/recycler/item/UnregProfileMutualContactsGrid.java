/*
 * Shows the mutual contacts of an unregistered profile as a four-column grid nested inside this
 * row. Each bind builds a new adapter for the inner list. It then adds one cell per user returned,
 * and finally one cell counting the contacts that are not shown.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.OthersMutualContacts;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileCommonFriendsViewHolder;

public class UnregProfileMutualContactsGrid extends GenericRecyclerItem<ProfileCommonFriendsViewHolder, OthersMutualContacts> {

    /**
     * Adapter for the inner list. It is replaced on every bind, so it reflects only the latest
     * data.
     */
    GenericRecyclerAdapter adapter;

    public UnregProfileMutualContactsGrid(OthersMutualContacts others) {
        super(others);
    }

    @Override
    public ProfileCommonFriendsViewHolder createViewHolder(View v) {
        return new ProfileCommonFriendsViewHolder(v);
    }

    @Override
    public void bind(ProfileCommonFriendsViewHolder holder, int position) {
        adapter = new GenericRecyclerAdapter<>();
        // With four columns, faces fill rows left to right and the count cell lands after the last
        // face.
        holder.rvMutualContacts.setLayoutManager(new GridLayoutManager(holder.rvMutualContacts.getContext(), 4));
        holder.rvMutualContacts.setAdapter(adapter);
        adapter.clearAll(true);
        // The total is the server's whole count; the faces shown are taken off it.
        int remaining = getItem().getTotal();
        // A null user list adds no faces and leaves the whole total as the remainder. For example,
        // a total of 5 gives "+5".
        if (getItem().getUsers() != null) {
            for (User u : getItem().getUsers()) {
                adapter.addOrUpdate(new UnregProfileMutualContactsGridItem(u));
            }
            remaining -= getItem().getUsers().size();
        }
        // Only a positive remainder adds the extra cell. For example, a total of 12 with 2 shown shows "+10".
        if (remaining > 0) {
            adapter.addOrUpdate(new UnregProfileMutualContactsGridMoreItem("+" + String.valueOf(remaining)));
        }
    }

    @Override
    public int getLayout() {
        return R.layout.item_fragment_mutual_contacts;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

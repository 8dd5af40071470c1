/*
 * Shows a profile's friends as a nested four-column grid. Each bind builds a fresh adapter and
 * fills it with up to seven friend cells. When the total exceeds the number shown, it adds a last
 * "+N" cell for the rest. Friend cells report clicks to one listener and the "+N" cell to another.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Friend;
import com.ixvelio.gurool.service.model.Friends;
import com.ixvelio.gurool.view.ui.recycler.OnItemClickListener;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileCommonFriendsViewHolder;

import java.util.List;

public class ProfileFriendsNetworkGrid extends GenericRecyclerItem<ProfileCommonFriendsViewHolder, Friends> {

    private OnItemClickListener<Friend> onFriendItemClick;
    private OnItemClickListener<String> onMoreItemClick;

    public ProfileFriendsNetworkGrid(Friends friends,
                                     OnItemClickListener<Friend> onFriendItemClick,
                                     OnItemClickListener<String> onMoreItemClick) {
        super(friends);
        this.onFriendItemClick = onFriendItemClick;
        this.onMoreItemClick = onMoreItemClick;
    }

    @Override
    public ProfileCommonFriendsViewHolder createViewHolder(View view) {
        return new ProfileCommonFriendsViewHolder(view);
    }

    @Override
    public void bind(ProfileCommonFriendsViewHolder viewHolder, int position) {

        // Configure common friends grid layout
        GenericRecyclerAdapter adapterMutualContacts = new GenericRecyclerAdapter();
        // With four columns, seven friends plus the more cell fill exactly two rows.
        viewHolder.rvMutualContacts.setLayoutManager(new GridLayoutManager(viewHolder.rvMutualContacts.getContext(), 4));
        viewHolder.rvMutualContacts.setAdapter(adapterMutualContacts);
        adapterMutualContacts.clearAll(true);

        // Counts from getTotal rather than from the list size, because the list may be shorter
        // than the total.
        int remainingFriends = getItem().getTotal();

        if( getItem().getFriends() != null){
            List<Friend> friends = getItem().getFriends();
            int pos;
            // The loop stops at seven or at the end of the list, whichever comes first, and pos
            // then holds how many cells were added.
            for(pos = 0; pos < 7; pos++){
                if(pos == friends.size()){
                    break;
                }
                Friend friend = friends.get(pos);
                adapterMutualContacts.addOrUpdate(
                        new ProfileFriendsNetworkGridItem(friend, onFriendItemClick)
                );
            }
            // Example: a total of 25 with a list of 10 adds seven cells and leaves 18, shown as
            // "+18". A total of 5 with a list of 5 adds five cells, leaves 0 and adds no more
            // cell.
            remainingFriends -= pos;
        }

        // Show more button at end
        if(remainingFriends > 0){
            // When the friends list is null nothing was subtracted, so the whole total appears in
            // the "+N" cell.
            adapterMutualContacts.addOrUpdate(
                    new ProfileFriendsNetworkGridMoreItem(
                            "+" + String.valueOf(remainingFriends),
                            onMoreItemClick
                    ));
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

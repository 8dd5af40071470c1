/*
 * A profile section that lets the user pick a mutual contact from a horizontal snapping carousel
 * and ask to be matched through that contact. Bind fills this item's own adapter with the contacts
 * placed between two spacer cells, then attaches a snap helper and a scroll listener. When
 * scrolling stops, the cell at the middle of the list becomes the center: it is enlarged, stored
 * as the chosen contact and its first name is shown. The match button passes the chosen contact to
 * the callback, or shows a toast when none is chosen. The centered position lives in the item, so
 * it survives rebinds.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.MutualContacts;
import com.ixvelio.gurool.service.model.User;
import com.ixvelio.gurool.view.ui.recycler.adapter.GenericRecyclerAdapter;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ProfileMatchMeByMutualContactsViewHolder;

public class ProfileMatchMeByMutualContacts extends GenericRecyclerItem<ProfileMatchMeByMutualContactsViewHolder, MutualContacts> {

    private String userName;
    /**
     * Width written into the two spacer cells placed before and after the contacts.
     */
    private int emptySpace;
    private MatchRequestCallback callback;
    private LinearLayoutManager layoutManager;
    private GenericRecyclerAdapter adapter;

    /**
     * The contact currently centered; it stays null until a contact position is centered.
     */
    private User matcher;
    /**
     * Adapter position of the centered cell. 0 means nothing has been centered yet, because
     * position 0 holds a spacer whenever the list has users.
     */
    private int centerPos;

    public ProfileMatchMeByMutualContacts(Context context, String userName, int emptySpace, MutualContacts mutual, MatchRequestCallback callback) {
        super(mutual);
        this.userName = userName;
        this.emptySpace = emptySpace;
        this.callback = callback;
        // The layout manager and adapter belong to this item and are reused on each bind. A layout
        // manager can serve only one RecyclerView at a time, so binding to another holder's list
        // gives that list a new one.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        adapter = new GenericRecyclerAdapter();
    }

    @Override
    public ProfileMatchMeByMutualContactsViewHolder createViewHolder(View view) {
        return new ProfileMatchMeByMutualContactsViewHolder(view);
    }

    @Override
    public void bind(ProfileMatchMeByMutualContactsViewHolder viewHolder, int position) {

        final Context context = viewHolder.itemView.getContext();

        if (viewHolder.rvMutualContacts.getLayoutManager() != layoutManager) {
            layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
            viewHolder.rvMutualContacts.setLayoutManager(layoutManager);
        }
        viewHolder.rvMutualContacts.setAdapter(adapter);
        if (userName != null) {
            viewHolder.btnMatchMe.setText(String.format(context.getString(R.string.match_me_with_s), userName));
        }
        // The listener reads matcher when clicked, so it uses whoever is centered at that moment,
        // not at bind time.
        viewHolder.btnMatchMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    if (matcher != null) {
                        callback.onRequestMatch(matcher);
                    } else {
                        Toast.makeText(context, "Select someone to match you", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // The contents are rebuilt from the current data on every bind.
        adapter.clearAll(true);

        if (getItem().getUsers() != null) {
            // Example: three users give position 0 a spacer, positions 1 to 3 the contacts and
            // position 4 a spacer.
            adapter.addOrUpdate(new ProfileMutualContactEmptyItem(emptySpace));
            for (User item : getItem().getUsers()) {
                adapter.addOrUpdate(new ProfileMutualContactItem(item));
            }
            adapter.addOrUpdate(new ProfileMutualContactEmptyItem(emptySpace));
        }

        // A rebind first drops the snap helper and scroll listeners that an earlier bind left on
        // the list.
        viewHolder.rvMutualContacts.clearOnScrollListeners();
        viewHolder.rvMutualContacts.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(viewHolder.rvMutualContacts);
        viewHolder.rvMutualContacts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Takes the child at the horizontal middle of the list, the cell the snap
                    // helper has just aligned; changeCenter ignores a negative position.
                    View view = recyclerView.findChildViewUnder(recyclerView.getWidth() / 2, recyclerView.getTop());
                    int pos = recyclerView.getChildAdapterPosition(view);
                    changeCenter(pos);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // On the first bind the first contact, at position 1, is centered by default. Later binds
        // keep the earlier choice.
        if (centerPos == 0) {
            changeCenter(1);
        }
    }

    /**
     * Marks only the cell at index as active and redraws every cell so the avatar sizes update. It
     * records the user and shows their name only when index holds a contact. Repeating the current
     * index, or passing a negative one, does nothing. Centering a spacer moves centerPos but keeps
     * the previous matcher.
     */
    private void changeCenter(int index) {

        if (centerPos != index && index >= 0) {

            for (int i = 0; i < adapter.getItemCount(); i++) {
                if(adapter.getItem(i) instanceof ProfileMutualContactItem) {
                    ((ProfileMutualContactItem) adapter.getItem(i)).activate(i == index);
                }
            }

            adapter.notifyDataSetChanged();

            if (adapter.getItem(index) instanceof ProfileMutualContactItem) {
                matcher = ((ProfileMutualContactItem) adapter.getItem(index)).getItem();
                // getViewHolder returns the holder stored by the base bind, so this needs a prior
                // bind.
                getViewHolder().txtMatcherName.setText(((ProfileMutualContactItem) adapter.getItem(index)).getItem().firstName);
            }

            centerPos = index;
        }

    }

    @Override
    public int getLayout() {
        return R.layout.item_profile_match_me_by_mutual_contacts;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    public interface MatchRequestCallback {
        void onRequestMatch(User user);
    }
}

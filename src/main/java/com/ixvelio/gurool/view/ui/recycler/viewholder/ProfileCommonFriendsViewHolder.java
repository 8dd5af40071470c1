/*
 * Holder whose only field is a nested RecyclerView under rv_mutual_contacts. Its adapter and
 * layout manager must be set elsewhere before it can show items.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileCommonFriendsViewHolder extends GenericViewHolder
{
    @BindView(R.id.rv_mutual_contacts)
    public RecyclerView rvMutualContacts;

    public ProfileCommonFriendsViewHolder(View itemView) {
        super(itemView);
    }
}

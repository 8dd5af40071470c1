/*
 * Holder combining a nested RecyclerView under rv_mutual_contacts with two TextViews under
 * txtMatcherName and btnMatchMe.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileMatchMeByMutualContactsViewHolder extends GenericViewHolder
{
    @BindView(R.id.rv_mutual_contacts)
    public RecyclerView rvMutualContacts;

    @BindView(R.id.txtMatcherName)
    public TextView txtMatcherName;

    /**
     * Typed as TextView, so the btnMatchMe view may be any TextView subclass, such as a Button.
     */
    @BindView(R.id.btnMatchMe)
    public TextView btnMatchMe;

    public ProfileMatchMeByMutualContactsViewHolder(View itemView) {
        super(itemView);
    }
}

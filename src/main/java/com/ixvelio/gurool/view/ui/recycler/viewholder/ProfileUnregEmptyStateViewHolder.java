/*
 * Row holder exposing one TextView, bound from R.id.txt_invite into txtInvite, and passing its
 * item view to GenericViewHolder's constructor.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileUnregEmptyStateViewHolder extends GenericViewHolder {
    @BindView(R.id.txt_invite)
    public TextView txtInvite;

    public ProfileUnregEmptyStateViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Grid cell holder with one TextView, txtMore, found under txt_more and assigned by
 * ProfileFriendGridMoreViewHolder_ViewBinding.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileFriendGridMoreViewHolder extends GenericViewHolder
{
    @BindView(R.id.txt_more)
    public TextView txtMore;

    public ProfileFriendGridMoreViewHolder(View itemView) {
        super(itemView);
    }
}

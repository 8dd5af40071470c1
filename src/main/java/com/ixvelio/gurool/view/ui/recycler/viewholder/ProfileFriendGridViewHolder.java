/*
 * Grid cell holder exposing an avatar ImageView and a name TextView, under iv_avatar and tv_name.
 * ProfileFriendGridViewHolder_ViewBinding assigns both.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileFriendGridViewHolder extends GenericViewHolder
{
    @BindView(R.id.iv_avatar)
    public ImageView imgAvatar;

    @BindView(R.id.tv_name)
    public TextView txtName;

    public ProfileFriendGridViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Grid cell holder with the same iv_avatar and tv_name fields as ProfileFriendGridViewHolder, plus
 * a third ImageView under imgIsMutual. ProfileFriendNetworkGridViewHolder_ViewBinding assigns all
 * three.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileFriendNetworkGridViewHolder extends GenericViewHolder
{
    @BindView(R.id.iv_avatar)
    public ImageView imgAvatar;

    @BindView(R.id.tv_name)
    public TextView txtName;

    @BindView(R.id.imgIsMutual)
    public ImageView imgIsMutual;

    public ProfileFriendNetworkGridViewHolder(View itemView) {
        super(itemView);
    }
}

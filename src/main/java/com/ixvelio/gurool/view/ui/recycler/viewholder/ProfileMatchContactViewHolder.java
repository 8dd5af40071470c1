/*
 * Holder exposing an avatar ImageView and its FrameLayout root, under iv_avatar and root.
 * ProfileMatchContactViewHolder_ViewBinding assigns both.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileMatchContactViewHolder extends GenericViewHolder
{
    @BindView(R.id.iv_avatar)
    public ImageView imgAvatar;

    @BindView(R.id.root)
    public FrameLayout root;

    public ProfileMatchContactViewHolder(View itemView) {
        super(itemView);
    }
}

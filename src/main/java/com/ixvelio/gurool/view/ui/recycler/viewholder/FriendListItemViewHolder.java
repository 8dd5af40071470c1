/*
 * List row holder declaring three annotated fields: a TextView under txtName, and ImageViews under
 * iv_avatar and iv_mutual. All three stay null until a binding assigns them.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class FriendListItemViewHolder extends GenericViewHolder {

    @BindView(R.id.txtName)
    public TextView txtName;

    @BindView(R.id.iv_avatar)
    public ImageView imgAvatar;

    @BindView(R.id.iv_mutual)
    public ImageView imgMutual;

    public FriendListItemViewHolder(View itemView) {
        super(itemView);
    }

}

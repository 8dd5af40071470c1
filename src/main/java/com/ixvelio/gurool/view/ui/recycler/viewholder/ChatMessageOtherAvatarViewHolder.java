/*
 * Holds the views of a chat message row bound by ButterKnife: avatar, name, time, message text and
 * framing layouts. Its fields match those of ChatMessageMeAvatarViewHolder one for one.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ChatMessageOtherAvatarViewHolder extends GenericViewHolder {

    @BindView(R.id.img_avatar)
    public ImageView imgAvatar;
    @BindView(R.id.txt_message)
    public TextView txtMessage;
    @BindView(R.id.txt_time)
    public TextView txtTime;
    @BindView(R.id.txt_name)
    public TextView txtName;
    @BindView(R.id.fl_time_name)
    public FrameLayout flTimeName;
    @BindView(R.id.bottom_bar)
    public FrameLayout flBottomBar;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;

    /**
     * False until a caller sets it. This class itself never reads or changes it.
     */
    public boolean animate = false;

    public ChatMessageOtherAvatarViewHolder(View view) {
        super(view);
    }
}

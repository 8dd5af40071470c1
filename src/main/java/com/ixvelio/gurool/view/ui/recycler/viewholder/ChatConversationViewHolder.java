/*
 * Holds the views of one row in the conversation list, from avatar and name to latest message,
 * time and unread count, all bound by ButterKnife.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ChatConversationViewHolder extends GenericViewHolder {
    @BindView(R.id.fl_root)
    public FrameLayout flRoot;
    @BindView(R.id.img_avatar)
    public ImageView imgAvatar;
    @BindView(R.id.txt_matched_by)
    public TextView txtMatchedBy;
    @BindView(R.id.txt_name)
    public TextView txtName;
    @BindView(R.id.txt_latest_msg)
    public TextView txtLatestMsg;
    @BindView(R.id.txt_time)
    public TextView txtTime;
    @BindView(R.id.txt_unread_count)
    public TextView txtUnreadCount;

    public ChatConversationViewHolder(View view) {
        super(view);

        // Lets the row receive long presses as well as taps.
        view.setLongClickable(true);
    }
}

/*
 * Holds the message text and its wrapping frame for a chat message row, bound by ButterKnife, plus
 * an animate flag that starts false.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ChatMessageMeViewHolder extends GenericViewHolder {
    @BindView(R.id.txt_message)
    public TextView txtMessage;
    @BindView(R.id.message_wrapper)
    public FrameLayout flWrapper;

    public boolean animate = false;

    public ChatMessageMeViewHolder(View view) {
        super(view);
    }
}

/*
 * Holds the message wrapper FrameLayout and message TextView of one chat row, which
 * ChatMessageOtherViewHolder_ViewBinding assigns. It also carries an animate flag that starts
 * false on each new holder.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ChatMessageOtherViewHolder extends GenericViewHolder
{
    @BindView(R.id.message_wrapper)
    public FrameLayout flWrapper;

    @BindView(R.id.txt_message)
    public TextView txtMessage;

    public boolean animate = false;

    public ChatMessageOtherViewHolder(View itemView) {
        super(itemView);
    }
}

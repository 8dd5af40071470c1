/*
 * Chat row holder that shows only a time label. txtTime stays null until
 * ChatMessageTimeStampViewHolder_ViewBinding assigns it from the txt_time view.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ChatMessageTimeStampViewHolder extends GenericViewHolder {
    @BindView(R.id.txt_time)
    public TextView txtTime;

    public ChatMessageTimeStampViewHolder(View itemView) {
        super(itemView);
    }
}

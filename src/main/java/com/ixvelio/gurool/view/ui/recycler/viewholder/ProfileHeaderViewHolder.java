/*
 * Holder with a single TextView under the title id. The field stays null until some binding
 * assigns it.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileHeaderViewHolder extends GenericViewHolder
{
    @BindView(R.id.title)
    public TextView txtTitle;

    public ProfileHeaderViewHolder(View itemView) {
        super(itemView);
    }
}

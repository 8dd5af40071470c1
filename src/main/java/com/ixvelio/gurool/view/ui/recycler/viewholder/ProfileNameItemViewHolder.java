/*
 * Row holder exposing one TextView, bound from R.id.title into txtTitle, and passing its item view
 * to GenericViewHolder's constructor.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileNameItemViewHolder extends GenericViewHolder {
    @BindView(R.id.title)
    public TextView txtTitle;

    public ProfileNameItemViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Row holder that exposes one FrameLayout found under R.id.root and passes its item view on to
 * GenericViewHolder's constructor.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class ProfileMutualContactEmptyViewHolder extends GenericViewHolder {
    @BindView(R.id.root)
    public FrameLayout root;

    public ProfileMutualContactEmptyViewHolder(View itemView) {
        super(itemView);
    }
}

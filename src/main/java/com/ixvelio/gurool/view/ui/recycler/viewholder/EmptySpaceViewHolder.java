/*
 * Holder exposing one plain View found under the view id. EmptySpaceViewHolder_ViewBinding assigns
 * it, and the holder keeps no other state.
 */
package com.ixvelio.gurool.view.ui.recycler.viewholder;

import android.view.View;

import butterknife.BindView;

import com.ixvelio.gurool.R;

public class EmptySpaceViewHolder extends GenericViewHolder {

    @BindView(R.id.view)
    public View view;

    public EmptySpaceViewHolder(View itemView) {
        super(itemView);
    }
}

/*
 * Spacer row inflated from item_empty_space. Both constructors give the superclass an empty string
 * item, and bind leaves the holder untouched.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.graphics.Color;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.EmptySpaceViewHolder;

public class EmptySpaceItem extends GenericRecyclerItem<EmptySpaceViewHolder, String> {

    /**
     * Stays 0 and transparent unless the three-argument constructor sets them.
     */
    float height = 0;
    int color   = Color.TRANSPARENT;

    /**
     * Stores the identifier as a group id, whereas the three-argument constructor stores it as a
     * tag.
     */
    public EmptySpaceItem(String identifier) {
        super("");
        setGroupId(identifier);
    }

    public EmptySpaceItem(String identifier, int color, float height) {
        super("");
        setTag(identifier);
        this.color = color;
        this.height = height;
    }

    @Override
    public EmptySpaceViewHolder createViewHolder(View v) {
        return new EmptySpaceViewHolder(v);
    }

    @Override
    public void bind(EmptySpaceViewHolder holder, int position) {

    }

    @Override
    public int getLayout() {
        return R.layout.item_empty_space;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

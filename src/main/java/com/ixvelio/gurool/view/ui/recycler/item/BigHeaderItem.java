/*
 * Header row with no data item (Void) that only sets a drawable resource as its view holder's
 * background when bound. It inflates big_header_row and is never clickable.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.support.annotation.DrawableRes;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.BigHeaderViewHolder;

public class BigHeaderItem extends GenericRecyclerItem<BigHeaderViewHolder, Void> {

    /**
     * Drawable resource id handed to the holder on every bind. It stays at Java's default when the
     * no-argument constructor is used.
     */
    @DrawableRes
    private int headerBackgrond;

    public BigHeaderItem() {
    }

    public BigHeaderItem(@DrawableRes int headerBackgrond) {
        this.headerBackgrond = headerBackgrond;
    }

    @Override
    public void bind(BigHeaderViewHolder holder, int position) {
        holder.setHeaderBackground(headerBackgrond);
    }

    public int getHeaderBackgrond() {
        return headerBackgrond;
    }

    @Override
    public BigHeaderViewHolder createViewHolder(View v) {
        return new BigHeaderViewHolder(v);
    }

    @Override
    public int getLayout() {
        return R.layout.big_header_row;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

/*
 * Section header that carries only a string resource id and passes it to the holder on bind. It
 * has no data item (Void) and is not clickable.
 */
package com.ixvelio.gurool.view.ui.recycler.item;

import android.support.annotation.StringRes;
import android.view.View;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.view.ui.recycler.viewholder.ContactHeaderViewHolder;

public class ContactHeaderItem extends GenericRecyclerItem<ContactHeaderViewHolder, Void> {

    /**
     * Final, so a header's title can't change after construction; it holds a resource id, not
     * text.
     */
    @StringRes
    private final int headerTitle;

    public ContactHeaderItem(@StringRes int headerTitle) {
        this.headerTitle = headerTitle;
    }

    @Override
    public void bind(ContactHeaderViewHolder holder, int position) {
        holder.setHeaderTitle(headerTitle);
    }

    public int getHeaderTitle() {
        return headerTitle;
    }

    @Override
    public ContactHeaderViewHolder createViewHolder(View v) {
        return new ContactHeaderViewHolder(v);
    }

    @Override
    public int getLayout() {
        return R.layout.contact_header_row;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}

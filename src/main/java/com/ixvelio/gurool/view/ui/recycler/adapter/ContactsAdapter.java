/*
 * Supplies section titles for a fast-scroll bar over a contact list: header rows give an empty
 * title, and every other row gives the first letter of the contact's name.
 */
package com.ixvelio.gurool.view.ui.recycler.adapter;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;
import com.ixvelio.gurool.view.ui.recycler.item.BigHeaderItem;
import com.ixvelio.gurool.view.ui.recycler.item.ContactHeaderItem;
import com.ixvelio.gurool.view.ui.recycler.item.ContactItem;

public class ContactsAdapter extends GenericRecyclerAdapter implements SectionTitleProvider {

    @Override
    public String getSectionTitle(int position) {
        // Any row that is not a header is cast to ContactItem; the name "Ana Lee" yields "A".
        if (getItem(position) instanceof ContactHeaderItem || getItem(position) instanceof BigHeaderItem)
            return "";
        else
            return ((ContactItem)getItem(position)).getItem().getFirstLastName().substring(0,1);
    }

}

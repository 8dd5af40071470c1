/*
 * Tests GenericRecyclerAdapter's batch operations on ContactItem rows built by contacts(), which
 * differ only in phone. One test records the insert and remove notifications an observer receives;
 * the other checks row positions after replacing, removing by type and adding to a group.
 */
package com.ixvelio.gurool.view.ui.recycler.adapter;

import android.support.v7.widget.RecyclerView;

import com.ixvelio.gurool.R;
import com.ixvelio.gurool.service.model.Contact;
import com.ixvelio.gurool.view.ui.recycler.item.ContactHeaderItem;
import com.ixvelio.gurool.view.ui.recycler.item.ContactItem;
import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Batch adds dispatch exactly the rows they insert, so a list keeps the rows it already shows
 * (MatchThemFragment adds its contacts under a header).
 */
@RunWith(RobolectricTestRunner.class)
public class GenericRecyclerAdapterTest {

    @Test
    public void batchAddsDispatchOnlyTheirInserts() {
        GenericRecyclerAdapter adapter = new GenericRecyclerAdapter();
        List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("insert " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("remove " + start + "+" + count);
            }
        });
        adapter.addItemAtPosition(new ContactHeaderItem(R.string.match_them_contact_header_text), 0);
        // The header insert is cleared so only the two batch notifications are compared.
        events.clear();

        adapter.addBatchAtIndex(contacts("+1", "+2"), 1);
        adapter.addBatch(contacts("+3"));

        // Trace: the header sits at 0; two contacts added at index 1 give "insert 1+2"; one
        // appended after those three rows gives "insert 3+1"; four rows in all.
        assertEquals(List.of("insert 1+2", "insert 3+1"), events);
        assertEquals(4, adapter.getItemCount());
        assertEquals("+1", ((ContactItem) adapter.getItem(1)).getItem().phone);
    }

    @Test
    public void replacedAndGroupedBatchesKeepTheirCountsAndPlace() {
        GenericRecyclerAdapter adapter = new GenericRecyclerAdapter();
        adapter.replaceAllItems(contacts("+1", "+2"));
        adapter.removeAllItemsByType(ContactItem.class, false);
        // Removing every ContactItem after the replace leaves an empty adapter for the grouped
        // part.
        assertEquals(0, adapter.getItemCount());

        List<GenericRecyclerItem> group = contacts("+1", "+2");
        for (GenericRecyclerItem item : group) item.setGroupId("G");
        adapter.addBatch(group);
        adapter.addBatch(contacts("+9"));
        // Trace: group G holds rows 0 and 1 and "+9" is row 2; adding "+3" to the bottom of G puts
        // it at 2 and shifts "+9" to 3.
        adapter.addBatchToGroupBottom(contacts("+3"), "G");

        assertEquals("+3", ((ContactItem) adapter.getItem(2)).getItem().phone);
        assertEquals("+9", ((ContactItem) adapter.getItem(3)).getItem().phone);
    }

    private static List<GenericRecyclerItem> contacts(String... phones) {
        List<GenericRecyclerItem> items = new ArrayList<>();
        for (String phone : phones) {
            Contact c = new Contact();
            c.phone = phone;
            items.add(new ContactItem(c));
        }
        return items;
    }
}

/*
 * Tells DiffUtil how two lists of GenericRecyclerItem relate: items are the same when their layout
 * and id match, and contents are the same when equals holds. A null list counts as empty.
 */
package com.ixvelio.gurool.view.ui.recycler;

import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;

import com.ixvelio.gurool.view.ui.recycler.item.GenericRecyclerItem;

import java.util.List;

public class ItemDiffCallback extends DiffUtil.Callback {
    private final List<GenericRecyclerItem> oldList, newList;

    public ItemDiffCallback(List<GenericRecyclerItem> oldList, List<GenericRecyclerItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        GenericRecyclerItem oldItem = oldList.get(oldItemPosition);
        GenericRecyclerItem newItem = newList.get(newItemPosition);

        // Items with different layouts never match, so equal ids across item types show up as a
        // removal plus an insertion.
        if (oldItem.getLayout() != newItem.getLayout()) {
            return false;

        }
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // Content equality rests entirely on the item's equals implementation.
        return newList.get(newItemPosition).equals(oldList.get(oldItemPosition));
    }

    @Nullable
    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        // The inherited method returns null, so changed items are rebound in full, not partially.
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
